/*
 * Builds one text field for each detail field, fills them from the user's loaded profile, and on
 * Save sends only the values that differ from what was loaded. The loaded profile, as a JSON tree,
 * is both the fill source and the comparison base, so Save does nothing until loading has
 * succeeded. A response carrying a student object counts as saved.
 */
package com.renrira.ssms.student.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.student.model.Student;
import com.renrira.ssms.student.service.StudentRepository;
import com.renrira.ssms.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Edits the profile's detail fields; Save sends the changed ones, has My Profile reloaded and
 * closes.
 */
public class EditableStudentProfileActivity extends BaseActivity {

    /** The detail fields: JSON key, then label. */
    private static final String[] FIELDS = {"dob", "Date of Birth", "gender", "Gender", "email", "Email",
            "mobile", "Mobile", "address", "Address"};

    /**
     * Key to its input, in FIELDS order.
     */
    private final Map<String, EditText> inputs = new LinkedHashMap<>();
    /**
     * Keys follow how Gson serializes Student; a field whose key isn't there starts empty.
     */
    private JsonObject loaded;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditableStudentProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(32, 32, 32, 32);
        for (int i = 0; i < FIELDS.length; i += 2) {
            TextInputLayout layout = new TextInputLayout(this);
            layout.setHint(FIELDS[i + 1]);
            // Created with the layout's context so it takes the layout's theme.
            TextInputEditText input = new TextInputEditText(layout.getContext());
            layout.addView(input);
            form.addView(layout);
            inputs.put(FIELDS[i], input);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        setContentView(scrollView);
        setupToolbar("Edit Profile");

        showProgress("Loading...");
        // On a null student the form stays empty and Save does nothing.
        Student.myProfile(this, Util.getUser(this).getToken(), new Callback<Student>() {
            @Override
            public void onSuccess(@Nullable Student student) {
                hideProgress();
                if (student != null) {
                    loaded = new Gson().toJsonTree(student).getAsJsonObject();
                    inputs.forEach((key, input) -> input.setText(loaded.has(key) ? loaded.get(key).getAsString() : null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                Util.showToast(EditableStudentProfileActivity.this, String.valueOf(throwable.getMessage()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown as an action on the bar, not in the overflow.
        menu.add("Save").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener(item -> {
            save();
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void save() {
        if (loaded == null) {
            return;
        }
        JsonObject changed = new JsonObject();
        inputs.forEach((key, input) -> {
            JsonElement old = loaded.get(key);
            String value = input.getText().toString();
            // An absent old value counts as "", so an untouched empty field isn't sent; e.g. a
            // mobile changed from 555 to 556 sends only {"mobile":"556"}.
            if (!value.equals(old == null ? "" : old.getAsString())) {
                changed.addProperty(key, value);
            }
        });
        showProgress("Saving...");
        // Even an empty set of changes is sent.
        new StudentRepository(this).saveProfile(changed, object -> {
            hideProgress();
            // A reply without a student, including the empty object after an error, keeps the
            // screen open with the edits in place.
            if (object.has("student")) {
                // The local broadcast stays inside this app.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(StudentProfileUpdateReceiver.ACTION));
                finish();
            }
        });
    }
}
