/*
 * An auto-complete text field that, once the text holds an "@" after at least one character,
 * rebuilds its suggestions on every edit from the part up to the "@" joined to each of a fixed
 * list of mail domains. A suggestion is kept only when it continues what was typed, and the list
 * is handed over as a new adapter each time.
 */
package com.telveza.okread.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.telveza.okread.databinding.ItemEmailAutoCompleteBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * An account field that, once "@" is typed, offers the common mail domains to complete it.
 */
public class EmailAutoCompleteTextView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "gmail.com", "outlook.com", "sina.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One typed character is enough for the dropdown to be considered.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int at = text.indexOf('@');
                List<String> suggestions = new ArrayList<>();
                // at > 0 skips text with no "@" and text starting with one; the first "@" is used,
                // so "a@b@" yields no match.
                if (at > 0) {
                    for (String domain : DOMAINS) {
                        String email = text.substring(0, at + 1) + domain;
                        if (email.startsWith(text) && !email.equals(text)) {
                            suggestions.add(email);
                        }
                    }
                }
                // An empty list still gets an adapter, which replaces the earlier suggestions.
                setAdapter(new SuggestionAdapter(getContext(), suggestions));
            }
        });
    }

    private static class SuggestionAdapter extends ArrayAdapter<String> {
        SuggestionAdapter(Context context, List<String> items) {
            // Resource 0 is never inflated, because getView below builds its own rows.
            super(context, 0, items);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is bound again instead of inflating a new one.
            ItemEmailAutoCompleteBinding binding = convertView == null
                    ? ItemEmailAutoCompleteBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                    : ItemEmailAutoCompleteBinding.bind(convertView);
            binding.textView.setText(getItem(position));
            return binding.getRoot();
        }
    }
}
