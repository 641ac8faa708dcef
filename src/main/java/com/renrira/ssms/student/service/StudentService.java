/*
 * Retrofit declarations of the student endpoints, with paths under rest/student relative to the
 * base URL. Every call except download sends platform and token as the __platform__ and __token__
 * query parameters.
 */
package com.renrira.ssms.student.service;

import com.renrira.ssms.model.ZResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface StudentService {

    String STUDENT = "rest/student";

    @GET(STUDENT + "/my-profile")
    Call<ZResponse> myProfile(@Query("__platform__") String platform,
                              @Query("__token__") String token);

    /**
     * The changed detail fields go as one JSON object in the query string.
     */
    @POST(STUDENT + "/my-profile/save")
    Call<ZResponse> saveProfile(@Query("__platform__") String platform,
                                @Query("__token__") String token,
                                @Query("profile") String profile);

    /**
     * The file is the body, typed with its mime type.
     */
    @POST(STUDENT + "/document/upload")
    Call<ZResponse> uploadDocument(@Query("__platform__") String platform,
                                   @Query("__token__") String token,
                                   @Query("student_profile_pk") long studentProfilePk,
                                   @Query("name") String name,
                                   @Body RequestBody file);

    @GET
    Call<ResponseBody> download(@Url String url);
}
