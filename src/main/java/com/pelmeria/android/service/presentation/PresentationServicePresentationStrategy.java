/*
 * Adapts the static modal present and dismiss calls of PresentationService to the
 * PresentationStrategy interface. PresentationService exposes one instance of it through
 * getPresentationStrategy.
 */
package com.pelmeria.android.service.presentation;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy;

class PresentationServicePresentationStrategy implements PresentationStrategy {
    @Override
    public void dismiss(ViewController viewController) {
        PresentationService.dismissModalView(viewController);
    }

    @Override
    public void present(ViewController viewController) {
        PresentationService.presentModalView(viewController);
    }
}
