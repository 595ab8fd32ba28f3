/*
 * Maps the shared OrderState values to wholesale display states and their string resources. of()
 * scans the constants for one whose OrderState equals the argument. UNKNOWN holds no state and
 * resource 0, so it never matches in that scan, and getName returns null for it.
 */
package com.pelmeria.wholesale.component.account.order;

import android.content.Context;

import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.wholesale.R;

public enum WHOrderState {
    PENDING(OrderState.PENDING, R.string.order_state_pending),
    CLOSED(OrderState.CLOSED, R.string.order_state_closed),

    CANCELLED(OrderState.CANCELLED, R.string.order_state_cancelled),
    PARTIALLY_DELIVERED(OrderState.PARTIALLY_DELIVERED,
            R.string.order_state_partially_delivered),

    UNKNOWN(null, 0);

    private OrderState _orderState;
    private int _resId;

    private WHOrderState(OrderState state, int resId) {
        _orderState = state;
        _resId = resId;
    }

    public static WHOrderState of(OrderState orderState) {
        for (WHOrderState downloadOrderState : values()) {
            if (downloadOrderState.getOrderState() != null
                    && downloadOrderState.getOrderState().equals(orderState)) {
                return downloadOrderState;
            }
        }
        // Reached for null or for any state no constant lists; UNKNOWN is the result if the
        // assertion call returns.
        IfxAssert.fail("Unsupported order state: " + orderState);
        return UNKNOWN;
    }

    public String getName(Context context) {
        return _resId != 0 ? context.getString(_resId) : null;
    }

    public OrderState getOrderState() {
        return _orderState;
    }
}
