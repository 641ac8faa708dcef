package com.renrira.ssms.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.renrira.ssms.R;

/**
 * What data binding would generate: the app's binding class for each data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.lesson_plan_list_item) {
            return new LessonPlanListItemBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
