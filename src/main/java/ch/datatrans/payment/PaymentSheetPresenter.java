/*
 * Wraps a SelectionSheet that holds a single ExternalCallbackRouter item and passes the sheet's
 * outcomes to an ExternalCallback. Cancellation, errors, failures and results each dismiss the
 * sheet first and then notify the listener. A plain dismissal only dismisses. showMethod opens the
 * sheet for a payment method's type id and type name.
 */
package ch.datatrans.payment;

import java.util.Collections;
import java.util.List;

class PaymentSheetPresenter implements PaymentSheetPresenterListener, SheetEventListener, ExternalCallback {

    @Override
    public void onSheetDismissed() {
        sheet.dismiss();
    }

    private List<SheetItem> buildItems(ExternalProcessConfig externalProcessConfig) {
        // An immutable one-item list; the router gets this presenter as its callback, so its
        // events return here.
        return Collections.singletonList(new ExternalCallbackRouter(externalProcessConfig, this));
    }

    PaymentSheetPresenter(DisplayContext displayContext, ExternalProcessConfig externalProcessConfig, SamsungPayChecker checker, ExternalCallback externalCallback) {
        // The items are built before the sheet because the sheet takes them in its constructor.
        List<SheetItem> itemList = buildItems(externalProcessConfig);
        this.sheet = new SelectionSheet(displayContext, checker, itemList, this);
        this.listener = externalCallback;
    }

    @Override
    public void onCancelled() {
        sheet.dismiss();
        listener.onCancelled();
    }

    @Override
    public void onError(Exception exception, String data) {
        sheet.dismiss();
        listener.onError(exception, data);
    }

    @Override
    public void onFailure(Exception exception) {
        sheet.dismiss();
        // A failure reaches the listener as onError with null data, since ExternalCallback has no
        // separate failure method here.
        listener.onError(exception, null);
    }

    void showMethod(PaymentMethod paymentMethod, PaymentUrlInfo paymentUrlInfo) {
        int methodTypeId = paymentMethod.getType().getTypeId();
        String methodTypeName = paymentMethod.getType().getTypeName();
        sheet.showForType(paymentUrlInfo, methodTypeId, methodTypeName);
    }

    @Override
    public void onResult(ExternalResult externalResult) {
        sheet.dismiss();
        listener.onResult(externalResult);
    }

    private final SelectionSheet sheet;
    private final ExternalCallback listener;
}
