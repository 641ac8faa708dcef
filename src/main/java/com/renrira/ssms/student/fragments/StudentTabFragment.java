/*
 * Base of the profile tabs. onCreateView asks the subclass for ordered label-value rows built from
 * the fragment arguments. It inflates a two-line platform item for each row inside a vertical
 * LinearLayout wrapped in a ScrollView. Each tap goes to onRowClick with the row's label. The view
 * is rebuilt from the arguments every time, so a tab only shows other data when its arguments
 * change.
 */
package com.renrira.ssms.student.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renrira.ssms.student.model.Student;

import java.util.Map;

/**
 * A profile tab: one row a field of its section, the label over the value.
 */
abstract class StudentTabFragment extends Fragment {

    /** Label and value of each row, from the tab's arguments. */
    abstract Map<String, String> rows(Bundle args);

    /**
     * Does nothing by default; the documents tab overrides it to open a file.
     */
    void onRowClick(String label) {
    }

    static Student student(Bundle args) {
        // Unparcels through Student.CREATOR, which rebuilds the student from its JSON string.
        return args.getParcelable("student");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Map.Entry<String, String> row : rows(requireArguments()).entrySet()) {
            View rowView = inflater.inflate(android.R.layout.simple_list_item_2, list, false);
            ((TextView) rowView.findViewById(android.R.id.text1)).setText(row.getKey());
            ((TextView) rowView.findViewById(android.R.id.text2)).setText(row.getValue());
            rowView.setOnClickListener(v -> onRowClick(row.getKey()));
            list.addView(rowView);
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list);
        return scrollView;
    }
}
