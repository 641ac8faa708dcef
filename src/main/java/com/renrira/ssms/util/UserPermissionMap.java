/*
 * Reads the permissions JSON that sign-in stores in the shared preferences and exposes the student
 * role's entry as an Optional.
 */
package com.renrira.ssms.util;

import android.content.Context;

import com.google.gson.Gson;
import com.renrira.ssms.user.student.StudentUserPermissions;

import java.util.Optional;

/**
 * The signed-in user's permissions, one entry a role, as sign-in stored them.
 */
public class UserPermissionMap {

    public static final String KEY_PERMISSIONS = "permissions";

    /**
     * Filled from the student key of the stored JSON.
     */
    private StudentUserPermissions student;

    public static UserPermissionMap from(Context context) {
        String json = Util.getPreferences(context).getString(KEY_PERMISSIONS, null);
        UserPermissionMap map = new Gson().fromJson(json, UserPermissionMap.class);
        // A missing key gives null JSON, which Gson parses to null. from therefore always returns
        // a map, and in that case the map has no student entry.
        return map == null ? new UserPermissionMap() : map;
    }

    public Optional<StudentUserPermissions> getStudentPermissions() {
        return Optional.ofNullable(student);
    }
}
