/*
 * Holds the user's current role, restores it from persisted permissions at assembly, and replaces
 * it on login and logout. assemble must run before anything else because the role fields are
 * lateinit. It reads the login configuration, builds the anonymous role, and rebuilds the user
 * role when permissions are stored. Login stores the raw permission set and builds a role with the
 * configured add and remove overrides applied. Logout stores null and returns to the anonymous
 * role. Observers are notified only when the role actually changes.
 */
package com.pelmeria.android.model.user.account

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.model.Observable
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.android.service.login.configuration.LoginConfiguration
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.defaults.IFXDefaults

private const val ACCOUNT_PERMISSIONS_KEY = "Account.permissions"

/**
 * Default implementation of {@link Account}. Manages the current role of the user and persists all
 * necessary informatioin.
 *
 * <p>On the first start-up the value returned by {@link LoginConfiguration#getAnonymousPermissions()}
 * will be used as current role.</p>
 */
@Product(path = "commerce", isSingleton = true, productId = Account::class)
class DefaultAccount : Account, ComponentAssembly {

    private lateinit var loginConfiguration: LoginConfiguration
    private lateinit var anonymousRole : Role
    private lateinit var currentRole : Role
    /**
     * The notifier reads currentRole at delivery time and ignores the integer and argument passed
     * with the notification.
     */
    private val roleObservable: Observable<RoleObserver> = Observable(
        Observable.Notifier { observer: RoleObserver, _: Int, _: Any? -> observer.onRoleUpdated(currentRole) }
    )

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        loginConfiguration = factory.create(LoginConfiguration::class.java)
        anonymousRole = createAnonymousRole(loginConfiguration)
        val storedPermissions = loadPermissions()
        // The stored set is the raw login set without overrides, so the overrides are applied
        // again on every assembly.
        currentRole =
                if (storedPermissions == null) anonymousRole
                else createRoleWithUserPermissions(loginConfiguration, storedPermissions)
    }

    override fun getCurrentRole(): Role {
        return currentRole
    }

    override fun addRoleObserver(observer: RoleObserver, notifyNow: Boolean) {
        roleObservable.addObserver(observer)
        if (notifyNow) {
            observer.onRoleUpdated(currentRole)
        }
    }

    override fun removeRoleObserver(observer: RoleObserver) {
        roleObservable.removeObserver(observer)
    }

    override fun loginPerformed(permissions: Set<String>) {
        storePermissions(permissions)
        setCurrentRole(createRoleWithUserPermissions(loginConfiguration, permissions))
    }

    override fun logoutPerformed() {
        storePermissions(null)
        setCurrentRole(anonymousRole)
    }

    private fun createRoleWithUserPermissions(
        loginConfig: LoginConfiguration,
        userPermissions: Set<String>
    ): Role {
        val defAdd: List<String> = loginConfig.addPermissionOverride
        val defRem: List<String> = loginConfig.removePermissionOverride
        val newSet: MutableSet<String> = HashSet(userPermissions)
        newSet.addAll(defAdd)
        // Removal runs after addition, so a permission in both override lists ends up absent. For
        // example, user {A} with add [B] and remove [B] gives {A}.
        newSet.removeAll(defRem)
        return Role(newSet)
    }

    private fun createAnonymousRole(config: LoginConfiguration) : Role {
        // No overrides are applied to the anonymous role.
        return Role(HashSet(config.anonymousPermissions))
    }

    private fun loadPermissions() : Set<String>? {
        return IFXDefaults.ifx(App.getInstance().applicationContext).getStringSet(ACCOUNT_PERMISSIONS_KEY)
    }

    private fun storePermissions(permissions: Set<String>?) {
        IFXDefaults.ifx(App.getInstance().applicationContext).putStringSet(ACCOUNT_PERMISSIONS_KEY, permissions)
    }

    private fun setCurrentRole(role: Role) {
        // Compared with Role equality, so logging in again with an identical resulting set
        // triggers no notification.
        if (currentRole == role) return
        currentRole = role
        roleObservable.postNotifyObservers(0)
    }
}
