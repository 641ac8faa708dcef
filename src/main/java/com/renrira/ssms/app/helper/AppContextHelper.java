package com.renrira.ssms.app.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.renrira.ssms.user.helper.AppSetting;
import com.renrira.ssms.util.Util;

public class AppContextHelper {

    public static final String KEY_MODULE_SETTINGS = "module_settings_";

    /**
     * The module settings sign-in stored for the role, or null when there are none.
     */
    public static AppSetting getModuleSettings(Context context, String role) {
        String json = Util.getPreferences(context).getString(KEY_MODULE_SETTINGS + role, null);
        return new Gson().fromJson(json, AppSetting.class);
    }
}
