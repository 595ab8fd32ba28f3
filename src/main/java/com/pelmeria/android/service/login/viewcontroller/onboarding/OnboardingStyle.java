/*
 * Groups the style objects of the onboarding screen, one per visual part: scroll view, container,
 * logo, spacers, button container, buttons and dividers. Each style has a getter and a setter, so
 * a style can be replaced.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OnboardingStyle {
	ScrollStyle getScrollStyle();
	void setScrollStyle( ScrollStyle scrollStyle );
	LinearLayoutStyle getContainerStyle();
	void setContainerStyle( LinearLayoutStyle containerStyle );
	ImageStyle getLogoStyle();
	void setLogoStyle( ImageStyle logoStyle );
	/**
	 * DefaultOnboardingUI applies this one spacer style to both its top and bottom spacers.
	 */
	ViewStyle getSpacerStyle();
	void setSpacerStyle( ViewStyle spacerStyle );
	LinearLayoutStyle getButtonContainerStyle();
	void setButtonContainerStyle( LinearLayoutStyle buttonContainerStyle );
	/**
	 * DefaultOnboardingUI shares this button style across all buttons and swaps its drawables for
	 * copies after styling each button.
	 */
	TextStyle getButtonStyle();
	void setButtonStyle( TextStyle buttonStyle );
	ViewStyle getDividerStyle();
	void setDividerStyle( ViewStyle dividerStyle );
}
