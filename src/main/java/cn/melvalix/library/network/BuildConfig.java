package cn.melvalix.library.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "cn.melvalix.library.network";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_SHOW_LOG = false;
  public static final int VERSION_CODE = 9;
}
