/*
 * One wrapper class serves five native value kinds listed in @Proxies. The typed accessors are
 * native, so a kind that lacks a type is decided natively.
 */
package com.pelmeria.android.ifxcore.config;

import com.pelmeria.android.ifxcore.jni.Proxies;
import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxies({
        @Proxy("ConfigBool"),
        @Proxy("ConfigDouble"),
        @Proxy("ConfigInteger"),
        @Proxy("ConfigNull"),
        @Proxy("ConfigString")
})
public class JNIConfigValue extends JNIConfigNode implements ConfigValue {
    protected JNIConfigValue(long handle) {
        super(handle);
    }

    public native boolean isNil();
    public native Boolean asBoolean();
    public native Double asDouble();
    public native Long asLong();
    public native String asString();

    // These OrDefault variants are native, but asStringOrDefault is not redeclared. It keeps the
    // interface default built on native asString.
    public native long asLongOrDefault(long defaultValue);
    public native double asDoubleOrDefault(double defaultValue);
    public native boolean asBooleanOrDefault(boolean defaultValue);
}
