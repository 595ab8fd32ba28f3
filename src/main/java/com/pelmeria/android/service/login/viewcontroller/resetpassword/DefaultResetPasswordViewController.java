/*
 * Builds a one-field email form and sends a password reset request through an AccountService that
 * the remoting factory supplies asynchronously. The Enter key and the menu action both lead to
 * processResetRequestInBackground, which shows a progress dialog and asks createAsync for the
 * service. The service callback calls resetPassword and hands the outcome back through the
 * UiDispatcher. Success closes the screen and raises PasswordResetSuccessfulEvent; failure marks
 * the field and adds a warning header. assemble must run before onCreateView, and the menu must be
 * prepared before the field reports input, because onInputChanged uses the menu item.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Registered with the component factory under the "commerce" path as the
 * ResetPasswordViewController product.
 */
@Product(path = "commerce", productId = ResetPasswordViewController.class)
public class DefaultResetPasswordViewController extends ViewControllerBase implements ResetPasswordViewController, ComponentAssembly, EditTextListener {

    /**
     * The same id is used to add the menu item and to recognise it in onOptionsItemSelected.
     */
    protected static final int MENU_RESET_PASSWORD = 101;

    /**
     * Used for views created after assembly, such as the divider and the warning header.
     */
    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private SingleLineTextFormUI _email;

    private MenuItem _resetPasswordMenuItem;
    /**
     * Non-null only while a request is running, so repeated taps reuse one dialog instead of
     * stacking several.
     */
    private Dialog _loadingDialog;
    /**
     * Holds the in-flight service so that onBackPressed can cancel it. stopLoading clears it.
     */
    private AccountService _accountService;

    private RemotingServiceFactory _serviceFactory;
    /**
     * Ensures the warning header is added only on the first failure. Nothing in this class resets
     * it.
     */
    private boolean _isWarningShown = false;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // assemble creates the container and the email field that onCreateView later fills, so the
        // factory must call it first.
        this._serviceFactory = factory.create(RemotingServiceFactory.class);
        this._container = factory.create(LinearLayoutUI.class);

        LinearLayoutStyle vertical = factory.create(LinearLayoutStyle.class);
        // -1 means match parent
        vertical.setWidth(-1.0F);
        vertical.setHeight(-1.0F);
        vertical.setOrientation(LinearLayout.VERTICAL);
        vertical.setBackgroundColor(Color.WHITE);

        this._container.applyStyle(vertical);

        this._email = factory.create(SingleLineTextFormUI.class);
        this._email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        this._email.setListener(this);
        // Pressing Enter in the field takes the same path as the menu action, including the
        // non-empty check.
        this._email.setOnEnterAction(() -> processResetRequestInBackground());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The label ends with "*" because the field is marked required.
        this.setFormFieldName(this._email, R.string.password_reset_email, true);
        this._container.addElement(this._email);
        final ViewUI divider = this._factory.create(ViewUI.class);
        this._container.addElement(divider);

        return this._container.getRoot();
    }

    @Override
    public void onAppear() {
        super.onAppear();

        this._email.getRoot().requestFocus();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // The item starts disabled and only onInputChanged enables it. onInputChanged dereferences
        // this field, so the item must exist before any input arrives.
        this._resetPasswordMenuItem = menu.add(Menu.NONE, MENU_RESET_PASSWORD, Menu.NONE, R.string.send_password_reset_request);
        this._resetPasswordMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        this._resetPasswordMenuItem.setEnabled(false);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The reset is started, but the superclass result is still returned.
        if (item.getItemId() == MENU_RESET_PASSWORD) {
            this.processResetRequestInBackground();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // A request that is still running is cancelled before the screen is left.
        if (this._accountService != null) {
            this._accountService.cancel();
        }

        this.hideKeyboard();
        return super.onBackPressed();
    }

    @Override
    public void onInputChanged(EditTextUI editTextUI, CharSequence charSequence) {
        this._resetPasswordMenuItem.setEnabled(this.isInputComplete());
    }

    private void setFormFieldName(TextFormUI component, int nameResourceId, boolean required) {
        String name = this._context.getString(nameResourceId);
        if (required == true) {
            name += "*";
        }

        component.setName(name);
    }

    private boolean isInputComplete() {
        // Only emptiness is checked. For example, a single space counts as complete and enables
        // the action.
        return !TextUtils.isEmpty(this._email.getText());
    }

    private void processResetRequestInBackground() {
        // When the field is empty, nothing happens and no dialog is shown.
        if (this.isInputComplete()) {
            this.startLoading();

            // The value returned by createAsync is stored at once. The first callback then
            // overwrites it with the delivered service before sending. The second callback only
            // stops loading, which drops both the service and the dialog.
            this._accountService = this._serviceFactory.createAsync(
                    AccountService.class,
                    (accountService, uiDispatcher) -> { this._accountService = accountService; this.processResetRequest(uiDispatcher); },
                    () -> this.stopLoading());
        }
    }

    /**
     * Runs inside the service callback. All view changes are posted through
     * uiDispatcher.onUiThread instead of being made here.
     */
    private void processResetRequest(UiDispatcher uiDispatcher) {
        final boolean registered = this.sendRequest();
        if (registered) {
            uiDispatcher.onUiThread(() -> this.finishRequest());
        } else {
            uiDispatcher.onUiThread(() -> this.indicateAddressNotFound());
        }
    }

    private boolean sendRequest() {
        // Requires the service that the createAsync callback stored. stopLoading clears that
        // reference.
        ValidationUtil.validateNotNull(this._accountService, "_accountService");
        String email = String.valueOf(this._email.getText());

        return this._accountService.resetPassword(email);
    }

    private void finishRequest() {
        // The dialog and keyboard are cleared while the view still exists. Navigation comes next,
        // and the success event is raised only after leaving.
        this.stopLoading();
        this.hideKeyboard();

        this.getNavigationController().back();

        this.handleEvent(new PasswordResetSuccessfulEvent());
    }

    private void indicateAddressNotFound() {
        this.stopLoading();

        if (!this._isWarningShown) {
            this._isWarningShown = true;

            this._email.setShowWarningIndicator(true);

            final FormMessageHeaderUI header = this._factory.create(FormMessageHeaderUI.class);
            header.setAdhocInfoMessage(new InfoMessage(RemarkType.WARNING, this._context.getString(R.string.password_reset_failed_message)));
            // Position 0 places the warning above the email field.
            this._container.addElementAtPosition(header, 0);
        }
    }

    private void startLoading() {
        if (this._loadingDialog == null) {
            // Indeterminate dialog with an empty title. The second null check in stopLoading makes
            // dismissing it safe to repeat.
            this._loadingDialog = ProgressDialog.show(this.getContext(), "", "Running", true);
        }
    }

    private void stopLoading() {
        // Every end of a request passes through here, so the service reference never outlives the
        // request.
        this._accountService = null;

        if (this._loadingDialog != null) {
            this._loadingDialog.dismiss();
            this._loadingDialog = null;
        }
    }

    private void hideKeyboard() {
        // The view may already be gone, and in that case hiding the keyboard is skipped.
        View view = this.getView();
        if (view != null) {
            SoftKeyboardUtil.hideKeyboard(this.getContext(), view);
        }
    }
}
