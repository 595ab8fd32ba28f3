/*
 * Phone basket screen for the commerce/wholesale/ca path, adding Scan & Go and regular checkout
 * buttons plus a permission message header. onCreateView builds these views, and every later role
 * change, list update or edit-mode toggle re-runs updateButtonsAndHeader, so visibility and
 * enabled state follow permissions, basket contents and editing. While shown, the toolbar's
 * elevation is set to zero and restored when the screen goes away. Checkout asks a user who is not
 * logged in to log in first and restarts the app on success.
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
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.basket.WHBasketViewController;

@Product(path = "commerce/wholesale/ca", productId = BasketViewController.class)
public class SOCABasketViewController extends WHBasketViewController {

    /**
     * Created once in onCreateView; updateHeaderView adds it to the list only when
     * SOCAPermissionHelper.genericBasketMessage() is true.
     */
    private HeaderView _noCheckoutPermissionHeader;

    private ViewGroup _scanAndGoButton;
    private ViewGroup _regularCheckoutButton;
    /**
     * Toolbar elevation saved in onAppear and put back in onDisappear; stays 0f until onAppear has
     * run once.
     */
    private float _previousElevation;

    @Inject
    private ComponentFactory _factory;
    /**
     * Created lazily on the first checkout attempt without login, then reused for later attempts.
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

        updateButtonsAndHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = super.onCreateView(inflater);
        // The header must exist before updateButtonsAndHeader below, which passes it to
        // updateHeaderView.
        _noCheckoutPermissionHeader = SOCABasketViewControllerSupport.createNoCheckoutPermissionItem(inflater);
        setupButtons(v);
        // Applies the current permission, basket and editing state at once so the buttons do not
        // show their layout defaults.
        updateButtonsAndHeader();
        return v;
    }

    private void setupButtons(View rootView) {
        SOCABasketViewControllerSupport.updateCheckoutButtons(rootView);

        _scanAndGoButton = SOCABasketViewControllerSupport.setupScanAndGoButton(rootView,this);

        // Routed through this class's startCheckout, so a user who is not logged in gets the login
        // flow instead of checkout.
        _regularCheckoutButton = SOCABasketViewControllerSupport.setupRegularCheckoutButton(rootView, v -> startCheckout());
    }

    @Override
    public void onListUpdated(PositionList list) {
        super.onListUpdated(list);
        updateButtonsAndHeader();
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();
        updateButtonsAndHeader();
    }

    private void updateButtonsAndHeader() {

        // GONE rather than INVISIBLE, so the hidden Scan & Go button takes no space.
        _scanAndGoButton.setVisibility(
                SOCABasketViewControllerSupport.isScanAndGoVisible() ? View.VISIBLE : View.GONE);

        // Edit mode disables both buttons even when allowed; for example, a non-empty basket with
        // checkout permission still gets a disabled checkout button while _editing is true.
        SOCABasketViewControllerSupport.updateEnabledState(_scanAndGoButton, SOCABasketViewControllerSupport.isScanAndGoEnabled() && !_editing);
        SOCABasketViewControllerSupport.updateEnabledState(_regularCheckoutButton, SOCABasketViewControllerSupport.isCheckoutEnabled() && !_editing);

        // The header is removed before it may be added again, so repeated updates never attach it
        // twice.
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
                // Saved before zeroing so onDisappear can put back the toolbar's own elevation.
                _previousElevation = navigationBar.getElevation();
                getNavigationBar().setElevation(0);
            } else {
                getNavigationBar().setElevation(_previousElevation);
            }
        }
    }

    @Override
    protected void updateMenuItems() {
        super.updateMenuItems();

        // Checkout here goes through the on-screen buttons, so the parent's checkout menu item is
        // always hidden after each menu update.
        _checkoutMenuItem.setVisible(false);
    }

    @Override
    protected void startCheckout() {
        if (getApp().getLoginService().isLoggedIn()) {
            super.startCheckout();
        } else {
            // Created only on the first need; later attempts reuse the same component.
            if (_loginAndAccountComponent == null) {
                _loginAndAccountComponent = _factory.create(LoginAndAccountComponent.class);
            }

            _loginAndAccountComponent.start(PresentationService.getPresentationStrategy(), new LoginAndAccountComponent.Callback() {
                @Override
                public void onSuccess(CAAccount account) {
                    // After a successful login the whole app restarts instead of continuing to
                    // checkout on this screen.
                    getApp().restart();
                }

                @Override
                public void onCancelled() {
                }
            });
        }
    }
}
