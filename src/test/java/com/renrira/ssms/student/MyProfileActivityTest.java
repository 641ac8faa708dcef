/*
 * Tests for MyProfileActivity and the edit screen it leads to: which tabs appear under which
 * settings and permissions, how the photo is shown, how a saved edit reloads the profile, and how
 * a picked document is uploaded, listed and opened. Each test signs in with its own JSON, answers
 * the profile path with the STUDENT template, whose %s takes the document list, and waits for the
 * ViewPager's adapter. tabText selects a tab before reading its texts, because a page's view
 * exists only after it has been shown.
 */
package com.renrira.ssms.student;

import static com.renrira.ssms.TestServer.await;
import static com.renrira.ssms.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.renrira.ssms.ProfilePictureActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.TestServer;
import com.renrira.ssms.common.util.FileUtility;
import com.renrira.ssms.student.edit.EditableStudentProfileActivity;
import com.renrira.ssms.stub.SignInStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    static final String PROFILE = "/rest/student/my-profile";
    /**
     * Fills in fields for every tab, including transport, one subject with a teacher, bank, one
     * sibling and the documents list that String.format places at %s.
     */
    static final String STUDENT = "{student: {student_profile_pk: 1021, name: 'Meera', class_name: '5', section_name: 'B', registeration_no: '1021',"
            + " mobile: '98000', transport: {name: 'Bus 4'}, subjects: [{name: 'Maths', teacher_name: 'Asha Rao'}],"
            + " bank_name: 'City Bank', siblings: [{name: 'Arjun', class_name: '8-A'}], documents: [%s]}}";

    @Rule
    public TestServer server = new TestServer();

    private MyProfileActivity load(String signIn, String student) {
        // Signs in first, because the settings and permissions read while the screen is built
        // decide which tabs and menu items it shows.
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), JsonParser.parseString(signIn).getAsJsonObject());
        server.answer(PROFILE, student);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The adapter is set only once the profile response arrives, so waiting on it means the
        // data is loaded.
        await(() -> pager(activity).getAdapter() != null);
        return activity;
    }

    static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    static List<String> tabs(Activity activity) {
        PagerAdapter adapter = pager(activity).getAdapter();
        List<String> titles = new ArrayList<>();
        // Collects the pager's page titles in order, and tabText uses the list to find a title's
        // position.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(adapter.getPageTitle(i)));
        }
        return titles;
    }

    /** The texts the tab shows, after it is selected. */
    static String tabText(Activity activity, String title) {
        int position = tabs(activity).indexOf(title);
        // Selecting the page and running the looper makes the pager create that page's fragment
        // view.
        pager(activity).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the adapter is a FragmentPagerAdapter and reads the view of the fragment at that
        // position.
        return texts(((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(position).requireView());
    }

    @Test
    public void profileShowsOneTabPerSectionWithDataAsTheSettingsAllow() {
        // With hide_teacher_in_subjects set, the subject row keeps its name but the teacher text
        // is empty.
        MyProfileActivity activity = load("{module_settings_student: {general_setting: {hide_teacher_in_subjects: true}}}", String.format(STUDENT, ""));
        assertEquals("Meera", ((TextView) activity.findViewById(R.id.student_name)).getText().toString());
        assertEquals("5-B (1021)", ((TextView) activity.findViewById(R.id.student_class)).getText().toString());
        // An empty documents list leaves out a Documents tab, and a Bank Details tab appears only
        // when show_bank_details is set.
        assertEquals(List.of("Detail", "Transport", "Subjects", "Siblings"), tabs(activity));
        // The class line joins class and section with a dash and puts the registration number in
        // parentheses.
        assertEquals("Maths||", tabText(activity, "Subjects"));

        activity = load("{module_settings_student: {general_setting: {show_bank_details: true}}}", String.format(STUDENT, ""));
        assertEquals(List.of("Detail", "Transport", "Subjects", "Bank Details", "Siblings"), tabs(activity));
        // Without hide_teacher_in_subjects the teacher name appears, and Bank Details sits between
        // Subjects and Siblings.
        assertEquals("Maths|Asha Rao|", tabText(activity, "Subjects"));

        // A profile response with no student object is reported with a toast instead of showing
        // tabs.
        server.answer(PROFILE, "{}");
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        await(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoOpensFullScreenOrSaysThereIsNone() {
        MyProfileActivity activity = load("{}", String.format(STUDENT, ""));
        activity.findViewById(R.id.imageView).performClick();
        // With no image in the profile, tapping the photo only shows a message dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Photo Available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Adds an image field next to the name, so the dialog now offers a picture to open.
        activity = load("{}", String.format(STUDENT, "").replace("name: 'Meera'", "name: 'Meera', image: 'http://localhost:1/m.png'"));
        activity.findViewById(R.id.imageView).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0).performClick();
        // Tapping the dialog's custom view opens the full-screen picture, with the student's name
        // sent as imageInfo.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilePictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:1/m.png", intent.getStringExtra("image"));
        assertEquals("Meera", intent.getStringExtra("imageInfo"));
    }

    @Test
    public void editIsOfferedWithThePermissionAndASavedChangeReloadsTheProfile() {
        // my_profile_edit_enabled is the permission that makes the edit menu item visible.
        MyProfileActivity reloaded = load("{permissions: {student: {my_profile: {my_profile_edit_enabled: true}}}}", String.format(STUDENT, ""));
        MenuBuilder menu = new MenuBuilder(reloaded);
        reloaded.onCreateOptionsMenu(menu);
        // Visibility is settled in onPrepareOptionsMenu, so both calls are needed before the
        // check.
        reloaded.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_edit).isVisible());
        assertTrue(tabText(reloaded, "Detail").contains("Mobile|98000|"));

        EditableStudentProfileActivity edit = Robolectric.buildActivity(EditableStudentProfileActivity.class).setup().get();
        View form = edit.findViewById(android.R.id.content);
        // The edit form fills in from the same profile request, so the test waits until the
        // current mobile number appears.
        await(() -> texts(form).contains("98000"));
        // The mobile field is found by its hint, since the form's fields have no fixed ids in this
        // test.
        TextView mobile = find(form, v -> v instanceof EditText && "Mobile".equals(String.valueOf(((EditText) v).getHint())));
        mobile.setText("98111");
        // The profile answer is changed before saving, so the reload that follows a save sees the
        // new number.
        server.answer(PROFILE, String.format(STUDENT, "").replace("98000", "98111"));
        server.answer("/rest/student/my-profile/save", "{student: {}}");
        MenuBuilder editMenu = new MenuBuilder(edit);
        edit.onCreateOptionsMenu(editMenu);
        // Item 0 of the edit menu saves, and the activity finishes once the save is answered.
        editMenu.performItemAction(editMenu.getItem(0), 0);
        await(edit::isFinishing);

        // Only the changed field is sent, as a JSON object in the profile query value.
        assertEquals("{\"mobile\":\"98111\"}", server.lastQuery("/rest/student/my-profile/save", "profile"));
        // The profile screen opened earlier reloads after the save, which the test waits for
        // through its Detail tab.
        await(() -> tabText(reloaded, "Detail").contains("Mobile|98111|"));

        MyProfileActivity refused = load("{permissions: {student: {my_profile: {}}}}", String.format(STUDENT, ""));
        // The earlier menu is reused on a new activity signed in without the permission, and
        // preparing it hides the edit item.
        refused.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_edit).isVisible());
    }

    @Test
    public void addButtonUploadsAPickedDocumentWhichIsListedAfterTheReloadAndOpens() throws Exception {
        MyProfileActivity activity = load("{}", String.format(STUDENT, "{pk: 1, name: 'tc.txt', file_type: 'text/plain', url: 'files/1/tc.txt'}"));
        View add = activity.findViewById(R.id.addButton);
        // The add button is hidden until the Documents tab is shown.
        assertEquals(View.GONE, add.getVisibility());
        tabText(activity, "Documents");
        assertEquals(View.VISIBLE, add.getVisibility());

        File picked = new File(activity.getCacheDir(), "marks.pdf");
        // The picked file starts with the PDF header bytes and is named marks.pdf; the upload uses
        // that name.
        Files.write(picked.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        server.answer("/rest/student/document/upload", "{document: {pk: 2}}");
        // The next profile answer already lists the uploaded file, so the reload after the upload
        // shows both documents.
        server.answer(PROFILE, String.format(STUDENT, "{pk: 1, name: 'tc.txt', url: 'files/1/tc.txt'},"
                + " {pk: 2, name: 'marks.pdf', file_type: 'application/pdf', url: 'files/2/marks.pdf'}"));
        add.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picker's result with the file's URI, as a document picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileUtility.getFileUri(activity, picked)));
        // Clears started activities, so the later peek sees only the intent that opens the
        // document.
        shadowOf(activity).clearNextStartedActivities();
        // The first document has no file_type, so its row shows its name and an empty type.
        await(() -> tabText(activity, "Documents").equals("tc.txt||marks.pdf|application/pdf|"));
        // The upload sends the profile's student_profile_pk and the picked file's name.
        assertEquals("1021", server.lastQuery("/rest/student/document/upload", "student_profile_pk"));
        assertEquals("marks.pdf", server.lastQuery("/rest/student/document/upload", "name"));
        // Answers the document's URL so the download before opening succeeds.
        server.answer("/files/2/marks.pdf", "{}");
        View marks = find(activity.findViewById(R.id.viewpager), v -> v instanceof TextView && "marks.pdf".equals(((TextView) v).getText().toString()));
        ((View) marks.getParent()).performClick();
        // Opening waits for the download, so the test polls until an activity has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // No pdf_viewer setting was signed in, so the PDF goes to a viewer app as ACTION_VIEW with
        // its type, and the path ends with the downloaded file's name.
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().getPath().endsWith("marks.pdf"));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        // Depth-first search that checks a view before its children and returns the first match,
        // or null when none matches.
        if (test.test(view)) {
            return (T) view;
        }
        // The instanceof check in the loop condition lets plain views skip the child loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
