package com.pelmeria.android.component.strategy.presentation;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * Brings viewControllers onto the screen and takes care of them accordingly.
 */
public interface PresentationStrategy {
    /**
     * Shows the given controller on screen using this strategy's way of presenting.
     */
    void present(ViewController viewController);

    void dismiss(ViewController viewController);
}
