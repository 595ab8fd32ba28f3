/*
 * Supplies the login form for plain username accounts: assemble builds username and password
 * fields through LoginFormTextUIFactory, and getFormFields lists them each followed by a divider.
 * A preset principal fills the username and makes it read-only. Input is complete only when both
 * fields are non-empty, and the result is a new SimplePrincipal from the typed username plus the
 * password string.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.text.TextUtils;

import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    /**
     * Null until assemble runs; the other methods dereference these, so the factory must assemble
     * the strategy first.
     */
    private TextFormUI _username = null;
    private TextFormUI _password = null;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _username = assembleUsernameUI(factory);
        _password = assemblePasswordUI(factory);
    }

    @Override
    public void setInitialPrincipal(Principal principal) {

        // Only getName is used, so at runtime any non-null principal fills the username; the
        // assertion flags a non-SimplePrincipal only in debug builds.
        IfxAssert.debugAssertTrue(principal == null || principal instanceof SimplePrincipal, "GUI expected a SimplePrincipal");
        if (principal != null) {
            String username = principal.getName();
            _username.setText(username);
            _username.setReadOnly(true);
        }
    }

    @Override
    public List<ComponentUI> getFormFields() {

        List<ComponentUI> formFields = new ArrayList<>();
        formFields.add(_username);
        // Each field is followed by a fresh divider; password is the last text field and so
        // receives the enter-key login.
        formFields.add(_factory.create(ViewUI.class));
        formFields.add(_password);
        formFields.add(_factory.create(ViewUI.class));
        return formFields;
    }

    @Override
    public boolean isInputComplete() {
        // Both must be filled: username "u1" with an empty password gives false and the screen
        // shows the missing-input toast.
        return !TextUtils.isEmpty(_username.getText()) && !TextUtils.isEmpty(_password.getText());
    }

    @Override
    public SimplePrincipal getEnteredPrincipal() {
        String username = String.valueOf(_username.getText());
        // A new principal is built on each call from the current username text.
        return new SimplePrincipal(username);
    }

    @Override
    public String getEnteredPassword() {
        return String.valueOf(_password.getText());
    }

    private TextFormUI assemblePasswordUI(ComponentFactory factory) {
        return LoginFormTextUIFactory.createPasswordUI(_context, factory);
    }

    private TextFormUI assembleUsernameUI(ComponentFactory factory) {
        return LoginFormTextUIFactory.createUsernameUI(_context, factory);
    }

}
