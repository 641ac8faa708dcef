/*
 * Holds one lesson plan as Gson reads it: fields are filled by reflection, SerializedName maps the
 * server's snake_case keys, and pk, status and chapters use their own names.
 */
package com.renrira.ssms.lesson_plan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one entry of lesson_plan_list.
 */
public class LessonPlan {

    private long pk;

    private String status;

    @SerializedName("class_section_name")
    private String classSectionName;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("created_by")
    private String createdBy;

    @SerializedName("created_on")
    private String createdOn;

    /**
     * Null when the JSON has no chapters value.
     */
    private List<LessonPlanChapter> chapters;

    public String getStatus() {
        return status;
    }

    public String getClassSectionName() {
        return classSectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public List<LessonPlanChapter> getChapters() {
        // Absent chapters come back as List.of(), an immutable empty list, so callers can iterate
        // without a null check but can't add to it.
        return chapters == null ? List.of() : chapters;
    }
}
