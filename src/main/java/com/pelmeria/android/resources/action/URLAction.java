/*
 * Action carrying a URL as a plain string, reported with the URL_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class URLAction extends Action {
  private static final long serialVersionUID = 1L;
  /**
   * The text is not parsed or checked, so getUrl returns exactly the string given, null included.
   */
  @SerializableField(position=0, type=13)
  private String _url;

  public URLAction() {
    super();
  }

  public URLAction(String url) {
    _url = url;
  }

  @Override
  public int hashCode() {
    // The hash is based on the URL text alone.
    return HashCodeUtil.hash(23, _url);
  }

  @Override
  public String toString() {
    return "URLAction: url=" + _url;
  }

  public String getUrl() {
    return _url;
  }

  @Override
  public int getType() {
    return Action.URL_ACTION;
  }
}
