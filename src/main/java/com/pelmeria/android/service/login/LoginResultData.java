/*
 * Holds the outcome of one successful login: the login data used, the password and the server
 * result. DefaultLoginService reads the session id and permissions from the result and stores the
 * data and password.
 */
package com.pelmeria.android.service.login;

import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.remoting.RPCLoginResult;

public class LoginResultData {

    //region fields

    public final LoginData loginData;
    public final String password;
    public final RPCLoginResult loginResult;

    //endregion

    //region life cycle

    public LoginResultData(final LoginData loginData, final String password, final RPCLoginResult loginResult) {

        this.loginData = loginData;
        this.password = password;
        this.loginResult = loginResult;
    }

    //endregion
}
