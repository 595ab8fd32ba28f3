/*
 * Runtime-visible class annotation giving the error code that the exception factory maps to the
 * annotated class.
 */
package com.pelmeria.android.ifxcore.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorCode {
    int value();
}
