/*
 * Declares a single package-private native method that takes a dump folder path.
 */
package com.pelmeria.appcenter;

public class JNIBridging {
    native void setupNativeCrashesListener(String dumpFolder);
}
