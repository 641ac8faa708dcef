/*
 * Lists one row for each subject of the student in the arguments, labelled by the subject name.
 */
package com.renrira.ssms.student.fragments;

import android.os.Bundle;

import com.renrira.ssms.student.model.Student;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each subject with its teacher, unless the settings hide the teachers.
 */
public class SProfileSubjectTabFragment extends StudentTabFragment {

    @Override
    Map<String, String> rows(Bundle args) {
        Map<String, String> rows = new LinkedHashMap<>();
        for (Student.Subject subject : student(args).getSubjects()) {
            // A repeated subject name keeps its first position but takes the last teacher. A
            // missing hideTeacherInSubjects key reads as false, so the teacher is shown.
            rows.put(subject.name, args.getBoolean("hideTeacherInSubjects") ? null : subject.teacher_name);
        }
        return rows;
    }
}
