/*
 * Builds a vertical message block of icon, text and a horizontal progress bar, and switches the
 * icon and text between normal and error styles. assemble creates the children, adds them to the
 * container in display order, fetches a MessageStyle from the factory and applies it; the other
 * methods assume it has already run. The stored style and the error flag together decide which
 * styles applyStyleInternal puts on the image and the text.
 */
package com.pelmeria.sonepar.ca.quote.detail.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Message UI.
 * 
 */
@Product(path = "commerce/wholesale/ca", productId = MessageUI.class)
public class DefaultMessageUI extends ComponentUIBase implements MessageUI, ComponentAssembly {
  private LinearLayoutUI _container;
  private ImageUI _imageUI;
  private TextUI _textUI;
  private MessageStyle _style;

  @Inject
  private Context _context;

  private ProgressBar _progressBar;

  private boolean _hasError;

  /**
   * Constructor.
   */
  public DefaultMessageUI() {
  }

  @Override
  public void setIcon(final int resourceId) {
    _imageUI.setImageResourceId(resourceId);
    // Reapplies whichever image style matches the current error flag right after the image
    // resource changes.
    _imageUI.applyStyle(_hasError ? _style.getErrorImageStyle() : _style.getImageStyle());
  }

  @Override
  public void setMessage(int resourceId) {
    _textUI.setText(resourceId);
  }

  @Override
  public void applyStyle(MessageStyle style) {
    // Kept so that later setError and setIcon calls can pick the error or normal variant from it.
    _style = style;
    _container.applyStyle(style.getContainerStyle());
    applyStyleInternal();
  }

  @Override
  public void showProgress(boolean show) {
    _progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void stopProgress() {
    _progressBar.setIndeterminate(false);
  }

  @Override
  public void startProgress() {
    _progressBar.setIndeterminate(true);
  }

  @Override
  public void setError(boolean hasError) {
    // Skips restyling when the flag is unchanged.
    if (hasError != _hasError) {
      _hasError = hasError;
      applyStyleInternal();
    }
  }

  @Override
  public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
    _container = componentFactory.create(LinearLayoutUI.class);

    _imageUI = componentFactory.create(ImageUI.class);
    _container.addElement(_imageUI);

    _textUI = componentFactory.create(TextUI.class);
    _container.addElement(_textUI);

    _progressBar = createProgressBar(_container);

    // Must come after the image and text UIs exist, because applyStyle styles them through
    // applyStyleInternal.
    MessageStyle style = componentFactory.create(MessageStyle.class);
    applyStyle(style);

    setRoot(_container.getRoot());
  }

  private ProgressBar createProgressBar(LinearLayoutUI container) {
    ProgressBar progressBar =
        new ProgressBar(_context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setIndeterminateTintList(ColorStateList.valueOf(-2302976));
    // Added to the container before its layout params are read, because Android views have no
    // layout params until placed in a parent; the cast below relies on that parent supplying
    // LinearLayout params.
    container.addElement(new ComponentUIBase(progressBar));
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // A 32 dp top margin, converted to pixels for the current display density using the injected
    // _context.
    layoutParams.setMargins(0, DisplayUtil.dipToPixel(_context, 32f), 0, 0);
    return progressBar;
  }

  private void applyStyleInternal() {
    if (_hasError) {
      _imageUI.applyStyle(_style.getErrorImageStyle());
      _textUI.applyStyle(_style.getErrorTextStyle());
    } else {
      _imageUI.applyStyle(_style.getImageStyle());
      _textUI.applyStyle(_style.getTextStyle());
    }
  }
}
