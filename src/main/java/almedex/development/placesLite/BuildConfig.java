package almedex.development.placesLite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
