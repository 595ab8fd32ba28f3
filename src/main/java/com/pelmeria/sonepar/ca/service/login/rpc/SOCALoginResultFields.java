/*
 * Adds a list of CA accounts to the login result fields. The list is set through the constructor
 * and read through getAccounts. The no-argument constructor leaves it null.
 */
package com.pelmeria.sonepar.ca.service.login.rpc;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.login.remoting.RPCLoginResultFields;
import com.pelmeria.sonepar.ca.resources.CAAccount;

import java.util.List;

public class SOCALoginResultFields extends RPCLoginResultFields
{
    /**
     * Serialized first among this class's own fields; the list reference is kept as passed in.
     */
    @SerializableField(position = 0, type = 24)
    private List<CAAccount> _accounts;

    public SOCALoginResultFields() { }

    public SOCALoginResultFields(List<CAAccount> accounts)
    {
        _accounts = accounts;
    }


    @Override
    public String toString()
    {
        return "SOCALoginResultFields [_accounts=" + _accounts + "]";
    }


    public List<CAAccount> getAccounts()
    {
        return _accounts;
    }

}
