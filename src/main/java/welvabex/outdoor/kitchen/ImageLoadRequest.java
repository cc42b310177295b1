package welvabex.outdoor.kitchen;

import android.widget.ImageView;

/** A view waiting for the image at an asset path. */
public class ImageLoadRequest {
    final ImageView view;
    final String assetPath;

    public ImageLoadRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }
}
