/*
 * Calls PresentationService makes on a hosting activity: attach a controller, or close it.
 */
package com.pelmeria.android.service.presentation;

import com.pelmeria.android.common.viewcontroller.ViewController;

interface Presenter {
    void dismiss();

    void init(ViewController viewController, Runnable cancelAction);
}
