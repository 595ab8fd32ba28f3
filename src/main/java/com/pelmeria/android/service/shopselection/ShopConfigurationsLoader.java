/*
 * Loads the shop configuration list once and passes it to a receiver, either at once from a
 * synchronous cache check on the main thread or through an asynchronous load whose callbacks are
 * posted to a Handler. The success, error and cancel paths all go through two synchronized methods
 * guarded by _isDone, so the receiver hears from an instance at most once. The optional loading
 * dialog is shown in execute and hidden on delivery or cancel, and cancelling the dialog itself
 * calls cancel. Because _isDone is never reset, call execute only once per instance.
 */
package com.pelmeria.android.service.shopselection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

public class ShopConfigurationsLoader {

    private static final int MESSAGE_LOADED = 0;
    private static final int MESSAGE_ERROR = 1;

    /**
     * Set after the first delivery to the receiver. Later results, errors or cancels are dropped,
     * so an instance cannot be reused for a second load.
     */
    private boolean _isDone;
    private Context _context;
    private boolean _showLoadingIndicator;
    private ResourceManager _rm;
    private ShopConfigurationsReceiver _receiver;
    private final String _sessionId;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * loader. Resource manager callbacks are posted here so that the receiver is called on that
     * thread.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_ERROR: {
                    CoreError error = (CoreError)message.obj;
                    doLoadShopConfigurationsError(error);
                    break;
                }
                case MESSAGE_LOADED: {
                    ShopConfigurationList list = (ShopConfigurationList)message.obj;
                    // arg1 carries the fromCache flag as 1 or 0, because Message has no boolean
                    // field.
                    boolean isFromCache = message.arg1 == 1;
                    doSetShopConfigurations(list, isFromCache);
                    break;
                }
            }
            super.handleMessage(message);
        };
    };

    public ShopConfigurationsLoader(
        Context context,
        String sessionId,
        ResourceManager rm,
        ShopConfigurationsReceiver receiver,
        boolean showLoadingIndicator
    ) {
        // Every completion path calls the receiver without a null check, so a null receiver is
        // rejected here.
        if (receiver == null) {
            throw new IllegalArgumentException("receiver cannot be null");
        }

        _rm = rm;
        _sessionId = sessionId;
        _context = context;
        _receiver = receiver;
        _showLoadingIndicator = showLoadingIndicator;
    }

    /**
     * Reports a "Cancelled" CoreError with code 0 through the normal error path. If a result was
     * already delivered, _isDone stops it from reaching the receiver and only the dialog is
     * hidden.
     */
    public synchronized void cancel() {
        if (_showLoadingIndicator) {
            hideLoadingIndicator();
        }
        CoreError error = new CoreError(
            "ShopConfiguration",
            0,
            "Cancelled",
            null
        );
        doLoadShopConfigurationsError(error);
    }

    public void execute() {
        if (_showLoadingIndicator) {
            showLoadingIndicator();
        }

        // Resource type 0 with ident 0 names the list for both the synchronous check and the
        // asynchronous load.
        Ident32 ident = new Ident32(0);

        // The shortcut runs only on the main thread and only when the state is AVAILABLE, and it
        // reports isFromCache as false. A null state, any other availability, or a background
        // thread falls through to the asynchronous load.
        if (isMainThread()) {
            ResourceState rs = _rm.loadInstanceStateSynchronously(
                0,
                ident
            );
            if (rs != null && rs.getAvailability() == ResourceAvailability.AVAILABLE) {
                ShopConfigurationList list = (ShopConfigurationList)_rm.loadInstanceSynchronously(
                    0,
                    ident
                );
                doSetShopConfigurations(list, false);
                return;
            }
        }

        // The session id is cleared for the load and put back when the load succeeds or fails.
        _rm.setSessionId(null);
        _rm.loadInstance(
            0,
            ident,
            new ResourcesListenerBase() {
                @Override
                public void resourceLoadFailed(
                    int resourceType,
                    Ident ident,
                    CoreError error,
                    Object data
                ) {
                    // The session id is restored before posting, so it is back in place whichever
                    // way the load ends.
                    _rm.setSessionId(_sessionId);
                    Message message = new Message();
                    message.what = MESSAGE_ERROR;
                    message.obj = error;
                    _handler.sendMessage(message);
                }

                @Override
                public void resourceLoaded(
                    int resourceType,
                    Ident ident,
                    Object resource,
                    boolean fromCache,
                    Object data
                ) {
                    _rm.setSessionId(_sessionId);
                    Message message = new Message();
                    message.what = MESSAGE_LOADED;
                    message.obj = resource;
                    message.arg1 = fromCache ? 1 : 0;
                    _handler.sendMessage(message);
                }
            },
            null
        );
    }

    private boolean isMainThread() {
        // Compares the calling thread's Looper with the main Looper; a thread without a Looper
        // gets null and counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public ShopConfigurationsReceiver getReceiver() {
        return _receiver;
    }

    public void setReceiver(ShopConfigurationsReceiver receiver) {
        _receiver = receiver;
    }

    /**
     * Synchronized together with doSetShopConfigurations and cancel, so a cancel racing a load
     * callback cannot reach the receiver a second time.
     */
    private synchronized void doLoadShopConfigurationsError(CoreError error) {
        if (!_isDone) {
            if (_showLoadingIndicator) {
                hideLoadingIndicator();
            }
            _receiver.onShopConfigurationsLoadError(error);
            _isDone = true;
        }
    }

    private synchronized void doSetShopConfigurations(
        ShopConfigurationList list,
        boolean isFromCache
    ) {
        if (!_isDone) {
            if (_showLoadingIndicator) {
                hideLoadingIndicator();
            }
            _receiver.onShopConfigurationsLoaded(list, isFromCache);
            _isDone = true;
        }
    }

    private void hideLoadingIndicator() {
        if (_showLoadingIndicator) {
            FontLoadDialog.dismiss();
        }
    }

    private void showLoadingIndicator() {
        if (_showLoadingIndicator) {
            FontLoadDialog.show(_context, null, null, 150);
            // Dismissing the dialog by cancel reports the Cancelled error to the receiver unless a
            // result already arrived.
            FontLoadDialog.setOnCancelListener(dialog -> cancel());
        }
    }
}
