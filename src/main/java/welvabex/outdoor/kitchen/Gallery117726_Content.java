/*
 * Detail screen for Gallery117726's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117726.
 */
package welvabex.outdoor.kitchen;

public class Gallery117726_Content extends GalleryContent {
    public Gallery117726_Content() {
        super(Gallery117726.class, "Gallery117726/gallery_407295_374273_117726/",
                R.array.Gallery117726_photo_files, R.string.Gallery117726_activity_title);
    }
}
