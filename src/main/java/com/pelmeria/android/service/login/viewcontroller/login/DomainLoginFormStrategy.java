/*
 * Supplies the login form for domain accounts: assemble builds domain, username and password
 * fields through LoginFormTextUIFactory, and getFormFields lists them each followed by a divider.
 * A preset DomainUserPrincipal fills the domain and username and locks them, leaving only the
 * password editable. Input is complete only when all three fields are non-empty, and the entered
 * values come back as a new DomainUserPrincipal plus the password string.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

public class DomainLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    /**
     * Null until assemble; every other method dereferences these, so the strategy must be
     * assembled by the factory before use.
     */
    private TextFormUI _domain = null;
    private TextFormUI _username = null;
    private TextFormUI _password = null;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _domain = assembleDomainUI(factory);
        _username = assembleUsernameUI(factory);
        _password = assemblePasswordUI(factory);
    }

    @Override
    public void setInitialPrincipal(Principal principal) {

        // The assertion only flags the wrong type in debug builds; at runtime a principal of
        // another type is ignored by the check below, and null leaves all fields editable.
        IfxAssert.debugAssertTrue(principal == null || principal instanceof DomainUserPrincipal, "GUI expected a DomainUserPrincipal");
        if (principal instanceof DomainUserPrincipal) {
            DomainUserPrincipal domainUserPrincipal = (DomainUserPrincipal)principal;
            String domain = domainUserPrincipal.getDomain();
            _domain.setText(domain);
            _domain.setReadOnly(true);
            String username = principal.getName();
            _username.setText(username);
            _username.setReadOnly(true);
        }
    }

    @Override
    public List<ComponentUI> getFormFields() {

        List<ComponentUI> fields = new ArrayList<ComponentUI>();
        fields.add(_domain);
        // A fresh ViewUI follows each field as a divider; list order is display order, so password
        // is the last text field and gets the enter-key login.
        fields.add(_factory.create(ViewUI.class));
        fields.add(_username);
        fields.add(_factory.create(ViewUI.class));
        fields.add(_password);
        fields.add(_factory.create(ViewUI.class));
        return fields;
    }

    @Override
    public boolean isInputComplete() {

        // All three must hold: e.g. domain "12", username "u1" and an empty password give false,
        // and the screen shows the missing-input toast.
        return (!TextUtils.isEmpty(_domain.getText())
                && !TextUtils.isEmpty(_username.getText())
                && !TextUtils.isEmpty(_password.getText()));
    }

    @Override
    public DomainUserPrincipal getEnteredPrincipal() {

        // Built from whatever the fields hold now, so after a preset principal the locked domain
        // and username are returned unchanged.
        String username = String.valueOf(_username.getText());
        String domain = String.valueOf(_domain.getText());

        return new DomainUserPrincipal(username, domain);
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

    private SingleLineTextFormUI assembleDomainUI(ComponentFactory factory) {
        // The domain field uses a numeric input type and gets no autofill hints, unlike the
        // username and password fields.
        return LoginFormTextUIFactory.create(factory, _context.getString(R.string.login_domain_hint), InputType.TYPE_CLASS_NUMBER);
    }
}
