/*
 * A full-width popup built from photo_pop_item with three buttons: the gallery and camera buttons
 * run the caller's listeners, and cancel closes the popup.
 */
package com.telveza.okread.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telveza.okread.databinding.PhotoPopItemBinding;

/**
 * The bottom menu of the avatar: pick from the gallery, take a photo, or cancel.
 */
public class PhotoPopupWindow extends PopupWindow {
    public PhotoPopupWindow(Activity context, View.OnClickListener selectFromGallery, View.OnClickListener takePhoto) {
        super(context);
        PhotoPopItemBinding binding = PhotoPopItemBinding.inflate(LayoutInflater.from(context));
        // These two listeners do not dismiss the popup; the caller must do so if needed.
        binding.iconBtnSelect.setOnClickListener(selectFromGallery);
        binding.iconBtnCamera.setOnClickListener(takePhoto);
        binding.iconBtnCancel.setOnClickListener(v -> dismiss());
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, such as Back, while shown.
        setFocusable(true);
        // A transparent background, color value 0.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
