/*
 * Gson model for a chapter linked to a lesson plan. It holds its own key plus the chapter's key
 * and name, read from the snake_case JSON names.
 */
package com.renrira.ssms.lesson_plan.model;

import com.google.gson.annotations.SerializedName;

public class LessonPlanChapter {

    /**
     * With no annotation, Gson maps this field to the JSON name "pk".
     */
    private long pk;

    @SerializedName("chapter_pk")
    private long chapterPk;

    @SerializedName("chapter_name")
    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getChapterPk() {
        return chapterPk;
    }

    public void setChapterPk(long chapterPk) {
        this.chapterPk = chapterPk;
    }

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    /**
     * The chips in LessonPlanVH show this text, and it is null when no name was sent.
     */
    @Override
    public String toString() {
        return chapterName;
    }
}
