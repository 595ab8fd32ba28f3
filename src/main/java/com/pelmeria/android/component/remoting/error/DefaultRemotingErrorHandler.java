/*
 * Turns failures of async remoting calls into recovery steps. handleInternally rethrows the
 * exception and lets the catch order pick a handler. Cancellation runs cleanup, authentication
 * errors retry login and rerun the call on success, an API mismatch goes to the upgrade handler,
 * connection and temporary server errors show a dialog with Retry, and the remaining errors show a
 * dialog that can only be closed. Dialog builders are prepared on the calling thread and shown
 * through the UiDispatcher, which also runs most cleanups. assemble must run first, because the
 * login process and upgrade handler are set only there.
 */
package com.pelmeria.android.component.remoting.error;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ServerException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.TemporaryServerException;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce",
        productId = RemotingErrorHandler.class)
public class DefaultRemotingErrorHandler implements RemotingErrorHandler, ComponentAssembly {

    @Inject
    private Context _context;
    private LoginProcess _loginProcess;
    protected int _loginRetryCount;
    private UpgradeErrorHandler _upgradeErrorHandler;
    /**
     * True by default, so network-error dialogs offer Cancel even after remote execution has
     * started.
     */
    protected boolean _canCancelRequestWithNetworkErrorWhenExecutionStarted = true;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _loginProcess = componentFactory.create(LoginProcess.class);
        _upgradeErrorHandler = componentFactory.create(UpgradeErrorHandler.class);
    }

    @Override
    public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean canCancel) {
        _canCancelRequestWithNetworkErrorWhenExecutionStarted = canCancel;
    }

    @Override
    public void handleError(final Exception exception, final UiDispatcher uiDispatcher, final Runnable retryExecution) {
        // A no-op cleanup lets every path run cleanup unconditionally.
        handleInternally(exception, uiDispatcher, retryExecution, () -> {});
    }

    @Override
    public void handleError(final Exception exception, final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {
        handleInternally(exception, uiDispatcher, retryExecution, cleanup);
    }

    protected void handleInternally(final Exception exception, final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {
        try {
            // Rethrowing lets the catch clauses dispatch by type; the first matching clause wins,
            // so clause order decides the handler for an exception that matches several.
            throw exception;
        } catch (final CommunicationCancellationException ex) {
            handleCancellationException(uiDispatcher, cleanup);
        } catch (final AuthenticationException ex) {
            handleAuthenticationException(uiDispatcher, retryExecution, cleanup);
        } catch (final APIMismatchException ex) {
            handleAPIMismatchException(uiDispatcher, cleanup);
        } catch (final ConnectionException ex) {
            handleConnectionException(ex, uiDispatcher, retryExecution, cleanup);
        } catch (final ServerException ex) {
            handleServerException(ex, uiDispatcher, retryExecution, cleanup);
        } catch (final Exception ex) {
            handleUnknownException(ex, uiDispatcher, cleanup);
        }
    }

    protected void handleCancellationException(final UiDispatcher uiDispatcher, final Runnable cleanup) {
        runOnMainThread(uiDispatcher, cleanup);
    }

    protected void handleAuthenticationException(final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {
        // Resetting the counter gives each authentication failure its own set of silent login
        // attempts.
        _loginRetryCount = 0;
        tryLogin(uiDispatcher, retryExecution, cleanup);
    }

    protected void handleAPIMismatchException(final UiDispatcher uiDispatcher, final Runnable cleanup) {
        _upgradeErrorHandler.handleUpgradeError(uiDispatcher, cleanup);
    }

    protected void handleConnectionException(final ConnectionException ex, final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {
        // If canCancelRequestWithNetworkError... is false, cancelling is only allowed when remote execution has not started.
        boolean canCancel = _canCancelRequestWithNetworkErrorWhenExecutionStarted || !ex.isRemoteExecutionStarted();
        // Example: flag false and isRemoteExecutionStarted() true gives canCancel false, so the
        // dialog has only Retry and cannot be dismissed.
        showErrorDialog(R.string.network_error_title, R.string.network_error_msg, canCancel, uiDispatcher, cleanup, retryExecution);
    }

    protected void handleServerException(final ServerException ex, final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {

        if ((ex instanceof ServerMaintenanceException) || (ex instanceof TemporaryServerException)) {
            // Show temporary server error dialog. Give option to retry operation.
            showErrorDialog(R.string.temporary_server_error_title, R.string.temporary_server_error_msg, true, uiDispatcher, cleanup, retryExecution);
        } else {
            // Server exceptions are non-recoverable. Just notify the user.
            showErrorDialog(R.string.unknown_error_title, R.string.unknown_server_error_msg, uiDispatcher, cleanup);
        }
    }

    protected void handleUnknownException(Exception ex, final UiDispatcher uiDispatcher, final Runnable cleanup) {

        // Unwraps one level: a RuntimeException wrapping an Exception is reported by its cause,
        // while a missing cause or an Error cause keeps the wrapper.
        if (ex instanceof RuntimeException) {
            Throwable cause = ex.getCause();
            if (cause instanceof Exception) {
                ex = (Exception) cause;
            }
        }

        // Show dialog with generic error message
        String errorMessage = getUnknownExceptionMessage(ex);
        String errorTitle = _context.getString(R.string.unknown_error_title);

        Log.e("IFXShop", "RPC Unknown Exception: " + ex);
        ex.printStackTrace();

        // With no retry action this becomes an OK-only, cancelable dialog whose close runs
        // cleanup.
        showErrorDialog(errorTitle, errorMessage, false, uiDispatcher, cleanup, null);
    }

    protected void showErrorDialog(final int titleResource, final int messageResource, final UiDispatcher uiDispatcher, final Runnable onClose) {
        // A null onRetry makes allowRetry false, so the retry flag is ignored and only OK is
        // shown.
        showErrorDialog(titleResource, messageResource, false, uiDispatcher, onClose, null);
    }

    protected void showErrorDialog(final int titleResource, final int messageResource, final boolean retry, final UiDispatcher uiDispatcher, final Runnable onClose, final Runnable onRetry) {
        showErrorDialog(_context.getString(titleResource), _context.getString(messageResource), retry, uiDispatcher, onClose, onRetry);
    }

    protected void showErrorDialog(final String title, final String message, final boolean retry, final UiDispatcher uiDispatcher, final Runnable onClose, final Runnable onRetry) {
        boolean allowRetry = onRetry != null;

        android.app.AlertDialog.Builder builder = App.getInstance().createAlertDialogBuilder();
        // When no builder is available the dialog is skipped and onClose never runs.
        if (builder == null) {
            IfxAssert.debugFail("Could not create remoting error dialog.");
            return;
        }

        builder.setTitle(title);
        builder.setMessage(message);

        if (allowRetry) {

            // Retry runs onRetry directly on the click thread; from the factory this starts a new
            // background execution.
            builder.setPositiveButton(R.string.retry, (dialog, which) -> onRetry.run());
        }

        // Cases: onRetry set and retry true gives Retry plus Cancel, cancelable; onRetry set and
        // retry false gives Retry only and not cancelable; onRetry null gives OK only, cancelable.
        if (retry || !allowRetry) {

            int stringId = allowRetry ? R.string.cancel : R.string.ok;
            builder.setNegativeButton(stringId, (dialog, which) -> runOnMainThread(uiDispatcher, onClose));

            // Dismissing with back or outside touch runs the same onClose as the negative button.
            builder.setOnCancelListener(dialog -> runOnMainThread(uiDispatcher, onClose));
        } else {
            builder.setCancelable(false);
        }

        showDialog(uiDispatcher, builder);
    }

    /**
     * Prefers the ActivityBase's own showDialog when the context resolves to one, otherwise shows
     * the dialog directly.
     */
    protected void showDialog(AlertDialog dialog) {
        ActivityBase activityBase = ContextUtil.getActivityBase(_context);
        if (activityBase != null) {
            activityBase.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    protected void tryLogin(final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup) {
        LoginService loginService = App.getInstance().getLoginService();
        // An existing session is renewed silently; without one the login screen is needed, which
        // requires an activity.
        if (loginService.isLoggedIn()) {
            loginService.login(loginResult -> {
                switch (loginResult) {

                    case LoggedIn:
                        retryExecution.run();
                        break;

                    case Failure:
                        // After the third failure the execution is dropped and the cleanup runs.
                        if (_loginRetryCount < 2) {
                            _loginRetryCount++;
                            tryLogin(uiDispatcher, retryExecution, cleanup);
                        } else {
                            runOnMainThread(uiDispatcher, cleanup);
                        }
                        break;

                    default:
                        // Any other result runs cleanup directly on the callback's thread rather
                        // than through the dispatcher.
                        cleanup.run();
                }
            });
        } else {
            ActivityBase activityBase = ContextUtil.getActivityBase(_context);
            if (activityBase != null) {
                runOnMainThread(uiDispatcher, () -> showLoginScreen(uiDispatcher, retryExecution, cleanup, activityBase));
            } else {
                // Without an activity no login screen can be shown, so the call is abandoned
                // through cleanup.
                runOnMainThread(uiDispatcher, cleanup);
            }
        }
    }

    protected void runOnMainThread(UiDispatcher uiDispatcher, Runnable runnable) {
        uiDispatcher.onUiThread(runnable);
    }

    protected String getUnknownExceptionMessage(Exception ex) {
        // The generic message and the exception's localized message are joined with a newline.
        return StringUtil.joinNonEmpty("\n",
                _context.getString(R.string.unknown_error_msg),
                ex.getLocalizedMessage());
    }

    protected void showDialog(final UiDispatcher uiDispatcher, final android.app.AlertDialog.Builder builder) {
        // The builder is filled on the calling thread, but create and show both happen on the UI
        // thread.
        uiDispatcher.onUiThread(() -> showDialog(builder.create()));
    }

    protected void showLoginScreen(final UiDispatcher uiDispatcher, final Runnable retryExecution, final Runnable cleanup, final ActivityBase activityBase) {
        _loginProcess.login(activityBase, () -> {
            // Login state is checked again after the login flow ends: success reruns the call,
            // anything else runs cleanup on the UI thread.
            if (App.getInstance().getLoginService().isLoggedIn()) {
                retryExecution.run();
            } else {
                runOnMainThread(uiDispatcher, cleanup);
            }
        });
    }
}
