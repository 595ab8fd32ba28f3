/*
 * A component UI for the onboarding screen: styling, logo, a list of buttons that can be reset, an
 * appear-animation flag and measuring the logo's offset.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OnboardingUI extends ComponentUI {
	void applyStyle( OnboardingStyle style );
	void setLogo( int logoId );
	void addButton( int textId, View.OnClickListener onClickListener );
	void setHasAnimation( boolean hasAnimation );
	void removeAllButtons();
	float measureLogoOffset();
}
