/*
 * Like PaymentSheetPresenter, but the sheet offers a payment-type selection item before the
 * external-process router and forwards to a PaymentSelectionCallback. Type selection, results,
 * cancellation, errors and failures dismiss the sheet before notifying the listener. onUpdate
 * passes data through and leaves the sheet open. applyModel shows the sheet for the given URL
 * info.
 */
package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.Collection;

class PaymentSheetPresenterWithType implements PaymentSheetPresenterListener, SheetEventListener, PaymentSelectionCallback, ExternalCallback {

    @Override
    public void onError(Exception exception, String data) {
        sheet.dismiss();
        listener.onError(exception, data);
    }

    @Override
    public void onCancelled() {
        sheet.dismiss();
        listener.onCancelled();
    }

    @Override
    public void onFailure(Exception exception) {
        sheet.dismiss();
        // A failure becomes onError with null data for the listener.
        listener.onError(exception, null);
    }

    PaymentSheetPresenterWithType(DisplayContext displayContext, ExternalProcessConfig externalProcessConfig, boolean preselectAll, SamsungPayChecker checker, PaymentSelectionCallback selectionCallback) {
        Collection<SheetItem> nodes = buildItemList(preselectAll, externalProcessConfig);
        this.sheet = new SelectionSheet(displayContext, checker, nodes, this);
        this.listener = selectionCallback;
    }

    @Override
    public void onPaymentMethodTypeSelected(PaymentMethodType paymentMethodType) {
        sheet.dismiss();
        listener.onPaymentMethodTypeSelected(paymentMethodType);
    }

    @Override
    public void onSheetDismissed() {
        sheet.dismiss();
    }

    private Collection<SheetItem> buildItemList(boolean preselectAll, ExternalProcessConfig externalProcessConfig) {
        ArrayList<SheetItem> list = new ArrayList<>();
        // The type-selection item goes first and the router second; both report back to this
        // presenter.
        list.add(new PaymentTypeSelectionItem(preselectAll, this));
        list.add(new ExternalCallbackRouter(externalProcessConfig, this));
        return list;
    }

    @Override
    public void onUpdate(String data) {
        // The sheet is not dismissed, because an update is not a final outcome.
        listener.onUpdate(data);
    }

    void applyModel(PaymentUrlInfo paymentUrlInfo) {
        sheet.show(paymentUrlInfo);
    }

    @Override
    public void onResult(ExternalResult externalResult) {
        sheet.dismiss();
        listener.onResult(externalResult);
    }

    private final SelectionSheet sheet;
    private final PaymentSelectionCallback listener;
}
