/*
 * Serves files from the app's assets through a content provider and reports every file as JPEG. A
 * URI path maps to an asset path by dropping its leading slash. openAssetFile and
 * openTypedAssetFile return a descriptor from AssetManager.openFd. query returns a one-row cursor
 * with the name and MIME type, plus the byte size when the asset could be opened. Insert, update
 * and delete change nothing.
 */
package com.mivorio.dev337735.app1070149;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and used both to open files and to look up sizes in query.
     */
    private AssetManager assetManager;

    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, new Object[]{uri});
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        // Every URI gets the same type, whatever file it names.
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty())
            throw new FileNotFoundException(unableToOpenMessage(uri));
        // Drops the leading slash, so a URI path of /images/a.jpg opens the asset images/a.jpg.
        path = path.substring(1);
        try {
            // openFd throws for assets stored compressed in the package, and that failure is
            // reported as the same FileNotFoundException as a missing file.
            return assetManager.openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores the MIME filter and options and always opens the asset read-only.
        return openAssetFile(uri, "r");
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length = 0;
        AssetFileDescriptor afd;
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            try {
                afd = assetManager.openFd(path.substring(1));
                if (afd != null) {
                    // The descriptor is opened only to read its length and is closed right away; a
                    // failure while closing is ignored.
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException io) {
                    }
                }
            } catch (IOException ex) {
                length = 0;
            }
        }
        String[] columns;
        MatrixCursor matrixCursor;
        // A length of 0, from an empty asset or a failed open, leaves the SIZE column out instead
        // of reporting 0.
        if (length == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }
        matrixCursor = new MatrixCursor(columns);

        if (length == 0) {
            // The last path segment fills both the display name and the DATA column.
            matrixCursor.addRow(
                    new Object[]{
                            uri.getLastPathSegment(),
                            "image/jpeg",
                            uri.getLastPathSegment()
                    }
            );
        } else {
            matrixCursor.addRow(
                    new Object[]{
                            uri.getLastPathSegment(),
                            length,
                            "image/jpeg",
                            uri.getLastPathSegment()
                    }
            );
        }
        return matrixCursor;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
