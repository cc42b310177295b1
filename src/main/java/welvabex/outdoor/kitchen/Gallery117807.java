/*
 * Shows a grid of photo thumbnails read from the app's assets and offers each photo for viewing,
 * sharing or use as wallpaper. Tapping a thumbnail opens a content screen with the adapter
 * position, and a long press builds a context menu whose item id is that same position. Setting a
 * wallpaper first checks write-storage permission and keeps the chosen position in pendingItemId
 * until the permission result arrives. It then streams the asset into WallpaperManager directly or
 * copies it into the public Pictures folder and offers it to other apps. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success message only while wallpaperSetPending is
 * set.
 */
package welvabex.outdoor.kitchen;

import android.Manifest;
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

public class Gallery117807 extends AndromoActivity {
    /**
     * Static, so one helper is shared by every instance; isParentReachable asks it about the
     * "material" parent.
     */
    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();
    PhotoAdapter adapter;
    private boolean canSetWallpaper;
    private boolean canShare;
    int themeId;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set to true only just before a direct setStream call, and cleared on an IOException or once
     * the receiver has reported a change.
     */
    private boolean wallpaperSetPending;
    /**
     * Holds the context-menu item id, which is the adapter position, between the menu choice and
     * the permission callback.
     */
    private int pendingItemId;
    /**
     * Set to 2 before a permission request, and read by the rationale dialog's listener, so it
     * must match case 2 in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Side of each square thumbnail in pixels, computed in onCreate and read by ThumbnailHolder
     * when it sizes its image.
     */
    private int thumbnailSize;
    private int spanCount;
    /**
     * 1 selects a grid with spacing decoration; 0 and every other value select a vertical list.
     */
    private int layoutType;
    private int unusedIndex;

    public Gallery117807() {
        super();
        this.themeId = -1;
        this.unusedIndex = -1;
        // Turns the wallpaper action off throughout the screen, including the menu entry, when
        // WallpaperSupport reports it disabled.
        this.canSetWallpaper = !WallpaperSupport.isDisabled();
        this.canShare = true;
        this.wallpaperSetPending = false;
        this.wallpaperReceiver = new WallpaperChangeReceiver();
        this.thumbnailSize = 0;
        this.spanCount = 0;
        this.layoutType = 1;
    }

    /**
     * Copies the asset at the given index into Pictures/Outdoor Kitchen on external storage under
     * a name that is not yet taken. It then asks the media scanner to index the copy and returns
     * the file URI.
     */
    private Uri copyAssetToPictures(final int index, final boolean useAsWallpaper) {
        File destination = null;
        final String photoPath = this.getPhotoPath(index);
        if (!photoPath.equals("")) {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                // The extension is the text from the last dot of the asset name, so "beach.png"
                // gives ".png".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String baseName;
                if (useAsWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        // For a wallpaper copy only the extension of the asset is kept, so
                        // "beach.png" becomes "wallpaper.png" or a numbered variant of it.
                        baseName = "wallpaper";
                    }
                    else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    extension = ".jpg";
                    baseName = "image";
                }
                else {
                    baseName = lastPathSegment;
                }
                // Both branches point to the same Pictures/Outdoor Kitchen folder; the
                // public-directory API is used only from FROYO on.
                final File picturesDirectory = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Outdoor Kitchen");
                if (!picturesDirectory.exists()) {
                    picturesDirectory.mkdirs();
                }
                String destinationPath = picturesDirectory.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFileUrl(destinationPath, baseName, extension);
                }
                Uri copyUri;
                if (destinationPath != null) {
                    copyUri = Uri.parse(destinationPath);
                    if (copyUri != null) {
                        destination = new File(copyUri.getPath());
                    }
                }
                else {
                    copyUri = null;
                }
                if (destination != null) {
                    try {
                        // openFd takes the same assets-relative path that getPhotoPath builds, so
                        // the copy is made byte for byte from the packaged asset.
                        copyAsset(this.getResources().getAssets().openFd(photoPath), destination);
                        // The scan broadcast lets the MediaStore lookup in setAsWallpaper find the
                        // new file.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri));
                        return copyUri;
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        destination.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The planned URI is returned whether or not the copy succeeded; a failed copy is
                // reported and deleted. Null comes back only when the photo path is empty or no
                // target file could be built.
                return copyUri;
            }
        }
        return null;
    }

    /**
     * Maps a gallery position to an assets-relative path through the photo_files array. An empty
     * entry yields "", which every caller treats as no photo. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(final int index) {
        final String[] photoFiles = this.getResources().getStringArray(R.array.Gallery117807_photo_files);
        String path;
        if (!"".equals(photoFiles[index])) {
            path = "Gallery117807/gallery_407295_374273_117807/" + photoFiles[index];
        }
        else {
            path = "";
        }
        return path;
    }

    /**
     * Tries baseName+extension, then baseName1+extension, baseName2+extension and so on, and stops
     * at the first name with no existing file. For example, if wallpaper.jpg and wallpaper1.jpg
     * exist, the result ends in wallpaper2.jpg.
     */
    private static String uniqueFileUrl(final String directoryPath, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file = new File(directoryPath, fileName);
        int count = 0;
        for (; file.exists(); file = new File(directoryPath, fileName)) {
            ++count;
            fileName = baseName + count + extension;
        }
        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is printed and
     * rethrown so that the caller can delete the partial file and report the failure.
     */
    private static void copyAsset(final AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                final int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Takes one of two routes. Below GINGERBREAD, when DeviceUtils does not ask for a chooser, the
     * asset stream is handed straight to WallpaperManager. Otherwise the asset is copied to
     * storage, its MediaStore row is found or created, and an ATTACH_DATA chooser lets the user
     * pick an app to apply it.
     */
    private void setAsWallpaper(final int index) {
        Uri contentUri = null;
        if (this.canSetWallpaper) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceUtils.requiresChooser()) {
            final String photoPath = this.getPhotoPath(index);
            if (!photoPath.equals("")) {
                try {
                    // The flag is raised before setStream so that the broadcast this call triggers
                    // is reported as a success by WallpaperChangeReceiver.
                    this.wallpaperSetPending = true;
                    final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                    finally {
                        inputStream.close();
                    }
                    this.getActivityTitleForAnalytics();
                }
                catch (IOException ex) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (this.canSetWallpaper) {
            final String photoPath = this.getPhotoPath(index);
            if (!photoPath.equals("")) {
                // canSetWallpaper is true inside this branch, so the copy is always named after
                // "wallpaper".
                final Uri copyUri = this.copyAssetToPictures(index, this.canSetWallpaper);
                final File file = new File(copyUri.getPath());
                final String absolutePath = file.getAbsolutePath();
                // Looks up the scanned copy by its absolute path in the DATA column to reuse its
                // existing MediaStore id.
                final Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
                }
                else if (file.exists()) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
                    contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (contentUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    // The MIME type is given both on the intent and as a "mimeType" extra.
                    intent.putExtra("mimeType", "image/*");
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent before it is started.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException anfe) {
                        // If no app handles ATTACH_DATA, the device's own wallpaper screen is tried
                        // first. Only then is the wallpaper set directly from the asset stream.
                        if (DeviceUtils.hasWallpaperFallback()) {
                            DeviceUtils.openWallpaperFallback(this);
                        }
                        else {
                            try {
                            if (!photoPath.equals("")) {
                                    try {
                                        this.wallpaperSetPending = true;
                                            final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        }
                                        finally {
                                            inputStream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    }
                                    catch (IOException e) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Supplies the screen title string, which onCreate also uses for the toolbar.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery117807_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * The parent screen class names come from the activity_000_classes resource array.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Delegates to the shared static helper with the "material" key.
     */
    @Override
    protected boolean isParentReachable() {
        return Gallery117807.navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu (1 is wallpaper, 3 is share), and the
     * item id is the adapter position. An id of -1, which is RecyclerView's NO_POSITION, is passed
     * to the superclass, as is any unknown group. Group 2 is consumed without any action.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        boolean handled = true;
        final int itemId = menuItem.getItemId();
        if (itemId != -1) {
            switch (menuItem.getGroupId()) {
                case 1: {
                    if (this.canSetWallpaper) {
                        // Stored so that the rationale dialog requests with the same code that
                        // onRequestPermissionsResult handles as case 2.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        // The wallpaper is set straight away only when write access is already
                        // held.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = this.getString(R.string.file_save_permission_request);
                                // The same listener is used for both dialog buttons, but only the
                                // positive button requests the permission. Dismissing does
                                // nothing, and the pending id is kept until the next request.
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                ActivityCompat.requestPermissions(Gallery117807.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery117807.this.permissionRequestCode);
                                                break;
                                            }
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            }
                            else {
                                // Without a rationale the permission is requested at once, with
                                // the literal code 2.
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        }
                        else {
                            this.setAsWallpaper(this.pendingItemId);
                        }
                    }
                    break;
                }
                case 3: {
                    if (this.canShare) {
                        Intent chooser = null;
                        if (this.canShare) {
                            // Shares through a content URI on the app's FileAssetProvider
                            // authority followed by the asset path, so no copy is written to
                            // storage. An empty photo path leaves chooser null, and nothing is
                            // started.
                            final Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            final String photoPath = this.getPhotoPath(itemId);
                            if (!photoPath.equals("")) {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + photoPath));
                                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }
                        }
                        if (chooser != null) {
                            this.startActivity(chooser);
                            break;
                        }
                        break;
                    }
                    break;
                }
                case 2: {
                    break;
                }
                default: {
                    handled = super.onContextItemSelected(menuItem);
                    break;
                }
            }
        }
        else {
            handled = super.onContextItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // The wallpaper receiver is registered immediately after super.onCreate, so it is active
        // before any menu action can raise the pending flag.
        super.onCreate(bundle);
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        // A value of -1 marks that the theme id has not been loaded yet, so it is fetched only
        // once per instance.
        if (this.themeId == -1) {
            this.themeId = AdConfig.getThemeId(this);
        }
        this.setToolbarTitle(R.string.Gallery117807_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final Display defaultDisplay = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Sizes cells to fill the width exactly. On a 1080x1920 display the size is min(360,
            // 640) = 360, giving 3 columns of 360 px. On 1920x1080 it is min(640, 360) = 360, and
            // 1920/360 = 5 is rounded up to 6 because 5 < 5.33, giving cells of 1920/6 = 320 px.
            this.thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.spanCount = defaultDisplay.getWidth() / this.thumbnailSize;
            // The floating-point comparison detects a remainder in the integer division and adds
            // one more column.
            if (this.spanCount < (double) defaultDisplay.getWidth() / this.thumbnailSize) {
                ++this.spanCount;
            }
            this.thumbnailSize = defaultDisplay.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this);
            // Spacing decoration is added only in grid mode, matching the GridLayoutManager chosen
            // above.
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdBanner.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; without this the activity's receiver
        // stays registered after destruction.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles only code 2, which both request paths in onContextItemSelected use; other codes go
     * to the superclass.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Index 0 is the only permission requested with code 2. An
                // empty result or a denial leaves the pending item untouched and does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingItemId);
                    break;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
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

    /**
     * Inflates photo_index_main, whose recycler and contentAdLayout views onCreate looks up.
     */
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies one thumbnail per entry of the photo_index_files array. Positions in it are also
     * used as indexes into the photo_files array read by getPhotoPath, so the two arrays are
     * matched by position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageCache;
        String[] photoFiles;
        int photoIndexResId;
        Resources resources;

        public PhotoAdapter(final Context context) {
            super();
            this.imageCache = null;
            this.photoIndexResId = R.array.Gallery117807_photo_index_files;
            this.resources = Gallery117807.this.getResources();
            this.context = context;
            this.photoFiles = this.resources.getStringArray(this.photoIndexResId);
            this.inflater = LayoutInflater.from(context);
            // The cache instance is obtained from ImageCache.getInstance with the adapter's
            // context.
            this.imageCache = ImageCache.getInstance(context);
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * Tags the image view with its asset path before asking the cache. If a drawable comes
         * back at once, it is shown and the tag cleared. Otherwise the tag keeps the path, and the
         * request holding the view and path stays with the cache.
         */
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                final String assetPath = "Gallery117807/gallery_407295_374273_117807/" + this.photoFiles[position];
                final ImageLoadRequest imageLoadRequest = new ImageLoadRequest(thumbnailHolder.thumbnail, assetPath);
                thumbnailHolder.thumbnail.setTag(assetPath);
                final BitmapDrawable drawable = this.imageCache.getDrawable(assetPath, imageLoadRequest);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            return new ThumbnailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false));
        }

        /**
         * Wires each cell for both taps and long presses. The context-menu listener is attached
         * only when at least one of the wallpaper or share actions is enabled, and the image is
         * made a square of thumbnailSize pixels.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail;

            public ThumbnailHolder(final View view) {
                super(view);
                this.thumbnail = null;
                view.setOnClickListener(this);
                if (Gallery117807.this.canSetWallpaper || Gallery117807.this.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                if ((this.thumbnail = (ImageView)view.findViewById(R.id.thumbnail)) != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery117807.this.thumbnailSize, Gallery117807.this.thumbnailSize));
                }
            }

            /**
             * Opens the content screen, loaded by class name, with the adapter position in the
             * "index_position" extra. If that class cannot be found, the tap does nothing.
             */
            public final void onClick(final View view) {
                final int position = this.getAdapterPosition();
                try
                {
                        final Intent intent = new Intent(Gallery117807.this, Class.forName("welvabex.outdoor.kitchen.Gallery117807_Content"));
                    // CLEAR_TOP, so an existing instance above this one is reused
                    // rather than stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                ActivityLauncher.launch(Gallery117807.this, intent);
                }
                catch (ClassNotFoundException ex) {}
            }

            /**
             * The adapter position is used as the item id, which is how onContextItemSelected
             * learns which photo was chosen. Group 1 is wallpaper and group 3 is share.
             */
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                final int position = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery117807.this.canSetWallpaper) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery117807.this.canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Treats any wallpaper-change broadcast that arrives while the flag is set as success, then
     * clears the flag so later changes show no message. Only the direct setStream paths set the
     * flag, so the chooser route shows no message here.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery117807.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery117807.this.wallpaperSetPending = false;
            }
        }
    }
}
