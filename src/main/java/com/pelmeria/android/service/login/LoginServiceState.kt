/*
 * Holds the skip-login flag and persists it under one key through the defaults reader and writer.
 */
package com.pelmeria.android.service.login

import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

/**
 * key "setSkipLogin"
 */
private const val KEY_SKIP_LOGIN = "setSkipLogin"

class LoginServiceState : IFXDefaultsSerializable
{
    var isSkipLogin: Boolean = false

    /**@inheritdoc */
    override fun read(reader: IFXDefaultsReader)
    {
        // A missing key reads as false, so login is not skipped by default.
        isSkipLogin = reader.getBoolean(KEY_SKIP_LOGIN, false)
    }

    /**@inheritdoc */
    override fun write(writer: IFXDefaultsWriter)
    {
        writer.putBoolean(KEY_SKIP_LOGIN, isSkipLogin)
    }
}
