package com.telveza.okread;

import static com.telveza.okread.StubServer.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telveza.okread.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a person would: logs in on LoginActivity, opens MainActivity.
 */
public class App {
    public static final String ACCOUNT = "kid@books-app.example";

    /**
     * Static, so it outlives a test; destroyAll() empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity; destroyAll() ends it with the test. */
    public static <T extends android.app.Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** The controller that start() made for this activity. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> ActivityController<T> controller(T activity) {
        // get() throws for an activity that start() did not make.
        return (ActivityController<T>) started.stream().filter(c -> c.get() == activity).findFirst().get();
    }

    /**
     * Destroys the started activities, so that no screen of an ended test stays registered in a
     * process-wide object such as LocalBroadcastManager.
     */
    public static void destroyAll() {
        for (ActivityController<?> controller : started) {
            // The lifecycle order from a resumed activity: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Logs in with the captcha the stub server sent. */
    public static LoginActivity login(StubServer server, String account) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUsername)).setText(account);
        login.findViewById(R.id.bGetCaptcha).performClick();
        String captcha = server.captcha(account);
        // The captcha field exists only once the captcha was asked for.
        waitFor(() -> login.findViewById(R.id.evCaptcha) != null);
        ((EditText) login.findViewById(R.id.evCaptcha)).setText(captcha);
        // The login counts as done once the app context holds the user.
        waitFor(() -> MyApp.getContext().user != null);
        return login;
    }

    /** Opens the main screen of the logged-in user and waits for its first sync. */
    public static MainActivity openMain() {
        // Reset first: a count left above 0 by an earlier test would keep the wait below from ever
        // ending.
        pendingSyncs(0);
        MainActivity main = start(MainActivity.class);
        // The first sync is done when no request is in flight and a Role is stored locally.
        waitFor(() -> pendingSyncs(null) == 0 && new com.telveza.okread.data.model.Role().isExist());
        return main;
    }

    /**
     * SyncData's count of requests in flight, set first when given: a test that ended with requests
     * in flight leaves it above 0, and SyncData would then never report again.
     */
    public static int pendingSyncs(Integer set) {
        try {
            // count is a private static field, so it is read and set with a null target after
            // setAccessible.
            java.lang.reflect.Field count = com.telveza.okread.data.SyncData.class.getDeclaredField("count");
            count.setAccessible(true);
            if (set != null) {
                count.setInt(null, set);
            }
            return count.getInt(null);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test rather than leaving the count unset.
            throw new AssertionError(e);
        }
    }

    public static NavController nav(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Waits until the navigation shows a fragment of this type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitShown(MainActivity main, Class<T> type) {
        waitFor(() -> type.isInstance(shown(main)) && shown(main).getView() != null);
        return (T) shown(main);
    }

    /** Runs a step that navigates, and waits until a new fragment of this type is shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T after(MainActivity main, Runnable step, Class<T> type) {
        // Taken before the step, so a fragment of the same type already on screen cannot end the
        // wait.
        Fragment before = shown(main);
        step.run();
        // It must also be attached to the window, so that clicks on its views take effect.
        waitFor(() -> shown(main) != before && type.isInstance(shown(main)) && shown(main).getView() != null
                && shown(main).getView().isAttachedToWindow());
        return (T) shown(main);
    }

    /** Clicks a row of a list once it is laid out. */
    public static View row(RecyclerView list, int position) {
        // The view holder is null until the list has laid out that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with this id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog on screen. */
    public static androidx.appcompat.app.AlertDialog dialog() {
        // The latest dialog may be an old one that was dismissed, so it must also be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses OK, whose answer the dialog hands on through the main looper. */
    public static void ok(androidx.appcompat.app.AlertDialog dialog) {
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dismissal, so that the next step sees what the OK press did.
        waitFor(() -> !dialog.isShowing());
    }

    /** The texts of the TextViews below view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // EditText and Button are TextViews too. The texts come depth first, in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
