package android.app.wallpaper;

/**
 * Stand-in for the Android 16 (SDK 36) class of this name, for the tests alone. Robolectric
 * 4.18.1's WallpaperManager shadow names it in its method signatures, so on SDK 35, which lacks
 * it, the wallpaper job fails with NoClassDefFoundError; SDK 36's own class needs Java 21. The
 * class only has to exist: nothing calls it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
