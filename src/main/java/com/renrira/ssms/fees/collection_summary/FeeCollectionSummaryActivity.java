/*
 * Fetches one day's fee collection summary and lists it as two-line rows, label above amount. The
 * date is formatted once and used for both the subtitle and the request's range.
 */
package com.renrira.ssms.fees.collection_summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.dashboard.service.DashboardRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's fee collection: the total, and the cash, bank and online parts of it.
 */
public class FeeCollectionSummaryActivity extends BaseActivity {

    /** The summary's keys, then their labels. */
    private static final String[] ROWS = {"total", "Total", "cash", "Cash", "bank", "Bank", "online", "Online"};

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeeCollectionSummaryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        setContentView(rows);
        // Locale.US makes the server get Western digits whatever the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        setupToolbar("Fee Collection", today, true);

        showProgress("Loading...");
        new DashboardRepository(this).feeCollectionSummary(today, today, summary -> {
            // On failure the summary is empty, so all four rows read 0.
            hideProgress();
            // ROWS holds pairs, so i steps by 2: i=0 reads key "total" and label "Total", on
            // through i=6 for online.
            for (int i = 0; i < ROWS.length; i += 2) {
                // Inflated without attaching so rows supplies its layout params; addView then
                // attaches it.
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, rows, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(ROWS[i + 1]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(summary.has(ROWS[i]) ? summary.get(ROWS[i]).getAsString() : "0");
                rows.addView(row);
            }
        });
    }
}
