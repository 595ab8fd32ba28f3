/*
 * Builds and drives a login screen: a vertical container holds the fields a LoginFormStrategy
 * supplies, then, if password reset is enabled, a spacer and a reset-password link, with a Login
 * action in the options menu. assemble reads the theme, configuration and toolbar style, and
 * create must run before onCreateView because it builds the themed context, the strategy and the
 * container that later steps use. The Login menu item and the enter key on the last text field
 * both run doLogin. doLogin checks the strategy's input and passes the principal and password to
 * the Callback; back press reports cancellation instead. Tapping the reset link opens a
 * reset-password dialog, and a PasswordResetSuccessfulEvent puts an info banner at the top until
 * the next login attempt or reset tap.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.service.login.configuration.LoginConfiguration;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.PasswordResetSuccessfulEvent;
import com.pelmeria.android.service.login.viewcontroller.resetpassword.ResetPasswordViewController;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = LoginViewController.class)
public class DefaultLoginViewController extends ViewControllerBase implements LoginViewController, ComponentAssembly, View.OnClickListener {

    /**
     * Id of the Login menu item; onPrepareOptionsMenu adds it and onOptionsItemSelected matches on
     * it.
     */
    protected static final int MENU_LOGIN = 101;
    /**
     * Context wrapped in the theme that loginScreenTheme resolves to; the private create helper
     * passes it to the factory, so it must be set before any create call.
     */
    private Context _themedContext;

    @Inject
    private ComponentFactory _factory;

    private LinearLayoutUI _container;
    /**
     * Built in create; if setPrincipal runs earlier, the principal waits in _principal and create
     * applies it once the strategy exists.
     */
    private LoginFormStrategy _loginFormStrategy;
    private Callback _callback;
    private Principal _principal;
    /**
     * True while the reset banner occupies position 0 of _container; the show and hide methods
     * check it so the banner is added or removed only once.
     */
    private boolean _isBannerShown = false;
    private AppStartTheme _appStartTheme;
    /**
     * Read from LoginConfiguration in assemble; when false, onCreateView adds neither the spacer
     * nor the reset link.
     */
    private boolean _hasPasswordReset = false;
    private LoginNavigationBarStyle _navigationBarStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _appStartTheme = factory.create(AppStartTheme.class);
        _hasPasswordReset = factory.create(LoginConfiguration.class).getHasPasswordReset();
        _navigationBarStyle = factory.create(LoginNavigationBarStyle.class);
    }

    @Override
    public void setPrincipal(Principal principal) {
        _principal = principal;
        // The strategy is null until create runs, so a principal set before that is applied in
        // create instead.
        if (_loginFormStrategy != null) {
            _loginFormStrategy.setInitialPrincipal(_principal);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        _callback = callback;
    }

    @Override
    public View create(App app, ActivityBase activity, Context context) {

        // Must come first: every create(...) below goes through the helper that uses
        // _themedContext.
        _themedContext = createThemedContext(activity);
        _loginFormStrategy = create(LoginFormStrategy.class);
        _loginFormStrategy.setInitialPrincipal(_principal);

        _container = create(LinearLayoutUI.class);
        ViewGroup viewGroup = (ViewGroup)_container.getRoot();
        // FOCUS_AFTER_DESCENDANTS lets a child field take focus first and the container only if no
        // child does, which shapes what requestFocus in onAppear focuses.
        viewGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        LinearLayoutStyle linearLayoutStyle = create(LinearLayoutStyle.class);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        // Uses the app-start background, the same colour LoginFormTextUIFactory gives each field's
        // container, so fields blend into the screen.
        linearLayoutStyle.setBackgroundColor(_appStartTheme.getAppStartBackgroundColor());
        _container.applyStyle(linearLayoutStyle);

        return super.create(app, activity, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ToolbarUI actionBar = getNavigationBar();
        if (actionBar != null) {
            // getNavigationBar can return null here; the login toolbar style is applied only when
            // a bar exists.
            actionBar.applyStyle(_navigationBarStyle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {

        // Fields are added in the strategy's order, and the spacer and reset link follow them, so
        // the link always sits below the form.
        List<ComponentUI> fields = _loginFormStrategy.getFormFields();
        setupFormFields(fields);
        if (_hasPasswordReset) {
            // The spacer's zero height and weight 1 make it take the leftover height of the
            // full-height vertical layout, pushing the reset link to the bottom.
            createSpacer();
            createResetPasswordButton();
        }

        return _container.getRoot();
    }

    private void setupFormFields(List<ComponentUI> fields) {
        // Only the last TextFormUI in the list gets the enter action; dividers are skipped, so
        // with either strategy here that is the password field. A list without text fields leaves
        // it null and no listener is added.
        TextFormUI lastTextField = null;
        for (ComponentUI formField : fields) {
            _container.addElement(formField);
            if (formField instanceof TextFormUI) {
                lastTextField = (TextFormUI)formField;
            }
        }

        addEnterKeyListenerToTextField(lastTextField);
    }

    @Override
    public void onAppear() {
        super.onAppear();

        ActivityBase activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            // Resets the window's soft-input state; the keyboard is shown explicitly by the
            // delayed call below.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        }

        final View view = _container.getRoot();

        // Request focus
        view.requestFocus();

        // Show the keyboard after a short delay
        view.postDelayed(() -> {
            // The activity is fetched again inside the runnable because the controller may no
            // longer be attached when it runs 200 ms later.
            ActivityBase activity1 = getActivity();
            if (activity1 != null) {
                SoftKeyboardUtil.showKeyboardWithCurrentFocus(activity1);
            }
        }, 200L);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean res = super.onPrepareOptionsMenu(menu);
        // Add a Login option to the menu
        MenuItem loginItem = menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, R.string.login);
        // Keeps Login visible in the toolbar with its text rather than in an overflow menu.
        loginItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return res;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Login item is consumed here; every other item goes to the base class.
        if (item.getItemId() == MENU_LOGIN) {
            doLogin();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onBackPressed() {

        // The keyboard is hidden explicitly only on tablets, and only when a view exists to hide
        // it from.
        if (App.getInstance().isTablet()) {
            View view = getView();
            if (view != null) {
                SoftKeyboardUtil.hideKeyboard(getContext(), view);
            }
        }

        // Ends any pending autofill session without committing it, so half-typed credentials are
        // not kept when leaving.
        autofillManagerCancel();

        // The caller is told about cancellation before the base class handles back; with no
        // callback the cancellation is silent.
        if (_callback != null) {
            _callback.onLoginCancelled();
        }

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return super.onBackPressed();
    }

    // Forgot Password pressed ONLY
    @Override
    public void onClick(View v) {

        // The banner from a previous successful reset is removed before a new reset flow starts.
        hidePasswordResetBanner();

        // The reset flow runs in its own navigation stack, hosted in a dialog themed with
        // loginScreenTheme.
        DefaultNavigationController viewControllerStack = new DefaultNavigationController(false);
        viewControllerStack.setBackNavigationIconMode(3);

        Dialog dialog = ViewControllerDialog.build(getActivity(), this, viewControllerStack, R.attr.loginScreenTheme);
        dialog.setCanceledOnTouchOutside(false); // Do not send dismiss events via touch events outside the dialog itself
        dialog.show();

        // Created through the helper, so it uses the themed context; it is pushed only after the
        // dialog is shown.
        ResetPasswordViewController resetPasswordViewController = create(ResetPasswordViewController.class);
        viewControllerStack.addViewController(resetPasswordViewController);

    }

    // Reset Password success ONLY
    @Override
    public boolean handleEvent(Event event) {

        // A successful reset is consumed here by showing the banner; all other events go to the
        // base class.
        if (event instanceof PasswordResetSuccessfulEvent) {
            showPasswordResetBanner();
            return true;
        }
        // Super will forward up the ViewController heirarchy
        return super.handleEvent(event);
    }

    private Context createThemedContext(Context context) {

        TypedValue loginTheme = new TypedValue();
        // With resolveRefs false the TypedValue keeps the attribute's raw data, here the theme
        // resource id, which ContextThemeWrapper then applies.
        context.getTheme().resolveAttribute(R.attr.loginScreenTheme, loginTheme, false /* return ref to parent theme */);

        return new ContextThemeWrapper(context, loginTheme.data);
    }

    private void addEnterKeyListenerToTextField(TextFormUI textField) {

        if (textField != null) {
            textField.setOnEnterAction(() -> {
                doLogin();
            });
        }
    }

    private void doLogin() {

        // The keyboard and the banner are cleared on every attempt, whether or not the input turns
        // out complete.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());

        // Remove password reset banner
        hidePasswordResetBanner();

        // The strategy decides completeness; for SimpleLoginFormStrategy an empty username or
        // password routes to the toast instead of the callback.
        if (_loginFormStrategy.isInputComplete()) {
            respondCredentials();
        } else {
            // Missing credentials
            showMissingInputAlert();
        }
    }

    private void autofillManagerCancel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AutofillManager exists only from API 26 (O), hence the version check.
            AutofillManager afm = getActivity().getSystemService(AutofillManager.class);
            if(afm != null){
                afm.cancel();
            }
        }
    }

    private void respondCredentials() {

        // Without a callback the entered credentials are not read or sent anywhere.
        if (_callback != null) {
            Principal principal = _loginFormStrategy.getEnteredPrincipal();
            String password = _loginFormStrategy.getEnteredPassword();
            _callback.onCredentialsEntered(principal, password);
        }
    }

    private void showMissingInputAlert() {
        Context context = getContext();
        Toast.makeText(context, context.getString(R.string.login_no_data), Toast.LENGTH_SHORT).show();
    }

    private void showPasswordResetBanner() {

        // Repeated success events add just one banner, because the flag blocks a second insert.
        if (_isBannerShown == false) {
            _isBannerShown = true;
            FormMessageHeaderUI messageHeaderUI = create(FormMessageHeaderUI.class);
            messageHeaderUI.setAdhocInfoMessage(new InfoMessage(RemarkType.INFO, _themedContext.getString(R.string.password_reset_successful_message)));
            // Inserting at 0 puts the banner above the first form field; hidePasswordResetBanner
            // depends on this by removing position 0.
            _container.addElementAtPosition(messageHeaderUI, 0);
        }
    }

    private void hidePasswordResetBanner() {

        if (_isBannerShown) {
            _isBannerShown = false;
            // Position 0 is the banner because only showPasswordResetBanner inserts there and the
            // flag shows it is present.
            _container.removeElementAtPosition(0);
        }
    }

    private void createSpacer() {
        ViewUI viewUI = create(ViewUI.class);
        ViewStyle viewStyle = create(ViewStyle.class);
        viewStyle.setHeight(0);
        viewStyle.setWeight(1);
        viewStyle.setBackgroundColor(Color.TRANSPARENT);
        viewUI.applyStyle(viewStyle);

        _container.addElement(viewUI);
    }

    private void createResetPasswordButton() {
        TextUI resetPasswordUI = create(TextUI.class);
        ResetPasswordStyle resetPasswordStyle = create(ResetPasswordStyle.class);
        resetPasswordUI.applyStyle(resetPasswordStyle);
        resetPasswordUI.setText(R.string.reset_password);
        // This controller is the link's click listener, so onClick only ever handles
        // reset-password taps.
        resetPasswordUI.getRoot().setOnClickListener(this);
        _container.addElement(resetPasswordUI);
    }

    private <T> T create(Class<T> type) {
        // Every component built here receives the themed context, so widgets and styles pick up
        // the login theme.
        return _factory.create(type, _themedContext);
    }
}
