package com.pelmeria.android.style;

/**
 * Defines some padding values.
 */
public class Padding {

  /**
   * ctor
   * @param paddingTopBottom top & bottom
   * @param paddingLeftRight left & right
   */
  public Padding(float paddingTopBottom, float paddingLeftRight) {
    set(paddingTopBottom, paddingLeftRight);
  }

  /**
   * ctor
   * @param paddingTop top
   * @param paddingLeftRight left & right
   * @param paddingBottom bottom
   */
  public Padding(float paddingTop, float paddingLeftRight, float paddingBottom) {
    set(paddingTop, paddingLeftRight, paddingBottom);
  }

  /**
   * ctor
   * @param paddingTop top
   * @param paddingRight right
   * @param paddingBottom bottom
   * @param paddingLeft left
   */
  public Padding(float paddingTop, float paddingRight, float paddingBottom, float paddingLeft) {
    set(paddingTop, paddingRight, paddingBottom, paddingLeft);
  }

  /**
   * ctor
   * @param padding set all sides with
   */
  public Padding(float padding) {
    set(padding);
  }

  public Padding(Padding padding){
    set(padding);
  }

  /**
   * Sets four paddings.
   * @param top
   * @param right
   * @param bottom
   * @param left
   */
  public void set(float top, float right, float bottom, float left) {
    // Order is top, right, bottom, left, like CSS shorthand; the shorter forms all delegate here.
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  /**
   * Sets padding using an axis specific form
   * @param paddingTop top
   * @param paddingLeftRight left & right
   * @param paddingBottom bottom
   */
  public void set(float paddingTop, float paddingLeftRight, float paddingBottom) {
    set(paddingTop, paddingLeftRight, paddingBottom, paddingLeftRight);
  }

  /**
   * Sets padding using an axis specific form
   * @param paddingTopBottom top & bottom
   * @param paddingLeftRight left & right
   */
  public void set(float paddingTopBottom, float paddingLeftRight) {
    set(paddingTopBottom, paddingLeftRight, paddingTopBottom, paddingLeftRight);
  }

  /**
   * Sets padding for all sides.
   * @param padding
   */
  public void set(float padding) {
    set(padding, padding, padding, padding);
  }

  /**
   * Copies the values; the two objects stay independent.
   */
  public void set(Padding padding){
    set(padding.top, padding.right, padding.bottom, padding.left);
  }

  public float top;
  public float right;
  public float bottom;
  public float left;
}
