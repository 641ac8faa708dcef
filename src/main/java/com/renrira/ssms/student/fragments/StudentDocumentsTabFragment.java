/*
 * Shows the student's documents as name and file-type rows and connects them to the network. A row
 * tap downloads the matching document into the cache and opens it. addDocument launches the system
 * content picker, and upload reads the picked file into memory and posts it. A successful upload
 * goes out as a local broadcast so the profile screen can reload. upload depends on the activity
 * and profile key that addDocument stores first.
 */
package com.renrira.ssms.student.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renrira.ssms.common.util.FileUtility;
import com.renrira.ssms.helper.ContentUriUtils;
import com.renrira.ssms.student.edit.StudentProfileUpdateReceiver;
import com.renrira.ssms.student.model.Student;
import com.renrira.ssms.student.service.StudentRepository;
import com.renrira.ssms.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the student's documents: a tap opens one, and addDocument uploads a picked file.
 */
public class StudentDocumentsTabFragment extends StudentTabFragment {

    /**
     * This is registered while the fragment is constructed, because the activity-result API
     * requires registration before the fragment is created. GetContent hands upload the picked
     * Uri, or null when the user cancels.
     */
    private final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::upload);
    private Activity activity;
    private long studentProfilePk;

    @Override
    Map<String, String> rows(Bundle args) {
        Map<String, String> rows = new LinkedHashMap<>();
        for (Student.Document document : student(args).getDocuments()) {
            rows.put(document.name, document.file_type);
        }
        return rows;
    }

    /**
     * Downloads the document to the cache and opens it.
     */
    @Override
    void onRowClick(String label) {
        // The tapped label goes to the first document with that name. The download is saved under
        // that name in the cache dir, replacing any earlier copy.
        for (Student.Document document : student(requireArguments()).getDocuments()) {
            if (label.equals(document.name)) {
                Activity context = requireActivity();
                File file = new File(context.getCacheDir(), document.name);
                new StudentRepository(context).download(document.url, file, saved ->
                        FileUtility.open(context, FileUtility.getFileUri(context, saved), document.file_type, document.name));
                return;
            }
        }
    }

    /**
     * Lets the user pick a file, uploads it for the profile, then has the profile reloaded.
     */
    public void addDocument(Activity activity, long studentProfilePk) {
        this.activity = activity;
        this.studentProfilePk = studentProfilePk;
        picker.launch("*/*");
    }

    private void upload(Uri uri) {
        if (uri == null) {
            return;
        }
        String type = activity.getContentResolver().getType(uri);
        String name = ContentUriUtils.getName(activity, uri);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // When no display name is found, the name falls back to the Uri's last path segment.
            // When the resolver knows no type, the type falls back to application/octet-stream.
            new StudentRepository(activity).uploadDocument(studentProfilePk, name == null ? uri.getLastPathSegment() : name,
                    type == null ? "application/octet-stream" : type, in.readAllBytes(), object -> {
                        // Only an answer holding a document key triggers the update broadcast;
                        // other answers do nothing.
                        if (object.has("document")) {
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(StudentProfileUpdateReceiver.ACTION));
                        }
                    });
        } catch (IOException e) {
            Util.showToast(activity, "The file could not be read");
        }
    }
}
