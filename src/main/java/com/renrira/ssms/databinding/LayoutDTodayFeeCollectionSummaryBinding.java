/*
 * Binds the layout_d_today_fee_collection_summary card, whose root is itself a MaterialCardView.
 * It exposes that root as cardView, along with a required sessionDate text view. inflate hands the
 * inflated root to bind, which throws with the resource name if sessionDate is absent.
 */
package com.renrira.ssms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.renrira.ssms.R;

public final class LayoutDTodayFeeCollectionSummaryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView. It comes from casting the root, not from a child lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView sessionDate;

  private LayoutDTodayFeeCollectionSummaryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView sessionDate) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sessionDate = sessionDate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDTodayFeeCollectionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDTodayFeeCollectionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_d_today_fee_collection_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDTodayFeeCollectionSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // sessionDate is the only lookup, so when the exception is thrown, id can only name it.
    missingId: {
      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      return new LayoutDTodayFeeCollectionSummaryBinding((MaterialCardView) rootView, cardView,
          sessionDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
