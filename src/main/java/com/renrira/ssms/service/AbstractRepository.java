package com.renrira.ssms.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.R;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.Util;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service S on the school server's base URL and unwraps its ZResponse
 * envelope.
 */
public abstract class AbstractRepository<S> {

    protected static final String DEFAULT_PLATFORM = "android";

    protected final Context context;

    protected final S service;

    public AbstractRepository(Context context, Class<S> serviceClass) {
        this.context = context;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers come back on the main thread, where the callers touch views.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(serviceClass);
    }

    protected String getUserToken() {
        User user = Util.getUser(context);
        return user == null ? null : user.getToken();
    }

    /**
     * Hands the response's data object on. A refused response or a network error shows its message
     * and hands on an empty object, so the caller still ends its loading state.
     */
    protected void enqueueObject(Call<ZResponse> call, OnSuccessListener<JsonObject> listener) {
        call.enqueue(new Callback<ZResponse>() {
            @Override
            public void onResponse(@NonNull Call<ZResponse> call, @NonNull Response<ZResponse> response) {
                ZResponse body = response.body();
                if (body != null && body.success) {
                    listener.onSuccess(body.data == null ? new JsonObject() : body.data);
                } else {
                    onError(body != null ? body.message : response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ZResponse> call, @NonNull Throwable t) {
                onError(t.getMessage());
            }

            private void onError(String message) {
                Util.showToast(context, message);
                listener.onSuccess(new JsonObject());
            }
        });
    }

    /**
     * The value under key as type, or null when the key is absent.
     */
    protected <T> T getOfType(JsonObject object, String key, Type type) {
        return object.has(key) ? new Gson().fromJson(object.get(key), type) : null;
    }
}
