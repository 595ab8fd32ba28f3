/*
 * Builds an exception of a given type from a CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public interface CoreExceptionSupplier<ExceptionType extends Exception> {

    ExceptionType create(CoreError error);

}
