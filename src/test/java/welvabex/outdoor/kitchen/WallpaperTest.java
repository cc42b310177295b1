/*
 * Covers the wallpaper entry of a gallery's long-press menu. With the storage permission, the
 * photo is copied into exportFolder() and offered to Set As through a chooser, while an empty file
 * entry yields neither. Without the permission the pick asks with request code 2, or first shows a
 * rationale dialog. When no app takes Set As, WallpaperManager is set and the wallpaper-changed
 * broadcast toasts only after the pick.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvabex.outdoor.kitchen.GallerySupport.*;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission the wallpaper pick needs, also compared with what the screen requests.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static void grantStorage() {
        // Granted on the test's application, so screens built after it in the same test see it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static void clearExports() {
        // listFiles gives null when the folder doesn't exist yet, which ends the loop at once.
        File[] exports = exportFolder().listFiles();
        for (int i = 0; exports != null && i < exports.length; i++) {
            // Each delete must succeed, since a leftover copy would change the name the next copy
            // gets.
            assertTrue(exports[i].delete());
        }
    }

    private static byte[] export(String name) throws Exception {
        // Files.readAllBytes throws NoSuchFileException when no copy has that name.
        return Files.readAllBytes(new File(exportFolder(), name).toPath());
    }

    @Test
    public void settingAPhotoCopiesItAndOffersTheCopyToSetAs() throws Exception {
        grantStorage();
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            // Cleared per gallery, so its first copy is named wallpaper.jpg again.
            clearExports();
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            byte[] photo = assetBytes(folder(type) + photoFiles(type)[1]);

            pick(gallery, 1, R.string.photo_context_menu_wallpaper);
            // The copy must match the asset byte for byte.
            assertArrayEquals(type.getSimpleName(), photo, export("wallpaper.jpg"));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
            Uri row = setAs.getData();
            // Set As receives a row under MediaStore's external images URI, not an asset or
            // provider URI.
            assertTrue(row.toString(), row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

            // A second pick of the same photo keeps the first copy and writes wallpaper1.jpg.
            pick(gallery, 1, R.string.photo_context_menu_wallpaper);
            assertArrayEquals(photo, export("wallpaper1.jpg"));
        }
    }

    /** Gallery117795 whose first photo entry is empty, as resources hand it over: a string of its own. */
    public static class EmptyFirstEntry extends Gallery117795 {
        /**
         * Off while the screen is built, so setup reads the real entries; the test turns it on
         * afterwards.
         */
        boolean emptyFirstEntry;

        @Override
        public Resources getResources() {
            Resources real = super.getResources();
            if (!emptyFirstEntry) {
                return real;
            }
            // A new Resources on every call while the flag is on, built over the real assets,
            // metrics and configuration; only getStringArray differs.
            return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    String[] entries = real.getStringArray(id);
                    // Only this gallery's photo-file array changes: entry 0 becomes empty and the
                    // rest are kept.
                    if (id == R.array.Gallery117795_photo_files) {
                        entries[0] = new String();
                    }
                    return entries;
                }
            };
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherCopiedNorOffered() {
        grantStorage();
        clearExports();
        EmptyFirstEntry gallery = Robolectric.buildActivity(EmptyFirstEntry.class).setup().get();
        // Set after setup, so only the pick at position 0 sees the empty entry.
        gallery.emptyFirstEntry = true;
        pick(gallery, 0, R.string.photo_context_menu_wallpaper);
        // Nothing was started, so no chooser was offered for Set As.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(new File(exportFolder(), "wallpaper.jpg").exists());
    }

    /**
     * grantStorage() is not called, so the permission starts out denied.
     */
    @Test
    public void withoutThePermissionThePickAsksAndOnlyAGrantFinishesThatPhoto() throws Exception {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            clearExports();
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            pick(gallery, 1, R.string.photo_context_menu_wallpaper);
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // Request code 2 is the code the results below are delivered with.
            assertEquals(type.getSimpleName(), 2, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
            // No copy is written before the answer.
            assertFalse(new File(exportFolder(), "wallpaper.jpg").exists());
            // Consumed so the later checks see only what the answers start.
            shadowOf(gallery).getNextStartedActivity(); // the platform's permission request

            // A denial writes nothing and starts nothing.
            gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
            assertFalse(new File(exportFolder(), "wallpaper.jpg").exists());
            assertNull(shadowOf(gallery).getNextStartedActivity());

            // A later grant finishes the pick that asked, on photo 1, without a second long press.
            gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
            assertArrayEquals(assetBytes(folder(type) + photoFiles(type)[1]), export("wallpaper.jpg"));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void whenTheRationaleIsDueItsDialogAsksOnThePositiveButton() {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            // With the rationale due, the pick shows a dialog instead of asking at once.
            shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
            pick(gallery, 0, R.string.photo_context_menu_wallpaper);
            assertNull(type.getSimpleName(), shadowOf(gallery).getLastRequestedPermission());

            Dialog rationale = ShadowDialog.getLatestDialog();
            // The rationale is the support AlertDialog, unlike the platform one the long-press
            // menu uses.
            assertTrue(rationale instanceof android.support.v7.app.AlertDialog);
            ((android.support.v7.app.AlertDialog) rationale).getButton(Dialog.BUTTON_POSITIVE).performClick();
            // Lets the click's work on the main looper run.
            idle();
            // The positive button then asks with the same code 2.
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoAppForSetAsTheWallpaperIsSetAndOnlyThatChangeToasts() throws Exception {
        grantStorage();
        // Makes starting an intent that no activity resolves fail, so no app takes Set As here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
            ShadowToast.reset();
            // A wallpaper change before any pick must not toast.
            gallery.sendBroadcast(changed);
            idle();
            assertNull(ShadowToast.getTextOfLatestToast());

            pick(gallery, 1, R.string.photo_context_menu_wallpaper);
            // The pick falls back to WallpaperManager, so the system wallpaper must now hold the
            // photo, checked next by its centre pixel.
            assertNotNull(type.getSimpleName(), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals(assetPixel(folder(type) + photoFiles(type)[1]),
                    centrePixel(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
            gallery.sendBroadcast(changed);
            idle();
            // The same broadcast after the pick shows the success toast.
            assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }
}
