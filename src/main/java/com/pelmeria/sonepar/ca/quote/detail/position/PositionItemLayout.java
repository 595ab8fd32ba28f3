/*
 * Places the three children of a position's relative layout: the name at the top left, the number
 * below it, and the quantity and price block at the right, centered vertically. The name and
 * number are confined to the area left of that block, so long text wraps instead of running under
 * it.
 */
package com.pelmeria.sonepar.ca.quote.detail.position;

import android.view.View;
import android.widget.RelativeLayout;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.sonepar.ca.R;

public class PositionItemLayout implements RelativeLayoutLayout {

    @Override
    public void layout(RelativeLayout layout) {
        int itemsCount = 3;
        // Children are fetched by index below, so any other count is rejected with an
        // IllegalArgumentException.
        if (layout.getChildCount() != itemsCount) {
            throw new IllegalArgumentException("PositionItemLayout expects layout with exactly " + itemsCount + " child views");
        }

        layoutName(layout);
        layoutNumber(layout);
        layoutQuantityAndPrice(layout);
    }

    private void layoutName(RelativeLayout layout) {
        View child = layout.getChildAt(0);
        child.setId(R.id.name);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // This refers to an id that layoutQuantityAndPrice assigns later; RelativeLayout resolves
        // such rules when it measures, so the call order here does not matter.
        params.addRule(RelativeLayout.LEFT_OF, R.id.quantityAndPrice);
    }

    private void layoutNumber(RelativeLayout layout) {
        View child = layout.getChildAt(1);
        child.setId(R.id.number);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.name);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, R.id.quantityAndPrice);
    }

    private void layoutQuantityAndPrice(RelativeLayout layout) {
        View child = layout.getChildAt(2);
        child.setId(R.id.quantityAndPrice);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

}
