/*
 * Tests for the dashboard's fee-collection card, the fee collection summary screen and the
 * dashboard's options menu, with a TestServer rule answering each REST path with fixed JSON. Each
 * dashboard test loads the screen against a given payload and waits until the card view exists
 * before checking it. The checks show that server amounts appear exactly as sent, that missing
 * widget data leaves the fields empty, and that the summary screen asks for today's date as both
 * ends of its range.
 */
package com.renrira.ssms.dashboard;

import static com.renrira.ssms.TestServer.await;
import static com.renrira.ssms.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.renrira.ssms.R;
import com.renrira.ssms.TestServer;
import com.renrira.ssms.fees.collection_summary.FeeCollectionSummaryActivity;
import com.renrira.ssms.lesson_plan.ManageLessonPlanActivity;
import com.renrira.ssms.student.MyProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    static final String DASHBOARD = "/rest/dashboard";
    /**
     * Turns on the fee and attendance widgets; each test adds its own widget_data, or none, after
     * this fragment.
     */
    static final String SETTINGS = "widget_settings: [{key: 'today_fee_collection_summary'}, {key: 'attendance_summary'}]";

    @Rule
    public TestServer server = new TestServer();

    private DashboardActivity load(String data) {
        // The answer must be registered before the activity is built, because the dashboard asks
        // for it while it starts up.
        server.answer(DASHBOARD, data);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The request runs off the main thread, so the test polls until the card view has been
        // added before reading any field.
        await(() -> activity.findViewById(R.id.cardView) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void feeCardShowsTheServersAmountsAndOpensTheSummary() {
        DashboardActivity activity = load("{" + SETTINGS + ", widget_data: {today_fee_collection_summary:"
                + " {total: 9000.50, cash: 2300, bank: 4200.50, online: 2500, from_date: '2026-12-17', to_date: '2026-12-17'}}}");
        // Amounts are shown as the server's text, not reformatted: 9000.50 keeps two decimals
        // while 2300 keeps none. The fifth field shows the session date.
        assertEquals("9000.50|2300|4200.50|2500|2026-12-17", String.join("|", text(activity, R.id.totalAmount),
                text(activity, R.id.cashAmount), text(activity, R.id.bankAmount), text(activity, R.id.onlineAmount), text(activity, R.id.sessionDate)));
        activity.findViewById(R.id.cardView).performClick();
        assertEquals(FeeCollectionSummaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With an empty widget_data, the card is still built but all five fields are empty, so the
        // joined text is four bars with nothing between them.
        activity = load("{" + SETTINGS + ", widget_data: {}}");
        assertEquals("||||", String.join("|", text(activity, R.id.totalAmount),
                text(activity, R.id.cashAmount), text(activity, R.id.bankAmount), text(activity, R.id.onlineAmount), text(activity, R.id.sessionDate)));
    }

    @Test
    public void summaryShowsTodaysTotals() {
        // The summary screen reads from its own endpoint, separate from the dashboard payload.
        server.answer("/rest/fees/collection-summary", "{total: 9000.50, cash: 2300, bank: 4200.50, online: 2500}");
        Activity activity = Robolectric.buildActivity(FeeCollectionSummaryActivity.class).setup().get();
        await(() -> texts(activity.findViewById(android.R.id.content)).contains("Total"));

        // Today's date is formatted in the device's default time zone with a US locale, the same
        // yyyy-MM-dd form the screen must send.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, server.lastQuery("/rest/fees/collection-summary", "from_date"));
        assertEquals(today, server.lastQuery("/rest/fees/collection-summary", "to_date"));
        // The expected text puts each label before its amount and ends every text with a bar, in
        // the order Total, Cash, Bank, Online.
        assertEquals("Total|9000.50|Cash|2300|Bank|4200.50|Online|2500|", texts(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void menuOpensLessonPlansAndMyProfile() {
        // The settings carry no widget_data, yet the menu still needs the loaded screen.
        DashboardActivity activity = load("{" + SETTINGS + "}");
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is built on a standalone MenuBuilder, so the items can be triggered without
        // showing an action bar.
        activity.onCreateOptionsMenu(menu);
        // Menu position 0 opens lesson plan management and position 1 opens the student's profile;
        // the test relies on this order.
        menu.performItemAction(menu.getItem(0), 0);
        assertEquals(ManageLessonPlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performItemAction(menu.getItem(1), 0);
        assertEquals(MyProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
