/*
 * Static helpers that show a short toast or a Material alert dialog with an OK button and, for
 * some, a Cancel button. Toasts use the application context from MyApp, so they need no screen;
 * dialogs take the caller's context, which must be able to show a window, such as an activity.
 */
package com.telveza.okread.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.telveza.okread.MyApp;

/**
 * Toasts and dialogs used across the screens.
 */
public class AlertWin {
    public static void toast(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * msg is a string resource id, which Toast resolves itself.
     */
    public static void toast(@StringRes int msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * ok runs when OK is pressed; the dialog closes on a button press whether or not a listener is
     * given.
     */
    public static void show(Context context, String title, String msg, DialogInterface.OnClickListener ok) {
        new MaterialAlertDialogBuilder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok).show();
    }

    public static void show(Context context, @StringRes int msg, DialogInterface.OnClickListener ok) {
        new MaterialAlertDialogBuilder(context).setMessage(msg).setPositiveButton(android.R.string.ok, ok).show();
    }

    public static void show(Context context, String msg) {
        // With a null listener, OK only closes the dialog.
        new MaterialAlertDialogBuilder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showWarning(Context context, String msg) {
        new MaterialAlertDialogBuilder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showWarning(Context context, @StringRes int msg, DialogInterface.OnClickListener ok) {
        // Cancel has no listener and only closes the dialog, while ok runs for OK.
        new MaterialAlertDialogBuilder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * A question: ok answers yes, cancel no.
     */
    public static void showQ(Context context, @StringRes int msg, DialogInterface.OnClickListener ok,
                             DialogInterface.OnClickListener cancel) {
        // Either listener may be null, in which case that button only closes the dialog.
        new MaterialAlertDialogBuilder(context).setMessage(msg).setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel).show();
    }
}
