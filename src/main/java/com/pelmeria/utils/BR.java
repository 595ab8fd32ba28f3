package com.pelmeria.utils;

/**
 * Integer ids of the data binding attributes.
 */
public class BR {
  /**
   * Id 0 stands for all bindable attributes at once.
   */
  public static final int _all = 0;

  public static final int actionStyle = 1;

  public static final int chevronStyle = 2;

  public static final int style = 3;

  public static final int text = 4;

  public static final int titleStyle = 5;
}
