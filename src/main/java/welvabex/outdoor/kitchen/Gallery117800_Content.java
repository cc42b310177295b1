/*
 * Detail screen for Gallery117800's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117800.
 */
package welvabex.outdoor.kitchen;

public class Gallery117800_Content extends GalleryContent {
    public Gallery117800_Content() {
        super(Gallery117800.class, "Gallery117800/gallery_407295_374273_117800/",
                R.array.Gallery117800_photo_files, R.string.Gallery117800_activity_title);
    }
}
