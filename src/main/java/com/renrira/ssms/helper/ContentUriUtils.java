package com.renrira.ssms.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Static helpers that read a single column of a content URI, or open it for reading, through the
 * application's ContentResolver.
 */
public class ContentUriUtils {
    /**
     * Get path from a content uri
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return Path of the file in the storage
     */
    public static String getPath(Context context, Uri uri) {
        // Null when the provider has no DATA column for this URI or the query fails.
        return query(context, uri, MediaStore.MediaColumns.DATA);
    }

    /**
     * Get mime type of a content uri
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return Mime type of the file. Example content://a/photo.png = image/png
     */
    public static String getMimeType(Context context, Uri uri) {
        return query(context, uri, MediaStore.MediaColumns.MIME_TYPE);
    }

    /**
     * Get name from a content uri
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return Name of the file. Example filename.jpg
     */
    public static String getName(Context context, Uri uri) {
        return query(context, uri, OpenableColumns.DISPLAY_NAME);
    }

    /**
     * Get size from a content uri
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return File size in bytes. Example 144440
     */
    public static String getSize(Context context, Uri uri) {
        // The size comes back as the column's string value, for example "144440", and is not
        // parsed.
        return query(context, uri, OpenableColumns.SIZE);
    }

    /**
     * Open a file using a content provider. Throws if the file can't be opened.
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return file descriptor, refer to the framework documentation for the rest
     */
    public static ParcelFileDescriptor openFileOrThrow(Context context, Uri uri) throws NullPointerException, IOException {

        ParcelFileDescriptor parcelFileDescriptor = context
                .getApplicationContext()
                .getContentResolver()
                .openFileDescriptor(uri, "r");

        // openFileDescriptor can return null, so this turns null into a NullPointerException.
        // Callers get a descriptor or an exception, never null.
        return Objects.requireNonNull(parcelFileDescriptor);
    }

    /**
     * Open a file using a content provider. This is similar to openFileOrThrow
     * but will not throw any error.
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @return file descriptor. Returns null as a failed result.
     */
    public static ParcelFileDescriptor openFile(Context context, Uri uri) {
        ParcelFileDescriptor pfd = null;
        try {
            // Any exception, including the NullPointerException for a null descriptor, leaves pfd
            // null.
            pfd = openFileOrThrow(context, uri);
        } catch (Exception ignored) {
        }
        return pfd;
    }

    /**
     * Create a File provider url
     *
     * @param context Application context
     * @param file    File path that is located in the File Provider paths
     * @return A content uri for the file
     */
    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file is outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, "com.example.eduCare.fileprovider", file);
    }

    /**
     * Generic function to query content uri
     *
     * @param context Application context
     * @param uri     Content uri of the file
     * @param column  column name to extract
     * @return data of the queried column
     */
    public static String query(Context context, Uri uri, String column) {
        return query(context, uri, column, null);
    }

    /**
     * Generic function to query content uri
     *
     * @param context   Application context
     * @param uri       Content uri of the file
     * @param column    column name to extract
     * @param selection SQL WHERE clause sample data._id = 2
     * @return data of the queried column
     */
    public static String query(Context context, Uri uri, String column, String selection) {
        String[] projection = {column};
        // try-with-resources closes the cursor on the early return as well.
        try (Cursor cursor = context
                .getApplicationContext()
                .getContentResolver()
                .query(uri, projection, selection, null, null)) {
            if (cursor != null) {
                // Throws when the provider does not expose the column. The catch below then makes
                // the result null.
                final int index = cursor.getColumnIndexOrThrow(column);
                // Only the first row is read. With no rows, getString throws and the method
                // returns null.
                cursor.moveToFirst();
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers a null cursor, an empty result, a missing column and any other failure.
        return null;
    }
}
