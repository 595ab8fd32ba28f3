/*
 * Runtime-visible annotation naming the remote service for a protocol interface; an empty value
 * falls back to its simple name.
 */
package com.pelmeria.android.ifxcore.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RemotingName {
    String value();
}
