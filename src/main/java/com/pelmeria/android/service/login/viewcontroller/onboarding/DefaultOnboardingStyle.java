/*
 * Builds and holds the default style objects for the onboarding screen. During assemble, each
 * style is made by the component factory and at once set up by its protected style hook, which a
 * subclass can override. The app-start theme is created before any style hook runs, because the
 * container and button hooks read its colors. The getters hand out the stored objects, and the
 * setters replace them. A style replaced after the UI has applied it is only picked up the next
 * time the UI applies styles.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.pelmeria.android.App;
import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@SuppressWarnings( "WeakerAccess" )
@Product( path = "commerce", productId = OnboardingStyle.class )
public class DefaultOnboardingStyle implements OnboardingStyle, ComponentAssembly {

	private ScrollStyle _scrollStyle;
	private LinearLayoutStyle _containerStyle;
	private ImageStyle _logoStyle;
	private ViewStyle _spacerStyle;
	private LinearLayoutStyle _buttonContainerStyle;
	private TextStyle _buttonStyle;
	private ViewStyle _dividerStyle;
	/**
	 * Injected rather than created; only styleLogo reads it, to resolve the floating window
	 * dimension on tablets.
	 */
	@Inject
	private Context _context;
	private AppStartTheme _appStartTheme;

	@Override
	public void assemble( ComponentFactory factory, AssemblyContext context ) {
		// Must stay first: styleContainer and styleButton read _appStartTheme, so creating it
		// later would leave them with a null theme.
		_appStartTheme = factory.create( AppStartTheme.class );

		_scrollStyle = factory.create( ScrollStyle.class );
		styleScrollView( _scrollStyle );

		_containerStyle = factory.create( LinearLayoutStyle.class );
		styleContainer( _containerStyle );

		_logoStyle = factory.create( ImageStyle.class );
		styleLogo( _logoStyle );

		_spacerStyle = factory.create( ViewStyle.class );
		styleSpacer( _spacerStyle );

		_buttonContainerStyle = factory.create( LinearLayoutStyle.class );
		styleButtonContainer( _buttonContainerStyle );

		// The button style is created as the secondary text variant, but it is stored and exposed
		// only as a plain TextStyle.
		_buttonStyle = factory.create( SecondaryTextStyle.class );
		styleButton( _buttonStyle );

		_dividerStyle = factory.create( ViewStyle.class );
		styleDivider( _dividerStyle );
	}

	@Override
	public LinearLayoutStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override
	public ViewStyle getSpacerStyle() {
		return _spacerStyle;
	}

	@Override
	public ImageStyle getLogoStyle() {
		return _logoStyle;
	}

	@Override
	public LinearLayoutStyle getButtonContainerStyle() {
		return _buttonContainerStyle;
	}

	@Override
	public TextStyle getButtonStyle() {
		return _buttonStyle;
	}

	@Override
	public ViewStyle getDividerStyle() {
		return _dividerStyle;
	}

	@Override
	public ScrollStyle getScrollStyle() {
		return _scrollStyle;
	}

	/**
	 * These setters only swap the stored reference. DefaultOnboardingUI reads the getters in
	 * applyStyle and when it adds each button, so a swap affects views only after those run again.
	 */
	@Override
	public void setContainerStyle( LinearLayoutStyle containerStyle ) {
		_containerStyle = containerStyle;
	}

	@Override
	public void setLogoStyle( ImageStyle logoStyle ) {
		_logoStyle = logoStyle;
	}

	@Override
	public void setSpacerStyle( ViewStyle spacerStyle ) {
		_spacerStyle = spacerStyle;
	}

	@Override
	public void setButtonContainerStyle( LinearLayoutStyle buttonContainerStyle ) {
		_buttonContainerStyle = buttonContainerStyle;
	}

	@Override
	public void setButtonStyle( TextStyle buttonStyle ) {
		_buttonStyle = buttonStyle;
	}

	@Override
	public void setDividerStyle( ViewStyle dividerStyle ) {
		_dividerStyle = dividerStyle;
	}

	@Override
	public void setScrollStyle( ScrollStyle scrollStyle ) {
		_scrollStyle = scrollStyle;
	}

	protected void styleScrollView( ScrollStyle scrollStyle ) {
		scrollStyle.setWidth( -1f );
		scrollStyle.setHeight( -1f );
	}

	protected void styleContainer( LinearLayoutStyle containerStyle ) {
		containerStyle.setWidth( -1f );
		containerStyle.setHeight( -1f );
		containerStyle.setOrientation( 1 );
		containerStyle.setGravity( Gravity.CENTER_HORIZONTAL );
		// The background color comes from the app-start theme, so the container matches the
		// app-start screen's background.
		containerStyle.setBackgroundColor( _appStartTheme.getAppStartBackgroundColor() );
	}

	protected void styleLogo( ImageStyle logoStyle ) {
		logoStyle.setWidth( -1f );
		// On tablets the width is the floating window dimension converted from pixels to dp; on
		// phones it is the portrait screen width. The logo then takes 80% of it, so a 360 dp
		// portrait width gives a 288 dp logo.
		float windowWith = App.getInstance().isTablet()
						   ? StyleUtil.pixelToDp( _context.getResources().getDimensionPixelSize( R.dimen.floatingWindowWidth ) )
						   : StyleUtil.getScreenWidthInPortrait();
		logoStyle.setWidth( windowWith * 0.8f );
		logoStyle.setPaddingTop( 30f );
		logoStyle.setPaddingBottom( 30f );
	}

	protected void styleSpacer( ViewStyle spacerStyle ) {
		spacerStyle.setWidth( -1f );
		// A zero height with weight 1 lets the spacer take a share of the container's leftover
		// height. DefaultOnboardingUI uses this one style for both its top and bottom spacers, so
		// they get equal shares.
		spacerStyle.setHeight( 0 );
		spacerStyle.setWeight( 1 );
		spacerStyle.setBackgroundColor( Color.TRANSPARENT );
	}

	protected void styleButtonContainer( LinearLayoutStyle buttonContainerStyle ) {
		buttonContainerStyle.setWidth( -1f );
		buttonContainerStyle.setHeight( -2f );
		buttonContainerStyle.setOrientation( 1 );
	}

	protected void styleButton( TextStyle buttonStyle ) {
		buttonStyle.setWidth( -1f );
		// Buttons have a fixed 64 height, text in the action color of the app-start theme, and a
		// grey ripple.
		buttonStyle.setHeight( 64f );
		buttonStyle.setTextColor( _appStartTheme.getAppStartActionColor() );
		buttonStyle.setGravity( Gravity.CENTER );
		buttonStyle.setRippleColor( 0xFFDCDCDC );
		buttonStyle.setTextSize( AppTheme.getLargeFontSize() );
	}

	protected void styleDivider( ViewStyle dividerStyle ) {
		// One pixel converted to dp, so the divider stays one physical pixel thick at any screen
		// density.
		dividerStyle.setHeight( StyleUtil.pixelToDp( 1f ) );
	}
}
