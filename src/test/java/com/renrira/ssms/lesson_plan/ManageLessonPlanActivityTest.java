/*
 * Tests for ManageLessonPlanActivity: how it groups lesson plans under a header per status with a
 * chip for each chapter, how a date range picked in the Material date picker reloads the list, and
 * how a refused request is reported. The TestServer rule answers the list path, and tests wait on
 * request counts and on the date button, which is disabled while a load is running and enabled
 * again afterwards. The list test measures and lays out the RecyclerView by hand, because
 * Robolectric otherwise creates no item views to inspect.
 */
package com.renrira.ssms.lesson_plan;

import static com.renrira.ssms.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.R;
import com.renrira.ssms.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ManageLessonPlanActivityTest {

    static final String LIST = "/rest/lesson-plan/list";

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void showsPlansUnderOneHeaderPerStatusWithChapterChips() {
        // Three plans in two statuses, Approved twice and Pending once; the second Approved plan
        // has no chapters.
        server.answer(LIST, "{lesson_plan_list: ["
                + "{status: 'Approved', class_section_name: '5-B', subject_name: 'Maths', chapters: [{chapter_name: 'Fractions'}, {chapter_name: 'Decimals'}]},"
                + "{status: 'Approved', class_section_name: '6-A', subject_name: 'Science', chapters: []},"
                + "{status: 'Pending', class_section_name: '7-C', subject_name: 'English', chapters: [{chapter_name: 'Poems'}]}]}");
        ManageLessonPlanActivity activity = Robolectric.buildActivity(ManageLessonPlanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Without an exact measure and layout the RecyclerView has no child views, and getChildAt
        // would return null; 4000 pixels is tall enough for all five items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);

        // Five items come from two status headers plus three plans: the Approved header at 0, its
        // plans at 1 and 2, the Pending header at 3 and its plan at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Approved", ((TextView) list.getChildAt(0)).getText().toString());
        // A plan row shows its class section and subject joined by " - ".
        assertEquals("5-B - Maths", ((TextView) list.getChildAt(1).findViewById(R.id.className)).getText().toString());
        ChipGroup chips = list.getChildAt(1).findViewById(R.id.chipGroup);
        // One chip per chapter, in the order the server sent them.
        assertEquals(2, chips.getChildCount());
        assertEquals("Fractions", ((Chip) chips.getChildAt(0)).getText().toString());
        assertEquals("Pending", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("Poems", ((Chip) ((ChipGroup) list.getChildAt(4).findViewById(R.id.chipGroup)).getChildAt(0)).getText().toString());
    }

    @Test
    public void pickedDateRangeReloadsWithThatRange() {
        server.answer(LIST, "{lesson_plan_list: []}");
        ManageLessonPlanActivity activity = Robolectric.buildActivity(ManageLessonPlanActivity.class).setup().get();
        TextView dateButton = activity.findViewById(R.id.dateFilterButton);
        // The button is enabled only after the first load ends, so clicking earlier could find it
        // disabled.
        await(dateButton::isEnabled);

        dateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is the only fragment, so index 0 holds it.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().getFragments().get(0);
        View pickerView = picker.requireView();
        // Switches the picker from the calendar to text entry, so the range can be typed into the
        // start and end fields.
        pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextInputLayout) pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_start)).getEditText().setText("3/1/27");
        ((TextInputLayout) pickerView.findViewById(com.google.android.material.R.id.mtrl_picker_text_input_range_end)).getEditText().setText("3/15/27");
        // Confirming sets the range, which makes a second list request; the test waits for that
        // request and for the button to be enabled again.
        pickerView.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        await(() -> server.count(LIST) == 2 && dateButton.isEnabled());

        JsonObject criteria = JsonParser.parseString(server.lastQuery(LIST, "lesson_plan_criteria")).getAsJsonObject();
        // Both ends are expected as midnight UTC of the typed days, serialized the way Gson writes
        // a Date, so the same Gson form is built for comparison.
        assertEquals(new Gson().toJson(new Date(utc(2027, 3, 1))), criteria.get("from_date").toString());
        assertEquals(new Gson().toJson(new Date(utc(2027, 3, 15))), criteria.get("to_date").toString());
        // The button then shows the range as two-digit day, short month name and year, with a dash
        // between the two ends.
        assertEquals("01 Mar 2027 - 15 Mar 2027", dateButton.getText().toString());
    }

    static long utc(int year, int month, int day) {
        // Converts a calendar day to epoch milliseconds at the start of that day in UTC.
        return LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    @Test
    public void refusedRequestShowsItsMessageAndEndsLoading() {
        // The list request is refused with a message instead of being answered with data.
        server.refuse(LIST, "Session expired");
        ManageLessonPlanActivity activity = Robolectric.buildActivity(ManageLessonPlanActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Session expired", ShadowToast.getTextOfLatestToast());
        // The date button being enabled again shows the loading state ended even though the
        // request failed.
        assertTrue(activity.findViewById(R.id.dateFilterButton).isEnabled());
    }
}
