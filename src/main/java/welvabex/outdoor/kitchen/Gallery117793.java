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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery117793 extends AndromoActivity {
	private static AndromoActivity.NavigationChecker accessHelper = new AndromoActivity.NavigationChecker();

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	int themeId = -1;
	private int lastSelected = -1;
	private boolean wallpaperSupported = !WallpaperSupport.isDisabled();
	private boolean shareEnabled = true;
	private boolean wallpaperPending = false;
	private int thumbSize = 0;
	private int columnCount = 0;
	private int layoutType = 1;

	// ==========================================
	// Assets
	// Saving assets to storage
	// ==========================================
	private Uri prepareImageUri(int itemIndex, boolean setAsWallpaper) {
		// get the path for this item, if it exists
		Uri uri = null;
		File albumStorageDir = null;
		String assetPath = getAssetPath(itemIndex);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String assetFilename = assetUri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. "deck.png" gives ".png"; asset
				// filenames are expected to contain a dot.
				String assetExtension = assetFilename.substring(assetFilename.lastIndexOf("."));
				String rootFilename = "image";
				if (setAsWallpaper) {
					// create a filename based on the original asset
					if (assetFilename != null && !"".equals(assetFilename)) {
						rootFilename = "wallpaper";
						assetExtension = assetFilename.substring(assetFilename.lastIndexOf("."));
					} else {
						// set default filename
						rootFilename = "wallpaper";
						assetExtension = ".jpg";
					}
				} else {
					if (assetFilename != null && !"".equals(assetFilename)) {
						rootFilename = assetFilename;
					} else {
						// set default filename
						rootFilename = "image";
						assetExtension = ".jpg";
					}
				}

				// get path and filename for output
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					albumStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen");
				} else {
					albumStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Outdoor Kitchen");
				}
				if (!albumStorageDir.exists()) {
					albumStorageDir.mkdirs();
				}

				// get the file path
				String fullUrl = albumStorageDir.getAbsolutePath();
				if (fullUrl != null) {
					fullUrl = uniqueFileUrl(fullUrl, rootFilename, assetExtension);
				}
				if (fullUrl != null) {
					uri = Uri.parse(fullUrl);
				}

				// create a File for saving an image
				File imageFile = null;
				if (uri != null) {
					imageFile = new File(uri.getPath());
				}
				if (imageFile != null) {
					// save asset to file
					try {
						// If the copy fails, it is reported and the partial file deleted, but the
						// URI is still returned, so it may point at a file that does not exist;
						// applyWallpaper checks existence before inserting into the media store.
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(afd, imageFile);

						// notify the system
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						imageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return uri;
	}

	private String getAssetPath(int itemIndex) {
		String assetPath = "";
		String[] assetFiles = getResources().getStringArray(R.array.Gallery117793_photo_files);
		// An empty entry gives an empty path, which callers treat as no image; itemIndex must be
		// within the array.
		if (!"".equals(assetFiles[itemIndex])) {
			assetPath = "Gallery117793/gallery_407295_374273_117793/" + assetFiles[itemIndex];
		}
		return assetPath;
	}

	private static String uniqueFileUrl(String path, String rootFilename, String extension) {
		// try to come up with a name
		int postfix = 0;
		String filename = rootFilename + extension;
		File f = new File(path, filename);

		// create a unique filename
		while (f.exists()) {
			postfix++;
			filename = rootFilename + postfix + extension;
			f = new File(path, filename);
		}
		return "file://" + path + File.separator + filename;
	}

	private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			// get input
			byte[] buffer = new byte[8 * 1024];
			in = new BufferedInputStream(afd.createInputStream());

			// get output
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			int len;
			// Transfer bytes from in to out
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Each stream is nulled after closing so the finally block does not close it again;
			// any IOException is rethrown to the caller.
			in.close();
			in = null;
			out.close();
			out = null;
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

	// =============
	// = Wallpaper =
	// =============
	@SuppressWarnings("deprecation")
	private void applyWallpaper(final int itemIndex) {
		// call the wallpaper manager directly if it is supported
		if (wallpaperSupported) {
			// check SDK version and device to determine which approach to use for setting the wallpaper
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !DeviceUtils.requiresChooser()) {
				// older than API 9 on a device that does not require the chooser
				String assetPath = getAssetPath(itemIndex);
				if (assetPath != "") {
					try {
						// Set before setStream so WallpaperReceiver shows the success toast; reset
						// on failure so a later, unrelated wallpaper change shows no toast.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(assetPath);
						try {
							WallpaperManager.getInstance(Gallery117793.this).setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery117793.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperSupported) {
				// otherwise, first try using the chooser
				String assetPath = getAssetPath(itemIndex);
				if (assetPath != "") {
					// prepare the image for setting as wallpaper
					Uri assetUri = prepareImageUri(itemIndex, wallpaperSupported);
					File imageFile = new File(assetUri.getPath());
					String imagePath = imageFile.getAbsolutePath();
					Uri contentUri = null;

					// check to see if this asset is already in the media collection
					ContentResolver resolver = getContentResolver();
					// Looks up an existing media row by file path so a repeated save reuses its
					// content URI instead of inserting another.
					Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID }, Media.DATA + "=? ", new String[] { imagePath }, null);
					if (cur != null && cur.moveToFirst()) {
						// found the image
						int mediaId = cur.getInt(cur.getColumnIndex(Media._ID));
						contentUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
					} else if (imageFile.exists()) {
						// the image was created, therefore insert it into the media collection
						ContentValues values = new ContentValues();
						values.put(Media.DATA, imagePath);
						contentUri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cur != null) {
						cur.close();
					}
					if (contentUri != null) {
						// set the intent with the saved asset file and metadata
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");

						// create chooser prompt
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// set the flag that starts a new task if the parent is removed from the stack
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						// try to start the activity
						try {
							startActivity(chooser);
						} catch (android.content.ActivityNotFoundException ex) {
							// the ATTACH_DATA activity was not found, attempt to give the user the details to set the wallpaper manually
							if (DeviceUtils.hasWallpaperFallback()) {
								DeviceUtils.openWallpaperFallback(Gallery117793.this);
							} else {
								try {
									// otherwise fall back to using the WallpaperManager directly, if it exists on this device
									if (assetPath != "") {
										try {
											wallpaperPending = true;
											InputStream in = getResources().getAssets().open(assetPath);
											try {
												WallpaperManager.getInstance(Gallery117793.this).setStream(in);
											} finally {
												in.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(Gallery117793.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e) {
									// WallpaperManager was not found
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery117793_activity_title);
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return accessHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int menuItemIndex = item.getItemId();
		boolean handled = true;

		// -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder no longer
		// bound; such menu items go to the superclass instead of acting on a photo.
		if (menuItemIndex != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperSupported) {
						requestCode = 2;

						// =============================================
						// Request permission to set wallpaper
						// =============================================
						pendingItemId = menuItemIndex;
						// Write permission is needed because prepareImageUri copies the asset into
						// the public Pictures directory.
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// request the required permissions
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								final String fileSavePermission = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only the positive button requests the permission; any
										// other choice leaves the wallpaper unset.
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery117793.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
												break;
											default:
												break;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this).setMessage(fileSavePermission).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							}
						} else {
							// we already have the permission
							// set this photo as the wallpaper
							applyWallpaper(pendingItemId);
						}
					}
					break;
				case 2:
					break;
				case 3:
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");

						String assetPath = getAssetPath(menuItemIndex);
						if (assetPath != "") {
							// Sharing streams the asset through the app's own provider, so nothing
							// is written to storage and no permission is requested.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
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
	private int pendingItemId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// listen for the wallpaper-change-event
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(wallpaperReceiver, filter);
		// -1 means no theme chosen yet.
		if (themeId == -1) {
			themeId = AdConfig.getThemeId(this);
		}
		setToolbarTitle(R.string.Gallery117793_activity_title);

		// create the RecyclerView, set the layout manager, and set the content adapter
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// determine column size for grid layout
			thumbSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			columnCount = display.getWidth() / thumbSize;
			if (columnCount < ((double) display.getWidth() / (double) thumbSize)) {
				columnCount++;
			}
			thumbSize = display.getWidth() / columnCount;

			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			// choose the layout manager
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

			// specify the RecyclerView adapter
			adapter = new PhotoAdapter(this);

			// assign item decoration
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}

			// assign the list view's adapter
			recyclerView.setAdapter(adapter);
		}

		// load, initialize, and activate advertisements
		LinearLayout rootAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.load(this, rootAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// destroy the receiver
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
		switch (requestCode) {
			case 2:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission granted
					applyWallpaper(pendingItemId);
				}
				break;
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	int requestCode;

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

	// ======================
	// = Inner Adapter Class =
	// ======================
	public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private ImageCache imageLoader = null;
		private Context context;
		private final LayoutInflater inflater;
		final int photoIndexArrayId;
		final Resources resources;
		private String[] photoFiles;

		/** * Holder for Gallery View Item */
		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View itemView) {
				super(itemView);

				// listen for clicks
				itemView.setOnClickListener(this);

				// create context menu for long-clicks
				if (wallpaperSupported || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

				// set the layout params
				if (thumbnail != null) {
					// Each thumbnail is a square of thumbSize, so thumbSize must be computed in
					// onCreate before the adapter creates any holder.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View v) {
				// handle the on-click action by launching in a new activity
				final int itemIndex = getAdapterPosition();
				try {
					// The detail activity is looked up by name; if it is absent, the tap does
					// nothing.
					Class<?> c = Class.forName("welvabex.outdoor.kitchen.Gallery117793_Content");
					Intent intent = new Intent(Gallery117793.this, c);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", itemIndex);
					ActivityLauncher.launch(Gallery117793.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				final int itemIndex = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperSupported) {
					// The item id carries the adapter position and the group picks the action: 1
					// wallpaper, 3 share, read back in onContextItemSelected.
					menu.add(1, itemIndex, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, itemIndex, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context context) {
			photoIndexArrayId = R.array.Gallery117793_photo_index_files;
			resources = Gallery117793.this.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayId);
			this.context = context;
			inflater = LayoutInflater.from(context);
			// initialize the image loader
			imageLoader = ImageCache.getInstance(context);
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// grab the image for this location
				String assetPath = "Gallery117793/gallery_407295_374273_117793/" + photoFiles[position];
				ImageLoadRequest request = new ImageLoadRequest(thumbnailHolder.thumbnail, assetPath);

				// tag the thumbnail with its asset path
				thumbnailHolder.thumbnail.setTag(assetPath);

				// load the image, and display it right away if it is already available
				BitmapDrawable image = imageLoader.getDrawable(assetPath, request);
				if (image != null) {
					thumbnailHolder.thumbnail.setImageDrawable(image);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView);
		}
	}

	// =====================
	// Handles the wallpaper
	// change event
	// =====================
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only changes this activity started show the toast; the flag is then cleared so later
			// changes stay silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
