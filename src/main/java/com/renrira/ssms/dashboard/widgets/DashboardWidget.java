package com.renrira.ssms.dashboard.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

/**
 * One card of the dashboard, built from its setting and the dashboard's data.
 */
public abstract class DashboardWidget {

    private final JsonObject widgetData;

    /**
     * widgetSetting is the widget's entry of the dashboard's settings; no widget reads it yet.
     */
    public DashboardWidget(JsonObject widgetSetting, JsonObject widgetData) {
        this.widgetData = widgetData;
    }

    protected abstract View provideViewFor(ViewGroup parent);

    /**
     * The data object under key, or null when there is none.
     */
    protected JsonObject getWidgetData(String key) {
        return widgetData != null && widgetData.has(key) && widgetData.get(key).isJsonObject()
                ? widgetData.getAsJsonObject(key) : null;
    }

    /**
     * The widget's view for the dashboard to add to parent.
     */
    public View getView(ViewGroup parent) {
        return provideViewFor(parent);
    }
}
