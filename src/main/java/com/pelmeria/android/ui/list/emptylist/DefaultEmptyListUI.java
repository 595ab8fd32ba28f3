/*
 * Builds the empty-list placeholder. assemble creates a full-size frame layout that starts hidden,
 * puts a centered text child showing the list-is-empty string inside it, and makes that layout the
 * root view of this component. The remaining methods forward to the text child, except
 * setBackgroundUI, which swaps a single background child in at the bottom of the frame. assemble
 * must run before any other method, since every method reads the child fields it fills.
 */
package com.pelmeria.android.ui.list.emptylist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default Implementation of {@link EmptyListUI}.
 */
@Product(path = "commerce", productId = EmptyListUI.class)
public class DefaultEmptyListUI
    extends ComponentUIBase
    implements ComponentAssembly, EmptyListUI {

  /**
   * Current background child, null until setBackgroundUI is first called and replaced whole on
   * each later call.
   */
  protected ComponentUI _backgroundUI;
  protected FrameLayoutUI _layoutUI;
  protected TextUI _textUI;
  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    // Set up of the frame layout.
    _layoutUI = factory.create(FrameLayoutUI.class);
    FrameLayoutStyle frameLayoutStyle = createDefaultFrameLayoutStyle(factory);
    _layoutUI.applyStyle(frameLayoutStyle);

    // The layout starts hidden.
    _layoutUI.setVisibility(View.GONE);

    // Set up of the text.
    _textUI = factory.create(TextUI.class);
    _textUI.setText(R.string.list_is_empty);
    _layoutUI.addChild(_textUI);
    TextStyle textStyle = createDefaultTextStyle(factory);
    _textUI.applyStyle(textStyle);

    // The frame layout serves as the root of this UI.
    setRoot(_layoutUI.getRoot());
  }

  @Override
  public void applyStyle(TextStyle style) {
    _textUI.applyStyle(style);
  }

  @Override
  public int getTextVisibility() {
    return _textUI.getVisibility();
  }

  @Override
  public void setBackgroundUI(ComponentUI backgroundUI) {
    // Detaches the earlier background first, so repeated calls keep one background child rather
    // than stacking them.
    _layoutUI.removeChild(_backgroundUI);
    _backgroundUI = backgroundUI;
    // Index 0 places the background before the text child, so the frame layout draws it beneath
    // the text rather than over it.
    _layoutUI.addChildAtIndex(backgroundUI, 0);
  }

  @Override
  public void setText(int resourceId) {
    _textUI.setText(resourceId);
  }

  @Override
  public void setText(CharSequence text) {
    _textUI.setText(text);
  }

  @Override
  public void setTextVisibility(int visibility) {
    // Only the text child's visibility changes here; the whole layout's visibility, set hidden in
    // assemble, is separate and stays as it is.
    _textUI.setVisibility(visibility);
  }
  /*
    |--------------------------------------------------------------------------
    | Helpers
    |--------------------------------------------------------------------------
   */
  protected FrameLayoutStyle createDefaultFrameLayoutStyle(ComponentFactory factory) {
    FrameLayoutStyle style = factory.create(FrameLayoutStyle.class);
    style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    return style;
  }

  /**
   * The text fills the frame in both directions and centers its content, so the message sits in
   * the middle of whatever area the layout is given.
   */
  protected TextStyle createDefaultTextStyle(ComponentFactory factory) {
    TextStyle style = factory.create(TextStyle.class);
    style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    style.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    style.setGravity(Gravity.CENTER);
    return style;
  }
}
