package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.service.LogoStrategy;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Supplies the logo the onboarding screen shows.
 */
@ProductId
public interface OnboardingLogoStrategy extends LogoStrategy {
}
