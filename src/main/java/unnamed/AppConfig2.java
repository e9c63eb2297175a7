/*
 * Compile-time constants for this build: application id, a release build type with debug off, and
 * the version code and name.
 */
package unnamed;

public final class AppConfig2 {
  public static final String APPLICATION_ID = "com.example.content.baidu";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "2.1.3.4.1";
}
