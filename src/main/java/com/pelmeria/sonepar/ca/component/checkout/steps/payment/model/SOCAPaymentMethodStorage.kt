/*
 * Keeps at most one AliasPaymentMethod as a JSON string in an encrypted SharedPreferences file,
 * opened on first use with an AES-256-GCM master key. Reading the property decodes that string
 * again, and assigning null removes it.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment.model

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import ch.datatrans.payment.AliasPaymentMethod

class SOCAPaymentMethodStorage(private val context: Context) {

    companion object {
        const val StoredPreferencesFileName = "payment_details"
        const val PaymentMethodKey = "payment_method"
    }

    /**
     * Lazy, so the key and file are first set up when the property is read or written.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        val masterKey = MasterKey.Builder(context)
            .apply { setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }
            .build()
        EncryptedSharedPreferences.create(
            context,
            StoredPreferencesFileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    var aliasPaymentMethod: AliasPaymentMethod?
        get() =
            sharedPreferences.getString(PaymentMethodKey, null)?.let {
                AliasPaymentMethod.fromJson(it)
            }
        set(value) {
            val editor = sharedPreferences.edit()
            if (value != null) {
                editor.putString(PaymentMethodKey, value.toJson())
            } else {
                // Removing the key makes later reads return null instead of an older alias.
                editor.remove(PaymentMethodKey)
            }
            // apply() writes to disk in the background, but the next read in this process already
            // sees the change.
            editor.apply()
        }
}
