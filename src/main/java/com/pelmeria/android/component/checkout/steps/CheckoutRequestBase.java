/*
 * Runs one checkout network request on a background task and reports how it ended to a delegate:
 * success with a response, a plain error or a fatal error. assemble must run before execute,
 * because execute uses the remoting factory and the error handler that assemble creates. execute
 * registers this object with FontLoadDialog as its cancel listener. It then asks the factory for
 * an async task that calls the subclass's sendRequest, and either posts success to the UI thread
 * or routes order exceptions through the error handler before notifying. The cancel flag, the
 * recorded exception and the current task are shared between the task and the UI side, and no
 * notification goes out once the request is canceled.
 */
package com.pelmeria.android.component.checkout.steps;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.remoting.FatalOrderException;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public abstract class CheckoutRequestBase<Response, Service extends Cancelable> implements CheckoutRequest<Response>, ComponentAssembly, DialogInterface.OnCancelListener {
    private Class<Service> _serviceClass;
    private RemotingServiceFactory _remotingServiceFactory;
    private CheckoutErrorHandler _checkoutErrorHandler;
    /**
     * Handed to the remoting factory in assemble, where it decides whether a request that hit a
     * network error may still be canceled after execution has started.
     */
    private boolean _canCancel;

    private CheckoutModel _checkoutModel;
    /**
     * Stays null until setCheckoutModel sees a non-empty id, and is not overwritten by a later
     * model whose id is empty.
     */
    private String _checkoutId;

    /**
     * Reset at the start of each execute. It is set by order exceptions or by subclasses, and any
     * non-null value blocks the success notification.
     */
    private Exception _occurredException;
    private boolean _isCanceled;

    /**
     * Holds the task returned by createAsync so onCancel can cancel it; the task clears it when it
     * ends.
     */
    private Service _currentTask;

    private CheckoutRequestDelegate<Response> _delegate;

    protected CheckoutRequestBase(Class<Service> serviceClass, boolean canCancel) {
        _serviceClass = serviceClass;
        _canCancel = canCancel;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _remotingServiceFactory = componentFactory.create(RemotingServiceFactory.class);
        _remotingServiceFactory.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(_canCancel);

        _checkoutErrorHandler = componentFactory.create(CheckoutErrorHandler.class);
    }

    @Override
    public final void setDelegate(CheckoutRequestDelegate<Response> delegate) {
        _delegate = delegate;
    }

    @Override
    public final void execute() {
        // Both flags are reset so a reused request starts fresh; a leftover cancel flag would
        // otherwise suppress every notification of the new run.
        _isCanceled = false;
        _occurredException = null;

        FontLoadDialog.setOnCancelListener(this);
        // notifyRequestError is passed as the factory's second callback, so that path also reports
        // a plain error and also respects the cancel check.
        _currentTask = _remotingServiceFactory.createAsync(_serviceClass, (s, u) -> {
            try {
                Response response = sendRequest(s);

                // The response is handed to the UI thread, so the delegate's onRequestSuccess runs
                // there rather than on the background task.
                u.onUiThread(() -> {
                    notifyRequestSuccess(response);
                });
            } catch (OrderException | FatalOrderException e) {
                // Recorded before the handler runs, so getOccurredException can report it and any
                // later success notification is refused.
                _occurredException = e;

                // The handler gets the UI helper and a callback; once it calls back, a
                // FatalOrderException goes to onRequestFatalError and any other order exception
                // goes to onRequestError. The callback returns null because the handler expects a
                // value-returning function.
                _checkoutErrorHandler.handleError(e, u, () -> {
                    if (e instanceof FatalOrderException) {
                        notifyRequestFatalError();
                    } else {
                        notifyRequestError();
                    }
                    return null;
                });
            } finally {
                // Cleared in finally, so it is cleared on both success and error and onCancel does
                // not cancel a task that has already finished.
                _currentTask = null;
            }
        }, this::notifyRequestError);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Set first so that any success or error notification arriving afterwards is dropped.
        _isCanceled = true;

        // The task field is cleared from the background thread, so read it once.
        Service currentTask = _currentTask;
        if (currentTask != null) {
            currentTask.cancel();
        }

        // Calls the delegate directly because notifyRequestError would now be blocked by the
        // cancel flag; this way the delegate still learns of the cancellation, as an error.
        if (_delegate != null) {
            _delegate.onRequestError(this);
        }
    }

    public final void setCheckoutModel(CheckoutModel checkoutModel) {
        _checkoutModel = checkoutModel;
        // Reads checkoutModel.checkoutId without a null check, so the model passed in must not be
        // null.
        if (!TextUtils.isEmpty(checkoutModel.checkoutId)) {
            _checkoutId = checkoutModel.checkoutId;
        }
    }

    public final Exception getOccurredException() {
        return _occurredException;
    }

    protected void notifyRequestSuccess(Response result) {
        // All three conditions must hold: a delegate, no cancel, and no recorded exception. A
        // subclass can call setOccurredException to stop a success report.
        if (_delegate != null && !_isCanceled && _occurredException == null) {
            _delegate.onRequestSuccess(this, result);
        }
    }

    public void notifyRequestError() {
        if (_delegate != null && !_isCanceled) {
            _delegate.onRequestError(this);
        }
    }

    public void notifyRequestFatalError() {
        if (_delegate != null && !_isCanceled) {
            _delegate.onRequestFatalError(this);
        }
    }

/********************************************************************************************************************
   Properties
********************************************************************************************************************/

    protected final CheckoutData getCheckoutData() {
        // Fails if setCheckoutModel has not been called yet.
        if (_checkoutModel == null) {
            throw new IllegalStateException("The checkout model must be passed to this request.");
        }
        return _checkoutModel.checkoutData;
    }

    protected final String getCheckoutId() {
        // In this class the id only comes from setCheckoutModel, so an empty or missing id there
        // leads to this exception.
        if (TextUtils.isEmpty(_checkoutId)) {
            throw new IllegalStateException("This request is missing the checkout ID. Either pass the checkout ID or the model to the request.");
        }
        return _checkoutId;
    }

    protected final void setOccurredException(Exception exception) {
        _occurredException = exception;
    }

    protected final CheckoutRequestDelegate<Response> getDelegate() {
        return _delegate;
    }

    protected final boolean isCancelled() {
        return _isCanceled;
    }

    protected final App getApp() {
        return App.getInstance();
    }

    public final void createErrorDialog(int titleResourceId, int messageResourceId, Runnable runnable) {
        // Wraps the Runnable in a callback that returns null, the form the error handler takes.
        _checkoutErrorHandler.createErrorDialog(titleResourceId, messageResourceId, () -> {
            runnable.run();
            return null;
        });
    }

    protected final void createErrorDialog(int titleResourceId, String message, Runnable runnable) {
        _checkoutErrorHandler.createErrorDialog(titleResourceId, message, () -> {
            runnable.run();
            return null;
        });
    }

/********************************************************************************************************************
   Abstract Methods
********************************************************************************************************************/

    protected abstract Response sendRequest(Service service) throws OrderException, FatalOrderException;
}
