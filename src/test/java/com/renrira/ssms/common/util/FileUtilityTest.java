/*
 * Robolectric tests for FileUtility: how it chooses between the in-app PDF viewer and a viewer app
 * based on the signed-in user's pdf_viewer setting, how the in-app viewer renders pages or reports
 * an unreadable file, and which request codes the camera, gallery and file pickers start with. The
 * tests write real files to the app's cache directory and turn them into URIs through FileUtility,
 * so each step runs on actual bytes. setUp clears library statics before every test, so state left
 * by one test does not leak into the next.
 */
package com.renrira.ssms.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.renrira.ssms.TestServer;
import com.renrira.ssms.common.PdfViewerActivity;
import com.renrira.ssms.stub.SignInStandIn;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilityTest {

    /**
     * Shared by every helper below, so the cache files, the sign-in and the URIs all belong to one
     * application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so values held in static fields, such as the signed-in user's
        // settings, start empty.
        TestServer.clearLibraryStatics();
    }

    private void signInWithPdfViewer(String viewer) {
        // Signs in as a student whose general settings carry only pdf_viewer, so that setting is
        // the only thing steering FileUtility.open.
        SignInStandIn.signIn(app, JsonParser.parseString("{user: {role: 'student'}, module_settings_student: {general_setting: {pdf_viewer: '"
                + viewer + "'}}}").getAsJsonObject());
    }

    private Uri cacheFileUri(String name) throws Exception {
        // The file must exist under the cache directory before getFileUri is called; the
        // deleted-file case in the viewer test depends on this order.
        File file = new File(app.getCacheDir(), name);
        // Three arbitrary bytes are enough, because these checks look only at the URI and the
        // intent, not at the content.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return FileUtility.getFileUri(app, file);
    }

    @Test
    public void pdfOpensInTheInbuiltViewerWhenTheSettingSaysSoElseInAViewerApp() throws Exception {
        Uri uri = cacheFileUri("report.pdf");
        // "Inbuilt" here and "inbuilt" in the next test both reach PdfViewerActivity, so the
        // setting is matched without regard to case.
        signInWithPdfViewer("Inbuilt");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is null, so the expected title extra comes from the URI: "report.pdf" is the
        // name given to cacheFileUri.
        FileUtility.open(activity, uri, "application/pdf", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(uri, intent.getParcelableExtra("uri"));
        assertEquals("application/pdf", intent.getStringExtra("file_type"));
        assertEquals("report.pdf", intent.getStringExtra("title"));

        // Even while the setting is inbuilt, a non-PDF type still gets a plain ACTION_VIEW intent
        // for a viewer app.
        intent = FileUtility.getIntentToViewFile(app, uri, "image/png");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/png", intent.getType());

        signInWithPdfViewer("external");
        // With any other setting value, a PDF also goes to a viewer app, and the intent must grant
        // read access to the URI it carries.
        intent = FileUtility.getIntentToViewFile(app, uri, "application/pdf");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, which drives open into its viewer-not-found toast.
        shadowOf(app).checkActivities(true);
        FileUtility.open(activity, uri, "application/pdf", "Report");
        assertEquals("File is there but viewer not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfViewerShowsEachPageAndAMessageForAFileItCannotOpen() throws Exception {
        // A real two-page PDF is built with PDFBox, because the viewer has to render actual pages.
        File pdf = new File(app.getCacheDir(), "pages.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage(new PDRectangle(200, 100)));
            // The second page is three times as tall as the first (300 against 100 at the same
            // width of 200), so its rendered image must be taller.
            document.addPage(new PDPage(new PDRectangle(200, 300)));
            document.save(pdf);
        }
        signInWithPdfViewer("inbuilt");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtility.open(activity, FileUtility.getFileUri(app, pdf), "application/pdf", null);
        // The intent captured from open is fed into PdfViewerActivity, so the extras checked in
        // the first test are the ones the viewer actually reads.
        Activity pdfViewer = Robolectric.buildActivity(PdfViewerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Walks content view, its first child and that child's first child to reach the container
        // that holds one ImageView per page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) pdfViewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        assertTrue(((ImageView) pages.getChildAt(1)).getDrawable().getIntrinsicHeight()
                > ((ImageView) pages.getChildAt(0)).getDrawable().getIntrinsicHeight());

        // The URI is taken while the file exists and the file is deleted afterwards, so the viewer
        // gets a well-formed URI whose file is gone.
        Uri uri = cacheFileUri("gone.pdf");
        new File(app.getCacheDir(), "gone.pdf").delete();
        // Built by hand with no file_type extra, showing that uri and title alone are enough to
        // start the viewer.
        Intent intent = new Intent(app, PdfViewerActivity.class).putExtra("uri", uri).putExtra("title", "Gone");
        Activity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        assertTrue(TestServer.texts(viewer.findViewById(android.R.id.content)).contains("This file can't be opened"));
    }

    @Test
    public void pickersStartForTheirRequestCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Uri imageUri = FileUtility.createNewImageUri(activity);
        // A new image URI is a content URI under the asserted file provider authority, and its
        // file name starts with "JPEG_".
        assertEquals("content", imageUri.getScheme());
        assertEquals("com.renrira.eduCare.exampleschool.fileprovider", imageUri.getAuthority());
        assertTrue(imageUri.getLastPathSegment().startsWith("JPEG_"));

        FileUtility.pickFromCamera(activity, imageUri);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        // The camera uses request code 2 and hands the prepared URI over as EXTRA_OUTPUT, where
        // the captured photo is written.
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(imageUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // With no output URI, pickFromCamera starts nothing at all.
        FileUtility.pickFromCamera(activity, null);
        assertNull(shadow.getNextStartedActivityForResult());

        FileUtility.pickFromGallery(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(224, gallery.requestCode);
        assertEquals("image/*", gallery.intent.getType());
        FileUtility.pickFile(activity);
        ShadowActivity.IntentForResult file = shadow.getNextStartedActivityForResult();
        assertEquals(224, file.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, file.intent.getAction());
    }
}
