/*
 * Encrypts and decrypts strings with AES-GCM under a key held in the Android key store, and wraps
 * every checked failure in DataProtectionException. Both methods get the key through getKey.
 * getKey creates the key on the first call, when the alias is missing, and reuses it on later
 * calls. encrypt lets the cipher pick the IV and puts it in front of the cipher text, and decrypt
 * splits that same layout apart again.
 */
package com.pelmeria.android.util.crypt;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.pelmeria.utils.componentfactory.Product;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key that never leaves the Android key store; created on first use under
 * {@link #KEY_ALIAS}. The stored form is Base64 of the 12-byte IV followed by the cipher text.
 */
@Product(path = "commerce", productId = DataProtection.class)
public class DefaultDataProtection implements DataProtection {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "IFXShopDataProtection";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * GCM's usual 12-byte nonce. decrypt reads exactly this many leading bytes as the IV, so the
     * value must match the IV length the cipher produces in encrypt.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    @Override
    public String encrypt(String plainText) throws DataProtectionException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher makes a fresh one for each call, and getIV returns
            // it.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] iv = cipher.getIV();
            // doFinal returns the cipher text with the 16-byte tag appended. For example, 5 UTF-8
            // bytes give 12 + 5 + 16 = 33 bytes, which Base64 turns into 44 characters.
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new DataProtectionException("encryption failed", e);
        }
    }

    @Override
    public String decrypt(String cipherText) throws DataProtectionException {
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            // Input of 12 bytes or fewer would leave nothing after the IV.
            if (data.length <= IV_LENGTH) {
                throw new GeneralSecurityException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, Arrays.copyOfRange(data, 0, IV_LENGTH)));
            // A changed byte or a different key fails the tag check here with a
            // GeneralSecurityException, so bad data is reported, never returned.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.IOException e) {
            throw new DataProtectionException("decryption failed", e);
        }
    }

    private SecretKey getKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store has to be loaded, with no parameters, before its entries can be
        // read.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
