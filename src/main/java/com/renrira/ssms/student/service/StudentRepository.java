/*
 * Wraps the StudentService calls. Each method enqueues an asynchronous Retrofit call with the
 * default platform, and every method except myProfile and download adds the stored user token.
 * Each then reports through a callback or listener. myProfile unwraps the ZResponse itself,
 * saveProfile and uploadDocument leave that to enqueueObject, and download writes the raw body to
 * a file.
 */
package com.renrira.ssms.student.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AbstractRepository;
import com.renrira.ssms.student.model.Student;
import com.renrira.ssms.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class StudentRepository extends AbstractRepository<StudentService> {

    public StudentRepository(Context context) {
        super(context, StudentService.class);
    }

    /**
     * onSuccess(null) when the answer holds no student; onFailure for a refused answer or a
     * network error.
     */
    public void myProfile(String token, Callback<Student> callback) {
        service.myProfile(DEFAULT_PLATFORM, token).enqueue(new retrofit2.Callback<ZResponse>() {
            @Override
            public void onResponse(@NonNull Call<ZResponse> call, @NonNull Response<ZResponse> response) {
                ZResponse body = response.body();
                // A non-2xx answer has no parsed body, so its HTTP message becomes the error. A
                // refusal instead carries the server's own message.
                if (body == null || !body.success) {
                    callback.onFailure(new IOException(body == null ? response.message() : body.message));
                } else {
                    callback.onSuccess(body.data == null ? null : getOfType(body.data, "student", Student.class));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ZResponse> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public void saveProfile(JsonObject profile, OnSuccessListener<JsonObject> listener) {
        // toString gives the compact JSON that the service sends in the profile query parameter.
        enqueueObject(service.saveProfile(DEFAULT_PLATFORM, getUserToken(), profile.toString()), listener);
    }

    public void uploadDocument(long studentProfilePk, String name, String type, byte[] content, OnSuccessListener<JsonObject> listener) {
        // The whole file is held in memory. MediaType.parse yields null for a malformed type,
        // which leaves the body untyped.
        RequestBody file = RequestBody.create(MediaType.parse(type), content);
        enqueueObject(service.uploadDocument(DEFAULT_PLATFORM, getUserToken(), studentProfilePk, name, file), listener);
    }

    /**
     * Saves the file at url as file, then hands it on; a failure shows its message.
     */
    public void download(String url, File file, OnSuccessListener<File> listener) {
        service.download(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // try-with-resources closes the body after reading. A non-2xx answer has no body
                // here, so it becomes an IOException such as "404 Not Found", shown as a toast.
                try (ResponseBody body = response.body()) {
                    if (body == null) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    // Overwrites any existing file, then passes the same File to the listener.
                    Files.write(file.toPath(), body.bytes());
                    listener.onSuccess(file);
                } catch (IOException e) {
                    Util.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Util.showToast(context, t.getMessage());
            }
        });
    }
}
