/*
 * Builds the dashboard card for today's fee collection. It inflates the card layout and fills the
 * date and the total, cash, bank and online amounts from the widget data block keyed
 * today_fee_collection_summary. Tapping the card opens FeeCollectionSummaryActivity.
 */
package com.renrira.ssms.dashboard.widgets;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.fees.collection_summary.FeeCollectionSummaryActivity;

public class TodayFeeCollectionSummaryDashboardWidget extends DashboardWidget {

    /**
     * These are keys inside that data block. Each value is read as a string and shown exactly as
     * received, with no number formatting.
     */
    private static final String KEY_TOTAL = "total";
    private static final String KEY_BANK = "bank";
    private static final String KEY_CASH = "cash";
    private static final String KEY_ONLINE = "online";

    private static final String KEY_FROM_DATE = "from_date";
    private static final String KEY_TO_DATE = "to_date";

    public TodayFeeCollectionSummaryDashboardWidget(JsonObject widgetSetting, JsonObject widgetData) {
        super(widgetSetting, widgetData);
    }

    @Override
    protected View provideViewFor(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_d_today_fee_collection_summary, parent, false);
        TextView dateView = v.findViewById(R.id.sessionDate);
        TextView totalAmountView = v.findViewById(R.id.totalAmount);
        TextView cashAmountView = v.findViewById(R.id.cashAmount);
        TextView bankAmountView = v.findViewById(R.id.bankAmount);
        TextView onlineAmountView = v.findViewById(R.id.onlineAmount);

        JsonObject dashboardData = getWidgetData("today_fee_collection_summary");

        String totalAmount = getAsString(dashboardData, KEY_TOTAL);
        String bankAmount = getAsString(dashboardData, KEY_BANK);
        String cashAmount = getAsString(dashboardData, KEY_CASH);
        String onlineAmount = getAsString(dashboardData, KEY_ONLINE);

        String fromDate = getAsString(dashboardData, KEY_FROM_DATE);
        String toDate = getAsString(dashboardData, KEY_TO_DATE);

        // An empty from_date becomes null, so the date view shows no text.
        dateView.setText(TextUtils.isEmpty(fromDate) ? null : fromDate);
        totalAmountView.setText(totalAmount);
        cashAmountView.setText(cashAmount);
        bankAmountView.setText(bankAmount);
        onlineAmountView.setText(onlineAmount);

        // The listener takes its context from the tapped view, so it does not keep a reference to
        // the parent passed in.
        v.setOnClickListener(view -> FeeCollectionSummaryActivity.start(view.getContext()));

        return v;
    }

    /**
     * Returns null when the object is null or lacks the key, so a missing data block leaves every
     * view blank instead of throwing.
     */
    private String getAsString(JsonObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key) ? jsonObject.get(key).getAsString() : null;
    }
}
