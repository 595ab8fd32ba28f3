package com.pelmeria.sonepar.ca.component.basket;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.event.ScanAndGoEvent;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper;

/**
 * Shared by the phone and tablet basket controllers so both apply the same permission rules.
 */
public class SOCABasketViewControllerSupport {

    // In case we don't have the permission to access some functionality, we show a message instead
    public static HeaderView createNoCheckoutPermissionItem(LayoutInflater inflater) {
        HeaderView noCheckoutItem = new HeaderView(inflater.getContext());
        View item = inflater.inflate(R.layout.list_item_simple, noCheckoutItem);
        TextView text = (TextView)item.findViewById(R.id.text1);
        text.setText(R.string.no_checkout_permission);
        return noCheckoutItem;
    }

    public static void updateCheckoutButtons(View rootView) {
        TextView tv = (TextView)rootView.findViewById(R.id.regular_checkout_title);
        tv.setText(getCheckoutButtonTitle());

        LinearLayout buttons = (LinearLayout)rootView.findViewById(R.id.checkout_buttons);
        // The container is forced visible; individual buttons are then shown or enabled by the
        // controllers.
        buttons.setVisibility(View.VISIBLE);
    }

    // Regular checkout and approval request share one button; only the title differs.
    private static int getCheckoutButtonTitle() {
        return SOCAPermissionHelper.functionalitySendRequestForApproval() ? R.string.basket_approval_button : R.string.basket_checkout_button;
    }

    /**
     * Clicks raise a ScanAndGoEvent through the given handler rather than acting directly.
     */
    public static ViewGroup setupScanAndGoButton(View rootView, EventHandler eventHandler) {
        ViewGroup button = (ViewGroup)rootView.findViewById(R.id.scan_and_go_button);
        button.setOnClickListener(v -> startScanAndGo(eventHandler));

        return button;
    }

    public static ViewGroup setupRegularCheckoutButton(View rootView, View.OnClickListener handler) {
        ViewGroup button = (ViewGroup)rootView.findViewById(R.id.regular_checkout_button);
        button.setOnClickListener(handler);

        return button;
    }

    public static boolean isScanAndGoVisible() {
        // Scan & Go is visible as long a the in-store checkout permission is granted
        return SOCAPermissionHelper.functionalityInStoreCheckout();
    }

    public static boolean isScanAndGoEnabled() {
        // Scan & Go is enabled as long as the basket is not empty and the in-store checkout
        // functionality is granted
        return !getBasket().isEmpty() && SOCABasketViewControllerSupport.isScanAndGoVisible();
    }

    public static boolean isCheckoutEnabled() {
        // Regular checkout is enabled as long as the basket is not empty and we can request
        // an approval or we have the permission for the regular checkout
        return !getBasket().isEmpty() && (SOCAPermissionHelper.functionalityRegularCheckout() || SOCAPermissionHelper.functionalitySendRequestForApproval());
    }

    /**
     * Children are updated too, since disabling only the container would leave its title and icon
     * looking active.
     */
    public static void updateEnabledState(ViewGroup container, boolean enabled) {
        container.setEnabled(enabled);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setEnabled(enabled);
        }
    }

    public static void updateHeaderView(ListView positionListView, HeaderView noCheckoutPermissionHeader) {
        // Always removes first so repeated calls never add the header twice.
        noCheckoutPermissionHeader.hide();
        positionListView.removeHeaderView(noCheckoutPermissionHeader);

        if (SOCAPermissionHelper.genericBasketMessage()) {
            noCheckoutPermissionHeader.show();
            positionListView.addHeaderView(noCheckoutPermissionHeader);
        }
    }

    public static void startScanAndGo(EventHandler eventHandler) {
        if (App.LOG_DEBUG) {
            Log.d("IFXShop", "Start scan and go");
        }

        ScanAndGoEvent event = new ScanAndGoEvent();
        event.setTrackContext(DefaultTrackContext.Basket);
        eventHandler.handleEvent(event);
    }

    private static Basket getBasket() {
        return getApp().getBasket();
    }

    private static App getApp() {
        return App.getInstance();
    }

}
