package welvabex.outdoor.kitchen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Device-specific answers for the wallpaper job. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** HTC's own gallery takes the "Set as" chooser even below API 9. */
    public static boolean requiresChooser() {
        return "HTC".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Amazon's devices have their own wallpaper screen for when no app takes the "Set as" chooser. */
    public static boolean hasWallpaperFallback() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
