package welvabex.outdoor.kitchen;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner, which can't be had here: it shows no ad and leaves the
 * given ad space empty.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }
}
