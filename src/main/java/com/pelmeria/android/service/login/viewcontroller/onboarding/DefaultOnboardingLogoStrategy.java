package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default OnboardingLogoStrategy under the "commerce" path; it ignores the context argument.
 */
@Product(path = "commerce", productId = OnboardingLogoStrategy.class)
public class DefaultOnboardingLogoStrategy implements OnboardingLogoStrategy {

    /**
     * The same logo as the sync screen, so the logo stays in place when onboarding hands over to the
     * sync.
     */
    @Override
    public int getLogo(Context context) {
        return R.drawable.sync_logo;
    }
}
