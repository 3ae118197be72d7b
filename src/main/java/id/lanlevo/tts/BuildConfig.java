package id.lanlevo.tts;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "id.lanlevo.tts";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20504;
  public static final String VERSION_NAME = "2.5.4";
}
