/*
 * Sends dashboard requests tagged with the android platform and the user's token; the listener
 * gets the response's data object, or an empty one on failure.
 */
package com.renrira.ssms.dashboard.service;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.service.AbstractRepository;

public class DashboardRepository extends AbstractRepository<DashboardService> {

    public DashboardRepository(Context context) {
        super(context, DashboardService.class);
    }

    public void dashboard(OnSuccessListener<JsonObject> listener) {
        enqueueObject(service.dashboard(DEFAULT_PLATFORM, getUserToken()), listener);
    }

    /**
     * Dates go to the server as given, e.g. the same day twice for one day's totals.
     */
    public void feeCollectionSummary(String fromDate, String toDate, OnSuccessListener<JsonObject> listener) {
        enqueueObject(service.feeCollectionSummary(DEFAULT_PLATFORM, getUserToken(), fromDate, toDate), listener);
    }
}
