/*
 * Detail screen for Gallery117793's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117793.
 */
package welvabex.outdoor.kitchen;

public class Gallery117793_Content extends GalleryContent {
    public Gallery117793_Content() {
        super(Gallery117793.class, "Gallery117793/gallery_407295_374273_117793/",
                R.array.Gallery117793_photo_files, R.string.Gallery117793_activity_title);
    }
}
