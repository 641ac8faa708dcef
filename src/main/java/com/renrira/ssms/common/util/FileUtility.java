/*
 * Launches the camera, gallery and file pickers, creates camera output files with their content
 * Uris, and opens a file in a viewer. createNewImageUri makes a timestamped JPEG through
 * createImageFile and wraps it with FileProvider, and pickFromCamera passes that Uri to the camera
 * as the output target. Opening a file runs from open through getIntentToViewFile to openIntent.
 * PDFs go to PdfViewerActivity when the user's role settings choose the inbuilt viewer, and every
 * other file gets an ACTION_VIEW intent. Picker results return to the calling activity under
 * request codes 2 and 224.
 */
package com.renrira.ssms.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.common.PdfViewerActivity;
import com.renrira.ssms.helper.ContentUriUtils;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtility {

    /**
     * The camera writes the full-size photo to imageUri, and the result arrives under request code
     * 2. A null Uri, which createNewImageUri returns after a failed file creation, launches
     * nothing.
     */
    public static void pickFromCamera(Activity activity, Uri imageUri) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.resolveActivity(activity.getPackageManager());

        // Continue only if the File was successfully created
        if (imageUri != null) {
            try {

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(takePictureIntent, 2);

            } catch (ActivityNotFoundException e) {
                // When no camera app is found, the exception message is shown as a toast instead
                // of crashing.
                Util.showToast(activity, e.getMessage());
            }
        }
    }

    public static void pickFromGallery(Activity activity) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        // With EXTRA_ALLOW_MULTIPLE the picker may return several images in ClipData rather than a
        // single data Uri.
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // pickFile uses the same request code 224, so the result code alone cannot tell the two
        // pickers apart.
        activity.startActivityForResult(pickIntent, 224);
    }

    /**
     * The file name is JPEG_, the time in yyyyMMdd_HHmmss form, an underscore, random digits added
     * by createTempFile, then .jpg. If getExternalFilesDir returns null, createTempFile uses the
     * system temp directory. IOException reaches the caller.
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Util.getDefaultLocale()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    /**
     * Returns null when createImageFile throws, because the error is only logged, so callers must
     * check for null as pickFromCamera does.
     */
    public static Uri createNewImageUri(Context context) {
        File photoFile = null;
        try {
            photoFile = createImageFile(context);
        } catch (IOException ex) {
            Log.e("FilePickerUtility", "File Creation Error");
        }

        // Continue only if the File was successfully created
        Uri imageUri = null;
        if (photoFile != null) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            imageUri = FileProvider.getUriForFile(context, "com.renrira.eduCare.exampleschool.fileprovider", photoFile);
        }
        return imageUri;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri uri = null;
        if (file != null) {
            uri = FileProvider.getUriForFile(context,
                    "com.renrira.eduCare.exampleschool.fileprovider",
                    file);

            if (uri == null)
                uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static void pickFile(Activity activity) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("*/*");
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(pickIntent, 224);
    }

    public static void open(Context context, Uri fileUri) {
        openIntent(context, getIntentToViewFile(context, fileUri));
    }

    public static void open(Context context, Uri fileUri, String fileType, String title) {
        openIntent(context, getIntentToViewFile(context, fileUri, fileType, title));
    }

    public static Intent getIntentToViewFile(Context context, Uri uri, String fileType) {
        return getIntentToViewFile(context, uri, fileType, null);
    }

    public static Intent getIntentToViewFile(Context context, Uri uri) {
        String type = ContentUriUtils.getMimeType(context, uri);
        return getIntentToViewFile(context, uri, type, null);
    }

    /**
     * A type containing "pdf", such as application/pdf, goes to PdfViewerActivity only when
     * openInbuiltViewer is true. The Uri, type and title are passed as the extras uri, file_type
     * and title.
     */
    public static Intent getIntentToViewFile(Context context, Uri uri, String fileType, String title) {

        if(fileType != null && fileType.contains("pdf") && openInbuiltViewer(context)){
            if (TextUtils.isEmpty(title)) {
                title = ContentUriUtils.getName(context, uri);
            }

            if (TextUtils.isEmpty(fileType)) {
                fileType = ContentUriUtils.getMimeType(context, uri);
            }

            Intent intent = new Intent(context, PdfViewerActivity.class);
            intent.putExtra("uri", uri);
            intent.putExtra("file_type", fileType);
            intent.putExtra("title", title);

            return intent;
        }

        // Non-PDF types, a null type, and the external-viewer setting all end here.
        return getViewerIntent(uri, fileType);

    }

    public static void openIntent(Context context, Intent intent) {
        try {
            // If no installed app handles the intent, the user sees a toast instead of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showToast(context, "File is there but viewer not found");
        }
    }

    private static Intent getViewerIntent(Uri uri, String fileType) {
        // The wildcard type lets any viewer offer to open the Uri.
        if (fileType == null)
            fileType = "*/*";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fileType);
        // This flag allows us to send content Uris to any activity that can handle it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }


    /**
     * Returns true when the role's pdf_viewer setting equals default or inbuilt, ignoring case. If
     * the settings or their general section are missing, viewer stays empty and the result is
     * false. A null setting value also gives false.
     */
    public static boolean openInbuiltViewer(Context context){
        AppSetting appSetting = AppContextHelper.getModuleSettings(context, Util.getUser(context).getRole());

        String viewer = "";
        if (appSetting != null && appSetting.getGeneralSetting() != null) {
            viewer = appSetting.getGeneralSetting().getPdf_viewer();
        }

        return "default".equalsIgnoreCase(viewer) || "inbuilt".equalsIgnoreCase(viewer);
    }

}
