/*
 * Shows an article's personal code label and its icon in a list cell, but only while the account's
 * current role holds the quicklist permission and the label is non-empty. setArticleId loads the
 * label observable for an article and passes it to a swapper that was built with this controller
 * as its observer, so label changes arrive through the two label callbacks. Role changes arrive
 * through the role observer registered on the account at construction. Each path stores its input
 * and then calls updateLabel, which decides what is shown from the stored label and the account's
 * role.
 */
package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.sonepar.ca.model.UserArticleLabelObserver;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermission;

public class PersonalCodeController
        implements UserArticleLabelObserver, RoleObserver
{
    /**
     * Last label received; it is set to null once the label is reported unavailable.
     */
    private String _label;
    private final View _iconView;
    private final TextView _textView;
    private final ObservableSwapper<UserArticleLabel.Observable, UserArticleLabelObserver> _personalCodeSwapper;
    private Account _account;

    public PersonalCodeController(final View pIconView, final TextView pTextView)
    {
        _iconView = pIconView;
        _textView = pTextView;
        _personalCodeSwapper = new ObservableSwapper<>(this);

        _account = App.getInstance().getAccount();
        _account.addRoleObserver(this, false);
    }

    @Override
    public void onUserArticleLabelUnavailable(final Ident32 pArticleId, final int pUnavailabilityCode, final int pHttpStatusCode)
    {
        _label = null;
        updateLabel();
    }

    @Override
    public void onUserArticleLabelUpdated(final UserArticleLabel pUserArticleLabel)
    {
        _label = pUserArticleLabel.getLabel();
        updateLabel();
    }

    @Override
    public void onRoleUpdated(final Role pRole)
    {
        // Re-reads the account from the app, so the role check uses the current account and not
        // only the one captured at construction.
        _account = App.getInstance().getAccount();
        updateLabel();
    }

    public void setArticleId(final Ident32 pArticleId)
    {
        final UserArticleLabel.Observable userArticleLabelObservable = UserArticleLabel.load(pArticleId);
        _personalCodeSwapper.swapAndNotify(userArticleLabelObservable);
    }

    private void updateLabel()
    {
        final Role userRole = _account.getCurrentRole();
        // TextUtils.isEmpty treats null and "" alike, so an unavailable label and an empty label
        // both end in the else branch.
        if (userRole.hasPermission(SOCAPermission.QUICKLIST_PERMISSION) && !TextUtils.isEmpty(_label))
        {
            _textView.setText(_label);
            _iconView.setVisibility(View.VISIBLE);
        }
        else
        {
            _textView.setText(null);
            // GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
            _iconView.setVisibility(View.GONE);
        }
    }
}
