package com.pelmeria.contrib.curl;

public final class R {
  private R() {}

  public static final class id {
    public static final int dataBinding = 0x7f080098;

    public static final int onAttachStateChangeListener = 0x7f080125;

    public static final int onDateChanged = 0x7f080126;

    public static final int textWatcher = 0x7f0801d2;

    private id() {}
  }
}
