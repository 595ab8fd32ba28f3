/*
 * Lets callers register a listener for fatal data errors.
 */
package com.pelmeria.android.ifxcore.events;

public interface CoreEventRegistry {

    void observeFatalDataErrors(FatalDataErrorListener errorListener);

}
