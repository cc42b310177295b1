/*
 * Detail screen for Gallery117807's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117807.
 */
package welvabex.outdoor.kitchen;

public class Gallery117807_Content extends GalleryContent {
    public Gallery117807_Content() {
        super(Gallery117807.class, "Gallery117807/gallery_407295_374273_117807/",
                R.array.Gallery117807_photo_files, R.string.Gallery117807_activity_title);
    }
}
