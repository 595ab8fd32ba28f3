/*
 * Models a position that holds two text lines and no article. The lines are read and written
 * directly on the resource instance. Copying, equivalence and the per-order limit depend only on
 * those lines, the basket and the absolute maximum, and the position is never locked.
 */
package com.pelmeria.android.model.user.position;

import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.android.model.user.basket.Basket;

public class TextPosition extends Position {

    @Override
    protected Position createSpecificCopy(PositionFactory factory) {
        // The copy is built from the two lines alone; Position.copy then adds the user remark and
        // cloned fields.
        return factory.createTextPosition(getLine1(), getLine2());
    }

    @Override
    public int maximumPerOrderRemaining() {
        // Unlike article positions, only this position's own quantity is subtracted, and only when
        // it is in the basket. Example: with an absolute maximum of 99 and quantity 5 in the
        // basket the result is 94; outside the basket it is 99.
        int ownQuantity = 0;
        Basket basket = App.getInstance().getBasket();

        if (basket.containsPosition(this)) {
            ownQuantity = getQuantity();
        }

        int diff = MaximumPerOrderUtil.getAbsoluteMaximum() - ownQuantity;

        // Clamped so the result is never negative.
        return Math.max(diff, 0);
    }

    @Override
    public boolean isEquivalent(Position other) {
        // TextUtils.equals also treats two null lines as equal.
        return other instanceof TextPosition && TextUtils.equals(getLine1(), ((TextPosition) other).getLine1()) && TextUtils.equals(getLine2(), ((TextPosition) other).getLine2());
    }

    @Override
    public boolean isLocked() {
        // With no article to lock it, isModifiable depends only on the read-only flag.
        return false;
    }


    @Override
    protected com.pelmeria.android.resources.position.TextPosition getInstance() {
        // Assumes the bound resource instance is a text position resource; otherwise the cast
        // throws.
        return (com.pelmeria.android.resources.position.TextPosition) super.getInstance();
    }


    // --------------------------------------------------------------------------------------------
    // Lines
    // --------------------------------------------------------------------------------------------

    /** Gets the first text line of the position. */
    public String getLine1() {
        return getInstance().getLine1();
    }

    /** Gets the second text line of the position. */
    public String getLine2() {
        return getInstance().getLine2();
    }

    /** Sets the first text line of the position. */
    public void setLine1(String line1) {
        getInstance().setLine1(line1);
    }

    /** Sets the second text line of the position. */
    public void setLine2(String line2) {
        getInstance().setLine2(line2);
    }

    // --------------------------------------------------------------------------------------------
    //  Constructors
    // --------------------------------------------------------------------------------------------

    public TextPosition() {}

    public TextPosition(com.pelmeria.android.resources.position.TextPosition resource) {
        this();
        setInstance(resource);
    }
}
