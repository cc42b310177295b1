/*
 * Shows a grid of photo thumbnails loaded from app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. onCreate works
 * out the cell size from the display width and connects the RecyclerView to PhotoAdapter, which
 * fetches each thumbnail through ImageCache. A wallpaper request runs through
 * onContextItemSelected, then the storage permission check (possibly finishing in
 * onRequestPermissionsResult), then applyWallpaper, which uses exportImageUri to copy the asset
 * into a public Pictures folder so the media store can hand it to a system "set as" chooser.
 * pendingItemId carries the chosen item across the asynchronous permission request, and
 * wallpaperSetPending links a direct WallpaperManager write to the toast shown by
 * WallpaperReceiver, which lives from onCreate to onDestroy.
 */
package welvabex.outdoor.kitchen;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo index screen for one gallery; the short overrides near the end give the AndromoActivity
 * base its layout, title, analytics type and parent class names.
 */
public class Gallery117726 extends AndromoActivity {
    /**
     * -1 means the theme is not yet resolved; onCreate fills it from AdConfig only in that case,
     * so a value set before onCreate is kept.
     */
    int themeId = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    private int selectedIndex = -1;
    /**
     * Read once when the activity is constructed; it decides whether holders get a wallpaper menu
     * entry, whether group 1 does anything in onContextItemSelected, and whether applyWallpaper
     * does any work.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    /**
     * Never reassigned in this class; together with wallpaperEnabled it decides whether grid cells
     * register a context menu at all.
     */
    private boolean shareEnabled = true;

    // Utilities:
    private static AndromoActivity.NavigationChecker activityHelper = new AndromoActivity.NavigationChecker();

    /**
     * Set true just before a direct WallpaperManager write and cleared if that write fails;
     * WallpaperReceiver shows its success toast only while it is true and then clears it, so
     * wallpaper changes from the chooser path or other apps produce no toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Computed in onCreate before the adapter is attached; each PhotoViewHolder reads it in its
     * constructor for a square cell, so holders must not be created before that computation.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager plus GridSpacingDecoration; 0 and any other value fall back to
     * a single-column LinearLayoutManager without the decoration.
     */
    private int layoutType = 1;

    // Used to determine the reaction to Android Runtime storage permission requests:
    int permissionRequestCode;

    // Keep track of the index that's preparing to set as wallpaper while we request permission.
    private int pendingItemId;

    /**
     * Maps each entry of the thumbnail index array to one grid cell and asks ImageCache for the
     * image, passing an ImageLoadRequest along for the case where no drawable comes back right
     * away.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;

        /**
         * These field initializers run when the inner adapter is constructed, which is why they
         * can call the enclosing activity's getResources().
         */
        int photoIndexArrayId = R.array.Gallery117726_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once; its length is the item count and each adapter position indexes it directly.
         */
        String [] photoFiles = resources.getStringArray (photoIndexArrayId);

        /**
         * onCreate passes the activity itself as context; the cache is obtained from that context.
         */
        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        /**
         * Every cell inflates the same index_grid_entry layout with attachToRoot false, because
         * RecyclerView attaches the view itself; sizing and listeners are set in the holder
         * constructor.
         */
        @Override
        public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    // The asset path is the gallery folder plus the array entry, so an entry
                    // "a.jpg" at position 0 becomes
                    // "Gallery117726/gallery_407295_374273_117726/a.jpg".
                    String photoIndexName = "Gallery117726/gallery_407295_374273_117726/" + photoFiles[position];
                    ImageLoadRequest imageLoadRequest = new ImageLoadRequest (photoHolder.thumbnail, photoIndexName);

                    // Keep track of the filename needed by this view
                    photoHolder.thumbnail.setTag(photoIndexName);

                    // The request and the tag both carry the same path, so a recycled view can be
                    // matched to the file it currently wants.
                    BitmapDrawable bitmap = imageCache.getDrawable (photoIndexName, imageLoadRequest);

                    // On a cache hit the drawable is set at once and the tag cleared, marking the
                    // view as no longer waiting; on a miss the view keeps whatever image it showed
                    // before and the tag stays set.
                    if (bitmap != null) {
                        photoHolder.thumbnail.setImageDrawable(bitmap);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            // An empty index array gives an empty grid.
            return photoFiles.length;
        }

        /**
         * Handles tap and long-press for one cell; both read getAdapterPosition at event time
         * instead of a position captured at bind time.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);

                // Set the click listener for the whole grid item.
                view.setOnClickListener(this);

                // With both actions off, no context menu listener is set, so a long-press opens no
                // empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Square cell, thumbnailSize pixels on each side, so the grid columns exactly
                    // span the display width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Opens the detail activity, resolved by class name at run time; if that class cannot
             * be loaded the exception is swallowed and the tap does nothing.
             */
            @Override
            public final void onClick(final View view) {
                // Retrieve the index of the clicked item.
                int position = getAdapterPosition();

                try {
                    Class browserActivity = Class.forName("welvabex.outdoor.kitchen.Gallery117726_Content");
                    Intent intent = new Intent (Gallery117726.this, browserActivity);

                    // If the detail activity is already in the back stack, the activities above it
                    // are cleared and that instance receives the intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The detail screen receives the tapped adapter position under
                    // "index_position".
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery117726.this, intent);
                }
                catch (java.lang.ClassNotFoundException ignore) {}
            }

            /**
             * Encodes the action in the group id (1 wallpaper, 3 share) and the adapter position
             * in the item id; onContextItemSelected decodes both. A position of -1 (no position)
             * becomes item id -1, which onContextItemSelected passes to super.
             */
            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                final int itemIndex = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Full asset path of the photo at index, taken from the photo_files array rather than the
     * adapter's photo_index_files array; an empty entry yields "". An index past the array end
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(final int index) {
        String path = "";

        String photoIndex [] = getResources().getStringArray(R.array.Gallery117726_photo_files);

        if (!"".equals(photoIndex[index])) {
            path = "Gallery117726/gallery_407295_374273_117726/" + photoIndex[index];
        }

        return path;
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; delivery is on the main thread, the same thread that
     * sets wallpaperSetPending in applyWallpaper.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }
    /**
     * Kept in a field so onDestroy unregisters the same object onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for broadcast to know whether wallpaper was set successfully.
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        // Only resolves the theme when nothing set it earlier.
        if (themeId == -1) {
            themeId = AdConfig.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery117726_activity_title);

        // Set up recycler view:
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            // Set the thumbnail size dynamically according to the size of the screen:
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example: 1080x1920 gives min(360, 640) = 360, 1080 / 360 = 3 columns, no
            // round-up since 3 is not below 3.0, size 360. Landscape 1920x1080 gives 360, 1920 /
            // 360 = 5, 5 < 5.33 so 6 columns, then size 1920 / 6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division truncates, so the check below rounds the column count up whenever
            // the width is not an exact multiple of the first size.
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
                columnCount++;
            }
            // Recomputed from the final column count so the cells fill the width; at most
            // columnCount - 1 pixels are left over.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true); // Good if we know all the items are of the same size.

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

            // The spacing decoration is added only for the grid layout, and before setAdapter, so
            // the first layout pass already includes it.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Runs whether or not the recycler view was found, placing the banner in contentAdLayout.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, contentAdLayout);
    }

    /**
     * This and the following lifecycle and menu overrides only delegate to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static NavigationChecker, passing this activity and the key
        // "material".
        return activityHelper.isReachable(this, "material");
    }

    private Uri exportImageUri(int index, boolean makeWallpaper) {
        String OUTDOOR_KITCHEN_DIRECTORY_NAME = "Outdoor Kitchen";

        Uri exportImageUri = null;

        String photoPath = getPhotoPath(index);

        if (photoPath != "") {
            final Uri uri = Uri.parse(photoPath);
            if (uri != null) {

                String lastSegment = uri.getLastPathSegment();
                String baseName = lastSegment;
                // The extension keeps its dot, so "dish.png" gives ".png".
                String extension = lastSegment.substring(lastSegment.lastIndexOf("."));

                // For wallpaper the base name becomes "wallpaper" and the original extension is
                // kept, so "dish.png" is saved as "wallpaper.png", or "wallpaper1.png" when that
                // already exists; otherwise "dish.png" keeps its own name.
                if (makeWallpaper) {
                    // Automatically choose base name:
                    if (lastSegment != null && !"".equals(lastSegment)) {
                        extension = lastSegment.substring(lastSegment.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // Use the filename from the URL:
                    if (lastSegment == null || "".equals(lastSegment)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File picturesDirectory;
                // API 8 and later ask the platform for the public Pictures directory; older
                // releases build the same layout by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + OUTDOOR_KITCHEN_DIRECTORY_NAME);
                } else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + OUTDOOR_KITCHEN_DIRECTORY_NAME);
                }
                if (!picturesDirectory.exists()) {
                    // mkdirs also creates any missing parent directories.
                    picturesDirectory.mkdirs();
                }
                String destinationPhotoPath = picturesDirectory.getAbsolutePath();

                if (destinationPhotoPath != null) {
                    destinationPhotoPath = uniqueFilePath(destinationPhotoPath, baseName, extension);
                }

                File copyDestinationFile = null;
                if (destinationPhotoPath != null) {
                    exportImageUri = Uri.parse(destinationPhotoPath);
                    if (exportImageUri != null) {
                        copyDestinationFile = new File(exportImageUri.getPath());
                    }
                }

                if (copyDestinationFile != null) {
                    try {
                        // openFd throws an IOException for assets stored compressed in the
                        // package, which lands in the catch below like any other copy error.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, copyDestinationFile);

                        // Broadcast an intent to scan the image file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportImageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is deleted, so no partial file is registered or offered.
                        copyDestinationFile.delete();
                        // exportImageUri is reached only from applyWallpaper in this class, so the
                        // failure message refers to wallpaper.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }

        // Still the destination Uri after a caught copy failure, since only the file is deleted.
        return exportImageUri;
    }

    /**
     * Checks whether a file already exists at the given path+filename + extension, and if
     * so tries path+filename+<number> + extension until it finds one that does not exist.
     * Returns the valid, available path.
     */
    private static String uniqueFilePath(final String initialPath, final String filename, final String fileExtension) {
        // Numbering starts at 1 and has no upper bound: with "wallpaper.png" and "wallpaper1.png"
        // present, the result names "wallpaper2.png".
        String finalFileName = filename + fileExtension;
        File testFile = new File(initialPath, finalFileName);
        int index = 0;
        while (testFile.exists()) {
            index++;
            finalFileName = filename + index + fileExtension;
            testFile = new File(initialPath, finalFileName);
        }
        return "file://" + initialPath + File.separator + finalFileName;
    }

    /**
     * Copies an {@link android.content.res.AssetFileDescriptor} to a {@link File}.
     *
     * @param file the destination {@link File}
     *
     * @throws IOException if any reading or writing error occurs
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File file) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at end of stream; writing only read bytes
        // keeps the last partial chunk from being padded.
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            InputStream assetInputStream = afd.createInputStream();
            bis = new BufferedInputStream(assetInputStream);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            int read = -1;
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Logged and rethrown so exportImageUri can delete the partial file and show a toast.
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes, so the destination
            // file is complete only after this block.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Launches the activity to set the given image as the wallpaper and displays
     * a message upon success or failure.
     *
     * @param index index of the image to set as wallpaper.
     */
    private void applyWallpaper(int index) {

        // On API 9 and later, or when DeviceUtils requires a chooser, the photo is exported, given
        // a MediaStore content Uri and offered to a "set as" chooser, with WallpaperManager as the
        // last fallback; older releases write the asset straight to WallpaperManager.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceUtils.requiresChooser()) {
                String photoPath;
                Uri imageToWallpaperUri = null;

                if (wallpaperEnabled) {
                    photoPath = getPhotoPath(index);

                    if (photoPath != "") {
                        imageToWallpaperUri = exportImageUri(index, wallpaperEnabled);

                        File wallpaperFile = new File(imageToWallpaperUri.getPath());

                        String wallpaperPath = wallpaperFile.getAbsolutePath();
                        Uri wallpaperContentUri = null;
                        // Looks up an existing MediaStore row whose DATA column equals the
                        // exported file's absolute path.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{wallpaperPath}, null );

                        // A found row gives a content Uri from its _ID, for example id 42 becomes
                        // EXTERNAL_CONTENT_URI with "/42" appended.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            wallpaperContentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));

                        } else if (wallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, wallpaperPath);
                            wallpaperContentUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Closed on both branches, whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (wallpaperContentUri != null) {
                            // ACTION_ATTACH_DATA with an image type is the system "set as" action;
                            // the chooser lets the user pick a wallpaper or other image handler,
                            // and NEW_TASK starts it in a separate task.
                            final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(wallpaperContentUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            final Intent launchIntent = Intent.createChooser(attachIntent,
                                    getString(R.string.set_as_chooser_title));
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(launchIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // Reached only when no activity can handle the chooser;
                                // DeviceUtils either opens its own fallback or the asset is
                                // written directly below.
                                if (DeviceUtils.hasWallpaperFallback()) {
                                    DeviceUtils.openWallpaperFallback(this);

                                } else {
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast caused by this
                                                // write finds the flag true and shows the success
                                                // toast.
                                                wallpaperSetPending = true;
                                                InputStream inputStream = getResources().getAssets().open(photoPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    // The asset stream is closed in finally even if
                                                    // setStream throws.
                                                    wm.setStream(inputStream);
                                                } finally {
                                                    inputStream.close();
                                                }

                                                getActivityTitleForAnalytics();

                                            } catch (IOException ex) {
                                                // Cleared on failure so a later wallpaper change by
                                                // another app does not show a success toast.
                                                wallpaperSetPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException npe) {
                                        // No extra error handling required since the user can just try again.
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Direct path for older releases: the asset is streamed into WallpaperManager
                // without exporting a file.
                String photoPath = getPhotoPath(index);

                if (photoPath != "") {
                    try {
                        // Same ordering as above: the flag is set first so the change broadcast
                        // triggers the success toast.
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open (photoPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException ex) {
                        // Cleared so no success toast follows a failed write.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Item ids are adapter positions and group ids are actions, as set in onCreateContextMenu;
     * groups 1, 2 and 3 return true, while item id -1 and any other group go to super.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        final int groupId = item.getGroupId();
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }
        switch (groupId) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 must match the case in onRequestPermissionsResult, and
                    // pendingItemId is saved because that callback arrives later and applies the
                    // wallpaper for this item.
                    permissionRequestCode = 2;

                    pendingItemId = itemId;

                    // Request the storage permission if it has not been granted yet.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Rationale path: a dialog explains the request, and only OK triggers it;
                        // Cancel closes the dialog without requesting and no wallpaper is applied.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user asynchronously and then request the permission when the user responds.

                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery117726.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };

                            final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener);

                            AlertDialog dialog = builder.create();

                            dialog.show();

                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                        // Leaves without applying; if permission is granted, the wallpaper is
                        // applied in onRequestPermissionsResult.
                        break;
                    }
                    // Permission already granted, so the wallpaper is applied immediately.
                    applyWallpaper(pendingItemId);
                }

                break;
            // Group 2 is consumed with no action and still returns true.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        // The type is fixed at "image/jpeg" whatever the file extension is.
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath (itemId);

                        if (photoPath != "") {
                            // Shares a content Uri under the app's FileAssetProvider authority
                            // with the asset path appended, so sharing exports no file, unlike the
                            // wallpaper path; an empty path means no chooser is shown.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }

                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Unregisters the receiver registered in onCreate, so it stays registered for exactly the
     * activity's lifetime.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregister the wallpaper change receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Case 2 matches the request code used in onContextItemSelected; only the first result is
     * checked because a single permission is requested, and a denial or cancellation does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    applyWallpaper(pendingItemId);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult (requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Supplies photo_index_main, which contains the recycler and contentAdLayout views looked up
     * in onCreate.
     */
    @Override
    protected void setContentView () {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Same string resource that onCreate uses for the toolbar title.
        return getString(R.string.Gallery117726_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public String [] getParentClassNamesArray() {
        // Parent class names come from the activity_000_classes array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled () {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
