/*
 * For each gallery, shares the second photo from its long-press menu and reads the offered stream
 * back through the content resolver. It expects the JPEG type and the asset's exact bytes. Also
 * checks that a URI naming a missing asset fails with FileNotFoundException.
 */
package welvabex.outdoor.kitchen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static welvabex.outdoor.kitchen.GallerySupport.*;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void theSharedStreamReadsBackAsThePhoto() throws Exception {
        for (Class<? extends AndromoActivity> type : GALLERIES) {
            AndromoActivity gallery = Robolectric.buildActivity(type).setup().get();
            pick(gallery, 1, R.string.photo_context_menu_share);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

            ContentResolver resolver = gallery.getContentResolver();
            // Answered by FileAssetProvider.getType, which guesses from the file extension.
            assertEquals("image/jpeg", resolver.getType(stream));
            try (InputStream in = resolver.openInputStream(stream)) {
                // Byte for byte, so the stream must be the asset itself, not a re-encoded image.
                assertArrayEquals(type.getSimpleName(), assetBytes(folder(type) + photoFiles(type)[1]), in.readAllBytes());
            }
        }
    }

    @Test
    public void aMissingAssetFailsAsAnUnreadableUri() {
        AndromoActivity gallery = Robolectric.buildActivity(Gallery117726.class).setup().get();
        // Same URI form that shares use, naming a file the gallery's folder is expected not to
        // hold.
        Uri missing = Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/"
                + folder(Gallery117726.class) + "missing.jpg");
        // openAssetFile passes the missing asset's FileNotFoundException on unchanged.
        assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(missing));
    }
}
