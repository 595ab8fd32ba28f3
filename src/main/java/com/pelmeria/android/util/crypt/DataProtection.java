package com.pelmeria.android.util.crypt;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Encrypts the secrets the app stores (passwords, principals); decrypt(encrypt(s)) gives s back.
 * The default product is {@link DefaultDataProtection}.
 */
@ProductId
public interface DataProtection {

    String encrypt(String plainText) throws DataProtectionException;

    /**
     * Input not produced by encrypt with the same key fails with DataProtectionException.
     */
    String decrypt(String cipherText) throws DataProtectionException;
}
