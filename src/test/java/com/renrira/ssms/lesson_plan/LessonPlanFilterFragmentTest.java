/*
 * Tests the lesson plan filter sheet opened from ManageLessonPlanActivity's menu. Picking a
 * session enables the class-section field, each section choice asks the server for subjects for
 * the chosen section pks, and Apply reloads the list with the chosen criteria. The TestServer rule
 * answers the list, class-section and subject paths, and the test counts requests and reads their
 * last query values to follow each step. choose drives the multi-choice dialogs and runs the main
 * looper so their results are applied.
 */
package com.renrira.ssms.lesson_plan;

import static com.renrira.ssms.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.R;
import com.renrira.ssms.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonPlanFilterFragmentTest {

    static final String LIST = "/rest/lesson-plan/list";
    static final String SUBJECTS = "/rest/lesson-plan/subjects";

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void sessionSectionsAndSubjectsReachTheNextRequestAfterApply() {
        // The list is answered empty, since only the criteria of the second list request matter
        // here.
        server.answer(LIST, "{lesson_plan_list: []}");
        server.answer("/rest/staff/class-sections", "{class_section_list: [{pk: 3, name: '5-B'}, {pk: 7, name: '6-A'}, {pk: 9, name: '7-C'}]}");
        server.answer(SUBJECTS, "{subject_list: [{pk: 11, name: 'Maths'}, {pk: 12, name: 'Science'}]}");
        ManageLessonPlanActivity activity = Robolectric.buildActivity(ManageLessonPlanActivity.class).setup().get();
        // The first list request comes from opening the screen, so after Apply the count has to
        // reach 2.
        await(() -> server.count(LIST) == 1);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // Menu item 0 opens the filter sheet, and the looper is run so the fragment's view exists
        // before it is read.
        menu.performItemAction(menu.getItem(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the sheet is the only fragment, so it sits at index 0.
        View sheet = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        TextInputLayout sections = sheet.findViewById(R.id.classSectionLayout);
        TextInputLayout subjects = sheet.findViewById(R.id.subjectInput);

        // Clicks the view with id 5; the criteria later expect session_pk 5, and the sections
        // field must become enabled after it.
        sheet.findViewById(5).performClick();
        await(sections::isEnabled);
        choose(sections, 0, 1);
        assertEquals("5-B, 6-A", sections.getEditText().getText().toString());
        // The second subjects request is the one made after the section choice, and it sends the
        // pks of the chosen sections, 3 and 7.
        await(() -> subjects.isEnabled() && server.count(SUBJECTS) == 2);
        assertEquals("[3, 7]", server.lastQuery(SUBJECTS, "section_pk_list"));
        choose(subjects, 0);
        assertEquals("Maths", subjects.getEditText().getText().toString());

        // Ticking the third item adds to the earlier choice, so the sections become pks 3, 7 and
        // 9; changing sections clears the chosen subject.
        choose(sections, 2);
        assertEquals("", subjects.getEditText().getText().toString());
        // The third subjects request follows the new section list, and the field is disabled until
        // that answer arrives.
        await(() -> subjects.isEnabled() && server.count(SUBJECTS) == 3);
        assertEquals("[3, 7, 9]", server.lastQuery(SUBJECTS, "section_pk_list"));
        // Position 1 is Science, so the criteria carry only pk 12: the earlier Maths choice did
        // not survive the section change.
        choose(subjects, 1);
        sheet.findViewById(R.id.apply_button).performClick();
        await(() -> server.count(LIST) == 2);

        // lesson_plan_criteria travels as one JSON string in the query, so it is parsed back into
        // an object to check each part.
        JsonObject criteria = JsonParser.parseString(server.lastQuery(LIST, "lesson_plan_criteria")).getAsJsonObject();
        assertEquals(5, criteria.get("session_pk").getAsInt());
        assertEquals("[3,7,9]", criteria.get("class_section_pk_list").toString());
        assertEquals("[12]", criteria.get("subject_pk_list").toString());
        // Teachers were never chosen, so their key is left out rather than sent as an empty list.
        assertFalse(criteria.has("teacher_pk_list"));
    }

    /** Taps the field, ticks the dialog's items at the positions and presses OK. */
    static void choose(TextInputLayout field, int... positions) {
        field.getEditText().performClick();
        // The field's click is expected to open an AlertDialog, which the shadow returns as the
        // latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) {
            // A null view is enough for the click; the position and id are what tick the item.
            dialog.getListView().performItemClick(null, position, position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the positive button's result reaches the field before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
