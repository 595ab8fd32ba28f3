/*
 * Builds a text form field: a frame holding a hidden helper text and a row with an edit text and
 * an accessory icon view. assemble creates every child and must run before any other method, and
 * applyStyle must run before setName because setName reapplies the stored style. Clicks or focus
 * on the frame pass focus to the edit text and open the keyboard unless the field is read-only.
 * When the edit text gains focus on an editable field, the helper text animates in and the icon
 * container switches to a bottom-end variant; losing focus reverses both.
 */
package com.pelmeria.android.component.form.ui.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Objects;

abstract class TextFormUIBase implements TextFormUI, ComponentAssembly, View.OnClickListener, View.OnFocusChangeListener
{
	/**
	 * Root frame that receives clicks and focus and holds the helper text and the text row as its
	 * children.
	 */
	private FrameLayoutUI _container;
	/**
	 * Stays GONE until the edit text gains focus on an editable field, then is shown and hidden
	 * with an animation.
	 */
	private TextUI _helperText;
	private LinearLayoutUI _textContainer;
	private EditTextUI _editText;
	private TextFormAccessoryUI _accessoryUI;

	private TextFormStyle _style;
	/**
	 * Copy of the normal icon container style whose gravity is moved to bottom-end; used while the
	 * helper text is showing.
	 */
	private LinearLayoutStyle _focusedIconContainerStyle;

	/**
	 * Null until the first setReadOnly call; assemble calls setReadOnly(false), so the flag is
	 * non-null once assembly is done.
	 */
	private Boolean _isReadonly;

	/**
	 * Measured width of the name label in dp, used to indent the helper text.
	 */
	private float _nameWidth = 0;

	@Inject
	private Context _context;

	/**
	 * Every other method relies on the fields created here. The frame's listeners route taps and
	 * focus to the edit text, and the edit text's own focus listener drives the helper text.
	 */
	@Override
	public void assemble( ComponentFactory factory, AssemblyContext context )
	{
		_container = factory.create( FrameLayoutUI.class );
		_container.getRoot().setOnClickListener( this );
		_container.getRoot().setOnFocusChangeListener( this );

		_helperText = factory.create( TextUI.class );
		_helperText.setVisibility( View.GONE );

		_textContainer = factory.create( LinearLayoutUI.class );

		_container.addChild( _helperText );
		_container.addChild( _textContainer );

		_editText = factory.create( EditTextUI.class );
		_editText.setOnFocusChangeListener( this::onTextUIFocusChanged );

		_accessoryUI = factory.create( TextFormAccessoryUI.class );

		_textContainer.addElement( _editText );
		_textContainer.addElement( _accessoryUI );

		_focusedIconContainerStyle = factory.create( LinearLayoutStyle.class );

		// Since _isReadonly starts as null, this first call always gets past the change check and
		// puts the edit text and the read-only icon into the editable state.
		setReadOnly( false );
	}

	@Override
	public void applyStyle( TextFormStyle style )
	{
		// Kept so setName and the show and hide helpers can reapply it later.
		_style = style;

		// Indents the helper text so it starts after the name label: a 40 dp name with a default
		// spacing of 8 gives 48 dp of left padding.
		_style.getHelperTextStyle().setPaddingLeft( _nameWidth + AppTheme.getDefaultSpacing() );

		_focusedIconContainerStyle.copyFrom( style.getIconContainerStyle() );
		_focusedIconContainerStyle.setLayoutGravity( Gravity.BOTTOM | Gravity.END );

		applyStyleInternally( _style );
	}

	@Override
	public void setListener( EditTextListener listener )
	{
		_editText.setListener( listener );
	}

	@Override
	public void setOnEnterAction( Runnable runnable )
	{
		// Runs the action once per Enter press, on key release, and consumes that event; the Enter
		// key-down and all other keys return false and keep their default handling.
		_editText.setOnKeyListener( ( view, keyCode, event ) ->
		{
			if( keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP )
			{
				runnable.run();
				return true;
			}
			return false;
		} );
	}

	@Override
	public void setReadOnly( boolean readOnly )
	{
		// Acts only on a change, so repeated calls with the same value leave the child views
		// alone.
		if( !Objects.equals( _isReadonly, readOnly ) )
		{
			_isReadonly = readOnly;
			_editText.setReadOnly( readOnly );
			_accessoryUI.setShowReadOnlyIcon( readOnly );
		}
	}

	@Override
	public boolean isReadOnly()
	{
		// Unboxes the flag, which is set once assemble has run.
		return _isReadonly;
	}

	@Override
	public void setUserInfoListener( View.OnClickListener listener )
	{
		_accessoryUI.setUserInfoListener( listener );
	}

	@Override
	public void setHasUserInfo( boolean hasUserInfo )
	{
		_accessoryUI.setShowInfoButton( hasUserInfo );
	}

	@Override
	public void setShowWarningIndicator( boolean showWarningIndicator )
	{
		_accessoryUI.setShowWarningIcon( showWarningIndicator );
	}

	@Override
	public View getRoot()
	{
		return _container.getRoot();
	}

	@Override
	public void setVisibility( int visibility )
	{
		_container.setVisibility( visibility );
	}

	@Override
	public int getVisibility()
	{
		return _container.getVisibility();
	}

	@Override
	public void setName( CharSequence name )
	{
		// The measurement reapplies the stored style, so the helper text padding follows the new
		// name width.
		calcCollapsedNameTextWidthAndUpdateStyle( name );
		_editText.setName( name );
	}

	@Override
	public void setName( int resId )
	{
		// Resolves the resource through the injected context, then follows the same path as the
		// text overload.
		String name = _context.getString( resId );
		calcCollapsedNameTextWidthAndUpdateStyle( name );
		_editText.setName( name );
	}

	@Override
	public CharSequence getText()
	{
		return _editText.getText();
	}

	@Override
	public void setText( CharSequence text )
	{
		_editText.setText( text );
	}

	@Override
	public void setMaxLength( int maxLength )
	{
		_editText.setMaxLength( maxLength );
	}

	@Override
	public void setHelperText( CharSequence text )
	{
		_helperText.setText( text );
	}

	@Override
	public void onClick( View view )
	{
		// A tap anywhere on the field focuses the input and opens the keyboard unless read-only;
		// this uses the null-tolerant private check.
		if( !isReadonly() )
		{
			focusEditTextAndShowKeyboard();
		}
	}

	@Override
	public void onFocusChange( View view, boolean hasFocus )
	{
		// Focus that lands on the frame is passed on, so keyboard focus ends up in the edit text.
		if( hasFocus && !isReadonly() )
		{
			focusEditTextAndShowKeyboard();
		}
	}

	@Override
	public void setAutofillHints( String... autofillHints )
	{
		_editText.setAutofillHints( autofillHints );
	}

	@Override
	public void setImportantForAutofill( int importantForAutofill )
	{
		_editText.setImportantForAutofill( importantForAutofill );
	}

	public void onTextUIFocusChanged( View view, boolean hasFocus )
	{
		// The helper text shows only when the edit text gains focus on an editable field; losing
		// focus, or gaining it while read-only, hides it.
		if( hasFocus && !_isReadonly )
		{
			showHelperText();
		}
		else
		{
			hideHelperText();
		}
	}

	protected FrameLayoutUI getContainer()
	{
		return _container;
	}

	protected TextUI getHelperText()
	{
		return _helperText;
	}

	protected LinearLayoutUI getTextContainer()
	{
		return _textContainer;
	}

	protected EditTextUI getEditText()
	{
		return _editText;
	}

	private void applyStyleInternally( TextFormStyle style )
	{
		// Gives each child its matching sub-style; the icon container picks between the normal and
		// focused styles from the current state.
		_container.applyStyle( style.getContainerStyle() );
		_helperText.applyStyle( style.getHelperTextStyle() );
		_textContainer.applyStyle( style.getTextContainerStyle() );
		_editText.applyStyle( style.getEditTextStyle() );
		applyIconContainerStyle( style.getIconContainerStyle() );
		_accessoryUI.applyIconStyle( style.getIconStyle() );
	}

	private void applyIconContainerStyle( LinearLayoutStyle style )
	{
		// The bottom-end variant is used only while the edit text has focus, the field is editable
		// and the helper text is non-empty; otherwise the given normal style applies.
		if( _editText.hasFocus() && !_isReadonly && hasHelperText() )
		{
			_accessoryUI.applyStyle( _focusedIconContainerStyle );
		}
		else
		{
			_accessoryUI.applyStyle( style );
		}
	}

	private void calcCollapsedNameTextWidthAndUpdateStyle( CharSequence text )
	{
		// Reads the text size of the input-hint text appearance from the theme, or 0 if it is
		// missing; recycle releases the TypedArray once the value is read.
		TypedArray a = _context.obtainStyledAttributes( R.style.IFXShopTheme_TextInputHint, R.styleable.TextAppearance );
		float fontSize = a.getDimensionPixelSize( R.styleable.TextAppearance_android_textSize, 0 );
		a.recycle();

		Paint paint = new Paint();
		paint.setTextSize( fontSize );

		Rect bounds = new Rect();
		// Measures the name's bounds in pixels at that size; the width is then converted to dp to
		// match the padding units used by applyStyle.
		paint.getTextBounds( text.toString(), 0, text.length(), bounds );

		_nameWidth = StyleUtil.pixelToDp( bounds.width() );

		// Reapplies the stored style so the helper text padding picks up the new width.
		applyStyle( _style );
	}

	private boolean hasHelperText()
	{
		return !_helperText.getText().isEmpty();
	}

	private boolean isReadonly()
	{
		// Treats an unset flag as editable.
		return _isReadonly != null && _isReadonly;
	}

	private void focusEditTextAndShowKeyboard()
	{
		_editText.requestFocus();
		SoftKeyboardUtil.showKeyboard( _context, _editText.getRoot() );
	}

	private void showHelperText()
	{
		// Animates layout changes inside the accessory's parent, such as the icon container's
		// gravity switch made at the end of this method.
		TransitionManager.beginDelayedTransition( ( ViewGroup )_accessoryUI.getRoot().getParent() );

		// Starts fully transparent and flat before becoming visible, so the view grows in instead
		// of popping up.
		_helperText.getRoot().setAlpha( 0f );
		_helperText.setVisibility( View.VISIBLE );
		_helperText.getRoot().setScaleY( 0f );
		// Clearing the listener stops the GONE listener left by an earlier hide from firing at the
		// end of this show animation.
		_helperText.getRoot().animate()
				.alpha( 1f )
				.scaleY( 1f )
				.setDuration( 300 )
				.setListener( null );

		applyIconContainerStyle( _style.getIconContainerStyle() );
	}

	private void hideHelperText()
	{
		TransitionManager.beginDelayedTransition( ( ViewGroup )_accessoryUI.getRoot().getParent() );

		// Visibility switches to GONE only when the fade ends, so the shrink stays visible.
		_helperText.getRoot().animate()
				.alpha( 0f )
				.scaleY( 0f )
				.setDuration( 300 )
				.setListener( new AnimatorListenerAdapter()
				{

					@Override
					public void onAnimationEnd( Animator animation )
					{
						_helperText.setVisibility( View.GONE );
					}

				} );

		// With focus lost or the field read-only, this returns the icon container to its normal
		// style.
		applyIconContainerStyle( _style.getIconContainerStyle() );
	}
}
