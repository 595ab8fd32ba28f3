/*
 * Controls the onboarding screen: it passes the animation flag to its UI and sends login and skip
 * choices to a delegate.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OnboardingViewController extends ViewController {
	void setDelegate( OnboardingDelegate delegate );
	void setHasAnimation( boolean hasAnimation );
}
