/*
 * Shows the app's bundled photo assets as a grid of square thumbnails and lets the user open,
 * share or set one as wallpaper. GalleryAdapter binds each entry of a string array to an asset
 * path loaded through ImageCache. A tap opens a content screen by index, and a long press builds a
 * context menu whose group ids route into onContextItemSelected. Setting a wallpaper first ensures
 * storage permission, keeping the position in pendingItemId so onRequestPermissionsResult can
 * resume it. The wallpaperPending flag ties setWallpaper to the receiver registered in onCreate,
 * which shows a success toast when a wallpaper change arrives.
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
import android.provider.MediaStore.Images.Media;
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
import java.io.OutputStream;

public class Gallery117795 extends AndromoActivity {

	private static NavigationChecker parentHelper = new NavigationChecker();
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	GalleryAdapter adapter;
	
	/**
	 * -1 means not yet chosen, so onCreate asks AdConfig only when no theme was set before.
	 */
	int themeId = -1;

	/**
	 * Adapter position saved before a permission request, so setWallpaper can run for the same
	 * photo once the grant arrives.
	 */
	private int pendingItemId;
	/**
	 * Set to 2 before the rationale dialog, whose button reads it later; it must match case 2 in
	 * onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	
	private int selectedIndex = -1;

	/**
	 * Read once when the activity is constructed; it gates both the wallpaper menu entry and
	 * setWallpaper.
	 */
	private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
	private boolean canShare = true;
	/**
	 * True only while a wallpaper write started here is outstanding, so wallpaper changes made
	 * elsewhere raise no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Computed in onCreate before the adapter exists, so every ThumbnailHolder reads the final
	 * square size.
	 */
	private int thumbnailSize = 0;

	/**
	 * Fires for every wallpaper-changed broadcast, but only reports success and clears the flag
	 * when this screen started the change.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1; 

	/**
	 * Copies a photo asset into the public Pictures folder under a name no existing file uses,
	 * then asks the media scanner to index it. Wallpaper copies are named "wallpaper" plus the
	 * asset's extension; other copies take the asset's own file name. Returns the file URI of the
	 * target, or null when the position has no asset path.
	 */
	private Uri copyAssetToGallery(int pos, boolean isWallpaper) {
		String photoFile = getPhotoPath(pos);
		if (photoFile != "") {
			Uri assetUri = Uri.parse(photoFile);
			File destination;
			if (assetUri != null) {
				Uri outUri = null;
				String baseName = assetUri.getLastPathSegment();
				// The extension keeps its dot, so "beach.png" gives ".png".
				String ext = baseName.substring(baseName.lastIndexOf("."));
				final String fileName;
				if (isWallpaper) {
					if (baseName != null && !"".equals(baseName)) {
						fileName = "wallpaper";
						ext = baseName.substring(baseName.lastIndexOf("."));
					}
					else {
						fileName = "wallpaper";
						ext = ".jpg";
					}
				}
				else {
					if (baseName == null || "".equals(baseName)) {
						fileName = "image";
						ext = ".jpg";
					}
					else {
						fileName = baseName;
					}
				}
				File file;
				// getExternalStoragePublicDirectory exists only from API 8; older systems build
				// the same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					file = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen");
				}
				else {
					file = new File(Environment.getExternalStorageDirectory() +
							   File.separator + "Pictures" +
							   File.separator + "Outdoor Kitchen");
				}
				// Creates the folder and any missing parents so the output stream can open the
				// file inside it.
				if (!file.exists()) {
					file.mkdirs();
				}
				String imgPath = file.getAbsolutePath();
				if (imgPath != null) {
					imgPath = uniqueFileUri(imgPath, fileName, ext);
				}
				destination = null;
				if (imgPath != null) {
					outUri = Uri.parse(imgPath);
					if (outUri != null) {
						destination = new File(outUri.getPath());
					}
				}
				if (destination != null) {
					try {
						copyStream(getResources().getAssets()
								.openFd(photoFile), destination);
						// The scan broadcast lets MediaStore index the new file, which
						// setWallpaper later looks up by path.
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								outUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						destination.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// The URI is returned even when the copy threw, and the failed copy is then
				// deleted, so callers check that the file exists before using it.
				return outUri;
			}
		}
		return null;
	}

	private String getPhotoPath(int pos) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Gallery117795_photo_files);
		// An empty array entry yields "", which every caller treats as no photo for that position.
		if (!"".equals(photoFiles[pos])) {
			// This folder prefix must equal the one in onBindViewHolder, or thumbnails and full
			// copies would name different assets.
			String photoFile = "Gallery117795/gallery_407295_374273_117795/"
					+ photoFiles[pos];
			return photoFile;
		}
		return "";
	}

	private static String uniqueFileUri(String parentDir, String fileName,
			String ext) {
		String resultFileName = fileName + ext;
		int n = 0;
		File prospectOutput = new File(parentDir, resultFileName);
		while (prospectOutput.exists()) {
			n = n + 1;
			resultFileName = fileName + n + ext;
			prospectOutput = new File(parentDir, resultFileName);
		}
		return "file://" + parentDir + File.separator + resultFileName;
	}

	/**
	 * Copies the asset in 8 KB chunks and closes both streams in the finally block; an IOException
	 * is printed and then rethrown so copyAssetToGallery can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor descriptor, File destination)
			throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			int count;
			is = new BufferedInputStream(descriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destination));
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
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
	}

	/**
	 * Does nothing unless wallpapers are allowed. Before Gingerbread, on devices needing no
	 * chooser, it streams the asset straight into WallpaperManager. Otherwise it copies the asset,
	 * finds or inserts its MediaStore row, and offers a "set as" chooser for the resulting content
	 * URI. If no app answers, it uses the device fallback or the direct stream.
	 */
	private void setWallpaper(int pos) {
		InputStream inputStream;
		final String photoFile;

		Uri wallpaperUri = null;

		final String[] wallpaperProjection = new String[] { Media._ID };
		
		if (canSetWallpaper) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!DeviceUtils.requiresChooser())) {
				photoFile = getPhotoPath(pos);
				if (photoFile != "") {
					try {
						// Raised before setStream so the change it causes is recognised as ours;
						// lowered again if opening or writing the asset fails.
						wallpaperPending = true;
						inputStream = getResources().getAssets().open(
								photoFile);
						WallpaperManager wpm = WallpaperManager
								.getInstance(this);
						try {
							wpm.setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else if (canSetWallpaper) {
				photoFile = getPhotoPath(pos);
				if (photoFile != "") {
					// canSetWallpaper is true on this branch, so the copy is always named
					// "wallpaper".
					Uri copiedUri = copyAssetToGallery(pos,
							canSetWallpaper);
					File wallpaperFile = new File(copiedUri.getPath());
					String wallpaperPath = wallpaperFile.getAbsolutePath();
					// Looks for a row whose DATA column equals the copy's path; the scan started
					// by the copy may not have finished yet.
					Cursor wallpaperCursor = getContentResolver().query(
							Media.EXTERNAL_CONTENT_URI, wallpaperProjection,
							Media.DATA + "=? ",
							new String[] { wallpaperPath }, null);
					if ((wallpaperCursor != null)
							&& (wallpaperCursor.moveToFirst())) {
						int idColIndex = wallpaperCursor
								.getColumnIndex(Media._ID);
						int mediaId = wallpaperCursor.getInt(idColIndex);
						wallpaperUri = Uri.withAppendedPath(
								Media.EXTERNAL_CONTENT_URI,
								String.valueOf(mediaId));
					} else if (wallpaperFile.exists()) {
						ContentValues cv = new ContentValues();
						cv.put(Media.DATA, wallpaperPath);
						wallpaperUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, cv);
					}
					if (wallpaperCursor != null) {
						wallpaperCursor.close();
					}
					if (wallpaperUri != null) {
						// ACTION_ATTACH_DATA with an image type lets the user pick which installed
						// app applies the picture.
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	                    intent.setDataAndType(wallpaperUri, "image/*");
	                    intent.putExtra("mimeType", "image/*");
	                    Intent chooserIntent = Intent.createChooser(intent,
	                            getString(R.string.set_as_chooser_title));
	                    // The chooser is started with NEW_TASK, so it opens as a separate task.
	                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// Reached only when no activity can take the chooser: a
							// device-specific wallpaper screen is preferred, else the asset is
							// written directly as on old systems.
							if (DeviceUtils.hasWallpaperFallback()) {
								DeviceUtils.openWallpaperFallback(this);
							}
							else {
								try {
									if (photoFile != "") {
										try {
											wallpaperPending = true;
											inputStream = getResources()
													.getAssets().open(photoFile);
											WallpaperManager wpm = WallpaperManager
													.getInstance(this);
											try {
												wpm.setStream(inputStream);
											} finally {
												inputStream.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e3) {

								}
							}
						}
					}
				}
			} 
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery117795_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static checker with the "material" key to decide whether the up
		// button has a parent to go to.
		return parentHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The item id carries the adapter position and the group id picks the action: 1 sets a
	 * wallpaper, 3 shares, 2 is accepted and ignored. An id of -1, which getAdapterPosition
	 * returns for a detached holder, goes to the base class.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int pos = item.getItemId();
		if (pos == -1) {
			return super.onContextItemSelected(item);
		}
		Intent intent;
		switch (item.getGroupId()) {
	        case 1:
		        if (canSetWallpaper) {
					this.permissionRequestCode = 2;
					this.pendingItemId = pos;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When the system says an explanation is due, the request is made only
						// after the user presses OK; Cancel leaves the wallpaper unset.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch(which)
									{
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery117795.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
							alertDialog.setMessage(message);
							alertDialog.setPositiveButton(android.R.string.ok, onClickListener);
							alertDialog.setNegativeButton(android.R.string.cancel, onClickListener);
							alertDialog.create().show();
						}
						else {
							// The literal 2 is the same code stored in permissionRequestCode, so
							// the result lands in case 2 below.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						}
					}
					else {
						// Permission is already held, so the wallpaper is set at once without
						// going through the result callback.
						setWallpaper(pendingItemId);
					}
		        }
		    	break;

	        case 2:
	            break;

	        case 3:
	        	intent = null;
	        	if (canShare) {
	        		intent = new Intent(Intent.ACTION_SEND);
	        		intent.setType("image/jpeg");
					String photoFile = getPhotoPath(pos);
					if (photoFile != "") {
						// The photo is shared as a content URI of the app's asset provider with
						// the asset path appended, always typed image/jpeg whatever the file
						// extension.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + photoFile));
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					}
					else {
						intent = null;
					}
	        	}
	        	if (intent != null) {
	        		startActivity(intent);
	        	}
	            break;

	        default:
				return super.onContextItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Registered before any wallpaper action can start and unregistered in onDestroy, so the
		// receiver lives exactly as long as the activity.
		final IntentFilter filter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
		if (themeId == -1) {
			themeId = AdConfig.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery117795_activity_title);
				
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Aims for about three thumbnails across the shorter side, rounds the column count up,
			// then shrinks thumbnails to fill the width exactly. For 1000x1800: min(333, 600) =
			// 333, 1000/333 = 3, and 3 < 3.003 gives 4 columns, so thumbnails become 1000/4 = 250.
			thumbnailSize = Math.min(
					display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth()/thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth()/columnCount;
			recyclerView.setHasFixedSize(true);
			// layoutType is fixed at 1, so the grid manager is the one used; the list cases only
			// apply if that field changes.
			switch(layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new GalleryAdapter(this);
			if (layoutType == 1)
			{
				// Spacing is added only for the grid, since the list layout puts each item on its
				// own row.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdBanner.load(this, layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
                
        super.onDestroy();
        // Unregistering after super keeps the receiver paired with the registration in onCreate;
        // skipping it would leak the receiver with the activity.
        unregisterReceiver(wallpaperReceiver);

    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request uses code 2; one permission is asked, so only the first result
        // is checked, and a denial simply does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { 
                    setWallpaper(pendingItemId);
                } 
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	
	
	/**
	 * Supplies one thumbnail per entry of the index array; its positions are also passed as
	 * indexes into the photo array used by getPhotoPath, so both arrays must list photos in the
	 * same order.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {

		private Context context;

		int photoArrayId = R.array.Gallery117795_photo_index_files;
		
		Resources resources = getResources();

		private ImageCache imageLoader = null;
		
		/**
		 * Field initialisers run inside the outer activity, so resources come from that activity
		 * when the adapter is built in onCreate.
		 */
		String[] photoFiles = resources.getStringArray(photoArrayId);
		
		private final LayoutInflater inflater;

		public GalleryAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);			
			imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		/**
		 * Tags the view with its asset path before asking the cache. When a drawable comes back at
		 * once it is shown and the tag cleared; otherwise the tag keeps naming the path this view
		 * was last bound to.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ThumbnailHolder thumbholder = (ThumbnailHolder)holder;
			if (thumbholder != null) {
				if (thumbholder.thumbnail != null) {
					String assetPath = "Gallery117795/gallery_407295_374273_117795/" + photoFiles[position];
					ImageLoadRequest request = 
							new ImageLoadRequest(thumbholder.thumbnail, assetPath);
					thumbholder.thumbnail.setTag(assetPath);

					BitmapDrawable drawable = imageLoader.getDrawable(assetPath, request);
					if (drawable != null) {
						thumbholder.thumbnail.setImageDrawable(drawable);
						thumbholder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// Inflated with the parent for layout params but not attached, since RecyclerView
			// attaches holders itself.
			View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailHolder(inflatedView);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			public ThumbnailHolder(View convertView) {
				super(convertView);
				convertView.setOnClickListener(this);
				// The context menu is registered only when at least one of its actions can appear,
				// so a long press on a view with no actions opens no menu.
				if (canSetWallpaper || canShare) {
					convertView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) convertView
						.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces every thumbnail to the square size computed in onCreate, keeping the
					// grid columns even.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							thumbnailSize, thumbnailSize));
				}
			}

			/**
			 * Opens the content screen by class name and passes the adapter position as
			 * "index_position"; if the class cannot be found the tap does nothing.
			 */
			@Override
			public void onClick(View view) {
				int pos = getAdapterPosition();
		    	try {
		    		Class activityClass = Class.forName("welvabex.outdoor.kitchen.Gallery117795_Content");
		    		Intent intent = new Intent(Gallery117795.this, activityClass);
			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", pos);
					ActivityLauncher.launch(Gallery117795.this, intent);
	    		}
	    		catch (ClassNotFoundException e) {
	    			
	    		}
			}

			/**
			 * Each entry uses the adapter position as its item id and the action as its group id,
			 * which onContextItemSelected reads back.
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View view,
					ContextMenu.ContextMenuInfo menuInfo) {
				int pos = getAdapterPosition();
		        
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
		        if (canSetWallpaper) {
		        	menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
		        }
		        if (canShare) {
		        	menu.add(3, pos, 0, R.string.photo_context_menu_share);
		        }
			}
		}

	}
}
