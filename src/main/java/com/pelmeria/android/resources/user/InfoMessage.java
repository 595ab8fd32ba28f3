package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * An information message
 * 
 */
public class InfoMessage {

  /** The remark type */
  @SerializableField(position = 0, type = 28)
  private RemarkType _type;

  /** The Text */
  @SerializableField(position = 1, type = 13)
  private String     _text;

  /** Default constructor */
  public InfoMessage() {

  }

  /**
   * @param type
   *          The type
   * @param text
   *          The text
   */
  public InfoMessage(final RemarkType type, final String text) {
    // The type picks the icon through RemarkType; the text is shown as given.
    _type = type;
    _text = text;
  }

  @Override
  public String toString() {
    // Null type or text prints as "null".
    return "InfoMessage [_type=" + _type + ", _text=" + _text + "]";
  }

  /**
   * @return the type
   */
  public RemarkType getType() {
    return _type;
  }

  /**
   * @return the text
   */
  public String getText() {
    return _text;
  }

}
