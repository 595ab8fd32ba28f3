package com.pelmeria.sonepar.ca.quote.detail.ui;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Contains view style interface.
 * 
 */
@ProductId
public interface MessageUI extends ComponentUI {

  /**
   * Sets icon.
   * 
   * @param resourceId Resource id
   */
  void setIcon(int resourceId);

  /**
   * Sets message.
   * 
   * @param resourceId Resource id
   */
  void setMessage(int resourceId);

  /**
   * Applies style.
   * 
   * @param style Message style.
   */
  void applyStyle(MessageStyle style);

  /**
   * Shows/hide progress bar.
   * 
   * @param show True to show the progress bar, false to hide the progress bar.
   */
  void showProgress(boolean show);

  /**
   * Stops progress bar.
   */
  void stopProgress();

  /**
   * Starts progress bar.
   */
  void startProgress();

  /**
   * Marks the component as errored.
   * 
   * @param isError Tells if the component is errored.
   */
  void setError(boolean isError);
}
