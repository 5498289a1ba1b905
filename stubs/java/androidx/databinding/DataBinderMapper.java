// Stand-in for androidx.databinding.DataBinderMapper: maps a layout id to its binding class.
// The app supplies <application package>.DataBinderMapperImpl, as the data-binding compiler would.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
