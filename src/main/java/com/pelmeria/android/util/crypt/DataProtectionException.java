package com.pelmeria.android.util.crypt;

/**
 * Thrown when a value cannot be encrypted or decrypted.
 */
public class DataProtectionException extends Exception {

    /**
     * The cause keeps the underlying crypto, I/O or decoding exception.
     */
    public DataProtectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
