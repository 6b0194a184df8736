/*
 * Holds compile-time build constants: package name, build type, distribution channel, debug flag,
 * and version code and name.
 */
package com.velbenor.sports;

public final class AppConfig {
  public static final String packageName = "com.velbenor.sports";
  public static final String buildType = "release";
  public static final String channel = "wandoujia";
  public static final boolean debug = false;
  public static final int versionCode = 23;
  public static final String versionName = "1.5.2";
}
