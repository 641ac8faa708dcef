package com.renrira.ssms.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renrira.ssms.user.model.User;

import java.util.Locale;

public class Util {

    /**
     * Sign-in keeps the user, the module settings and the permissions here as JSON.
     */
    public static final String PREFERENCES = "sign_in";
    public static final String KEY_USER = "user";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static User getUser(Context context) {
        return new Gson().fromJson(getPreferences(context).getString(KEY_USER, null), User.class);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }
}
