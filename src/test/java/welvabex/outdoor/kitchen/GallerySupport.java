/*
 * Static helpers for the Robolectric tests. They hold the gallery list in the order MainActivity
 * shows it and look up each gallery's asset folder and resources by name. They read pixels and
 * bytes to compare shown images with assets, and drive the main looper while background image
 * loads finish. pick() and exportFolder() serve the share and wallpaper tests.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the eight galleries, their photos, and the ways a person uses them. */
final class GallerySupport {
    /**
     * Same order as MainActivity's GALLERIES.
     */
    static final List<Class<? extends AndromoActivity>> GALLERIES = Arrays.asList(
            Gallery117726.class, Gallery117727.class, Gallery117792.class, Gallery117793.class,
            Gallery117795.class, Gallery117796.class, Gallery117800.class, Gallery117807.class);

    private GallerySupport() {
    }

    static void idle() {
        // Runs everything queued on the main looper, including the image updates ImageCache posts
        // from its worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the images loading in the background have reached the views. */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // At most 500 rounds with 10 ms sleeps, roughly five seconds, before failing.
        for (int tries = 0; tries < 500; tries++) {
            idle();
            boolean waiting = false;
            for (ImageView view : views) {
                // Any view still tagged counts as waiting, since the cache clears a tag when it
                // sets the image.
                waiting |= view.getTag() != null;
            }
            if (!waiting) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the images did not arrive");
    }

    static RecyclerView grid(Activity gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Activity gallery, int position) {
        // position is a child index of the grid, which matches the adapter position only while no
        // cell has scrolled off the top.
        return grid(gallery).getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** The asset folder that a gallery's arrays name their photos in. */
    static String folder(Class<?> gallery) {
        String name = gallery.getSimpleName();
        // Gallery117726 becomes "Gallery117726/gallery_407295_374273_117726/", the same folder
        // Gallery117726_Content passes.
        return name + "/gallery_407295_374273_" + name.substring("Gallery".length()) + "/";
    }

    static int resource(Class<?> gallery, String suffix, String type) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier answers 0 when no resource has that name, and a later lookup with 0 throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(gallery.getSimpleName() + suffix, type, context.getPackageName());
    }

    static String[] photoFiles(Class<?> gallery) {
        // The array the detail screens index by the tapped position.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(resource(gallery, "_photo_files", "array"));
    }

    static byte[] assetBytes(String assetPath) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(assetPath)) {
            return in.readAllBytes();
        }
    }

    static int centrePixel(Bitmap bitmap) {
        // Centre by integer halving: a 640×480 bitmap is read at (320, 240).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetPixel(String assetPath) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(assetPath)) {
            // decodeStream gives null for an undecodable asset, which then fails in centrePixel
            // with a NullPointerException.
            return centrePixel(BitmapFactory.decodeStream(in));
        }
    }

    static int shownPixel(ImageView view) {
        // Assumes the BitmapDrawable that ImageCache produces.
        return centrePixel(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** Long-presses the photo at a position and picks the menu entry with that title. */
    static void pick(Activity gallery, int position, int titleId) {
        assertTrue(grid(gallery).getChildAt(position).performLongClick());
        // The long press must have opened a platform AlertDialog whose list holds the menu
        // entries.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries are matched by their shown text against the string resource.
            if (entries.getItemAtPosition(i).toString().equals(gallery.getString(titleId))) {
                shadowOf(entries).performItemClick(i);
                // Lets the work the click posts to the main looper finish before the caller checks
                // results.
                idle();
                return;
            }
        }
        fail("no menu entry " + gallery.getString(titleId));
    }

    /** Where the wallpaper job writes its copies. */
    static File exportFolder() {
        // "Outdoor Kitchen" under the public Pictures folder of external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Outdoor Kitchen");
    }
}
