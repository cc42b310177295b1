/*
 * Shows a grid of photo thumbnails drawn from packaged assets, and offers a long-press menu to set
 * a photo as wallpaper or share it. onCreate sizes square thumbnails from the display and connects
 * a RecyclerView to PhotoAdapter, which loads each thumbnail through ImageCache and opens a detail
 * activity on tap. The wallpaper action first checks the storage write permission. It then copies
 * the asset into the public Pictures folder, registers it with the media store and launches a "Set
 * as" chooser, or sets the stream through WallpaperManager directly. The flag wallpaperSetPending
 * is shared between those calls and WallpaperChangeReceiver, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package welvabex.outdoor.kitchen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import java.io.OutputStream;

public class Gallery117727 extends AndromoActivity {
    /**
     * Holds the request code used when the rationale dialog asks for permission. It is set to 2
     * just before any request, which is the value onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * A value of -1 means the theme id has not been read yet for this instance.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Read once, when the activity is constructed. It controls both whether the wallpaper menu
     * item is added and whether applyWallpaperFromAsset does anything.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Remembers the adapter position across the asynchronous permission request, so the granted
     * result applies the wallpaper to the same photo.
     */
    private int selectedItemId;
    private static final AndromoActivity.NavigationChecker parentChecker = new AndromoActivity.NavigationChecker();
    /**
     * Set to true just before a direct WallpaperManager call, and cleared on failure or when the
     * change broadcast arrives. This way the success toast appears only for changes this activity
     * started.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * thumbnailSize and columnCount are both computed in onCreate before the adapter exists. View
     * holders and the GridLayoutManager read them.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * A value of 1 selects a grid with spacing decoration. A value of 0, or any other value,
     * selects a vertical linear list.
     */
    private int layoutType = 1;
    private Uri exportAssetToGallery(int index, boolean useAsWallpaper) {
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                String filename = sourceUri.getLastPathSegment();
                // The extension keeps its leading dot, so "photo.png" gives ".png", which
                // uniqueFilePath appends after the base name.
                String extension = filename.substring(filename.lastIndexOf("."));
                // With the fixed base name, repeated wallpaper exports of "photo.png" produce
                // wallpaper.png, then wallpaper1.png, and so on, rather than overwriting.
                if (useAsWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        filename = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
                File mediaStorageDir;
                // From API 8 the platform gives the public Pictures directory. Earlier builds
                // assemble the same location by hand from the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen");
                } else {
                    mediaStorageDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                    + File.separator + "Outdoor Kitchen");
                }
                // The folder and any missing parents are created on the first export.
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                String tempDir = mediaStorageDir.getAbsolutePath();
                String tempPath = null;
                if (tempDir != null) {
                    tempPath = uniqueFilePath(tempDir, filename, extension);
                }
                Uri outputPathUri = null;
                File destFile = null;
                if (tempPath != null) {
                    outputPathUri = Uri.parse(tempPath);
                    if (outputPathUri != null) {
                        destFile = new File(outputPathUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws FileNotFoundException, which this catch reports.
                        AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetDescriptor, destFile);
                        // The scan request lets the media store index the new file.
                        // applyWallpaperFromAsset later looks the file up there by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputPathUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is deleted, so no partial file is registered or offered.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return outputPathUri;
            }
        }
        return null;
    }
    /**
     * Maps a list position to an asset path under the fixed gallery folder, using the
     * Gallery117727_photo_files array. An empty entry yields "", which callers treat as "no
     * asset". The same position also indexes the adapter's photo_index_files array, so both arrays
     * must list photos in the same order.
     */
    private String getAssetPath(int index) {
        String assetPath = "";
        String[] fileNames = getResources().getStringArray(R.array.Gallery117727_photo_files);
        if (!"".equals(fileNames[index])) {
            assetPath = "Gallery117727/gallery_407295_374273_117727/" + fileNames[index];
        }
        return assetPath;
    }
    // Appends a counter to the file name until no file with that name exists.
    private static String uniqueFilePath(String path, String filename, String extension) {
        String testFilename = filename + extension;
        File testFile = new File(path, testFilename);
        int i = 0;
        while (testFile.exists()) {
            // The counter is pre-incremented, so when "photo.jpg" exists the candidates are
            // photo1.jpg, photo2.jpg and so on, until a name is free.
            testFilename = filename + ++i + extension;
            testFile = new File(path, testFilename);
        }
        return "file://" + path + File.separator + testFilename;
    }
    /**
     * Streams the asset into the target file in 8 KB chunks. Both streams are closed in finally,
     * and any IOException is logged and rethrown, so exportAssetToGallery can delete the partial
     * file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            is = new BufferedInputStream(descriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(target));
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }private void applyWallpaperFromAsset(int index) {
        // Does nothing unless wallpaper support is enabled. On Gingerbread and later, or when
        // DeviceUtils requires a chooser, it exports the asset and resolves a content Uri for it
        // from the media store. It then offers the image to any app that handles
        // ACTION_ATTACH_DATA. Older devices get the asset stream written straight to
        // WallpaperManager, with no file copy.
        Uri assetImageUri = null;
        if (wallpaperEnabled) {
            // Newer devices (or devices that need it) go through the "Set as" chooser; older ones set the wallpaper directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                    || DeviceUtils.requiresChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(index);
                    if (assetPath != "") {
                        assetImageUri = exportAssetToGallery(index, wallpaperEnabled);
                        File sourceWallpaperFile = new File(assetImageUri.getPath());
                        String sourceWallpaperString = sourceWallpaperFile.getAbsolutePath();
                        ContentResolver resolver = this.getContentResolver();
                        // Chooser targets need a content Uri, so the exported file's absolute path
                        // is matched against the DATA column to find its media store row id.
                        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{
                                        Images.Media._ID
                                }, Images.Media.DATA + "=? ", new String[]{
                                        sourceWallpaperString
                                }, null);
                        Uri cursorUri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
                            cursorUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // The scan broadcast is handled asynchronously, so the row may not
                            // exist yet. In that case a row is inserted directly for the file,
                            // provided the copy actually produced it.
                            if (sourceWallpaperFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(Images.Media.DATA, sourceWallpaperString);
                                cursorUri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // From here on assetImageUri is the content Uri, or null if neither lookup
                        // nor insert succeeded, in which case no chooser is shown.
                        assetImageUri = cursorUri;
                        if (assetImageUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(assetImageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            String chooserTitle = getString(R.string.set_as_chooser_title);
                            Intent chooser = Intent.createChooser(intent, chooserTitle);
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (android.content.ActivityNotFoundException ignored) {
                                if (DeviceUtils.hasWallpaperFallback()) {
                                    DeviceUtils.openWallpaperFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // The flag is raised before setStream, so the
                                                // WALLPAPER_CHANGED broadcast triggered by the call
                                                // finds it set. It is lowered again in the catch, so
                                                // a failed attempt never produces a success toast.
                                                wallpaperSetPending = true;
                                                InputStream imageStream = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(imageStream);
                                                } finally {
                                                    // Closing in finally releases the asset stream
                                                    // whether setStream succeeds or throws.
                                                    imageStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored2) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This branch skips exporting and the media store entirely and hands the packaged
                // asset stream to WallpaperManager.
                if (wallpaperEnabled) {
                    String assetPath = getAssetPath(index);
                    if (assetPath != "") {
                        try {
                            wallpaperSetPending = true;
                            InputStream imageStream = getResources().getAssets().open(assetPath);
                            try {
                                WallpaperManager.getInstance(this).setStream(imageStream);
                            } finally {
                                imageStream.close();
                            }
                            getActivityTitleForAnalytics();
                        } catch (IOException ignored) {
                            wallpaperSetPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Returning false marks this screen as an index rather than a detail view for the base
     * activity.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery117727_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    /**
     * The allowed parent activities come from the activity_000_classes resource array, not from
     * code.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Request code 2 is the one used for the storage permission. The wallpaper is applied to
     * selectedItemId only when the first result is a grant. An empty result array, as on a
     * cancelled request, or a denial does nothing. Any other code goes to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaperFromAsset(selectedItemId);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The menu item's id carries the adapter position, and its group id picks the action: 1 for
     * wallpaper and 3 for share, as set in onCreateContextMenu. Group 2 is consumed with no
     * action. Items with no id, and unknown groups, fall through to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumeEvent = true;
        int index = item.getItemId();
        if (index != View.NO_ID) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        selectedItemId = index;
                        // Without write permission the request is asynchronous, and the wallpaper
                        // is applied later from onRequestPermissionsResult. With the permission
                        // already granted it is applied at once.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String title = getString(R.string.file_save_permission_request);
                                // Both dialog buttons share this listener. Only the positive
                                // button starts the request; cancel just dismisses, so no
                                // wallpaper is set.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                ActivityCompat.requestPermissions(Gallery117727.this,
                                                        new String[]{
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        }, permissionRequestCode);
                                            }
                                            break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder
                                        = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(title).setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // The literal 2 here matches permissionRequestCode and the case
                                // handled in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, 2);
                            }
                        } else {
                            applyWallpaperFromAsset(index);
                        }
                    }
                }
                break;
                case 2: {
                }
                break;
                case 3: {
                    if (shareEnabled) {
                        String assetPath;
                        Intent intent = null;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            assetPath = getAssetPath(index);
                            if (assetPath != "") {
                                // The shared stream is a content Uri under the app's
                                // FileAssetProvider authority with the asset path appended. The
                                // receiving app therefore reads the asset through the provider
                                // with no copy to storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://welvabex.outdoor.kitchen"
                                                + ".provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
                break;
                default: {
                    consumeEvent = super.onContextItemSelected(item);
                }
            }
        } else {
            consumeEvent = super.onContextItemSelected(item);
        }
        return consumeEvent;
    }

    /**
     * The wallpaper receiver is registered before anything else and stays registered until
     * onDestroy. Thumbnail size and column count are computed before the adapter is created,
     * because view holders read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);
        // The theme id is read only once per instance.
        if (themeId == -1) {
            themeId = AdConfig.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery117727_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int maxColumnCount = 3;
            // Square thumbnails sized so that whole columns fill the screen width.
            thumbnailSize = Math.min(width / maxColumnCount, height / maxColumnCount);
            columnCount = width / thumbnailSize;
            // Rounding the column count up keeps every column no wider than the first estimate.
            // For example, a 1000 by 1920 display gives min(333, 640) = 333, then 1000 / 333 = 3,
            // which is below 3.003, so there are 4 columns and thumbnails of 1000 / 4 = 250. A
            // 1080-wide display gives exactly 3 columns of 360.
            if (columnCount < (double) width / (double) thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = width / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                }
                break;
                default: {
                    layoutManager = new LinearLayoutManager(this);
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                // Spacing decoration is added only in grid mode. The linear layout gets none.
                GridSpacingDecoration decoration = new GridSpacingDecoration(this);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the thumbnail file names from the photo_index_files array once, at construction, so
     * the item count is that array's length. Each bound view asks the shared ImageCache for its
     * asset drawable.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        private Context context;
        private final LayoutInflater inflater;
        String[] photoNames;
        int photoFilesArrayId = R.array.Gallery117727_photo_index_files;
        /**
         * This field initializer runs before the constructor body and takes resources from the
         * enclosing activity, so photoNames can be filled in the constructor.
         */
        Resources resources = getResources();
        public PhotoAdapter(Context context) {
            photoNames = resources.getStringArray(photoFilesArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Taps open the detail screen. The context menu is attached only when at least one of
             * its two actions is enabled, and each thumbnail is sized to the square computed in
             * onCreate.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout
                            .LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                // The position is passed as the index_position extra. The detail activity is
                // looked up by name at run time, and the tap does nothing if that class cannot be
                // found.
                final int position = getAdapterPosition();
                try {
                    Class<?> activityClass = Class.forName("welvabex.outdoor.kitchen."
                            + "Gallery117727_Content");
                    Intent intent = new Intent(Gallery117727.this, activityClass);
                    // If the detail activity is already in the task, activities above it are
                    // cleared rather than another copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery117727.this, intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the group id selects the action.
                // onContextItemSelected reads both back.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }


        /**
         * The view's tag is set to the asset path before the cache lookup. When the cache returns
         * a drawable right away, it is shown and the tag is cleared. Otherwise the tag stays set
         * and the ImageLoadRequest holding the view is left with the cache.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            PhotoViewHolder thumbnailViewHolder = (PhotoViewHolder) viewHolder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                String assetPath = "Gallery117727/" +
                        "gallery_407295_374273_117727/" + photoNames[position];
                ImageLoadRequest newImageRequest =
                        new ImageLoadRequest(thumbnailViewHolder.thumbnail, assetPath);
                thumbnailViewHolder.thumbnail.setTag(assetPath);

                final BitmapDrawable newImage = imageCache.getDrawable(assetPath, newImageRequest);
                if (newImage != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(newImage);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives the entry the RecyclerView's
            // layout parameters, and the RecyclerView adds the view itself.
            View entryView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(entryView);
        }
    }

    /**
     * Reacts to every system wallpaper change but shows the success toast only while
     * wallpaperSetPending is set, and then clears the flag. Changes made by the chooser or by
     * other apps produce no toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate. Leaving the receiver
        // registered after destruction would leak the activity.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
