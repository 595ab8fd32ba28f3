package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.order.Order;

/**
 * Splits the order list into titled sections; group ids order the sections.
 */
public abstract class OrderGrouper implements Grouper<Integer, Order> {

    /**
     * Orders that return equal ids end up in the same section, titled by getTitle for that id.
     */
    @Override
    public abstract Integer getGroupId(Order order);

    /**
     * @return the section title of the group, or null for a section without title
     */
    public abstract String getTitle(Context context, int groupId);
}
