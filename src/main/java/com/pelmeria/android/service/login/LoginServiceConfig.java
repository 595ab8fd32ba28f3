package com.pelmeria.android.service.login;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Set;

@ProductId
public interface LoginServiceConfig {

    //region api

    /**
     * Indicates whether app requires user to login
     */
    boolean hasInitialLogin ();

    /**
     * Notifies app that user is about to logout
     */
    default void willLogout() { }

    /**
     * Notifies app that user has successfully logged out
     */
    default void didLogout() { }

    /**
     * Notifies app that user has successfully logged in
     * @param isReLogin whether the principal is the same as before the login
     */
    default void loggedIn(Set<String> permissions, boolean isReLogin) { }

    //endregion
}
