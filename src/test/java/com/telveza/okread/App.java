package com.telveza.okread;

import static com.telveza.okread.StubServer.waitFor;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.telveza.okread.ui.login.LoginActivity;

import org.robolectric.Robolectric;

/**
 * Drives the app as a person would: logs in on LoginActivity, opens MainActivity.
 */
public class App {
    public static final String ACCOUNT = "kid@books-app.example";

    /** Logs in with the captcha the stub server sent. */
    public static LoginActivity login(StubServer server, String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUsername)).setText(account);
        login.findViewById(R.id.bGetCaptcha).performClick();
        String captcha = server.captcha(account);
        waitFor(() -> login.findViewById(R.id.evCaptcha) != null);
        ((EditText) login.findViewById(R.id.evCaptcha)).setText(captcha);
        waitFor(() -> MyApp.getContext().user != null);
        return login;
    }

    /** Logs in, opens the main screen and waits for its first sync. */
    public static MainActivity main(StubServer server) {
        login(server, ACCOUNT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> new com.telveza.okread.data.model.Role().isExist());
        return main;
    }

    public static NavController nav(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    public static Fragment shown(MainActivity main) {
        waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
