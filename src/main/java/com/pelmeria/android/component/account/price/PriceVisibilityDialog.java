/*
 * Shows a dialog with two switches for whether gross and net prices are shown, starting from the
 * user's stored settings value. On OK, the switch states are mapped back to one of four values.
 * That value is stored only if it differs from the one read at show time, and a tracking event is
 * sent first. While the dialog is open the object is a role observer on the account, so permission
 * changes hide or reveal each switch. done() unregisters it and clears the showing flag on OK,
 * cancel or dismissal, and the same inflated view is reused across shows.
 */
package com.pelmeria.android.component.account.price;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.pelmeria.android.App;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

public class PriceVisibilityDialog implements RoleObserver
{
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private final Context _context;
    private final EventHandler _eventHandler;
    private final View _view;
    private final Switch _switchGrossPrice;
    private final Switch _switchNetPrice;

    /**
     * Makes show() do nothing while a dialog is already open; set just before alert.show() and
     * reset by done().
     */
    private boolean _isShowing;

    public PriceVisibilityDialog(Context context, EventHandler eventHandler)
    {
        _context = context;
        // Inflated once without a parent and reused by every dialog this object shows, so the
        // switches keep their last state until show() resets them.
        _view = LayoutInflater.from(context).inflate(R.layout.price_visibility_dialog, null);
        _eventHandler = eventHandler;
        _switchGrossPrice = (Switch) _view.findViewById(R.id.switch_gross_price);
        _switchNetPrice   = (Switch) _view.findViewById(R.id.switch_net_price);
    }

    /**
     * Uses GONE rather than INVISIBLE so a switch without read permission takes no space; a hidden
     * switch keeps its checked state and still feeds the value built on OK.
     */
    @Override
    public void onRoleUpdated(Role role)
    {
        boolean hasGrossPrice = role.hasPermission(Permission.READ_GROSS_PRICE);
        _switchGrossPrice.setVisibility(hasGrossPrice ? View.VISIBLE : View.GONE);

        boolean hasNetPrice   = role.hasPermission(Permission.READ_NET_PRICE);
        _switchNetPrice.setVisibility(hasNetPrice   ? View.VISIBLE : View.GONE);
    }

    public void show()
    {
        if (!_isShowing)
        {
            // Read on every show, so the dialog reflects the user's current settings rather than
            // those at construction.
            PriceVisibility priceVisibility = App.getInstance().getUser_2().getPriceVisibility();

            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(R.string.price_visibility);
            // The reused view may still be attached to the previous dialog.
            if (_view.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) _view.getParent()).removeView(_view);
            }
            builder.setView(_view);

            final PriceVisibilityValue settingsVisibility
                    = priceVisibility.getSettingsVisibility();
            // Resetting both switches from the stored value discards changes left over from an
            // earlier dialog that was cancelled.
            _switchGrossPrice.setChecked(settingsVisibility.getGrossPricesVisible());
            _switchNetPrice.  setChecked(settingsVisibility.getNetPricesVisible());

            final Account account = App.getInstance().getAccount();
            // Registered only for the dialog's lifetime; each way out below calls done(account) to
            // remove it again.
            account.addRoleObserver(this, true);

            builder.setPositiveButton(_context.getString(R.string.ok), (d, w) -> {
                done(account);

                final PriceVisibilityValue newVisibility
                        = getPriceVisibility(_switchGrossPrice.isChecked(),
                                              _switchNetPrice.isChecked());

                // Compares against the value captured when the dialog opened; for example stored
                // GrossPrices plus turning net on gives GrossAndNetPrices, which differs, so the
                // event is sent and the setting saved, while an unchanged choice does neither.
                if (!settingsVisibility.equals(newVisibility))
                {
                    TrackActionEvent trackEvent = new TrackActionEvent(
                            DefaultTrackCategory.PriceVisibility,
                            DefaultTrackContext.Account,
                            DefaultTrackAction.TogglePriceVisibility);
                    _eventHandler.handleEvent(trackEvent);

                    if (LOG_DEBUG)
                    {
                        Log.d("IFXShop", "setPriceVisibility:" + newVisibility);
                    }
                    priceVisibility.setSettingsVisibility(newVisibility);
                }
            });

            builder.setNegativeButton(_context.getString(R.string.cancel),
                    (d, w) -> { done(account); });

            // Covers closing by touching outside or pressing back, which go through neither
            // button.
            builder.setOnDismissListener(d -> { done(account); });

            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            _isShowing = true;
            alert.show();
        }
    }

    /**
     * Ends one showing: stops role updates reaching the reused view and lets the next show() build
     * a dialog.
     */
    private void done(Account account)
    {
        account.removeRoleObserver(this);
        _isShowing = false;
    }

    /**
     * Both on gives GrossAndNetPrices, only gross gives GrossPrices, only net gives NetPrices, and
     * both off gives NoPrices.
     */
    private PriceVisibilityValue getPriceVisibility(boolean showGrossPrices, boolean showNetPrices)
    {
        PriceVisibilityValue value;

        if (showGrossPrices && showNetPrices)
        {
            value = PriceVisibilityValue.GrossAndNetPrices;
        }
        else if (showGrossPrices)
        {
            value = PriceVisibilityValue.GrossPrices;
        }
        else if (showNetPrices)
        {
            value = PriceVisibilityValue.NetPrices;
        }
        else
        {
            value = PriceVisibilityValue.NoPrices;
        }
        return value;
    }
}
