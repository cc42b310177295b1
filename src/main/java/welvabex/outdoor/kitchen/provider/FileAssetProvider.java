/*
 * Read-only provider. openAssetFile maps a URI's path, less its leading slash, to an asset and
 * opens it through AssetManager.openFd; getType guesses the MIME type from the path's extension.
 * The query and write methods do nothing and report no rows or changes.
 */
package welvabex.outdoor.kitchen.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets to the apps that the galleries share photos with:
 * content://welvabex.outdoor.kitchen.provider.FileAssetProvider/[asset path].
 */
public class FileAssetProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Path "/A/b.jpg" becomes asset "A/b.jpg"; openFd can open only assets stored
            // uncompressed in the package.
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        } catch (FileNotFoundException e) {
            // Passed on unchanged, so a missing asset reaches the resolver's caller as
            // FileNotFoundException.
            throw e;
        } catch (IOException e) {
            // Any other IOException is wrapped, because this override may throw only
            // FileNotFoundException.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // Goes by extension alone, so ".jpg" gives "image/jpeg" and an unknown extension gives
        // null.
        return URLConnection.guessContentTypeFromName(uri.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
