/*
 * Keeps a user's login data and an encrypted password in the app's IFXDefaults store and reads
 * them back, decrypting the password through DataProtection. getLoginData prefers stored LoginData
 * and falls back to building it from a stored Principal. Both store and reset clear that
 * principal, so after either call the fallback no longer applies.
 */
package com.pelmeria.android.model.user.account;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.logindata.LoginDataFactory;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaults;

public class Credential {

    private static final String KEY_LOGIN_DATA = "Credential.loginData";
    private static final String KEY_PASSWORD = "Credential.password";
    private static final String KEY_PRINCIPAL = "Credential.principal";

    /**
     * One DataProtection per Credential, built from the application context; store uses it to
     * encrypt and getPassword to decrypt, so both must use the same kind of protection.
     */
    private DataProtection _dataProtection = Factory.instance.create(DataProtection.class, App.getInstance().getApplicationContext());

    /**
     * Returns null in two cases: when no password is stored, and when decryption throws a
     * DataProtectionException, which is swallowed.
     */
    public String getPassword() {
        String password = null;

        try {
            String cryptedPassword = defaults().getString(KEY_PASSWORD);

            if (cryptedPassword != null) {
                password = _dataProtection.decrypt(cryptedPassword);
            }
        } catch (DataProtectionException e) {
        }

        return password;
    }

    /**
     * Stored LoginData takes priority. Only when it is absent is a Principal under KEY_PRINCIPAL
     * turned into LoginData through LoginDataFactory. If neither is stored the result is null.
     */
    public LoginData getLoginData() {
        LoginData loginData = (LoginData) defaults().getObject(KEY_LOGIN_DATA);

        if (loginData == null) {
            Principal principal = (Principal) defaults().getObject(KEY_PRINCIPAL);

            if (principal != null) {
                loginData = Factory.instance.create(LoginDataFactory.class, App.getInstance().getApplicationContext()).createLoginData(principal);
            }
        }

        return loginData;
    }

    public void store(LoginData loginData, String password) {
        try {
            // Encryption runs before any write, so if it throws, none of the three keys change.
            String cryptedPassword = _dataProtection.encrypt(password);
            final IFXDefaults ifx = defaults();

            ifx.putString(KEY_PASSWORD, cryptedPassword);
            ifx.putObject(KEY_LOGIN_DATA, loginData);

            // remove an old principal if necessary
            ifx.putObject(KEY_PRINCIPAL, null);

        } catch (DataProtectionException e) {
        }
    }

    /**
     * Clears all three keys, so getPassword and getLoginData both return null afterwards.
     */
    public void reset() {
        final IFXDefaults ifx = defaults();
        ifx.putObject(KEY_LOGIN_DATA, null);
        ifx.putString(KEY_PASSWORD, null);
        // remove an old principal if necessary
        ifx.putObject(KEY_PRINCIPAL, null);
    }

    /**
     * Looks the store up again on every call, from the application context.
     */
    private IFXDefaults defaults() {
        return IFXDefaults.Companion.ifx(App.getInstance().getApplicationContext());
    }
}
