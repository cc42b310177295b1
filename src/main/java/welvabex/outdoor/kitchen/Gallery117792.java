/*
 * Shows the photos bundled in the app's assets as a grid of square thumbnails, opens a detail
 * screen when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate works out the thumbnail size and column count from the display before it attaches the
 * adapter, because each new view holder reads thumbnailSize. Setting a wallpaper goes from
 * onContextItemSelected through a storage permission check, which may come back later in
 * onRequestPermissionsResult, to setAsWallpaper. setAsWallpaper copies the asset to public storage
 * with copyAssetToGallery and hands a MediaStore URI to a chooser, or writes the wallpaper
 * directly. The wallpaperPending flag is shared between setAsWallpaper and a broadcast receiver
 * that lives from onCreate to onDestroy.
 */
package welvabex.outdoor.kitchen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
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

/**
 * Adapter positions serve as photo indexes everywhere: they are the menu item ids, the detail
 * screen's index extra, and the index into the photo file array.
 */
public class Gallery117792 extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares one checker; isParentReachable is its only
     * user here.
     */
    private static AndromoActivity.NavigationChecker navigationHelper = new AndromoActivity.NavigationChecker();
    /**
     * -1 means no theme has been loaded yet; onCreate replaces it with the value from AdConfig.
     */
    int themeId = -1;
    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Set in onCreate according to layoutType.
     */
    protected RecyclerView.LayoutManager layoutManager;
    private int selectedIndex = -1;
    
    
    
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    

    
    
    
    /**
     * Both stay 0 until onCreate measures the display. Holders created before then would get 0x0
     * thumbnails, which is why the adapter is attached only after these values are set.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;
    
    /**
     * Read by the rationale dialog's OK handler. It has to match the code that
     * onRequestPermissionsResult handles (2).
     */
    int permissionRequestCode;
    
    private Uri copyAssetToGallery(int photoIndex, boolean forceWallpaper) {
        File destFile = null;
        String photosPath = getPhotoPath(photoIndex);
        if (photosPath != "") {
            Uri imageUri = Uri.parse(photosPath);
            if (imageUri != null) {
                String imageName = imageUri.getLastPathSegment();
                // The suffix keeps the dot, so "a.jpg" gives ".jpg".
                String suffix = imageName.substring(imageName.lastIndexOf("."));
                String prefix;
                
                // With forceWallpaper the copy is named wallpaper plus the asset's extension.
                // Otherwise the full asset name, extension included, becomes the prefix and the
                // suffix is added after it.
                if (forceWallpaper) {
                    if ((imageName != null) && (!"".equals(imageName))) {
                        prefix = "wallpaper";
                        suffix = imageName.substring(imageName.lastIndexOf("."));
                    } else {
                        prefix = "wallpaper";
                        suffix = ".jpg";
                    }
                } else {
                    if ((imageName != null) && (!"".equals(imageName))) {
                        prefix = imageName;
                    } else {
                        prefix = "image";
                        suffix = ".jpg";
                    }
                }
                
                File outputDir;
                // From API 8 the public Pictures directory comes from the platform. Older versions
                // build the same Pictures path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Outdoor Kitchen");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Outdoor Kitchen");
                }
                
                // Creates the folder chain the first time, so uniqueFilePath and the output stream
                // have a directory to work in.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                
                String newFilePath = outputDir.getAbsolutePath();
                
                if (newFilePath != null) {
                    newFilePath = uniqueFilePath(newFilePath, prefix, suffix);
                }

                Uri destUri = null;
                if (newFilePath != null) {
                    destUri = Uri.parse(newFilePath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd can only open assets stored uncompressed. A compressed asset
                        // raises IOException, and the catch below deletes the file and reports the
                        // failure.
                        AssetFileDescriptor fd = this.getResources().getAssets().openFd(photosPath);
                        copyStream(fd, destFile);
                        
                        // The scan runs asynchronously, so setAsWallpaper cannot count on the row
                        // existing yet. That is why it inserts one itself when its query finds
                        // none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returned whether or not the copy succeeded. A failed copy is reported and
                // deleted, so no partial file is registered or offered.
                return destUri;
            }
        }
        return null;
    }

    /**
     * Turns a photo index into a path relative to the assets root by looking it up in the photo
     * file array. An empty entry gives "", which every caller treats as no photo. The index has to
     * be within the array's bounds.
     */
    private String getPhotoPath(int selectedIndex) {
        String filename = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery117792_photo_files);
        String photoDirectory = "Gallery117792/gallery_407295_374273_117792/";
        if (!"".equals(photoFiles[selectedIndex])) {
            filename = photoDirectory + photoFiles[selectedIndex];
        }
        return filename;
    }

    private static String uniqueFilePath(String directoryPath, String name, String suffix) {
        String newFilePath;
        File newFile;
        newFilePath = name + suffix;
        newFile = new File(directoryPath, newFilePath);
        int count = 0;
        while (newFile.exists()) {
            newFilePath = name + ++count + suffix;
            newFile = new File(directoryPath, newFilePath);
        }
        return "file://" + directoryPath + File.separator + newFilePath;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks. IOExceptions are rethrown so
     * copyAssetToGallery can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor fd, File destFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            // copy asset
            byte[] buffer = new byte[8192];
            int bytesRead;

            bis = new BufferedInputStream(fd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destFile));

            // read returns -1 at end of stream. Only bytesRead bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes to the file. A
            // failure there is rethrown too, so a truncated copy counts as failed.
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
     * Receives WALLPAPER_CHANGED broadcasts. It shows the success toast only while a direct
     * setStream call made by this activity is pending, then clears the flag so each attempt gets
     * at most one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }
    
    /**
     * Fixed when the activity instance is created. It decides both whether the wallpaper menu
     * entry appears and whether setAsWallpaper does anything.
     */
    private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
    /**
     * Always true here, so the share entry is offered on every long press.
     */
    private boolean canShare = true;
    
    /**
     * On API 9 and later, or when DeviceUtils.requiresChooser() asks for it, the photo is copied
     * to public storage and offered through an ACTION_ATTACH_DATA chooser, so the user picks the
     * app that sets it. Below API 9 without that requirement, the asset is streamed straight to
     * WallpaperManager.
     */
    private void setAsWallpaper(int photoIndex) {
        if (canSetWallpaper) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (DeviceUtils.requiresChooser())) {
                if (canSetWallpaper) {
                    String photosPath = getPhotoPath(photoIndex);
                    Uri fileUri = null;

                    if (photosPath != "") {
                        // canSetWallpaper is true inside this branch, so the copy is always saved
                        // with the wallpaper prefix.
                        fileUri = copyAssetToGallery(photoIndex, canSetWallpaper);
                        File file = new File(fileUri.getPath());

                        fileUri = null;

                        String filePath = file.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks up the image row whose DATA column equals the copy's absolute
                        // path. The row exists if the scanner has already indexed the file.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {
                                    MediaStore.Images.Media._ID
                                },
                                MediaStore.Images.Media.DATA + "=? ", new String[] {
                                    filePath
                                }, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);

                            fileUri = cr
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // If neither the lookup nor the insert produced a URI, nothing is launched
                        // and the user sees no message.
                        if (fileUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
 
                            Intent chooser = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (DeviceUtils.hasWallpaperFallback()) {
                                    DeviceUtils.openWallpaperFallback(this);
                                } else {
                                    try {
                                        if (photosPath != "") {
                                            try {
                                                // Set before setStream, because setStream is what
                                                // triggers the WALLPAPER_CHANGED broadcast the
                                                // receiver is waiting for. The IOException handler
                                                // resets it so no success toast follows a failure.
                                                wallpaperPending = true;
                                                InputStream in = getResources().getAssets().open(
                                                        photosPath);
                                                try {
                                                    // The stream is closed in finally whether or not
                                                    // setStream throws.
                                                    WallpaperManager.getInstance(this).setStream(in);
                                                } finally {
                                                    in.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        // failed to set wallpaper
                                    }
                                }
                            }                           
                        }

                    }

                }
            } else {
                // Direct path: nothing is copied to external storage, and the asset stream goes
                // straight to WallpaperManager.
                String photosPath = getPhotoPath(photoIndex);
                try {
                    if (photosPath != "") {
                        wallpaperPending = true;

                        InputStream in = getResources().getAssets().open(photosPath);

                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
 
                        return;
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            }
        }
    }

    /**
     * Supplies one thumbnail per entry of the photo index array. The position the user acts on is
     * used as an index into the photo file array, so the two arrays must list the same photos in
     * the same order.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        /**
         * Shared cache from ImageCache.getInstance. It returns a drawable at once when it has one
         * and otherwise takes a load request.
         */
        private ImageCache imageCache = null;
        int indexArrayId = R.array.Gallery117792_photo_index_files;
        Resources resources = Gallery117792.this.getResources();
        String[] photoNames = resources.getStringArray(indexArrayId);
        private Context context;
        private final LayoutInflater inflater;

        /**
         * Holds one grid cell. A tap opens the detail screen; a long press builds the
         * wallpaper/share menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one action is
                // available, so a long press does nothing when both are off.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every cell becomes a thumbnailSize square, so the columns exactly fill the
                    // width worked out in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,
                            thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int index = this.getAdapterPosition();
                Intent intent = null;
                
                try {
                    // The detail activity is looked up by name at runtime. If the class cannot be
                    // loaded, intent stays null and the tap is ignored.
                    Class<?> cls = Class
                            .forName("welvabex.outdoor.kitchen.Gallery117792_Content");
                    intent = new Intent(Gallery117792.this, cls);
                    
                } catch (ClassNotFoundException e) {
                    
                }
                
                if (intent != null) {
                    // CLEAR_TOP reuses an existing instance of the detail screen in the task
                    // instead of stacking another one. The position is passed under the
                    // index_position key.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);                   
                 
                    intent.putExtra("index_position", index); 
                    ActivityLauncher.launch(Gallery117792.this, intent);                    
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the photo position and the group id carries the action;
                // onContextItemSelected decodes both. When the holder has no position,
                // getAdapterPosition gives -1, and that handler passes the item on to super.
                int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // group 1: set as wallpaper, group 3: share
                if (Gallery117792.this.canSetWallpaper) {
                    menu.add(1, index, ContextMenu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }

                if (Gallery117792.this.canShare) {
                    menu.add(3, index, ContextMenu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Only the inflater and the shared image cache are set up here. The photo names are loaded
         * by the field initialisers from the enclosing activity's resources.
         */
        public GalleryAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder viewHolder = (GalleryAdapter.ThumbnailHolder) holder;
            if (viewHolder != null) {
                ImageView thumbnail = viewHolder.thumbnail;
                if (thumbnail != null) {
                    String photoDirectory = "Gallery117792/gallery_407295_374273_117792/";
                    String imagePath = photoDirectory + photoNames[position];
                    ImageLoadRequest request = new ImageLoadRequest(thumbnail, imagePath);
                    thumbnail.setTag(imagePath);
                    BitmapDrawable image = this.imageCache.getDrawable(imagePath, request);
                    if (image != null) {
                        thumbnail.setImageDrawable(image);
                        thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {       
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Group 1 sets the wallpaper and group 3 shares; group 2 does nothing. An id of -1 (no
     * position), or any other group, goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        Intent intent = null;

        int selectedIndex = item.getItemId();

        if (selectedIndex != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    if (canSetWallpaper) {
                        // The index and request code are stored in fields because the permission
                        // answer arrives later in onRequestPermissionsResult, which needs both.
                        permissionRequestCode = 2;               
                        pendingItemId = selectedIndex;
                                            
                        // Write access is needed because copyAssetToGallery saves into public
                        // external storage.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                       
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user; the permission is requested
                                // again once the user confirms.
                                String msg = getString(R.string.file_save_permission_request);
                                // Only OK sends the permission request. Cancel just closes the
                                // dialog, and the wallpaper is not set.
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:

                                                ActivityCompat.requestPermissions(Gallery117792.this,
                                                        new String[] {
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        },
                                                        permissionRequestCode);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, clickListener)
                                        .setNegativeButton(android.R.string.cancel, clickListener)
                                        .create().show();
                            } else {
                                // No explanation needed, we can request the permission.    
                                ActivityCompat.requestPermissions(this, new String[] {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 2);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set without
                            // waiting for a callback.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        if (canShare) {
                            // Sharing needs no storage copy or permission. The stream is a content
                            // URI made of the app's FileAssetProvider authority followed by the
                            // asset path.
                            Intent intentShare = new Intent(Intent.ACTION_SEND);
                            intentShare.setType("image/jpeg");                     
            
                            Uri fileUri = null;
                            String photosPath = getPhotoPath(selectedIndex);
                            if (photosPath != "") {
                                fileUri = Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + photosPath);
                                            
                                intentShare.putExtra(Intent.EXTRA_STREAM, fileUri);
                                                      
                                intent = Intent.createChooser(intentShare, getString(R.string.share_using));                           
                            }
                        }       
                    }
                    
                    
                    // intent is null when the photo path is empty. Nothing starts, but the item
                    // still counts as handled.
                    if (intent != null) {
                        startActivity(intent);      
                    }

                    break;
                default:
                    handled = super.onContextItemSelected(item);
                break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }
    
    /**
     * Index of the photo waiting for the storage permission answer. It is written before each
     * request and read when the answer arrives.
     */
    private int pendingItemId;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {
        // Code 2 is used by both permission request sites above.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                // Code 2 is fully handled here and is not passed to the superclass.
                return;
            }
                
            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    
    
    /**
     * Shared by setAsWallpaper, which sets and resets it around direct setStream calls, and
     * WallpaperChangeReceiver, which reads and clears it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        
        if (themeId == -1) {
            themeId = AdConfig.getThemeId(this);
        }
                
        setToolbarTitle(R.string.Gallery117792_activity_title);
        
        
        // If the layout has no recycler view, the grid is skipped but the ad banner below still
        // loads.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {           
         
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
        
            // get the smallest resulting bound
            thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            columnCount = display.getWidth() / thumbnailSize;
        
            // Rounds the column count up whenever the width does not divide evenly. This keeps
            // each thumbnail no larger than a third of the shorter side.
            if ((double) columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }
            
            thumbnailSize = display.getWidth() / columnCount;
        
            recyclerView.setHasFixedSize(true); 
    
            // layoutType is 1 here, so a grid with columnCount columns is used. The list layout is
            // also the fallback for any unknown value.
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
    
            adapter = new GalleryAdapter(this);
    
            // The spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            
            recyclerView.setAdapter(adapter);
                    
        }
        
        
        LinearLayout adSpace =   (LinearLayout) Gallery117792.this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adSpace);
        

    }
    
    
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing the activity and the "material" key.
        return navigationHelper.isReachable(this, "material");
    }
    
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
        
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }    
   
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery117792_activity_title);
    }    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    
    
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

}
