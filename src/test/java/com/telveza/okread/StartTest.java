/*
 * Robolectric tests of app start. Without a StubServer or a login, MainActivity's only started
 * activity must be LoginActivity. With the server, App.login runs the captcha login, and the test
 * then checks four things: the next activity, the user and auth rows, the network token, and that
 * the main screen reaches MainFragment with two categories and a decoded cover.
 */
package com.telveza.okread;

import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.net.Net;
import com.telveza.okread.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startWithoutUserOpensLogin() {
        // No server and no login run here, so there is no user, and the started activity is the
        // one the app picks for that case.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginWithCaptchaOpensMainAndHoldsTheUser() throws Exception {
        try (StubServer server = new StubServer()) {
            // App.login returns the LoginActivity it drove, so the activity that the login started
            // can be read from its shadow.
            LoginActivity login = App.login(server, App.ACCOUNT);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            User user = MyApp.getContext().user;
            // The auth row is found through the user's userAuth_id, and its identifier must be the
            // account that was logged in with.
            UserAuth auth = UserAuth.query(user.userAuth_id);
            assertEquals(App.ACCOUNT, auth.identifier);
            // The stored token and the token the Net singleton sends must be the same value.
            assertEquals(auth.token, Net.getInstance().getToken());
            // The user is also checked in its ActiveAndroid table by _id, not only in memory.
            assertNotNull(new Select().from(User.class).where("_id = ?", user.get_id()).executeSingle());

            // Built from the intent that login started, as the system would do after a successful
            // login.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Two categories is the count the stub server's data yields for this account.
            waitFor(() -> App.shown(main) instanceof MainFragment
                    && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.books)).getAdapter().getItemCount() == 2);
            // The category cover comes through the app's client and is decoded.
            waitFor(() -> main.findViewById(R.id.iv_cover) != null
                    && ((SimpleDraweeView) main.findViewById(R.id.iv_cover)).getHierarchy().hasImage());
        }
    }
}
