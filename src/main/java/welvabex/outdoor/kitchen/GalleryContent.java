/*
 * Subclasses supply only the gallery class, asset folder, photo-file array id and title id, and
 * everything else happens here. onCreate takes the file name at the intent's index, appends it to
 * the folder and asks ImageCache for that path. On a hit it sets the image at once; otherwise it
 * leaves the tagged view for the cache to fill later. The Up arrow and Up itself both follow the
 * single parent, the gallery class.
 */
package welvabex.outdoor.kitchen;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: the photo at the "index_position" extra, read from the gallery's
 * photo files array and asset folder, filling the screen under the gallery's title.
 */
public abstract class GalleryContent extends AndromoActivity {
    /**
     * Holds no state, so one instance serves every detail screen.
     */
    private static final AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();

    private final Class<?> gallery;
    /**
     * Joined to a file name by plain concatenation, so it must end in "/": "A/" plus "photo1.jpg"
     * gives "A/photo1.jpg".
     */
    private final String photoDirectory;
    private final int photoFilesArrayId;
    private final int titleId;
    /**
     * Created in setContentView(), which the base onCreate calls before this class's onCreate
     * reads it; null until then.
     */
    private ImageView photoView;

    protected GalleryContent(Class<?> gallery, String photoDirectory, int photoFilesArrayId, int titleId) {
        this.gallery = gallery;
        this.photoDirectory = photoDirectory;
        this.photoFilesArrayId = photoFilesArrayId;
        this.titleId = titleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        int index = getIntent().getIntExtra("index_position", 0);
        // A missing extra means index 0; an index past the array's end throws
        // ArrayIndexOutOfBoundsException.
        String assetPath = photoDirectory + getResources().getStringArray(photoFilesArrayId)[index];
        // As in the galleries: the tag marks the view as waiting for this path.
        photoView.setTag(assetPath);
        BitmapDrawable image = ImageCache.getInstance(this).getDrawable(assetPath, new ImageLoadRequest(photoView, assetPath));
        if (image != null) {
            photoView.setImageDrawable(image);
            // A hit leaves no load pending, so the tag is cleared just as the cache clears it
            // after a late load; the tests' awaitImages treats a null tag as arrived.
            photoView.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        photoView = new ImageView(this);
        setContentView(photoView);
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // A new one-element array on each call, so Up and isParentReachable only ever see the
        // gallery class.
        return new String[] {gallery.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }
}
