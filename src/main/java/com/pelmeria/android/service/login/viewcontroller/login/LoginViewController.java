/*
 * Login screen contract: a caller may preset the principal and registers a Callback that receives
 * entered credentials or hears that login was cancelled.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.principal.Principal;

public interface LoginViewController extends ViewController {

    void setPrincipal(Principal principal);
    void setCallback(Callback callback);

    interface Callback {
        void onCredentialsEntered(Principal principal, String password);
        void onLoginCancelled();
    }

}
