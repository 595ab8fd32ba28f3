/*
 * Remote account calls for the reset-password screen: a reset request that reports success, plus
 * cancelation.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

public interface AccountService extends Cancelable {
    boolean resetPassword(String email);

    String getRegistrationURL();
}
