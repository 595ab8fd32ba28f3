/*
 * A checkable list row for one delivery option that keeps the option's id. Its title is built from
 * the long-formatted date and the name, and either part is skipped when it is null.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.util.DateUtil;

import java.util.Date;

/**
 *  The DeliveryOptionListItem.
 */
public class DeliveryOptionListItem extends CheckableListItem {
    private Ident _deliveryMethodId;

    public DeliveryOptionListItem(Context context, Ident deliveryOptionId, Date date, String name) {
        // createTitle is static, so the title is ready before the superclass constructor runs.
        super(context, createTitle(context, date, name), true);
        _deliveryMethodId = deliveryOptionId;
    }

    /**
     * Example: a date with the name Express gives the long date, a space, then Express. A date
     * alone leaves a trailing space, and neither part gives an empty title.
     */
    private static String createTitle(Context context, Date date, String name) {
        StringBuilder stringBuilder = new StringBuilder();

        if (date != null) {
            stringBuilder
                .append(DateUtil.formatDateLong(context, date))
                .append(" ");
        }

        if (name != null) {
            stringBuilder.append(name);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the id given to the constructor, which the view controller compares against the
     * chosen id.
     */
    public Ident getDeliveryOptionId() {
        return _deliveryMethodId;
    }
}
