/*
 * Declares the data-binding class for the lesson_plan_list_item layout. It holds final references
 * to a ChipGroup, the class name, a created-on row, the start/end date and two more text views,
 * plus a bindable LessonPlan stored in mData. setData is abstract, so a concrete subclass applies
 * the data to the views. The static inflate and bind methods obtain that subclass through
 * ViewDataBinding, using either the default binding component or one passed in.
 */
package com.renrira.ssms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.renrira.ssms.R;
import com.renrira.ssms.lesson_plan.model.LessonPlan;

public abstract class LessonPlanListItemBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView className;

  @NonNull
  public final LinearLayout createdOnLayout;

  @NonNull
  public final TextView startEndDate;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @Bindable
  protected LessonPlan mData;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  protected LessonPlanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, TextView className, LinearLayout createdOnLayout, TextView startEndDate,
      TextView textView3, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.className = className;
    this.createdOnLayout = createdOnLayout;
    this.startEndDate = startEndDate;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public abstract void setData(@Nullable LessonPlan data);

  @Nullable
  public LessonPlan getData() {
    return mData;
  }

  @NonNull
  public static LessonPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is the one set through
    // setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LessonPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, inflateInternal forwards attachToRoot to the inflater, so
    // with true the view is attached during inflation.
    return ViewDataBinding.<LessonPlanListItemBinding>inflateInternal(inflater, R.layout.lesson_plan_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LessonPlanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LessonPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LessonPlanListItemBinding>inflateInternal(inflater, R.layout.lesson_plan_list_item, null, false, component);
  }

  @NonNull
  public static LessonPlanListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LessonPlanListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout ID resolving to this class. A view from a different layout
    // would yield another binding type or fail.
    return (LessonPlanListItemBinding)bind(component, view, R.layout.lesson_plan_list_item);
  }
}
