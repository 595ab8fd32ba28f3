/*
 * Holds the two colors a progress bar is drawn with, as plain integers with no checks. assemble
 * fills in defaults after the base style's own setup: a fixed gray background and the app theme's
 * accent as foreground. Setters replace these values later, and anything set before assemble is
 * overwritten by it.
 */
package com.pelmeria.android.ui.progress;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of {@link ProgressStyle}.
 */
@Product(path = "commerce", productId = ProgressStyle.class)
public class DefaultProgressStyle
    extends StyleBase
    implements ProgressStyle, ComponentAssembly {

  private int _progressBackgroundColor;

  private int _progressForegroundColor;

  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public int getProgressBackgroundColor() {
    return _progressBackgroundColor;
  }

  @Override
  public int getProgressForegroundColor() {
    return _progressForegroundColor;
  }

  @Override
  public void setProgressBackgroundColor(int progressBackgroundColor) {
    _progressBackgroundColor = progressBackgroundColor;
  }

  @Override
  public void setProgressForegroundColor(int progressForegroundColor) {
    _progressForegroundColor = progressForegroundColor;
  }
  /*
    |--------------------------------------------------------------------------
    | ComponentAssembly APIs
    |--------------------------------------------------------------------------
   */

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    super.assemble(factory, context);

    // Setup default properties.
    _progressBackgroundColor = 0xffaaaaaa;
    // The accent is read once, at assembly time. A theme change after that does not reach this
    // style unless the color is set again.
    _progressForegroundColor = AppTheme.getAccentColor();
  }
}
