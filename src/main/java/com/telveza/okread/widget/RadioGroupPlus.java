/*
 * A vertical LinearLayout that acts as one radio group over every RadioButton below it at any
 * depth. Each direct child added is walked and each button in it gets a shared listener; checking
 * a button calls check, which walks the whole tree and sets checked on just the button with that
 * id. checkedId keeps the last id passed to check.
 */
package com.telveza.okread.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose radio buttons may sit inside nested layouts: checking one unchecks the others.
 */
public class RadioGroupPlus extends LinearLayout {
    private int checkedId = View.NO_ID;
    /**
     * True while check walks the tree, so the listener ignores the changes check itself makes.
     */
    private boolean updating;
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Without updating, each setChecked in the walk would call check again; unchecking is
        // ignored since only a newly checked button picks the choice.
        if (updating || !isChecked) {
            return;
        }
        check(button.getId());
    };

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                watch(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            if (view.getId() == View.NO_ID) {
                // A button without an id gets a generated one, since check tells buttons apart
                // only by id.
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            if (((RadioButton) view).isChecked()) {
                // A button already checked when added becomes the choice, so of several checked
                // ones the last one walked wins.
                check(view.getId());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watch(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void check(int id) {
        checkedId = id;
        updating = true;
        setChecked(this, id);
        updating = false;
    }

    private void setChecked(View view, int id) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(view.getId() == id);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setChecked(((ViewGroup) view).getChildAt(i), id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        // View.NO_ID until check first runs.
        return checkedId;
    }
}
