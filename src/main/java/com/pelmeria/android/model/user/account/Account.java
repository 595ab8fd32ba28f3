package com.pelmeria.android.model.user.account;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Set;

@ProductId
public interface Account {

    /**
     * Adds an observer which is informed on {@link Role} changes.
     *
     * @param observer   the observer which shall be informed on {@link Role} changes.
     */
    void addRoleObserver(RoleObserver observer, boolean removable);

    /**
     * The removable flag is accepted when the observer is added; this method takes only the
     * observer.
     */
    void removeRoleObserver(RoleObserver observer);

    Role getCurrentRole();

    /**
     * Needs to be called after a successful login
     */
    void loginPerformed(final Set<String> scopes);

    /**
     * Needs to be called after logout
     */
    void logoutPerformed();

}
