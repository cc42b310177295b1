package welvabex.outdoor.kitchen;

import android.os.Build;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** True where the platform has no WallpaperManager to set a wallpaper from the app (before API 5). */
    public static boolean isDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
