package com.pelmeria.android.common.viewcontroller;

/**
 * Something that is told when it appears or disappears, and why.
 */
public interface Transitionable
{
    /**
     * transition says why, e.g. pushed onto the stack versus uncovered after another controller
     * left.
     */
    void onAppear(ViewControllerTransition transition);

    void onDisappear(ViewControllerTransition transition);
}
