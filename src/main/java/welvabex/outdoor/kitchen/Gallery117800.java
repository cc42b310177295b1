/*
 * Shows the bundled asset photos as a grid of square thumbnails and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes the thumbnails from the display, builds the
 * RecyclerView with PhotoAdapter, and registers a wallpaper-change receiver that onDestroy
 * unregisters. Long-press menus built by PhotoViewHolder arrive in onContextItemSelected, where
 * the group id picks the action. The wallpaper path stores the item in pendingItemId, checks
 * storage permission, and then runs applyWallpaper, which exports the asset through exportPhoto,
 * uniqueFileUri and copyStream. The wallpaperPending flag links a direct WallpaperManager call to
 * the receiver's success toast.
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
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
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
import android.widget.AdapterView;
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

public class Gallery117800 extends AndromoActivity {

	/**
	 * Shared by all instances and created once in the static block below; isParentReachable
	 * delegates to it.
	 */
	private static AndromoActivity.NavigationChecker helper;
	
    static {
		helper = new AndromoActivity.NavigationChecker();
    }

    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    int themeId = -1;

    private int lastIndex = -1;

    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entry, the group-1
     * branch of onContextItemSelected and all of applyWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();

    private boolean shareEnabled = true;

    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on IOException or
     * by the receiver, so the success toast shows only for a change this activity asked for.
     */
    private boolean wallpaperPending = false;

    private final WallpaperReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Holds the adapter position across the asynchronous permission request, so
     * onRequestPermissionsResult can apply the same photo the user long-pressed.
     */
    private int pendingItemId;

    /**
     * Computed in onCreate before the adapter is set, and read by each PhotoViewHolder for its
     * square layout params.
     */
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    /*
     *	===============================================================================
     *	PRIVATE METHODS
     *	===============================================================================
     */

    private final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Runs for every wallpaper change while the activity is alive, but shows the toast only
         * while a request is pending. It then clears the flag so later changes stay silent.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
        }
    }
    
    /**
     * Copies the asset for itemId into the public Pictures/Outdoor Kitchen folder and asks the
     * media scanner to index the copy. Wallpaper exports are renamed to "wallpaper" and keep the
     * asset's extension. For example, an asset ending "deck.png" becomes "wallpaper.png", or
     * "wallpaper1.png" if that name is taken.
     */
    private Uri exportPhoto(int itemId, boolean isWallpaper) {
        String src = this.getPhotoPath(itemId);
        Uri srcUri = null, dstUri = null;
        if (src != "") {
            srcUri = Uri.parse(src);
        }
        if (srcUri != null) {
            String name = srcUri.getLastPathSegment();
        	// The extension keeps its leading dot, so "deck.jpg" yields ".jpg", ready to append
        	// after the new base name.
        	String ext = name.substring(name.lastIndexOf("."));
        	if (isWallpaper) {
	            if (name != null && !"".equals(name)) {
	            	ext = name.substring(name.lastIndexOf("."));
	            	name = "wallpaper";
	            } else {
	            	ext = ".jpg";
	            	name = "wallpaper";
	            }
        	} else if (name == null || "".equals(name)) {
	            ext = ".jpg";
	            name = "image";
	        }
        	File dstFile = null;
            File dir;
			// API 8 and up use the platform's public Pictures directory; older versions build the
			// same folder from the storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen");
			} else {
	            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Outdoor Kitchen");
	        }
            // If the folder can't be created, opening the output file throws an IOException, which
            // the catch below handles.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String dirPath = dir.getAbsolutePath();
            if (dirPath != null) {
                dstUri = Uri.parse(uniqueFileUri(dirPath, name, ext));
            }
            if (dstUri != null) {
                dstFile = new File(dstUri.getPath());
            }
    		if (dstFile != null) {
		        try {
					// src is the asset-relative path from getPhotoPath. openFd throws an
					// IOException for a compressed asset, which lands in the catch.
					AssetFileDescriptor afd = getResources().getAssets().openFd(src);
					Gallery117800.copyStream(afd, dstFile);
	
			        // The scan is asynchronous, so applyWallpaper's MediaStore query may not find
			        // the file yet; it then inserts its own row.
			        Intent notifyIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
		            sendBroadcast(notifyIntent);
				} catch (IOException e) {
					e.printStackTrace();
					// Removes the partial copy so no broken image stays in Pictures. The toast
					// uses the wallpaper failure text for every export.
					dstFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
    		}
        }        
    	// Returns null when the item has no path. Otherwise it returns the destination URI once
    	// computed, whether or not the copy succeeded; a failed copy is reported and deleted.
    	return dstUri;
    }
    
    /**
     * Maps a list position to an asset path by indexing the photo_files array, so the position
     * must lie within that array. An empty entry gives "", which every caller treats as "no
     * photo".
     */
    private String getPhotoPath(int itemId) {
    	String path = "";
        Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery117800_photo_files);
	    if (!"".equals(photoFiles[itemId])) {
	        // Same folder prefix as the thumbnails in onBindViewHolder, which read names from the
	        // photo_index_files array instead; the two arrays are matched by position.
	        path = "Gallery117800/gallery_407295_374273_117800/" + photoFiles[itemId];
	    }
        return path;
    }
    
    /**
     * Appends an increasing counter before the extension until no file of that name exists.
     * Example: with wallpaper.jpg and wallpaper1.jpg present, i becomes 1 and then 2, and the
     * result ends in wallpaper2.jpg.
     */
    private static String uniqueFileUri(String basePath, String name, String ext) {
        String fileName = name + ext;
        File f = new File(basePath, fileName);
        int i = 0;
        while(f.exists()) {
            fileName = name + (++i) + ext;
            f = new File(basePath, fileName);
        }
        return "file://" + basePath + File.separator + fileName;
    }
    
    /**
     * Copies the asset into dstFile through 8 KB buffered streams and closes both in finally.
     * IOExceptions from the copy or from closing are printed and rethrown, so exportPhoto can
     * delete the file.
     */
    private static void copyStream(AssetFileDescriptor afd, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
        	byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            
	        int size = 0;
	        // read returns -1 at end of stream. Each write passes the count actually read, so the
	        // last partial buffer adds no stale bytes.
	        while ((size = in.read(buf)) != -1) {
	            out.write(buf, 0, size);
	        }
			} catch (IOException e) {
		        e.printStackTrace();
		        throw e;
			} finally {
		        try {
		            if (in != null) {
		                in.close();
		            }
		            if (out != null) {
						out.close();
		            }
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}
		}
    }
    
    /**
     * Sets a photo as wallpaper in one of three ways. On API 9 and up, or where the device requires
     * the chooser, the photo is copied to Pictures, registered in MediaStore and offered through
     * an ATTACH_DATA chooser. If no activity handles that chooser, the device's own wallpaper screen
     * opens, or WallpaperManager.setStream is called directly. Other devices go straight to
     * setStream.
     */
    private void applyWallpaper(int itemId) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                DeviceUtils.requiresChooser()) {
	            if (wallpaperEnabled) {
					String path = this.getPhotoPath(itemId);
					if (path != "") {
						Uri copyUri = exportPhoto(itemId, wallpaperEnabled /* ==true */);
	                    File file = new File(copyUri.getPath()); 
	                    String filePath = file.getAbsolutePath();
						Uri contentUri = null;
		                ContentResolver resolver = getContentResolver();
		                // Looks for an existing MediaStore row whose DATA column equals the
		                // exported path, so its id can be reused instead of adding a duplicate.
		                Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID }
		                , Media.DATA + "=? ", new String[] {
		                    filePath
		                }, null);
		                if (cursor != null && cursor.moveToFirst()) {
		                    int _id = cursor.getInt(cursor.getColumnIndex(Media._ID));
		                    contentUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(_id));
		                } else if (file.exists()) {
		                    ContentValues values = new ContentValues();
		                    values.put(Media.DATA, filePath);
		                    contentUri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
		                }
		                if (cursor != null) {
		                    cursor.close();
		                }
		
		                if (contentUri != null) {
		                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		                    intent.setDataAndType(contentUri, "image/*");
		                    intent.putExtra("mimeType", "image/*");
		                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        this.getActivityTitleForAnalytics();
		                    try {
		                        this.startActivity(chooser);
		                    } catch (ActivityNotFoundException actEx) {
		                        // Reached only when no activity handles ATTACH_DATA. Uses the
		                        // device-specific wallpaper screen if DeviceUtils reports one;
		                        // otherwise it streams the asset straight into WallpaperManager.
		                        if (DeviceUtils.hasWallpaperFallback()) {
		                            DeviceUtils.openWallpaperFallback(this);
		                        } else {
									try {
										if (path != "") {
				                            try {
				                        		// Set before setStream so the
				                        		// ACTION_WALLPAPER_CHANGED broadcast that follows
				                        		// finds the flag already true.
				                        		this.wallpaperPending = true;
				                        		InputStream stream = getResources().getAssets().open(path);
				                            	WallpaperManager manager = WallpaperManager.getInstance(this);
				                            	try {
				                            		manager.setStream(stream);
				                            	} finally {
				                            		// Closed in finally so the asset stream is released
				                            		// even when setStream throws.
				                            		stream.close();
				                            	}
                                                this.getActivityTitleForAnalytics();
				                            } catch(IOException ioEx) {
				                            	this.wallpaperPending = false;
				                        		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				                            }			                        
										}
									} catch(NullPointerException e) {
										// Do nothing on NPE.
									}
		                        }
		                    }
		                }
					}
	            }
            } else {
	            // Devices below API 9 that don't need the chooser skip the export and MediaStore
	            // steps and stream the asset directly.
	            String path = this.getPhotoPath(itemId);
	            if (path != "") {
	        		try {
	        			wallpaperPending = true;
	        			InputStream stream = getResources().getAssets().open(path);
	            		WallpaperManager manager = WallpaperManager.getInstance(this);
	            		try {
	            			manager.setStream(stream);
	            		} finally {
	            			stream.close();
	            		}
                        this.getActivityTitleForAnalytics();
	            	} catch(IOException e) {
	            		wallpaperPending = false;
	            		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	            	}			            				
	            }
            }
        }
    }

    /**
     * Returns the same title string that onCreate puts on the toolbar.
     */
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery117800_activity_title);
    }

    /**
     * Fixed type label for this screen.
     */
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
		return false;
    }

    protected boolean isDetailActivity() {
	    return false;
    }

    /**
     * Parent reachability is decided by the shared helper with the key "material".
     */
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
	    return true;
    }

    /**
     * Candidate parent activities come from the activity_000_classes string array.
     */
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id carries the adapter position set in onCreateContextMenu, and the group id
     * picks the action: 1 sets wallpaper, 3 shares, and 2 is consumed with no action. Other
     * groups, and an item id of INVALID_POSITION (-1), go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId != AdapterView.INVALID_POSITION) {
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
						// Request code 2 must match the case in onRequestPermissionsResult. The
						// position is saved before the request because the result arrives later in
						// a separate callback.
						this.permissionRequestCode = 2;
						this.pendingItemId = itemId;
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
							// Permission is not granted.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) // True if permission was previously requested and denied once
							{
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString(R.string.file_save_permission_request);
								// The positive button asks again with the stored request code; the
								// negative button just closes the dialog, leaving the wallpaper
								// unchanged.
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery117800.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery117800.this.permissionRequestCode);
												break;
				
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							}
						} else {
							// Permission is granted. Continue the action or workflow in your app.
							this.applyWallpaper(this.pendingItemId);
						}
                    }
                    break;
                // onCreateContextMenu never adds group 2; such an item is still reported as
                // handled.
                case 2:
                    break;

                case 3:
                {
                	if (shareEnabled) {
		                Intent intent = null;
		                if (shareEnabled) {
		                    intent = new Intent(Intent.ACTION_SEND);
		                    intent.setType("image/jpeg");
		                    String path = this.getPhotoPath(itemId);
							if (path != "") {
								// Shares the asset through a content URI made of the provider
								// authority plus the asset path, without exporting a file. This
								// branch asks for no storage permission.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + path));
			                    intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								// With no photo path, intent becomes null and nothing is started,
								// yet the selection still counts as handled.
								intent = null;
							}
						}
		                if (intent != null) {
		                    startActivity(intent);
		                }
                	}
                    break;
                }
		        	
                default:
                    // If we didn't handle it, let super() pass it up the chain.
                	handled = super.onContextItemSelected(item);
            }
        } else {
        	handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		/*
		 *	WALLPAPER RECEIVER
		 */
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered for the activity's whole lifetime; onDestroy pairs it with
        // unregisterReceiver.
        registerReceiver(wallpaperReceiver, filter);

		// The theme id is fetched only while it is still -1.
		if (this.themeId == -1) {
		    this.themeId = AdConfig.getThemeId(this);
        }
		
		this.setToolbarTitle(R.string.Gallery117800_activity_title);

		this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Starts from a third of the shorter screen side, then fits whole columns across the
			// width. Example: a 1920x1080 display gives min(640, 360) = 360, 1920/360 = 5 columns,
			// rounded up to 6 because 5 < 5.33, so each thumbnail is 1920/6 = 320.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbSize;
			// Rounds the column count up whenever the width is not an exact multiple of thumbSize.
			if(columnCount<((double)display.getWidth() / (double)thumbSize))
			    columnCount += 1;
			// Recomputed so that the columns times thumbSize fit within the width; integer
			// division may leave a few spare pixels.
			thumbSize = display.getWidth() / columnCount;

		    // use this setting to improve performance if you know that changes
		    // in content do not change the layout size of the RecyclerView
		    recyclerView.setHasFixedSize(true);
		
		    // choose the layout manager
			switch(layoutType) {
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
		
		    // specify an adapter
		    adapter = new PhotoAdapter(this);
			// Spacing decoration is added only for the grid layout.
			if (layoutType == 1) {
				GridSpacingDecoration decor = new GridSpacingDecoration(this);
				recyclerView.addItemDecoration(decor);
			}
		    recyclerView.setAdapter(adapter);
		}

        // The banner loads into contentAdLayout even when the recycler view was not found.
        LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's listener reads it
     * back.
     */
    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 applies the wallpaper for pendingItemId only when the first result is granted. An
        // empty result array from a cancelled request, or a denial, does nothing.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted.
                    this.applyWallpaper(this.pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     *	<p>This {@link RecyclerView.Adapter adapter} manages {@link View
     *	views} presenting image thumbnail previews.</p>
     *
     *	@see    Gallery117800#onCreate(Bundle)
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        /**
         *	<code>String</code> array of photo file names.
         */
        private String[] photoNames;

        // Resource identifier of the photo file names.
        int photoFilesId = R.array.Gallery117800_photo_index_files;

        private Resources resources;

        /*
         *	===============================================================================
         *	PRIVATE FIELDS
         *	===============================================================================
         */

        /**
         *	{@link ImageCache} to manage thumbnail retrieval.
         */

        private ImageCache imageLoader = null;

        // Access to Context methods from view package.
        private Context context;

        /*
         *  ===============================================================================
         *  CONSTRUCTOR
         *  ===============================================================================
         */

        /**
         *	<p>Constructor.</p>
         *
         *	@param	context
         *	The parent context.
         */

        public PhotoAdapter(Context context) {
            super();

            resources = getResources();
            // The names are read once here, so the item count is fixed for the adapter's lifetime.
            photoNames = resources.getStringArray(photoFilesId);

            this.context = context;
            this.inflater = LayoutInflater.from(context);

            // A single ImageCache instance is obtained from the context and serves every thumbnail
            // request.
            this.imageLoader = ImageCache.getInstance(context);
        }

        /*
         *	===============================================================================
         *	PUBLIC METHODS
         *	===============================================================================
         */


        @Override
        public final int getItemCount() {
            // One item per entry in the photo_index_files array, including empty entries.
            return photoNames.length;
        }

        /**
		 * Binds the thumbnail at the given position to the holder.
		 */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The tag records the URL this view is waiting for, since holders are recycled across
            // positions. On a cache hit the drawable is set at once and the tag is cleared;
            // otherwise the URL stays on the view alongside the request.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String mediaUrl = "Gallery117800/gallery_407295_374273_117800/" + photoNames[position];
                    ImageLoadRequest request = new ImageLoadRequest(holder.thumbnail, mediaUrl);
                    holder.thumbnail.setTag(mediaUrl);
                    BitmapDrawable drawable = imageLoader.getDrawable(mediaUrl, request);

                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        /*
         *  ===============================================================================
         *  INNER CLASSES
         *  ===============================================================================
         */

        /**
         * UI view for content previews.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            // The image thumbnail.
            ImageView thumbnail = null;

            /**
             *	Default constructor for {@link PhotoViewHolder}.
             */
            public PhotoViewHolder(View v) {
                super(v);

                v.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	// Every thumbnail is forced square at the thumbSize computed in onCreate.
                	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                	thumbnail.setLayoutParams(params);
                }
            }

            /**
             *	<p>Open the specified content item.</p>
             *
             *	@param	view
             *	The source {@link View}.
             */
            public final void onClick(View view) {
                // Opens the content activity at this position. The class is resolved by name at
                // runtime, and a missing class is silently ignored. CLEAR_TOP reuses an existing
                // instance in the task.
                int position = this.getAdapterPosition();
                try {
                    Class<?> cls = Class.forName("welvabex.outdoor.kitchen.Gallery117800_Content");
                    Intent intent = new Intent(Gallery117800.this, cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery117800.this, intent);
                } catch (ClassNotFoundException ex) {
                    // Content activity not available; ignored.
                }
            }

            /**
             * Each menu item's id is the adapter position and its group id is the action (1 for
             * wallpaper, 3 for share), matching the switch in onContextItemSelected.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

}
