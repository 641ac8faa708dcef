/*
 * Search criteria sent to the lesson plan list endpoint, serialized to JSON through toString. The
 * fields are package-private so that LessonPlanFilter can set them directly. Gson skips null
 * fields by default, so criteria that were never set are left out of the JSON.
 */
package com.renrira.ssms.lesson_plan.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class LessonPlanCriteriaApiModel  {

    public LessonPlanCriteriaApiModel() {}

    Number pk;

    @SerializedName("session_pk")
    Number sessionPk;

    @SerializedName("branch_pk")
    Number branchPk;

    @SerializedName("class_section_pk_list")
    List<Number> classSectionPkList;

    @SerializedName("subject_pk_list")
    List<Number> subjectPkList;

    @SerializedName("teacher_pk_list")
    List<Number> teacherPkList;

    @SerializedName("lesson_plan_group_pk_list")
    List<Number> lessonPlanGroupPkList;

    @SerializedName("chapter_pk_list")
    List<Number> chapterPkList;

    /**
     * Gson writes Date values in its default date format, since no custom format is set here.
     */
    @SerializedName("from_date")
    Date fromDate;

    @SerializedName("to_date")
    Date toDate;

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
