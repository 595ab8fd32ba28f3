/*
 * Marks a class that ProxyFactory can build for a native peer; value names the native type and
 * qualifier separates variants.
 */
package com.pelmeria.android.ifxcore.jni;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(Proxies.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Proxy
{
    String value() default "";
    String qualifier() default "";
}
