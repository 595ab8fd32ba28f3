package com.pelmeria.android.ui.progress;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * User interface for Progress.
 */
@ProductId
public interface ProgressUI
    extends ComponentUI {

  /*
    |--------------------------------------------------------------------------
    | APIs
    |--------------------------------------------------------------------------
   */

  /**
   * Apply a style to the progress bar.
   */
  void applyStyle(ProgressStyle style);

  /**
   * Return the current max value.
   */
  int getMax();

  /**
   * Return the current min value.
   */
  int getMin();

  /**
   * Return the current progress value.
   */
  int getProgress();

  /**
   * Determine if the user interface is indeterminate.
   */
  boolean isIndeterminate();

  /**
   * Set the user interface to be indeterminate.
   * <p>
   * In indeterminate mode, the progress is ignored and
   * the progress bar just indicates activity without an
   * indication of how much or the total time remaining.
   *
   * @param indeterminate True will convert the progress
   *                      bar to indeterminate mode.
   */
  void setIndeterminate(boolean indeterminate);

  /**
   * Set the max value that progress can reach.
   */
  void setMax(int max);

  /**
   * Set the min value that progress can reach.
   */
  void setMin(int min);

  /**
   * Set the current progress value.
   */
  void setProgress(int progress);
}
