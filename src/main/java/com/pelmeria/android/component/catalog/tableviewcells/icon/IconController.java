/*
 * Puts an icon bitmap into an ImageView, with a placeholder drawable in between. setIcon detaches
 * from the previous Icon.Observable, shows the placeholder, and observes the new one. Each update
 * then replaces the placeholder with the icon's bitmap.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.ifxshop.R;

/**
 * Shows an icon in an image view.
 * When an icon is set it observes it and shows its bitmap; until then a placeholder is shown.
 */
public class IconController implements IconObserver {

    private Context _context;
    protected static final boolean LOG_DEBUG = false;
    private App _app;

    private View _view;
    private ImageView _iconView;
    private Icon.Observable _iconObservable;
    private int _placeHolderResId;

    public IconController(Context context, ImageView iconView) {
        _context = context;
        _iconView = iconView;
        _placeHolderResId = R.drawable.placeholder;
        // Shows the default placeholder until the first setIcon.
        _iconView.setImageResource(_placeHolderResId);
    }

    @Override
    public void onIconUpdated(Icon icon) {
        _iconView.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void onIconUnavailable(Ident32 iconIdent, int errorCode, int errorDetail) {

    }


    public View getView() {
        return _view;
    }

    public void setIcon(Icon.Observable iconObservable) {
        // Removing the old observer keeps a late bitmap from the previous icon out of the view.
        // Passing null just shows the placeholder.
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        reset();
        _iconObservable = iconObservable;
        if (_iconObservable != null) {
            _iconObservable.addObserver(this, true);
        }
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        // Only stored; the view keeps its current image until the next setIcon resets it.
        _placeHolderResId = placeHolderResId;
    }

    protected Context getContext() {
        return _context;
    }

    private void reset() {
        _iconView.setImageResource(_placeHolderResId);
    }
}
