/*
 * Gathers app and OS details once into an immutable Device singleton and converts them into a
 * JNIDevice for native code. The instance is built in the holder's static initializer the first
 * time getInstance is called. That build reads the App singleton's tablet flag, the package's
 * version name and code, and Build constants, so App.getInstance() must already be usable at that
 * first call. Every getter then returns the same stored values.
 */
package com.pelmeria.android.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.jni.JNIDevice;

public class Device {
    private final String _applicationVersion;
    private final String _applicationVersionCode;
    private final String _manufacturer;
    private final String _model;
    private final String _osName;
    private final String _osVersion;
    /**
     * Holds the SDK level from Build.VERSION.SDK_INT, while _osVersion holds the release string.
     */
    private final int _osVersionNumber;
    private final String _platform;
    private final String _type;

    private Device(
            String applicationVersion, String applicationVersionCode, String manufacturer, String model,
            String osName, String osVersion, int osVersionNumber, String platform, String type) {
        _applicationVersion = applicationVersion;
        _applicationVersionCode = applicationVersionCode;
        _manufacturer = manufacturer;
        _model = model;
        _osName = osName;
        _osVersion = osVersion;
        _osVersionNumber = osVersionNumber;
        _platform = platform;
        _type = type;
    }

    public static Device
    getInstance() {
        return DeviceHolder.INSTANCE;
    }

    public String getApplicationVersion() {
        return _applicationVersion;
    }

    public String getApplicationVersionCode() {
        return _applicationVersionCode;
    }

    public String getManufacturer() {
        return _manufacturer;
    }

    public String getModel() {
        return _model;
    }

    public String getOsName() {
        return _osName;
    }

    public String getOsVersion() {
        return _osVersion;
    }

    public int getOsVersionNumber() {
        return _osVersionNumber;
    }

    public String getPlatform() {
        return _platform;
    }

    public String getType() {
        return _type;
    }

    public JNIDevice
    toJNIDevice() {
        // The argument order must match JNIDevice.withValues; the two application version fields
        // are not passed.
        return JNIDevice.withValues(getPlatform(), getType(), getManufacturer(),
                getModel(), getOsName(), getOsVersion(), getOsVersionNumber());
    }

    private static class DeviceHolder
    {
        /**
         * Assigned once when the JVM initializes DeviceHolder, which first happens on the first
         * getInstance call; class initialization makes this single creation thread-safe.
         */
        private static final Device INSTANCE;

        static
        {
            App application = App.getInstance();
            // Only two type values are produced, chosen by App.isTablet().
            String type = application.isTablet() ? "TABLET": "SMARTPHONE";
            ApplicationVersionInfo applicationVersionInfo = getApplicationVersionInfo(application.getApplicationContext());
            INSTANCE = new Device(
                    applicationVersionInfo.name,
                    applicationVersionInfo.code,
                    Build.MANUFACTURER,
                    Build.MODEL,
                    "Android",
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    "ANDROID",
                    type
            );
        }

        private static ApplicationVersionInfo
        getApplicationVersionInfo(Context applicationContext) {
            // Both fields keep "N/A" if the package lookup throws; the exception is only logged,
            // so a lookup failure does not stop the Device from being created.
            String versionName = "N/A";
            String versionCode = "N/A";
            try {
                PackageInfo pInfo = applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0);
                versionName = pInfo.versionName;
                // The integer version code is turned into a string so both version fields share
                // the String type.
                versionCode = String.valueOf(pInfo.versionCode);
            } catch (Exception e) {
                Log.e("IFXShop", e.toString());
            }
            return new ApplicationVersionInfo(versionName, versionCode);
        }

        private static class ApplicationVersionInfo
        {
            final String name;
            final String code;

            public ApplicationVersionInfo(String name, String code) {
                this.name = name;
                this.code = code;
            }
        }

    }
}
