/*
 * A plain holder for any item view, used for the sticky-header adapter's header rows.
 */
package com.renrira.ssms.helper.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
