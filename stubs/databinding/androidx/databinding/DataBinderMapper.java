/*
 * Stand-in for the androidx.databinding runtime, which no package registry serves: finds the
 * app's binding class for a layout id. Only what the app's bindings call.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);
}
