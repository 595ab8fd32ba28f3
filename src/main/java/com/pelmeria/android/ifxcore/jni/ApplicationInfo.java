package com.pelmeria.android.ifxcore.jni;

/**
 * Facts about the running application that the core sends along with its requests.
 */
public interface ApplicationInfo {
    /**
     * The version string the core sends along with its requests.
     */
    void setApplicationVersion(String version);
}
