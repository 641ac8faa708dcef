/*
 * Gson-read flag for editing one's own profile; it is false when absent.
 */
package com.renrira.ssms.user.student;

public class MyProfilePermission {

    private boolean my_profile_edit_enabled;

    public boolean isMyProfileEditEnabled() {
        return my_profile_edit_enabled;
    }
}
