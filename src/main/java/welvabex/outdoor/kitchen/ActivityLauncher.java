/*
 * Static helper that starts the given intent from the given activity, adding nothing to it.
 */
package welvabex.outdoor.kitchen;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
