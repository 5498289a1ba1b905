// Stand-in for androidx.databinding.DataBindingUtil: the default component (none is set) and the lookup of the
// app's layout-to-binding mapper.
package androidx.databinding;

import android.content.Context;
import android.view.View;

public final class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /**
     * Always null here, as this stub has no setDefaultComponent.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    static synchronized DataBinderMapper getMapper(Context context) {
        if (sMapper == null) {
            String name = context.getApplicationContext().getPackageName() + ".DataBinderMapperImpl";
            try {
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + name, e);
            }
        }
        return sMapper;
    }

    static ViewDataBinding bind(DataBindingComponent component, View root, int layoutId) {
        return getMapper(root.getContext()).getDataBinder(component, root, layoutId);
    }
}
