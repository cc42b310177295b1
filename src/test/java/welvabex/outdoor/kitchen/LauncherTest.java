/*
 * Walks the start screen end to end. The third row shows and opens Gallery117792, whose Up arrow
 * is on. Its Up then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the gallery.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void theStartOpensTheTappedGalleryWhoseUpLeadsBackToIt() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets its ListView directly as the content, so it is the content frame's
        // only child.
        ListView galleries = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(start.getString(R.string.Gallery117792_activity_title), galleries.getItemAtPosition(2));
        // Position 2 is Gallery117792 in MainActivity's parallel arrays.
        shadowOf(galleries).performItemClick(2);
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Gallery117792.class.getName(), opened.getComponent().getClassName());

        // Built from the captured intent, so the gallery starts as the tap asked.
        Gallery117792 gallery = Robolectric.buildActivity(Gallery117792.class, opened).setup().get();
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Set by AndromoActivity's Up handling.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(gallery.isFinishing());
    }
}
