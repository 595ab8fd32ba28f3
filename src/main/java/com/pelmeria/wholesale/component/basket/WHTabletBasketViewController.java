/*
 * Tablet form of the wholesale basket screen, whose bottom bar stacks the inherited edit toolbar
 * and a basket summary toolbar in one FrameLayout. onCreateBottomBar starts with only the summary
 * visible. toggleEditMode swaps the two bars according to _editing, so it must not run before the
 * bottom bar exists.
 */
package com.pelmeria.wholesale.component.basket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;

@Product(formFactor = FormFactor.TABLET,path = "commerce/wholesale",productId = BasketViewController.class)
public class WHTabletBasketViewController extends WHBasketViewController {
    protected final static int MESSAGE_BASKET_UPDATED = 1;

    private View _editToolBar;
    private TextView _basketTextView;
    private View _summaryToolBar;
    private BasketTabletToolbar _basketSummary;

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        _editToolBar = super.onCreateBottomBar(inflater);
        _editToolBar.setVisibility(View.GONE);

        Basket basket = getApp().getBasket();
        _basketSummary = createBasketToolbar(getContext(), basket, _basketTextView);

        _summaryToolBar = _basketSummary.getView();

        // Both bars share the same FrameLayout cell; only one is visible at a time, so they never
        // overlap.
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(_editToolBar);
        layout.addView(_summaryToolBar);

        return layout;
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();

        if (_editing) {
            _editToolBar.setVisibility(View.VISIBLE);
            _summaryToolBar.setVisibility(View.GONE);
        } else {
            _editToolBar.setVisibility(View.GONE);
            _summaryToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overridable hook that lets a subclass supply its own toolbar for the summary bar.
     */
    protected BasketTabletToolbar createBasketToolbar(Context context, Basket basket, TextView basketTextView){
        return new BasketTabletToolbar(context, basket, basketTextView);
    }

}
