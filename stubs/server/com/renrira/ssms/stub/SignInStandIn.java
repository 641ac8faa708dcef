/*
 * Stand-in for the app's sign-in, which is not in this code: stores the signed-in user, the
 * module settings and the permissions where sign-in keeps them, one preference a key of the given
 * object, as JSON.
 */
package com.renrira.ssms.stub;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrira.ssms.util.Util;

import java.util.Map;

public class SignInStandIn {

    public static void signIn(Context context, JsonObject signIn) {
        SharedPreferences.Editor editor = Util.getPreferences(context).edit();
        for (Map.Entry<String, JsonElement> entry : signIn.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue().toString());
        }
        editor.commit();
    }
}
