package co.taltevio.kisha;

/**
 * Build constants; this is a release build.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  private BuildConfig() {
  }
}
