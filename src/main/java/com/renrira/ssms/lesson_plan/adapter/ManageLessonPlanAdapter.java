/*
 * Adapter for the lesson plan list, built on a base adapter that mixes sticky headers with items.
 * Item rows are LessonPlanVH holders. Each plan's status supplies its header text, and header rows
 * get a light grey background once the base binding has run.
 */
package com.renrira.ssms.lesson_plan.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrira.ssms.helper.util.BasicStickyHeaderListAdapter;
import com.renrira.ssms.lesson_plan.model.LessonPlan;

import java.util.List;

public class ManageLessonPlanAdapter extends BasicStickyHeaderListAdapter<LessonPlan> {


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return LessonPlanVH.create(parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The pattern match binds only LessonPlanVH holders and passes over any other kind.
        if (holder instanceof LessonPlanVH vh) {
            vh.bind(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base class binds first, so the grey background is set last and is not overwritten.
        super.onBindViewHolder(holder, position, payloads);
        if (isHeader(position)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
    }

    @Override
    protected Object getHeaderText(LessonPlan data) {
        // Plans with the same status share this header text.
        return data.getStatus();
    }

}
