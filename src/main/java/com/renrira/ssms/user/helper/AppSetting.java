/*
 * Gson target for the settings JSON; general_setting maps onto GeneralSetting, whose fields keep
 * their JSON names.
 */
package com.renrira.ssms.user.helper;

import com.google.gson.annotations.SerializedName;

/**
 * A role's module settings, as the server gives them at sign-in.
 */
public class AppSetting {

    @SerializedName("general_setting")
    private GeneralSetting generalSetting;

    public GeneralSetting getGeneralSetting() {
        return generalSetting;
    }

    public static class GeneralSetting {

        /**
         * Absent flags read false and an absent pdf_viewer reads null. A missing general_setting
         * leaves getGeneralSetting returning null.
         */
        private boolean hide_teacher_in_subjects;

        private boolean show_bank_details;

        private String pdf_viewer;

        public boolean isHide_teacher_in_subjects() {
            return hide_teacher_in_subjects;
        }

        public boolean isShow_bank_details() {
            return show_bank_details;
        }

        public String getPdf_viewer() {
            return pdf_viewer;
        }
    }
}
