/*
 * Tests for ContentUriUtils, which reads a content URI's display name, size and MIME type and
 * opens its file. A small ContentProvider registered under a test authority answers queries with
 * one fixed row, and the file-provider test writes a real cache file, opens it through its URI,
 * then deletes it to show how both open methods fail.
 */
package com.renrira.ssms.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.renrira.ssms.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContentUriUtilsTest {

    /** A picker's provider: one file with the columns a documents provider gives. */
    public static class PickedFileProvider extends ContentProvider {
        /**
         * Holds a value for each column a document provider reports. The size is an Integer, so
         * getSize has to turn it into the string "144440".
         */
        static final Map<String, Object> COLUMNS = Map.of("_display_name", "photo.png", "_size", 144440, "mime_type", "image/png");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds a cursor with exactly the requested columns, so each ContentUriUtils getter
            // decides which columns it asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Fills the single row column by column, giving null for any column not in COLUMNS; a
            // null projection would fail at Arrays.stream.
            cursor.addRow(java.util.Arrays.stream(projection).map(COLUMNS::get).toArray());
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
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

    @Test
    public void readsTheColumnsOfAContentUriAndNullForAMissingOne() {
        // Registers the provider under the authority "picked", which the URI below must use to
        // reach it.
        Robolectric.setupContentProvider(PickedFileProvider.class, "picked");
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://picked/1");
        assertEquals("photo.png", ContentUriUtils.getName(app, uri));
        assertEquals("144440", ContentUriUtils.getSize(app, uri));
        assertEquals("image/png", ContentUriUtils.getMimeType(app, uri));
        // This provider offers no file path, so getPath yields null.
        assertNull(ContentUriUtils.getPath(app, uri));
    }

    @Test
    public void opensAProviderFileAndFailsForOneThatIsGone() throws Exception {
        // Clears library statics first, so the file provider authority is worked out fresh for
        // this test.
        TestServer.clearLibraryStatics();
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "notes.txt");
        Files.writeString(file.toPath(), "notes");
        // The file has to exist before getUriForFile is called; the authority of the returned URI
        // is checked next.
        Uri uri = ContentUriUtils.getUriForFile(app, file);
        assertEquals("com.example.eduCare.fileprovider", uri.getAuthority());
        // AutoCloseInputStream closes the ParcelFileDescriptor together with the stream when the
        // try block ends.
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(ContentUriUtils.openFileOrThrow(app, uri))) {
            assertEquals("notes", new String(in.readAllBytes()));
        }

        file.delete();
        // Once the file is deleted, openFile returns null while openFileOrThrow reports the same
        // failure as FileNotFoundException.
        assertNull(ContentUriUtils.openFile(app, uri));
        assertThrows(FileNotFoundException.class, () -> ContentUriUtils.openFileOrThrow(app, uri));
    }
}
