/*
 * Contract for showing, dismissing and forgetting dialog actions on an activity, where an optional
 * key lets an action be kept and reused.
 */
package com.pelmeria.wholesale.component.common.dialog;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DialogPresenter {
    /**
     * Sentinel key meaning the dialog action is shown without being kept for reuse.
     */
    String DO_NOT_KEEP = "dialog_action_do_not_keep";

    void init(ActivityBase activity, EventHandler eventHandler);
    void showDialogAction(Intent dialogRequest);
    void showDialogAction(Intent dialogRequest, String dialogKey);
    void dismiss();
    void dismiss(String key);
    void remove(String key);
    ViewControllerDialog getDialog();
}
