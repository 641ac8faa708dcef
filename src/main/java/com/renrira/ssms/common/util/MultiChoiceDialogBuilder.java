/*
 * Wraps an AlertDialog.Builder for choosing several items from a list. The checked array is the
 * dialog's initial state and is kept in step by the click listener; OK reads it back to build the
 * chosen list in the items' order. The listener is read only when OK is pressed.
 */
package com.renrira.ssms.common.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.renrira.ssms.Interfaces.OnSuccessListener;
import com.renrira.ssms.model.UniqueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-choice dialog of the items with the selected ones checked. OK hands the checked items
 * to the listener.
 */
public class MultiChoiceDialogBuilder {

    private final AlertDialog.Builder builder;
    private final List<UniqueObject> items;
    private final boolean[] checked;
    private OnSuccessListener<List<UniqueObject>> listener;

    public MultiChoiceDialogBuilder(Context context, List<UniqueObject> items, List<UniqueObject> selected) {
        this.items = items;
        this.checked = new boolean[items.size()];
        String[] names = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // The label is the item's toString, its name.
            names[i] = String.valueOf(items.get(i));
            // contains uses UniqueObject.equals, which compares pk, so a selected copy still
            // checks its entry; e.g. items with pk 1, 2, 3 and selected pk 2 start as false, true,
            // false.
            checked[i] = selected.contains(items.get(i));
        }
        builder = new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<UniqueObject> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            chosen.add(items.get(i));
                        }
                    }
                    // With no listener set, OK just closes the dialog; Cancel never calls it.
                    if (listener != null) {
                        listener.onSuccess(chosen);
                    }
                });
    }

    public MultiChoiceDialogBuilder setOnItemsSelectedListener(OnSuccessListener<List<UniqueObject>> listener) {
        this.listener = listener;
        return this;
    }

    public MultiChoiceDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
