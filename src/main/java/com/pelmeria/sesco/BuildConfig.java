package com.pelmeria.sesco;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelmeria.sesco";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playStore";
  public static final int VERSION_CODE = 40001001;
  public static final String VERSION_NAME = "4.0.1";
}
