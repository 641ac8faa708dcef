/*
 * Tests for LessonPlanFilter: how it turns into the lesson_plan_criteria JSON, and how it survives
 * a Bundle written to and read from a Parcel as well as the two intent helpers. Unset parts and a
 * session with nothing in it are left out of the criteria, while the date range is always present.
 * Equality is checked through the criteria string and the first class section's name.
 */
package com.renrira.ssms.lesson_plan.model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.model.Session;
import com.renrira.ssms.model.UniqueObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LessonPlanFilterTest {

    @Test
    public void unsetPartsAndTheEmptySessionAreLeftOutOfTheCriteria() {
        LessonPlanFilter filter = new LessonPlanFilter();
        // A new Session with no values and an empty class-section list both count as unset.
        filter.setSession(new Session());
        filter.setClassSections(List.of());
        JsonObject criteria = JsonParser.parseString(filter.toCriteriaModel().toString()).getAsJsonObject();
        // Only the date keys remain, so a default range is in the criteria even when nothing was
        // chosen.
        assertEquals(Set.of("from_date", "to_date"), criteria.keySet());

        filter.setLessonGroup(new UniqueObject(4, "Term 1"));
        filter.setTeachers(List.of(new UniqueObject(8, "Asha")));
        criteria = JsonParser.parseString(filter.toCriteriaModel().toString()).getAsJsonObject();
        // A single lesson group still goes out as a one-element pk list.
        assertEquals("[4]", criteria.get("lesson_plan_group_pk_list").toString());
        assertEquals("[8]", criteria.get("teacher_pk_list").toString());
    }

    @Test
    public void filterSurvivesTheBundleAndTheIntentHelpers() {
        LessonPlanFilter filter = new LessonPlanFilter();
        filter.setSession(new UniqueObject(5, "2026-27"));
        filter.setClassSections(List.of(new UniqueObject(3, "5-B")));
        // The screen reads the range first, which stores the default range in the filter.
        filter.getDateRange();

        // Writing the Bundle to a Parcel and reading it back makes the filter go through real
        // serialization rather than coming back as the same object.
        Bundle bundle = new Bundle();
        filter.putToBundle(bundle);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle copy = parcel.readBundle(getClass().getClassLoader());
        assertSame(filter, LessonPlanFilter.fromBundle(copy));
        // Checks both ways of putting the filter on an intent: into an intent passed in, and into
        // one built by toIntent.
        assertSame(filter, LessonPlanFilter.fromIntent(filter.putToIntent(new Intent())));
        assertSame(filter, LessonPlanFilter.fromIntent(filter.toIntent()));
    }

    /**
     * Replaces JUnit's assertSame in this class and compares the content instead of the reference.
     */
    private static void assertSame(LessonPlanFilter expected, LessonPlanFilter actual) {
        assertEquals(expected.toCriteriaModel().toString(), actual.toCriteriaModel().toString());
        // The section name is not part of the criteria, so it is checked here on its own.
        assertEquals("5-B", actual.getClassSections().get(0).getName());
    }
}
