/*
 * Checks the gallery screens. Each must show its title, the Up arrow and one laid-out cell per
 * entry of its _photo_index_files array. Thumbnails must arrive through ImageCache and come
 * straight from it on a second screen. A load that ends after its view was retagged must leave
 * that view alone.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static welvabex.outdoor.kitchen.GallerySupport.*;

import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {
    @Test
    public void everyGalleryShowsOneCellPerIndexEntryUnderItsTitleWithUp() {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            ActionBar bar = gallery.getSupportActionBar();
            // resource() finds the id by name, such as Gallery117726 plus "_activity_title".
            assertEquals(gallery.getString(resource(type, "_activity_title", "string")), bar.getTitle());
            assertTrue(type.getSimpleName(), (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Cell count follows the index array, not the _photo_files array the detail screens
            // use.
            int entries = gallery.getResources().getStringArray(resource(type, "_photo_index_files", "array")).length;
            assertEquals(entries, grid(gallery).getAdapter().getItemCount());
            // Equal child count means every cell was laid out, not only counted by the adapter.
            assertEquals(type.getSimpleName(), entries, grid(gallery).getChildCount());
        }
    }

    @Test
    public void thumbnailsArriveThroughTheImageCacheAndComeFromItAtOnceNextTime() throws Exception {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            String[] files = photoFiles(type);
            ImageView[] thumbnails = new ImageView[files.length];
            // Uses the _photo_files count, so it expects at least that many laid-out cells and
            // expects thumbnail i to show photo file i.
            for (int i = 0; i < files.length; i++) {
                thumbnails[i] = thumbnail(gallery, i);
            }
            // Waits for all thumbnails together, since their loads run on background threads at
            // the same time.
            awaitImages(thumbnails);
            for (int i = 0; i < files.length; i++) {
                assertEquals(type.getSimpleName(), assetPixel(folder(type) + files[i]), shownPixel(thumbnails[i]));
            }

            // Now cached: a second screen binds the same drawables without waiting.
            AndromoActivity again = Robolectric.buildActivity(type).setup().get();
            for (int i = 0; i < files.length; i++) {
                // A null tag straight after setup means each view got its drawable from the cache
                // at once, with no load pending.
                assertNull(thumbnail(again, i).getTag());
                // The cache hands back the same drawable object, so this equality is identity.
                assertEquals(thumbnails[i].getDrawable(), thumbnail(again, i).getDrawable());
            }
        }
    }

    @Test
    public void aViewRecycledForAnotherPhotoBeforeItsLoadEndsIsLeftAlone() throws Exception {
        AndromoActivity gallery = Robolectric.buildActivity(Gallery117726.class).setup().get();
        // The same application-wide cache the screens use.
        ImageCache cache = ImageCache.getInstance(gallery);
        // A photo from another gallery's folder, so that the first lookup below can miss, as the
        // assertNull requires.
        String path = folder(Gallery117727.class) + "photo1.jpg";
        ImageView recycled = new ImageView(gallery);
        recycled.setTag(path);
        assertNull(cache.getDrawable(path, new ImageLoadRequest(recycled, path)));
        // Retagging before the load ends mimics a grid cell reused for another photo.
        recycled.setTag("another photo");
        // Polls with fresh views until the decode has reached the cache, at most 500 tries of 10
        // ms; each miss also queues another load.
        for (int tries = 0; tries < 500 && cache.getDrawable(path, new ImageLoadRequest(new ImageView(gallery), path)) == null; tries++) {
            Thread.sleep(10);
        }
        // The cache is filled before the view update is posted, so a hit alone doesn't prove the
        // post has happened; this pause covers that gap.
        Thread.sleep(50);
        // Runs the posted update, which must skip the retagged view.
        idle();
        assertNull(recycled.getDrawable());
        // The tag survives too, because the update clears it only when it names this path.
        assertEquals("another photo", recycled.getTag());
    }
}
