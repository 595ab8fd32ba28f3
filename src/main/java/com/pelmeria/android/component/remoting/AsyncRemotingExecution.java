/*
 * Work that runs on a background thread with a remoting proxy, posting UI updates through the
 * dispatcher.
 */
package com.pelmeria.android.component.remoting;

import com.pelmeria.android.ifxcore.CoreException;

public interface AsyncRemotingExecution<T> {
    void execute(T proxy, UiDispatcher uiDispatcher) throws CoreException;
}
