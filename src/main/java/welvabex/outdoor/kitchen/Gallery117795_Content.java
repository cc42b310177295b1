/*
 * Detail screen for Gallery117795's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117795.
 */
package welvabex.outdoor.kitchen;

public class Gallery117795_Content extends GalleryContent {
    public Gallery117795_Content() {
        super(Gallery117795.class, "Gallery117795/gallery_407295_374273_117795/",
                R.array.Gallery117795_photo_files, R.string.Gallery117795_activity_title);
    }
}
