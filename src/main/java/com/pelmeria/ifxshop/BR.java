/*
 * Declares six fixed int constants numbered 0 to 5, one per name, with _all as 0.
 */
package com.pelmeria.ifxshop;

public class BR {
  public static final int _all = 0;

  public static final int actionStyle = 1;

  public static final int chevronStyle = 2;

  public static final int style = 3;

  public static final int text = 4;

  public static final int titleStyle = 5;
}
