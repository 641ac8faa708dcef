/*
 * Builds and fills one list row for a lesson plan. create inflates the data-binding layout without
 * attaching it to the parent, and bind passes the plan to the binding and then rebuilds the chip
 * group with one filter-style chip per chapter.
 */
package com.renrira.ssms.lesson_plan.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.chip.Chip;
import com.renrira.ssms.R;
import com.renrira.ssms.databinding.LessonPlanListItemBinding;
import com.renrira.ssms.helper.util.BaseViewHolder;
import com.renrira.ssms.lesson_plan.model.LessonPlan;

import java.util.List;

public class LessonPlanVH extends BaseViewHolder {


    LessonPlanListItemBinding binding;

    public LessonPlanVH(LessonPlanListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static LessonPlanVH create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LessonPlanListItemBinding binding = LessonPlanListItemBinding.inflate(inflater, parent, false);
        return new LessonPlanVH(binding);
    }

    public void bind(LessonPlan lessonPlan) {
        binding.setData(lessonPlan);
        addChipViews(lessonPlan.getChapters());
    }

    private void addChipViews(List<?> chapters) {
        // Holders are reused for other rows, so old chips are cleared first. Without this, chips
        // from earlier plans would pile up.
        binding.chipGroup.removeAllViews();
        for (Object o : chapters) {
            Chip chipView = createChipView(binding.chipGroup, o);
            binding.chipGroup.addView(chipView);
        }
    }

    private Chip createChipView(ViewGroup parent, Object o) {
        // The third argument applies the Material filter chip style as the default style
        // attribute.
        Chip chipView = new Chip(parent.getContext(), null, com.google.android.material.R.attr.chipStyleFilter);
        chipView.setId(o.hashCode());
        // The label comes from the element's toString. For a LessonPlanChapter this is its chapter
        // name.
        chipView.setText(String.valueOf(o));
        ColorStateList cs = AppCompatResources.getColorStateList(parent.getContext(), R.color.primary_emphasis_low);
        chipView.setChipBackgroundColor(cs);
        return chipView;
    }
}
