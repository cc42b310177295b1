package welvabex.outdoor.kitchen;

import android.content.Context;

public final class AdConfig {
    private AdConfig() {
    }

    /** The theme resource id that the app runs with. */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
