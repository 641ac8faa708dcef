/*
 * Builds a scrolling column in code, fetches the dashboard once, and adds a widget view for each
 * setting whose key it recognizes. The settings array decides which widgets appear and in what
 * order; the shared widget_data object goes to each widget to pick its own part.
 */
package com.renrira.ssms.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.dashboard.service.DashboardRepository;
import com.renrira.ssms.dashboard.widgets.TodayFeeCollectionSummaryDashboardWidget;
import com.renrira.ssms.lesson_plan.ManageLessonPlanActivity;
import com.renrira.ssms.student.MyProfileActivity;

/**
 * The app's start: shows each dashboard widget it knows, and opens the app's other screens from
 * its menu.
 */
public class DashboardActivity extends BaseActivity {

    private LinearLayout widgets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgets = new LinearLayout(this);
        widgets.setOrientation(LinearLayout.VERTICAL);
        widgets.setPadding(16, 16, 16, 16);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(widgets);
        setContentView(scrollView);
        setupToolbar("Dashboard", null, false);

        showProgress("Loading...");
        new DashboardRepository(this).dashboard(data -> {
            // The repository hands on an empty object on failure too, so the dialog always closes
            // and missing keys fall back to empty containers, leaving the list blank.
            hideProgress();
            JsonObject widgetData = data.has("widget_data") ? data.getAsJsonObject("widget_data") : new JsonObject();
            for (JsonElement setting : data.has("widget_settings") ? data.getAsJsonArray("widget_settings") : new JsonArray()) {
                // Only today_fee_collection_summary builds a widget; other keys are skipped.
                if ("today_fee_collection_summary".equals(setting.getAsJsonObject().get("key").getAsString())) {
                    widgets.addView(new TodayFeeCollectionSummaryDashboardWidget(setting.getAsJsonObject(), widgetData).getView(widgets));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu entries are added in code each time the menu is created; each click handler returns
        // true to mark the click as handled.
        menu.add("Manage Lesson Plan").setOnMenuItemClickListener(item -> {
            ManageLessonPlanActivity.start(this);
            return true;
        });
        menu.add("My Profile").setOnMenuItemClickListener(item -> {
            startActivity(new Intent(this, MyProfileActivity.class));
            return true;
        });
        return super.onCreateOptionsMenu(menu);
    }
}
