/*
 * Contract DefaultLoginViewController drives a login form through: seed a known principal, fetch
 * fields in display order, check completeness, then read back principal and password.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@ProductId
public interface LoginFormStrategy {

    void setInitialPrincipal(Principal principal);
    List<ComponentUI> getFormFields();
    boolean isInputComplete();
    Principal getEnteredPrincipal();
    String getEnteredPassword();
}
