/*
 * Shows vehicle, route and stop rows. getTransport supplies an empty Transport, so all three rows
 * appear even when there is none.
 */
package com.renrira.ssms.student.fragments;

import android.os.Bundle;

import java.util.Map;

public class SProfileTransportTabFragment extends StudentTabFragment {

    @Override
    Map<String, String> rows(Bundle args) {
        return student(args).getTransport().getRows();
    }
}
