/*
 * Binds a LessonPlan to the list item's text views, which are looked up by id in the root view.
 */
package com.renrira.ssms.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.renrira.ssms.R;
import com.renrira.ssms.lesson_plan.model.LessonPlan;

/**
 * What data binding would generate for lesson_plan_list_item: setData fills the item's views.
 */
public class LessonPlanListItemBindingImpl extends LessonPlanListItemBinding {

    public LessonPlanListItemBindingImpl(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.chipGroup), root.findViewById(R.id.className),
                root.findViewById(R.id.createdOnLayout), root.findViewById(R.id.startEndDate),
                root.findViewById(R.id.textView3), root.findViewById(R.id.textView4));
    }

    @Override
    public void setData(@Nullable LessonPlan data) {
        // Null clears every text; a null field inside a plan still prints, e.g. a missing subject
        // gives "IX-B - null".
        mData = data;
        className.setText(data == null ? null : data.getClassSectionName() + " - " + data.getSubjectName());
        startEndDate.setText(data == null ? null : data.getStartDate() + " - " + data.getEndDate());
        // textView3 shows who created the plan and textView4 when.
        textView3.setText(data == null ? null : data.getCreatedBy());
        textView4.setText(data == null ? null : data.getCreatedOn());
    }
}
