/*
 * Student permissions whose my_profile entry maps onto MyProfilePermission; getMyProfile is null
 * when that entry is missing.
 */
package com.renrira.ssms.user.student;

import com.google.gson.annotations.SerializedName;

public class StudentUserPermissions {

    @SerializedName("my_profile")
    private MyProfilePermission myProfile;

    public MyProfilePermission getMyProfile() {
        return myProfile;
    }
}
