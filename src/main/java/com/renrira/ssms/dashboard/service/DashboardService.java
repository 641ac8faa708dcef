package com.renrira.ssms.dashboard.service;

import com.renrira.ssms.model.ZResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DashboardService {

    /**
     * The widgets' settings and the data they show.
     */
    @GET("rest/dashboard")
    Call<ZResponse> dashboard(@Query("__platform__") String platform,
                              @Query("__token__") String token);

    /**
     * Fee collection totals, by payment mode, for the dates from and to (yyyy-MM-dd).
     */
    @GET("rest/fees/collection-summary")
    Call<ZResponse> feeCollectionSummary(@Query("__platform__") String platform,
                                         @Query("__token__") String token,
                                         @Query("from_date") String fromDate,
                                         @Query("to_date") String toDate);
}
