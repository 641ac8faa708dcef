/*
 * Holds the student's profile as Gson-mapped fields and turns each section into an ordered
 * label-value map for the tabs. The isXEmpty checks are built on those same maps. getTransport
 * falls back to an empty instance, while the arrays and the sibling list are returned as held,
 * possibly null. Parcelling writes the whole object as one JSON string and reads it back with
 * Gson. As a result, every field, nested types included, survives the trip without parcel code of
 * its own.
 */
package com.renrira.ssms.student.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.student.service.StudentRepository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson model of the student's profile. It travels in the tab arguments as its JSON.
 */
public class Student implements Parcelable {

    /**
     * These field names serve as the JSON keys in the parcel round trip, so renaming a field
     * changes the key it is written and read under.
     */
    private long student_profile_pk;
    private String name, image, class_name, section_name, registeration_no;
    private String dob, gender, email, mobile, address;
    private Transport transport;
    private String height, weight, allergies;
    private String admission_no, admission_date, previous_school;
    private Subject[] subjects;
    private String father_name, mother_name, religion;
    private Qualification[] qualifications;
    private String bank_name, account_no, ifsc;
    private Document[] documents;
    private List<Sibling> siblings;

    /**
     * Fetches the signed-in student's profile: onSuccess(null) when the server has none.
     */
    public static void myProfile(Context context, String token, Callback<Student> callback) {
        new StudentRepository(context).myProfile(token, callback);
    }

    /** Label and value of each field; a section is empty when all its values are. */
    private static Map<String, String> rows(String... labelsAndValues) {
        Map<String, String> rows = new LinkedHashMap<>();
        // Arguments must alternate label and value; an odd count makes index i + 1 run past the
        // end. A repeated label keeps its first position and takes the later value.
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            rows.put(labelsAndValues[i], labelsAndValues[i + 1]);
        }
        return rows;
    }

    private static boolean isEmpty(Map<String, String> rows) {
        // TextUtils.isEmpty counts null and "" alike, so a section of nulls counts as empty. A map
        // with no rows is empty too, since allMatch holds on nothing.
        return rows.values().stream().allMatch(TextUtils::isEmpty);
    }

    public Map<String, String> getProfileDetail() {
        return rows("Date of Birth", dob, "Gender", gender, "Email", email, "Mobile", mobile, "Address", address);
    }

    public boolean isProfileDetailEmpty() {
        return isEmpty(getProfileDetail());
    }

    public Map<String, String> getHealth() {
        return rows("Height", height, "Weight", weight, "Allergies", allergies);
    }

    public boolean isHealthEmpty() {
        return isEmpty(getHealth());
    }

    public Map<String, String> getAdmissionDetail() {
        return rows("Admission No", admission_no, "Admission Date", admission_date, "Previous School", previous_school);
    }

    public boolean isAdmissionDetailEmpty() {
        return isEmpty(getAdmissionDetail());
    }

    public Map<String, String> getAdditionalDetail() {
        return rows("Father's Name", father_name, "Mother's Name", mother_name, "Religion", religion);
    }

    public boolean isAdditionalDetailEmpty() {
        return isEmpty(getAdditionalDetail());
    }

    public Map<String, String> getBankDetail() {
        return rows("Bank", bank_name, "Account No", account_no, "IFSC", ifsc);
    }

    public boolean isBankDetailEmpty() {
        return isEmpty(getBankDetail());
    }

    public long getStudent_profile_pk() {
        return student_profile_pk;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getRegisteration_no() {
        return registeration_no;
    }

    public Transport getTransport() {
        // The result is never null, so getRows always yields Vehicle, Route and Stop rows, with
        // null values when no transport came.
        return transport == null ? new Transport() : transport;
    }

    public Subject[] getSubjects() {
        return subjects;
    }

    public Qualification[] getQualifications() {
        return qualifications;
    }

    public Document[] getDocuments() {
        return documents;
    }

    public List<Sibling> getSiblings() {
        return siblings;
    }

    public static class Transport {
        private String name, route, stop;

        public String getName() {
            return name;
        }

        public Map<String, String> getRows() {
            return rows("Vehicle", name, "Route", route, "Stop", stop);
        }
    }

    public static class Subject {
        public String name, teacher_name;
    }

    public static class Qualification {
        public String exam, board, year, percentage;
    }

    /**
     * name is both the row label and the cache file name, url is the download address, and
     * file_type is both the row value and the type passed to the opener.
     */
    public static class Document {
        public long pk;
        public String name, url, file_type;
    }

    public static class Sibling {
        public String name, class_name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested classes included, goes into the parcel as one JSON string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            // Reverses writeToParcel. Fields absent from the JSON keep their Java defaults, such
            // as 0 for student_profile_pk.
            return new Gson().fromJson(in.readString(), Student.class);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
