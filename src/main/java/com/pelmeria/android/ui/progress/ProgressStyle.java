package com.pelmeria.android.ui.progress;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style for {@link ProgressUI}.
 */
@ProductId
public interface ProgressStyle
    extends Style {

  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  /**
   * The background color for the progress indicator.
   * <p>
   * Any color is allowed. By default,
   * it is set to a shade of gray.
   */
  int getProgressBackgroundColor();

  /**
   * The foreground color for the progress indicator.
   * <p>
   * Any color is allowed. The progress indicator is
   * the moving path inside the progress bar.
   */
  int getProgressForegroundColor();

  /**
   * Set the background color for the progress indicator.
   */
  void setProgressBackgroundColor(int progressBackgroundColor);

  /**
   * Set the foreground color for the progress indicator.
   */
  void setProgressForegroundColor(int progressForegroundColor);
}
