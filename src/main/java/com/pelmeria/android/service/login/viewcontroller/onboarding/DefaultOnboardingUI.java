/*
 * Builds the onboarding view tree: a scroll view around one container holding a top spacer, the
 * logo, a bottom spacer and a button container. Each added button is preceded by a divider, and
 * both are kept in lists so applyStyle can restyle them. A one-shot layout listener uses the first
 * measured sizes to run an appear animation, but only if setHasAnimation(true) was called before
 * that first layout. The logo starts vertically centred and the buttons start just below the
 * bottom edge; both then slide into their laid-out places.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce", productId = OnboardingUI.class )
public class DefaultOnboardingUI extends ComponentUIBase implements OnboardingUI, ComponentAssembly {
	@Inject
	private ComponentFactory _factory;
	private ScrollUI _scrollUI;
	private LinearLayoutUI _container;
	private ImageUI _logo;
	private LinearLayoutUI _buttonContainer;
	private List<TextUI> _buttons = new ArrayList<>();
	private List<ViewUI> _dividers = new ArrayList<>();
	private ViewUI _topSpacer;
	private ViewUI _bottomSpacer;
	private OnboardingStyle _style;
	/**
	 * Read only inside the first layout callback, so setting it after that layout has no visible
	 * effect.
	 */
	private boolean _needsAnimation = false;

	@Override
	public void assemble( ComponentFactory factory, AssemblyContext context ) {
		_scrollUI = factory.create( ScrollUI.class );
		_container = factory.create( LinearLayoutUI.class );
		_scrollUI.addComponent( _container );

		_topSpacer = factory.create( ViewUI.class );
		_logo = factory.create( ImageUI.class );
		_bottomSpacer = factory.create( ViewUI.class );
		_container.addElement( _topSpacer );
		_container.addElement( _logo );
		_container.addElement( _bottomSpacer );

		_buttonContainer = factory.create( LinearLayoutUI.class );
		_container.addElement( _buttonContainer );

		_style = factory.create( OnboardingStyle.class );
		// No buttons exist yet at this point; buttons added later are styled one by one in
		// addButtonUI.
		applyStyle( _style );

		setRoot( _scrollUI.getRoot() );
		getRoot().addOnLayoutChangeListener( new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange( View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int newLeft, int newTop, int newRight, int newBottom ) {
				if( _needsAnimation ) {
					layoutForAppearAnimation();
					animateAppear();
				}

				// The listener removes itself after the first layout whether or not it animated,
				// so later relayouts never move the views again.
				getRoot().removeOnLayoutChangeListener( this );
			}
		} );
	}

	@Override
	public void applyStyle( OnboardingStyle style ) {
		_style = style;
		_scrollUI.applyStyle( _style.getScrollStyle() );
		_container.applyStyle( _style.getContainerStyle() );
		_topSpacer.applyStyle( _style.getSpacerStyle() );
		_logo.applyStyle( _style.getLogoStyle() );
		_bottomSpacer.applyStyle( _style.getSpacerStyle() );
		_buttonContainer.applyStyle( _style.getButtonContainerStyle() );

		// Restyles every button and divider already added, each from the current style's single
		// shared button or divider style.
		for( TextUI button : _buttons ) {
			button.applyStyle( _style.getButtonStyle() );
		}

		for( ViewUI divider : _dividers ) {
			divider.applyStyle( _style.getDividerStyle() );
		}
	}

	@Override
	public void setLogo( int logoId ) {
		_logo.setImageResourceId( logoId );
	}

	@Override
	public void addButton( int textId, View.OnClickListener onClickListener ) {
		// A divider goes in before every button, so even the first button has a divider above it.
		addDividerUI();
		addButtonUI( textId, onClickListener );
	}

	@Override
	public void removeAllButtons() {
		// Buttons and dividers both live in the button container, so removing its elements clears
		// them both, and the two lists are reset to match.
		_buttonContainer.removeAllElements();
		_buttons.clear();
		_dividers.clear();
	}

	@Override
	public void setHasAnimation( boolean hasAnimation ) {
		// The net effect is that the flag ends up equal to hasAnimation.
		if( !_needsAnimation && hasAnimation ) {
			_needsAnimation = true;
		} else if( !hasAnimation ) {
			_needsAnimation = false;
		}
	}

	@Override
	public float measureLogoOffset() {
		// The top spacer comes first in the container, so its measured height, converted to dp, is
		// the logo's distance from the top. It is zero before the first measure.
		View spacerView = _topSpacer.getRoot();
		return StyleUtil.pixelToDp( spacerView.getMeasuredHeight() );
	}

	private void layoutForAppearAnimation() {
		int logoHeight = _logo.getRoot().getMeasuredHeight();
		int containerHeight = getRoot().getMeasuredHeight();
		// Integer halves put the logo at the vertical centre. With a container of 1000, a logo of
		// 201 and spacers of 250 each, topMargin is 500 - 100 = 400, so the logo is shifted down
		// by 150.
		float topMargin = containerHeight / 2 - logoHeight / 2;
		float translationY = topMargin - _topSpacer.getRoot().getMeasuredHeight();
		_logo.getRoot().setTranslationY( translationY );

		float totalBottomHeight = _topSpacer.getRoot().getMeasuredHeight() + logoHeight;
		totalBottomHeight += _bottomSpacer.getRoot().getMeasuredHeight();
		// The button container's laid-out top is 250 + 201 + 250 = 701, so a shift of 1000 - 701 =
		// 299 puts its top at the container's bottom edge.
		_buttonContainer.getRoot().setTranslationY( containerHeight - totalBottomHeight );
	}

	private void animateAppear() {
		animateVertically( _logo );
		animateVertically( _buttonContainer );
	}

	private void addButtonUI( int textId, View.OnClickListener onClickListener ) {
		TextUI button = _factory.create( TextUI.class );
		button.setText( textId );
		debouncedClickListener( button, onClickListener );
		_buttons.add( button );
		_buttonContainer.addElement( button );

		// The style is applied after the button joins the container and the list, just as
		// applyStyle would restyle it later.
		TextStyle buttonStyle = _style.getButtonStyle();
		button.applyStyle( buttonStyle );
		// After this button is styled, the shared style's drawables are swapped for fresh copies.
		// Later buttons then get their own drawable instances instead of sharing drawable state
		// with this one.
		cloneRippleEffectForReuse( buttonStyle );
	}

	private void addDividerUI() {
		ViewUI dividerUI = _factory.create( ViewUI.class );
		dividerUI.applyStyle( _style.getDividerStyle() );
		_dividers.add( dividerUI );
		_buttonContainer.addElement( dividerUI );
	}

	/**
	 * Animates translationY from its current value to 0 over 300 ms, slowing down as it ends,
	 * which returns the view to its laid-out place.
	 */
	private void animateVertically( ComponentUI component ) {
		final View container = component.getRoot();
		final ObjectAnimator animator = ObjectAnimator.ofFloat( container, "translationY",
						container.getTranslationY(), 0f );
		animator.setInterpolator( new DecelerateInterpolator() );
		animator.setDuration( 300 );
		animator.start();
	}

	private void cloneRippleEffectForReuse( Style buttonStyle ) {
		buttonStyle.setForegroundDrawable( cloneDrawable( buttonStyle.getForeground() ) );
		buttonStyle.setBackgroundDrawable( cloneDrawable( buttonStyle.getBackground() ) );
	}

	private Drawable cloneDrawable( Drawable drawable ) {
		if( drawable != null && drawable.getConstantState() != null ) {
			// newDrawable makes a new instance from the shared constant state, and mutate gives it
			// state of its own. If there is no drawable or no constant state, null is returned,
			// which clears that drawable on the style.
			return drawable.getConstantState().newDrawable().mutate();
		}

		return null;
	}

	private void debouncedClickListener( TextUI button, View.OnClickListener onClickListener ) {
		// Taps pass through DebouncingClickListener, which forwards them via doClick; a null
		// onClickListener would throw on the first tap.
		button.getRoot().setOnClickListener( new DebouncingClickListener() {
			@Override
			public void doClick( View v ) {
				onClickListener.onClick( v );
			}
		} );
	}
}
