/*
 * Detail screen for Gallery117796's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117796.
 */
package welvabex.outdoor.kitchen;

public class Gallery117796_Content extends GalleryContent {
    public Gallery117796_Content() {
        super(Gallery117796.class, "Gallery117796/gallery_407295_374273_117796/",
                R.array.Gallery117796_photo_files, R.string.Gallery117796_activity_title);
    }
}
