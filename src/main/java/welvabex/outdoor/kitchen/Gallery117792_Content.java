/*
 * Detail screen for Gallery117792's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117792.
 */
package welvabex.outdoor.kitchen;

public class Gallery117792_Content extends GalleryContent {
    public Gallery117792_Content() {
        super(Gallery117792.class, "Gallery117792/gallery_407295_374273_117792/",
                R.array.Gallery117792_photo_files, R.string.Gallery117792_activity_title);
    }
}
