/*
 * Runtime-visible class annotation naming the error domain; because it is inherited, subclasses
 * take a superclass's domain and need only their own ErrorCode.
 */
package com.pelmeria.android.ifxcore.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ErrorDomain {
    String value();
}
