/*
 * Detail screen for Gallery117727's photos: its asset folder, photo-file array and title, with Up
 * to Gallery117727.
 */
package welvabex.outdoor.kitchen;

public class Gallery117727_Content extends GalleryContent {
    public Gallery117727_Content() {
        super(Gallery117727.class, "Gallery117727/gallery_407295_374273_117727/",
                R.array.Gallery117727_photo_files, R.string.Gallery117727_activity_title);
    }
}
