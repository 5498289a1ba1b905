/*
 * Inflates the feedback layout and returns its root; it keeps no binding reference, so it has
 * nothing to clear in onDestroyView.
 */
package com.telveza.okread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.okread.databinding.FragmentFeedbackBinding;
import com.telveza.okread.widget.BaseFragment;

/**
 * The feedback screen.
 */
public class FeedbackFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentFeedbackBinding.inflate(inflater, container, false).getRoot();
    }
}
