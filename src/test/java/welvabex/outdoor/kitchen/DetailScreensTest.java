/*
 * For each gallery, taps its second cell and follows the resulting intent into the detail screen.
 * Then checks the photo shown, the title, and that Up returns to the gallery and finishes the
 * detail screen.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvabex.outdoor.kitchen.GallerySupport.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @Test
    public void tappingThePhotoShowsItOnItsDetailScreenWithUpToTheGallery() throws Exception {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            // Child 1 is the second cell, so the intent must carry index 1.
            assertTrue(grid(gallery).getChildAt(1).performClick());
            Intent tap = shadowOf(gallery).getNextStartedActivity();
            assertEquals(type.getName() + "_Content", tap.getComponent().getClassName());
            assertEquals(1, tap.getIntExtra("index_position", -1));

            @SuppressWarnings("unchecked")
            Class<? extends AndromoActivity> detailType = (Class<? extends AndromoActivity>) Class.forName(type.getName() + "_Content");
            AndromoActivity detail = Robolectric.buildActivity(detailType, tap).setup().get();
            // GalleryContent hands its ImageView straight to setContentView, which makes it the
            // content frame's only child.
            ImageView photo = (ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
            awaitImages(photo);
            // Compares one decoded pixel, since the screen holds a decoded bitmap rather than the
            // file's bytes; entry 1 matches the tapped index.
            assertEquals(type.getSimpleName(), assetPixel(folder(type) + photoFiles(type)[1]), shownPixel(photo));
            assertEquals(gallery.getTitle(), detail.getSupportActionBar().getTitle());
            // Callable though protected because the test shares the package.
            assertTrue(detail.isDetailActivity());

            assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
            assertEquals(type.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            assertTrue(detail.isFinishing());
        }
    }
}
