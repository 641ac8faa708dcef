/*
 * Stand-in for the androidx.databinding runtime, which no package registry serves. The app's
 * mapper is the class <package>.databinding.DataBinderMapperImpl, as the generator names it.
 */
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {

    private static DataBinderMapper mapper;

    public static Object getDefaultComponent() {
        return null;
    }

    static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        if (mapper == null) {
            String name = root.getContext().getPackageName() + ".databinding.DataBinderMapperImpl";
            try {
                mapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
        }
        return mapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
