/*
 * Tablet basket screen for the commerce/wholesale/ca path, chosen through FormFactor.TABLET in its
 * @Product registration. It builds the same Scan & Go button, regular checkout button and
 * permission message header as the phone screen, using SOCABasketViewControllerSupport. After
 * onCreateView, each role change, list update and edit-mode toggle refreshes their visibility and
 * enabled state. Toolbar elevation is zeroed while the screen is visible and restored afterwards.
 * Checkout without login opens a login flow that restarts the app on success.
 */
package com.pelmeria.sonepar.ca.component.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.HeaderView;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.service.presentation.PresentationService;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.sonepar.ca.model.CAAccount;
import com.pelmeria.sonepar.ca.service.login.LoginAndAccountComponent;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.basket.WHTabletBasketViewController;

@Product(formFactor = FormFactor.TABLET, path = "commerce/wholesale/ca", productId = BasketViewController.class)
public class SOCATabletBasketViewController extends WHTabletBasketViewController {
    /**
     * Message header built in onCreateView and attached to the position list only while the
     * generic basket message permission holds.
     */
    private HeaderView _noCheckoutPermissionHeader;

    private ViewGroup _scanAndGoButton;
    private ViewGroup _regularCheckoutButton;

    /**
     * Holds the toolbar's elevation from the last onAppear; 0f if onAppear has not run yet.
     */
    private float _previousElevation;

    @Inject
    private ComponentFactory _factory;
    /**
     * Null until a checkout is started while logged out; created then and kept for later attempts.
     */
    private LoginAndAccountComponent _loginAndAccountComponent;


    /**
     * Handle a change in the role. Extended to update the button and header visibility.
     *
     * @param role Role that should be applied to this page.
     */
    @Override
    public void onRoleUpdated(Role role) {
        super.onRoleUpdated(role);

        // Role changes can grant or withdraw checkout permissions, so the button states and header
        // are recomputed after the parent has applied the role.
        updateButtonsAndHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = super.onCreateView(inflater);
        // Built before updateButtonsAndHeader runs, because that method hands it to
        // updateHeaderView.
        _noCheckoutPermissionHeader = SOCABasketViewControllerSupport.createNoCheckoutPermissionItem(inflater);
        setupButtons(v);
        updateButtonsAndHeader();
        return v;
    }

    private void setupButtons(View rootView) {
        SOCABasketViewControllerSupport.updateCheckoutButtons(rootView);

        // Passes this controller as the EventHandler, so a tap sends a ScanAndGoEvent with the
        // Basket track context to this controller's handleEvent.
        _scanAndGoButton = SOCABasketViewControllerSupport.setupScanAndGoButton(rootView, this);

        _regularCheckoutButton = SOCABasketViewControllerSupport.setupRegularCheckoutButton(rootView, v -> startCheckout());
    }

    @Override
    public void onListUpdated(PositionList list) {
        super.onListUpdated(list);
        // Basket contents feed the enabled state: an empty basket disables both Scan & Go and
        // regular checkout.
        updateButtonsAndHeader();
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();
        // Entering edit mode disables both buttons; leaving it restores their permission-based
        // state.
        updateButtonsAndHeader();
    }

    private void updateButtonsAndHeader() {

        // Visibility depends only on the in-store checkout permission; enabling also requires a
        // non-empty basket and no edit mode.
        _scanAndGoButton.setVisibility(
                SOCABasketViewControllerSupport.isScanAndGoVisible() ? View.VISIBLE : View.GONE);

        SOCABasketViewControllerSupport.updateEnabledState(_scanAndGoButton, SOCABasketViewControllerSupport.isScanAndGoEnabled() && !_editing);
        // Enabled when the basket is not empty, either regular checkout or approval request is
        // allowed, and edit mode is off.
        SOCABasketViewControllerSupport.updateEnabledState(_regularCheckoutButton, SOCABasketViewControllerSupport.isCheckoutEnabled() && !_editing);

        // Removes, then re-adds the header if genericBasketMessage() is true, keeping at most one
        // copy in the list.
        SOCABasketViewControllerSupport.updateHeaderView(_positionListView, _noCheckoutPermissionHeader);
    }

    @Override
    public void onAppear() {
        super.onAppear();

        hideNavigationBarShadow(true);
    }

    @Override
    public void onDisappear() {
        super.onDisappear();

        hideNavigationBarShadow(false);
    }

    // Hide the shadow when the page appears and reset it when it disappears.
    private void hideNavigationBarShadow(boolean hide) {
        ToolbarUI navigationBar = getNavigationBar();
        if (navigationBar != null) {
            if (hide) {
                // Stored first so onDisappear restores the toolbar's previous elevation rather
                // than a fixed value.
                _previousElevation = navigationBar.getElevation();
                getNavigationBar().setElevation(0);
            } else {
                // Skipped, like the save step, when no navigation bar is available.
                getNavigationBar().setElevation(_previousElevation);
            }
        }
    }

    @Override
    protected void updateMenuItems() {
        super.updateMenuItems();

        // Hides the parent's checkout menu item on every menu refresh, leaving the buttons as the
        // checkout entry point.
        _checkoutMenuItem.setVisible(false);
    }

    @Override
    protected void startCheckout() {
        // A logged-in user goes straight to the parent's checkout; any other user is sent through
        // login first.
        if (getApp().getLoginService().isLoggedIn()) {
            super.startCheckout();
        } else {
            if (_loginAndAccountComponent == null) {
                _loginAndAccountComponent = _factory.create(LoginAndAccountComponent.class);
            }

            _loginAndAccountComponent.start(PresentationService.getPresentationStrategy(), new LoginAndAccountComponent.Callback() {
                @Override
                public void onSuccess(CAAccount account) {
                    // A successful login restarts the app and does not resume checkout on this
                    // screen.
                    getApp().restart();
                }

                // Cancelling login leaves the basket screen as it was.
                @Override
                public void onCancelled() {
                }
            });
        }
    }
}
