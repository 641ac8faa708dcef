/*
 * Shows each sibling's name with its class. The rows come from a JSON copy of the list, which
 * newInstance stores under the siblings argument in place of the parcelled student.
 */
package com.renrira.ssms.student.fragments;

import android.os.Bundle;

import com.google.gson.Gson;
import com.renrira.ssms.student.model.Student;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentSiblingsTabFragment extends StudentTabFragment {

    public static StudentSiblingsTabFragment newInstance(List<Student.Sibling> siblings) {
        Bundle args = new Bundle();
        args.putString("siblings", new Gson().toJson(siblings));
        StudentSiblingsTabFragment fragment = new StudentSiblingsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    Map<String, String> rows(Bundle args) {
        Map<String, String> rows = new LinkedHashMap<>();
        // Siblings with the same name collapse into one row that holds the later class.
        for (Student.Sibling sibling : new Gson().fromJson(args.getString("siblings"), Student.Sibling[].class)) {
            rows.put(sibling.name, sibling.class_name);
        }
        return rows;
    }
}
