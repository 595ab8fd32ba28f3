package com.pelmeria.android.common.viewcontroller;

/**
 * Why a view controller appears or disappears: pushed onto or popped off a navigation stack,
 * covered or uncovered by another controller, its tab switched, or its activity started or
 * stopped.
 */
public enum ViewControllerTransition
{
    ADDING,
    REMOVING,
    /**
     * COVERING and UNCOVERING: the controller stays on the stack while another sits above it.
     */
    COVERING,
    UNCOVERING,
    SWITCHING_TAB,
    ACTIVITY_START,
    ACTIVITY_STOP
}
