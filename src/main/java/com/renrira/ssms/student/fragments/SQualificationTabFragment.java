/*
 * Lists one row for each qualification, with the exam as its label.
 */
package com.renrira.ssms.student.fragments;

import android.os.Bundle;

import com.renrira.ssms.student.model.Student;

import java.util.LinkedHashMap;
import java.util.Map;

public class SQualificationTabFragment extends StudentTabFragment {

    @Override
    Map<String, String> rows(Bundle args) {
        Map<String, String> rows = new LinkedHashMap<>();
        for (Student.Qualification qualification : student(args).getQualifications()) {
            // The value joins board, year and percentage: "State", "2020" and "92" give "State,
            // 2020, 92%". A repeated exam replaces the earlier value.
            rows.put(qualification.exam, qualification.board + ", " + qualification.year + ", " + qualification.percentage + "%");
        }
        return rows;
    }
}
