/*
 * An activity that shows the bundled gallery photos as a grid of square thumbnails sized to fill
 * the screen width. Tapping a cell opens the content activity at that position. A long press
 * offers a context menu to set the photo as wallpaper or to share it. Setting a wallpaper may
 * first need the storage write permission, so pendingItemId carries the chosen position through
 * the permission dialog and onRequestPermissionsResult. setWallpaper then either streams the asset
 * straight to WallpaperManager, or copies it into the public Pictures folder, registers it with
 * MediaStore and offers an "attach data" chooser. wallpaperPending links a direct wallpaper write
 * to WallpaperChangeReceiver, which confirms it with a toast.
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
import android.content.res.AssetManager;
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

public class Gallery117796 extends AndromoActivity
{
//  Theme id; -1 until it is resolved in onCreate
	int themeId = -1;

//	Layout types -
//  0 = LinearLayoutManager default vertical layout
//  1 = GridLayoutManager default column layout
	private int layoutType = 1;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the same final instance must be passed
	 * to both calls.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Read once when the activity is constructed; it decides whether the wallpaper menu entry
	 * exists and whether setWallpaper does anything.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	/**
	 * Set only just before a direct WallpaperManager.setStream call, so wallpaper changes made by
	 * other apps do not trigger the success toast.
	 */
	private boolean wallpaperPending = false;
	private boolean shareEnabled = true;

	int permissionRequestCode;
	/**
	 * Holds the adapter position across the permission round trip, because
	 * onRequestPermissionsResult receives no position of its own.
	 */
	private int pendingItemId;

	/**
	 * Computed in onCreate before the adapter exists; each PhotoViewHolder reads it when it is
	 * constructed.
	 */
	private int	thumbnailSize = 0;
	private int columnCount = 0;

	private int selectedIndex = -1;

	private static AndromoActivity.NavigationChecker appHelper = new AndromoActivity.NavigationChecker();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		if (themeId == -1) {
			themeId = AdConfig.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery117796_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();

			// Fit as many equal square thumbnails per row as cover the screen width
			thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
			// Rounds the column count up. For example, on a 1920x1080 screen the size is
			// min(640,360)=360, and 1920/360 gives 5 with integer division.
			columnCount = display.getWidth()/thumbnailSize;
			// In that example 5 < 5.33, so there are 6 columns. A 1080-wide portrait screen gives
			// exactly 3.0, so no extra column is added.
			if (columnCount < display.getWidth()/(double)thumbnailSize) ++ columnCount;
			// Shrinks the cells so the columns fill the width: 1920/6=320. Integer division can
			// leave up to columnCount-1 spare pixels.
			thumbnailSize = display.getWidth()/columnCount;

			recyclerView.setHasFixedSize(true);

			// Any value other than 1 falls back to a vertical list, with the same square cells.
			switch (layoutType) {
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

			adapter = new PhotoAdapter(this);

			// Spacing is only added for the grid layout.
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}

			recyclerView.setAdapter(adapter);
		}

		// The banner loads even when the recycler view is missing from the layout.
		LinearLayout adContainer = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adContainer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery117796_activity_title);
	}
	@Override
	protected boolean isParentReachable() {
		return appHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Menu items are added with the adapter position as their id. An id of -1
	 * (RecyclerView.NO_POSITION) means no valid photo, so the base class handles it. Group 1 is
	 * wallpaper and group 3 is share, matching onCreateContextMenu; group 2 is consumed without
	 * any action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		int groupId = item.getGroupId();
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		}

		boolean callSuper = false;
		switch (groupId) {
			case 1: {
				if (wallpaperEnabled) {
					// The request code 2 matches the case in onRequestPermissionsResult; the
					// direct request below uses the same literal.
					permissionRequestCode = 2;
					pendingItemId = itemId;
					if (ContextCompat.checkSelfPermission( this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE )
							!= PackageManager.PERMISSION_GRANTED) {
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale( this,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Only the positive button sends the permission request. Cancel just
							// closes the dialog and leaves pendingItemId as it is.
							String description = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions( Gallery117796.this,
											new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode );
											break;
									}
								} };
								new android.support.v7.app.AlertDialog.Builder(Gallery117796.this).setMessage(description)
										.setPositiveButton(android.R.string.ok, clickListener)
										.setNegativeButton(android.R.string.cancel, clickListener).create().show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions( this,
									new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2 );
						}
					} else {
						// Permission is already granted, so the wallpaper is set at once without a
						// callback.
						setWallpaper(pendingItemId);
					}
				}
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				if (shareEnabled) {
					// The share URI is the provider authority followed by the asset-relative path,
					// opened through a chooser.
					String assetPath = getAssetPath(itemId);
					Intent shareIntent = null;
					// When the full-size entry is blank no intent is built, and nothing is
					// started.
					if (assetPath != "") {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://welvabex.outdoor.kitchen.provider.FileAssetProvider/" + assetPath));
						shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			}
			default: {
				callSuper = true;
			}
		}

		if (callSuper) {
			return super.onContextItemSelected(item);
		} else
		{
			return true;
		}
	}

	/**
	 * Looks up the full-size file list, not the thumbnail list the adapter uses. The same position
	 * indexes both arrays, so entries must line up, and the position must be within this array's
	 * length.
	 */
	private String getAssetPath(int position) {
		String assetPath = "";
		Resources resources = Gallery117796.this.getResources();
		String [] photoFiles = resources.getStringArray(R.array.Gallery117796_photo_files);
		if (!"".equals(photoFiles[position])) {
			assetPath = "Gallery117796/gallery_407295_374273_117796/" + photoFiles[position];
		}
		return assetPath;
	}

	public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener
	{
		ImageView thumbnail = null;

		public PhotoViewHolder(View view)
		{
			super(view);

			view.setOnClickListener(this);
			// Without either action there is no context menu, so a long press does nothing.
			if (wallpaperEnabled || shareEnabled) {
				view.setOnCreateContextMenuListener(this);
			}

			thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			if (thumbnail != null) {
				// Every cell gets the square size computed in onCreate, whatever the inflated
				// layout declares.
				thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			}
		}

		@Override
		public final void onClick(View view)
		{
			// Passed as "index_position" so the content activity opens at the same photo. If that
			// class cannot be found, the tap is silently ignored.
			int position = getAdapterPosition();

			try {
				Class<?> clazz = Class.forName("welvabex.outdoor.kitchen" + "." + "Gallery117796_Content");
				Intent intent = new Intent(Gallery117796.this, clazz);
				// CLEAR_TOP reuses an instance already in the task instead of stacking a second
				// one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", position);
				ActivityLauncher.launch(Gallery117796.this, intent);
			} catch (ClassNotFoundException ignored) {
			}
		}

		@Override
		public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
			// Using the position as the item id is how onContextItemSelected knows which photo was
			// pressed.
			int position = getAdapterPosition();
			contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
			if (wallpaperEnabled) {
				contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
			}
			if (shareEnabled) {
				contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}
	}

	/**
	 * photoFiles is read when the adapter is created in onCreate, and its length alone sets the
	 * item count.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		int itemArrayRes = R.array.Gallery117796_photo_index_files;
		Resources resources = Gallery117796.this.getResources();
		String [] photoFiles = resources.getStringArray(itemArrayRes);

		private ImageCache imageCache = null;

		private Context context;
		private final LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			imageCache = ImageCache.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			// The view is inflated against the parent for its layout params but not attached;
			// RecyclerView attaches it itself.
			View view = LayoutInflater.from(viewGroup	.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

			PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
			if (holder != null && holder.thumbnail != null) {

				// Get the index path
				String filePath = "Gallery117796/gallery_407295_374273_117796/" + photoFiles[position];
				ImageLoadRequest imageLoadRequest = new ImageLoadRequest(holder.thumbnail, filePath);
				// The tag marks which path the view is waiting for. On a cache hit the image is
				// set now and the tag cleared; on a miss it stays, and the request is left to fill
				// the view later.
				holder.thumbnail.setTag(filePath);

				// Load the image
				BitmapDrawable thumbnail = imageCache.getDrawable(filePath
						, imageLoadRequest);
				if (thumbnail != null) {
					holder.thumbnail.setImageDrawable(thumbnail);
					holder.thumbnail.setTag(null);
				}
			}
		}

	}


	/**
	 * Receives every wallpaper change, but only shows a toast when this activity set the wallpaper
	 * pending flag.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],	int[] grantResults) {
		switch (requestCode) {
			case 2: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A denial does nothing further, and the menu choice is dropped.
					setWallpaper(pendingItemId);
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	/**
	 * On builds before 2.3 that need no chooser, the asset is streamed directly. Otherwise the
	 * photo is copied to shared storage, and its MediaStore URI is offered to apps handling
	 * ACTION_ATTACH_DATA, with a direct stream as the last resort.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceUtils.requiresChooser()) {
				//				For older devices  - android versions before 2.3
				InputStream inputStream = null;
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					try {
						// Set before setStream so the change broadcast finds it true; the
						// IOException path resets it.
						wallpaperPending = true;
						AssetManager assetManager = Gallery117796.this.getResources().getAssets();
						inputStream = assetManager.open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery117796.this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast.makeText(Gallery117796.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else
			{
				if (wallpaperEnabled) {
					String filePath = getAssetPath(position);
					if (filePath != "") {
						Uri fileUri = null;

						Uri copyUri = prepareWallpaperUri(position, wallpaperEnabled);
						File file = new File(copyUri.getPath());
						final String absPath = file.getAbsolutePath();

						final String[] projection = {MediaStore.Images.Media._ID};

						// Looks for an existing MediaStore row whose DATA column equals the copy's
						// absolute path, so that row can be reused instead of inserting a
						// duplicate.
						final String selection = MediaStore.Images.Media.DATA + "=? ";
						final String[] selectionArgs = {absPath};
						final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
								, projection, selection, selectionArgs, null);

						if (cursor != null && cursor.moveToFirst()) {
							final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							fileUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absPath);
							fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (fileUri != null) {
							String mimeType = "image/*";
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(fileUri, mimeType);
							intent.putExtra("mimeType", mimeType);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK lets the chosen app run in its own task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException anf) {
								if (DeviceUtils.hasWallpaperFallback()) {
									DeviceUtils.openWallpaperFallback(this);
								} else {
									try {
									if (filePath != "") {
										InputStream inputStream = null;
										try {
											wallpaperPending = true;
											AssetManager assetManager = Gallery117796.this.getResources().getAssets();
											inputStream = assetManager.open(filePath);
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery117796.this);
											try {
												wallpaperManager.setStream(inputStream);
											} finally {
												inputStream.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException e1) {
											wallpaperPending = false;
											Toast.makeText(Gallery117796.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
									} catch (NullPointerException e) {}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With isWallPaper set, the destination keeps the source extension but is renamed "wallpaper":
	 * for example photo_3.jpg becomes wallpaper.jpg, or the next free numbered name. The copy goes
	 * into Pictures/Outdoor Kitchen and is announced to the media scanner.
	 */
	private Uri prepareWallpaperUri (int index, boolean isWallPaper) {

		File wallPapDir = null;
		Uri wallpaperUri = null;

		String filePath = getAssetPath(index);
		if (filePath != "") {
			String sourceFilename = Uri.parse(filePath).getLastPathSegment();

			String extension = sourceFilename.substring(sourceFilename.lastIndexOf("."));
			String destinationFilename = sourceFilename;

			if (isWallPaper) {
				if (sourceFilename != null && !"".equals(sourceFilename)) {
					extension = sourceFilename.substring(sourceFilename.lastIndexOf("."));
					destinationFilename = "wallpaper";
				} else {
					destinationFilename = "wallpaper";
					extension = ".jpg";
				}

			} else if (sourceFilename == null || "".equals(sourceFilename)) {
				extension = ".jpg";
				destinationFilename = "image";
			}

			// Both branches point to the same Pictures subfolder. Older builds build the path by
			// hand because the public-directory call is unavailable there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				wallPapDir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), File.separator + "Outdoor Kitchen");
			} else {
				wallPapDir = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures" + File.separator + "Outdoor Kitchen");
			}

			// The folder is created on first use.
			if (!wallPapDir.exists())
				wallPapDir.mkdirs();

			String wallPapDirPath = wallPapDir.getAbsolutePath();

			String destinationFileUri = null;
			if (wallPapDirPath != null)
				destinationFileUri = buildUniqueFileUri(wallPapDirPath, destinationFilename, extension);

			if (destinationFileUri != null) {
				wallpaperUri = Uri.parse(destinationFileUri);
				if (wallpaperUri != null) {
					wallPapDir = new File(wallpaperUri.getPath());
				} else {
					wallPapDir = null;
				}
			} else {
				wallpaperUri = null;
				wallPapDir = null;
			}
			if (wallPapDir != null) {
				try {
					// openFd only works for assets stored uncompressed in the APK; otherwise it
					// throws IOException and the copy is abandoned.
					AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(filePath);
					Gallery117796.copyAssetToFile(assetFileDescriptor, wallPapDir);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
					sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed copy is deleted, so no partial file is registered or offered.
					wallPapDir.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
		// After a failed copy the URI is still returned, but its file has been deleted, and
		// setWallpaper checks that.
		return wallpaperUri;
	}

	private static String buildUniqueFileUri(String mediaDir,
											 String destinationFilename, String extension) {
		String destinationFileName = destinationFilename + extension;
		File destinationFile = new File(mediaDir, destinationFileName);
		int i = 0;

		while (destinationFile.exists()) {
			i++;
			destinationFileName = destinationFilename + String.valueOf(i)
					+ extension;
			destinationFile = new File(mediaDir, destinationFileName);
		}

		String destinationFileUri = "file://" + mediaDir + File.separator
				+ destinationFileName;

		return destinationFileUri;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Errors are printed and rethrown, so
	 * prepareWallpaperUri can delete the partial file and show its failure toast.
	 */
	private static void copyAssetToFile(
			AssetFileDescriptor assetFileDescriptor, File destinationFile)
			throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(
					assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));

			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both streams are closed whether the copy succeeded or failed; closing out flushes
			// its buffered bytes to the file.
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
}
