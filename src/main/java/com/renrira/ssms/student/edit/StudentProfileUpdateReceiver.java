/*
 * Adapts a BroadcastReceiver to a listener interface, so a screen can react to the profile-update
 * action without subclassing. The registering code chooses the filter, and
 * StudentDocumentsTabFragment sends ACTION through LocalBroadcastManager after an upload.
 */
package com.renrira.ssms.student.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each profile-update broadcast to its listener.
 */
public class StudentProfileUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.renrira.educare.filter.student.profile.update";

    private final OnReceiveListener listener;

    public StudentProfileUpdateReceiver(OnReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onReceive(context, intent);
    }

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }
}
