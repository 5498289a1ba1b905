// Stand-in for SelectableTextView (served by no registry here): a TextView whose text can be selected.
package com.brioal.selectabletextview;

import android.content.Context;
import android.util.AttributeSet;

public class SelectableTextView extends androidx.appcompat.widget.AppCompatTextView {
    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }
}
