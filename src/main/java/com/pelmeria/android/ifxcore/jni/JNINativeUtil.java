/*
 * Looks up a class by name and returns null instead of throwing when it is absent.
 */
package com.pelmeria.android.ifxcore.jni;

public class JNINativeUtil {
    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
