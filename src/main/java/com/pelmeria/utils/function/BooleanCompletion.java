/*
 * Callback that receives a single success flag when an operation completes.
 */
package com.pelmeria.utils.function;

public interface BooleanCompletion
{
    void completed(boolean success);
}
