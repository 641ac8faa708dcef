/*
 * Retrofit definition of the lesson plan endpoints, all under one relative base path. Every method
 * sends the platform and user token as query parameters and returns a ZResponse call. Structured
 * arguments such as criteria, a group, or pk lists are also sent as query strings, including on
 * the POST methods.
 */
package com.renrira.ssms.lesson_plan.service;

import com.renrira.ssms.model.ZResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LessonPlanService {

	/**
	 * This path is relative, and Retrofit resolves it against the client's base URL.
	 */
	String LESSON_PLAN = "rest/lesson-plan";

    @GET(LESSON_PLAN + "/list")
    Call<ZResponse> lessonPlanList(@Query("__platform__") String platform,
                                   @Query("__token__") String token,
                                   @Query("lesson_plan_criteria") String lessonPlanCriteria);

    /**
     * The group data travels in the query string, not in a request body.
     */
    @POST(LESSON_PLAN + "/group/save")
    Call<ZResponse> groupSave(@Query("__platform__") String platform,
                              @Query("__token__") String token,
                              @Query("group") String group);

    @GET(LESSON_PLAN + "/group/list")
    Call<ZResponse> groupList(@Query("__platform__") String platform,
                              @Query("__token__") String token);

    @POST(LESSON_PLAN + "/group/delete")
    Call<ZResponse> groupDelete(@Query("__platform__") String platform,
                                @Query("__token__") String token,
                                @Query("group_pk_list") String groupPkList);

    @GET(LESSON_PLAN + "/class-sections")
    Call<ZResponse> classSections(@Query("__platform__") String platform,
                                  @Query("__token__") String token);

    /**
     * The repository fills this parameter with a bracketed list such as "[3, 7]".
     */
    @GET(LESSON_PLAN + "/subjects")
    Call<ZResponse> subjects(@Query("__platform__") String platform,
                             @Query("__token__") String token,
                             @Query("section_pk_list") String sectionPkList);

}
