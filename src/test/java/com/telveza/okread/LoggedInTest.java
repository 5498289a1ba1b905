package com.telveza.okread;

import static com.telveza.okread.App.waitShown;

import com.telveza.okread.data.model.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the job tests: the stub server, a logged-in user and the main screen.
 */
public abstract class LoggedInTest {
    protected StubServer server;
    protected MainActivity main;
    protected User user;

    @Before
    public void start() throws Exception {
        // Players in every test report 8000 ms and are ready at once; a test may set its own
        // provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        server = new StubServer();
        App.login(server, App.ACCOUNT);
        user = MyApp.getContext().user;
        // Runs before openMain, so that the first sync sees what the test put on the server.
        beforeMain();
        main = App.openMain();
        waitShown(main, MainFragment.class);
    }

    /** What a test puts on the server after the login and before the main screen's first sync. */
    protected void beforeMain() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }
}
