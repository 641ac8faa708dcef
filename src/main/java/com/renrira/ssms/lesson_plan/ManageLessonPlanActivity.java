/*
 * Lists lesson plans for the current filter, with a date range button and a Filter menu item that
 * opens the filter bottom sheet. The date picker and the sheet's onFilter callback both funnel
 * into apply, which stores the filter, updates the button text, clears the adapter and reloads.
 * Each load goes through the repository with the filter's criteria, shows a progress indicator,
 * and disables the date button until the results are appended.
 */
package com.renrira.ssms.lesson_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.databinding.ActivityLessonPlanListBinding;
import com.renrira.ssms.lesson_plan.adapter.ManageLessonPlanAdapter;
import com.renrira.ssms.lesson_plan.model.LessonPlanFilter;
import com.renrira.ssms.lesson_plan.service.LessonPlanRepository;
import com.renrira.ssms.util.DateUtil;

public class ManageLessonPlanActivity extends BaseActivity implements LessonPlanFilterFragment.FilterListener {
    ActivityLessonPlanListBinding binding;

    LessonPlanFilter filter = new LessonPlanFilter();
    ManageLessonPlanAdapter adapter = new ManageLessonPlanAdapter();
    LessonPlanRepository repository;

    // MaterialDatePicker records in milliseconds, so we use Long type to store the date range
    private final MaterialDatePicker.Builder<Pair<Long, Long>> dateRangePicker = MaterialDatePicker.Builder.dateRangePicker();
    /**
     * Unlike the filter sheet, this listener has no fallback for a missing range and reads the
     * filter's range as set. A confirmed range is applied at once and triggers a reload.
     */
    private final View.OnClickListener showCalendarClickListener = view -> {
        Pair<Long, Long> dateRange = filter.getDateRange();
        dateRangePicker.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar);
        dateRangePicker.setSelection(dateRange);
        dateRangePicker.setCalendarConstraints(new CalendarConstraints.Builder()
                .setOpenAt(dateRange.second)
                .build());

        MaterialDatePicker<Pair<Long, Long>> picker = dateRangePicker.build();
        picker.setCancelable(false);
        picker.addOnPositiveButtonClickListener(dr -> {
            if (dr != null) {
                if (view instanceof TextView) {
                    setDateRangeViewText(((TextView) view), dr);
                }
                filter.setDateRange(dr);
                // Passes the same filter object back through apply so that the button text and the
                // list refresh together.
                apply(filter);
            }
        });
        picker.showNow(getSupportFragmentManager(), picker.toString());
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLessonPlanListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar("Manage Lesson Plan");

        binding.recyclerView.setAdapter(adapter);
        repository = new LessonPlanRepository(this);

        binding.dateFilterButton.setOnClickListener(showCalendarClickListener);
        // Labels the button with the initial filter's range before the first load.
        setDateRangeViewText(binding.dateFilterButton, filter.getDateRange());

        loadData();
    }

    /**
     * The adapter is cleared before loading because loadData only appends results. Without the
     * clear, rows from the previous filter would remain.
     */
    private void apply(LessonPlanFilter filter) {
        this.filter = filter;
        setDateRangeViewText(binding.dateFilterButton, filter.getDateRange());
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add("Filter");
        add.setIcon(R.drawable.ic_filter);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        add.setOnMenuItemClickListener(menuItem -> {
            onFilterClicked();
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void onFilterClicked() {
        // The sheet receives the current filter through its arguments and reports its edits back
        // through onFilter only when Apply is pressed.
        LessonPlanFilterFragment filterFragment = LessonPlanFilterFragment.newInstance(this.filter);
        filterFragment.show(getSupportFragmentManager(), filterFragment.toString());
    }

    private void setDateRangeViewText(TextView textView, Pair<Long, Long> dateRange) {
        Pair<String, String> dateRangeText = DateUtil.getDateRangeString2(dateRange.first, dateRange.second);
        String btnText = String.format("%s - %s", dateRangeText.first, dateRangeText.second);
        textView.setText(btnText);
    }

    /**
     * The date button stays disabled from the start of the request until results arrive, and then
     * the returned plans are appended to the adapter.
     */
    private void loadData() {
        setLoading(true);
        repository.list(filter.toCriteriaModel(), lessonPlans -> {
            setLoading(false);
            adapter.addAll(lessonPlans);
        });
    }

    private void setLoading(boolean isLoading) {
        binding.dateFilterButton.setEnabled(!isLoading);
        if (isLoading) {
            showProgress("Loading...");
        } else {
            hideProgress();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ManageLessonPlanActivity.class);
        context.startActivity(starter);
    }

    /**
     * Called by the filter sheet. Its filter replaces the current one and the list reloads.
     */
    @Override
    public void onFilter(LessonPlanFilter filter) {
        apply(filter);
    }
}
