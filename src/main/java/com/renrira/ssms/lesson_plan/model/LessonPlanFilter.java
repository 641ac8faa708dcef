/*
 * Holds the user's lesson plan search choices and converts them into a LessonPlanCriteriaApiModel
 * for the list request. It is passed between screens as a Serializable extra, stored under its
 * class name in a Bundle or Intent. The getters give empty lists for unset list fields and today's
 * range for an unset date range, so toCriteriaModel can leave out anything unselected.
 */
package com.renrira.ssms.lesson_plan.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.renrira.ssms.model.UniqueObject;
import com.renrira.ssms.util.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class LessonPlanFilter implements Serializable {


    /**
     * This is computed once when the class loads. Both ends hold the same UTC midnight value, so
     * "today" stays fixed for the life of the process.
     */
    private static final Pair<Long, Long> DATE_RANGE_TODAY =
            Pair.create(MaterialDatePicker.todayInUtcMilliseconds(), MaterialDatePicker.todayInUtcMilliseconds());

    // androidx Pair is not Serializable: a parceled copy falls back to the default range.
    private transient Pair<Long, Long> dateRange;

    private UniqueObject session;

    private List<UniqueObject> classSections;

    private List<UniqueObject> subjects;

    private UniqueObject lessonGroup;

    private List<UniqueObject> teachers;



    /**
     * The key is the class name, matching the put methods. This returns null when the bundle holds
     * no filter.
     */
    public static LessonPlanFilter fromBundle(Bundle bundle) {
        return (LessonPlanFilter) bundle.getSerializable(LessonPlanFilter.class.getName());
    }

    public void putToBundle(Bundle bundle) {
        bundle.putSerializable(this.getClass().getName(), this);
    }

    /**
     * This returns the Intent it was given, so calls can be chained. toIntent does the same on a
     * new, empty Intent.
     */
    public Intent putToIntent(Intent intent) {
        return intent.putExtra(this.getClass().getName(), this);
    }

    public static LessonPlanFilter fromIntent(Intent intent) {
        return (LessonPlanFilter) intent.getSerializableExtra(LessonPlanFilter.class.getName());
    }

    public Intent toIntent() {
        return new Intent().putExtra(this.getClass().getName(), this);
    }


    /**
     * A null range is replaced with today's range and stored, so this getter can change the
     * object.
     */
    public Pair<Long, Long> getDateRange() {
        if (dateRange == null) {
            dateRange = DATE_RANGE_TODAY;
        }
        return dateRange;
    }

    public UniqueObject getSession() {
        return session;
    }

    public void setSession(UniqueObject session) {
        this.session = session;
    }

    /**
     * When the field is null, the new list is not stored. Adding to the returned list then has no
     * effect on the filter, so use the setter.
     */
    public List<UniqueObject> getClassSections() {
        return classSections == null ? new ArrayList<>() : classSections;
    }

    public void setClassSections(List<UniqueObject> classSections) {
        this.classSections = classSections;
    }

    public List<UniqueObject> getSubjects() {
        return subjects == null ? new ArrayList<>() : subjects;
    }

    public void setSubjects(List<UniqueObject> subjects) {
        this.subjects = subjects;
    }

    public UniqueObject getLessonGroup() {
        return lessonGroup;
    }

    public void setLessonGroup(UniqueObject lessonGroup) {
        this.lessonGroup = lessonGroup;
    }

    public List<UniqueObject> getTeachers() {
        return teachers == null ? new ArrayList<>() : teachers;
    }

    public void setTeachers(List<UniqueObject> teachers) {
        this.teachers = teachers;
    }

    public void setDateRange(Pair<Long, Long> dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Only fields with a real selection are copied, and the date range is always set. For example,
     * session pk 5, no class sections, teachers with pks 3 and 7, and no range gives sessionPk 5
     * and teacherPkList [3, 7]. The section, subject and group lists stay null, and both dates are
     * today.
     */
    public LessonPlanCriteriaApiModel toCriteriaModel() {
        LessonPlanCriteriaApiModel model = new LessonPlanCriteriaApiModel();
        // A session pk of zero or less is treated as no session.
        if (session != null && session.getPk() > 0) {
            model.sessionPk = session.getPk();
        }
        if (!CollectionsUtil.isEmpty(classSections)) {
            model.classSectionPkList = classSections.stream()
                    .map(UniqueObject::getPk)
                    .collect(Collectors.toList());
        }
        if (!CollectionsUtil.isEmpty(subjects)) {
            model.subjectPkList = subjects.stream()
                    .map(UniqueObject::getPk)
                    .collect(Collectors.toList());
        }
        if (lessonGroup != null) {
            // The filter has one lesson group, but the API takes a list, so it is sent as a
            // one-element list.
            model.lessonPlanGroupPkList = List.of(lessonGroup.getPk());
        }
        if (!CollectionsUtil.isEmpty(teachers)) {
            model.teacherPkList = teachers.stream()
                    .map(UniqueObject::getPk)
                    .collect(Collectors.toList());
        }
        // The range values are in milliseconds, and they are unboxed from the Pair's Long values.
        model.fromDate = new Date(getDateRange().first);
        model.toDate = new Date(getDateRange().second);
        return model;
    }

}
