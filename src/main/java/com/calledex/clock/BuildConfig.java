package com.calledex.clock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.color.nearmeclock";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AL";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "2.2.0";
}
