/*
 * A dialog that turns the system back key into a payment cancellation: onBackPressed calls the
 * controller's cancelPayment and does not call super, so the default Dialog back handling never
 * runs.
 */
package ch.datatrans.payment;

import android.app.Dialog;
import android.content.Context;

class BackPressDialog extends Dialog {
    final DisplayContext displayContext;
    final PaymentController controller;

    BackPressDialog(DisplayContext info, Context context, int theme, PaymentController controller) {
        super(context, theme);
        this.displayContext = info;
        this.controller = controller;
    }

    @Override
    public void onBackPressed() {
        controller.cancelPayment();
    }
}
