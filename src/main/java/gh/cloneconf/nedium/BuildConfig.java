package gh.cloneconf.nedium;

public final class BuildConfig {
  public static final String APPLICATION_ID = "gh.cloneconf.nedium";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "0.4";
}
