/*
 * Decides which prices the user may see by ANDing a persisted user setting with the mask the
 * current role grants. The role mask arrives through onRoleUpdated. The setting comes from stored
 * defaults or, when none is stored, from an initial strategy. Both feed updateVisibility, which
 * notifies listeners only when the combined value changes.
 */
package com.pelmeria.android.model.user

import androidx.core.util.Consumer
import com.pelmeria.android.App
import com.pelmeria.android.model.authorization.Permission
import com.pelmeria.android.model.authorization.Role
import com.pelmeria.android.model.authorization.RoleObserver
import com.pelmeria.android.model.user.pricevisibility.InitialPriceVisibilityStrategy
import com.pelmeria.utils.collections.Listeners
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.defaults.IFXDefaults

private const val KEY_PRICE_VISIBILITY = "PriceVisibility.settingsVisibility"

class PriceVisibility : RoleObserver {

    /**
     * Comes only from role permissions and can change only inside this class.
     */
    var rightsVisibility : PriceVisibilityValue = PriceVisibilityValue.NoPrices
    private set
    var settingsVisibility : PriceVisibilityValue = PriceVisibilityValue.NoPrices
        set(value) {
            if (field != value) {
                field = value
                save()
                updateVisibility()
            }
        }

    /**
     * Effective value. For example, settings GrossAndNetPrices (3) with only READ_NET_PRICE (2)
     * gives 3 and 2 = 2, which is NetPrices.
     */
    var visibility : PriceVisibilityValue = PriceVisibilityValue.NoPrices
    private set

    private val listeners = Listeners<PriceVisibilityListener>()
    private val notifier =
            Consumer { listener : PriceVisibilityListener -> listener.onPriceVisibilityChanged(this) }

    constructor() {
        // This goes through the setter, so a loaded value other than NoPrices is saved again. The
        // strategy is used only when no key is stored. Visibility stays NoPrices here because
        // rights are still 0.
        this.settingsVisibility = loadSettingsVisibility()?.let { toValue(it) } ?: run {
            Factory.instance.create(InitialPriceVisibilityStrategy::class.java, App.getInstance().applicationContext).initialVisibility
        }
        // With notifyNow true, DefaultAccount calls onRoleUpdated at once, so rights are filled
        // before the constructor returns.
        App.getInstance().account.addRoleObserver(this, true)
    }

    override fun onRoleUpdated(role: Role) {
        // Starts from mask 0 and ORs in one bit per permission; holding both permissions gives 3.
        var prices = PriceVisibilityValue.NoPrices.value
        if (role.hasPermission(Permission.READ_NET_PRICE)) prices = prices or PriceVisibilityValue.NetPrices.value
        if (role.hasPermission(Permission.READ_GROSS_PRICE)) prices = prices or PriceVisibilityValue.GrossPrices.value
        rightsVisibility = toValue(prices)

        updateVisibility()
    }

    fun addPriceVisibilityListener(listener : PriceVisibilityListener) {
        listeners.add(listener)
        // The new listener gets the current state at once rather than waiting for the next change.
        listener.onPriceVisibilityChanged(this)
    }

    fun removePriceVisibilityListener(listener : PriceVisibilityListener) {
        listeners.remove(listener)
    }

    private fun updateVisibility() {
        val newVisibility = toValue(settingsVisibility.value and rightsVisibility.value)
        if (visibility != newVisibility) {
            visibility = newVisibility
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        listeners.notify(notifier)
    }

    /**
     * Maps a mask back to the enum. Any integer outside 1 to 3, such as an unexpected stored
     * value, becomes NoPrices.
     */
    private fun toValue(visibility : Int) : PriceVisibilityValue {
        return when (visibility) {
            PriceVisibilityValue.NetPrices.value -> PriceVisibilityValue.NetPrices
            PriceVisibilityValue.GrossPrices.value -> PriceVisibilityValue.GrossPrices
            PriceVisibilityValue.GrossAndNetPrices.value -> PriceVisibilityValue.GrossAndNetPrices
            else -> PriceVisibilityValue.NoPrices
        }
    }

    private fun loadSettingsVisibility() : Int? {
        return IFXDefaults.ifx(App.getInstance().applicationContext).run {
            if (hasKey(KEY_PRICE_VISIBILITY)) {
                // Returns null only when the key is absent, which lets the constructor tell "never
                // saved" apart from a saved NoPrices.
                this.getInt(KEY_PRICE_VISIBILITY, PriceVisibilityValue.NoPrices.value)
            } else {
                null
            }
        }
    }

    private fun save() {
        IFXDefaults.ifx(App.getInstance().applicationContext).putInt(KEY_PRICE_VISIBILITY, settingsVisibility.value)
    }
}
