/*
 * Shows at most one dialog at a time on an activity and can cache dialog actions by key, so a
 * keyed dialog is reused instead of rebuilt. init must be called first: it supplies the activity
 * and event handler that new actions are built with, and it empties the cache. Showing a dialog
 * dismisses the current one unless the key maps to that same cached action. Dismissing or removing
 * by key affects the visible dialog only when the key maps to it.
 */
package com.pelmeria.wholesale.component.common.dialog;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.NavigationControllerDialogAction;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

import java.util.HashMap;
import java.util.Map;

@Product(productId = DialogPresenter.class, path = "commerce/wholesale")
public class DefaultDialogPresenter implements DialogPresenter {

    /**
     * Holds reusable actions by key; actions shown under DO_NOT_KEEP are never stored here.
     */
    private final Map<String, NavigationControllerDialogAction> _dialogActions = new HashMap<>();
    private NavigationControllerDialogAction _currentDialogAction;

    private ActivityBase _activity;
    private EventHandler _eventHandler;

    @Override
    public void init(ActivityBase activity, EventHandler eventHandler) {
        _activity = activity;
        _eventHandler = eventHandler;
        _dialogActions.clear();
    }

    @Override
    public void showDialogAction(Intent dialogRequest) {
        showDialogAction(dialogRequest, DO_NOT_KEEP);
    }

    @Override
    public void showDialogAction(Intent dialogRequest, String dialogKey) {
        // For DO_NOT_KEEP the cache lookup is always null, so the current dialog is always
        // dismissed; a cached key that is already showing stays up and is shown again.
        if (!isCurrentDialogAction(dialogKey)) {
            dismiss();
        }

        NavigationControllerDialogAction dialogAction = _dialogActions.get(dialogKey);
        if (dialogAction == null) {
            dialogAction = createDialogAction(dialogRequest);
            // A null key throws here whenever no cached action exists for it.
            if (!dialogKey.equals(DO_NOT_KEEP)) {
                _dialogActions.put(dialogKey, dialogAction);
            }
        }

        dialogAction.show();
        // The action becomes current even when it is not cached, so a later dismiss() still closes
        // it.
        _currentDialogAction = dialogAction;
    }

    @Override
    public void dismiss() {
        if (_currentDialogAction != null) {
            _currentDialogAction.dismiss();
            _currentDialogAction = null;
        }

    }

    @Override
    public void dismiss(String key) {
        // A key that is not cached, or that maps to an action no longer showing, does nothing.
        if (isCurrentDialogAction(key)) {
            dismiss();
        }
    }

    @Override
    public void remove(String key) {
        if (isCurrentDialogAction(key)) {
            dismiss();
        }

        // The entry is dropped even when nothing is showing, so the next show with this key builds
        // a new action.
        _dialogActions.remove(key);
    }

    @Override
    public ViewControllerDialog getDialog() {
        // Returns null when nothing is showing; otherwise the action's dialog is cast to
        // ViewControllerDialog.
        return _currentDialogAction != null ? (ViewControllerDialog) _currentDialogAction.getDialog() : null;
    }


    private boolean isCurrentDialogAction(String dialogKey) {
        return _currentDialogAction != null && _currentDialogAction.equals(_dialogActions.get(dialogKey));
    }




    private NavigationControllerDialogAction createDialogAction(Intent dialogRequest) {
        return new NavigationControllerDialogAction(_activity, _eventHandler, dialogRequest);
    }
}
