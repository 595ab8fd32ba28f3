/*
 * Hosts the approval order detail screen in a navigation stack. On create it reads the order id
 * from the intent and pushes the detail view controller for it. It wires an event handler into the
 * navigation controller, shows a close-style back icon, and on tablets wraps the content in a
 * floating container. When a child reports a successful checkout, it closes and passes the result
 * on.
 */
package com.pelmeria.sonepar.ca.approvalorder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca",
         productId = ApprovalOrderDetailActivity.class)
public class DefaultApprovalOrderDetailActivity extends NavigationActivity implements  ApprovalOrderDetailActivity {

    @Override
    protected NavigationController createNavigationController() {
        NavigationController controller = super.createNavigationController();

        EventHandlerFactory factory = Factory.instance.create(EventHandlerFactory.class, getBaseContext());
        EventHandler eventHandler = factory.createEventHandler(this, controller, this);
        controller.setEventHandler(eventHandler);

        controller.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);

        View view = controller.getView();
        view.setBackgroundResource(R.color.checkout_background);

        return controller;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The cast fails if the extra is not an Ident; a missing extra gives null, which the view
        // controller rejects when it creates its view.
        Ident listId = (Ident) getIntent().getSerializableExtra("approval_order_id");
        openApprovalOrderDetail(listId);
    }

    @Override
    protected void setupView(NavigationController navigationController) {
        if (getApp().isTablet()) {
            View view = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ViewGroup l = (ViewGroup) view.findViewById(R.id.anchor);
            // Uses the _navigationController field rather than the parameter, and places its view
            // inside the anchor of the floating layout.
            l.addView(_navigationController.getView());
            setContentView(view);
        } else {
            super.setupView(navigationController);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying a CheckoutSuccessEvent closes this activity, and the same
        // resultCode and data are forwarded to its own caller.
        if (data != null && data.hasExtra("resultEvent")) {
            Event resultEvent = (Event) data.getExtras().getSerializable("resultEvent");

            if(resultEvent instanceof CheckoutSuccessEvent) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    protected void openApprovalOrderDetail(Ident listId) {
        // The intent targets the view controller interface, and the id is stored under the same
        // key the view controller reads.
        Intent intent = new Intent(this, ApprovalOrderDetailViewController.class);
        intent.putExtra("approval_order_id", listId);
        getNavigationController().addViewController(intent, false);
    }
}
