/*
 * Robolectric tests that run on the logged-in user and main screen set up by LoggedInTest and
 * drive the account screen reached from settings rows. The phone case goes through a too-short
 * number, a wrong captcha, a count down that runs out while the activity is stopped, a bind, and
 * then a verify-then-change step. The WeChat case skips the WeChat app and feeds a response
 * straight to WXEntryActivity.onResp. Results are read back from the local UserAuth table, and
 * every asynchronous step is awaited with waitFor.
 */
package com.telveza.okread;

import static com.telveza.okread.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Binding accounts, phone, e-mail and WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends LoggedInTest {
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13800000002";

    /**
     * Navigates to settings, waits until a new SettingsFragment is attached, and then looks the
     * row up in its view.
     */
    private View settingsRow(int id) {
        return App.after(main, () -> App.nav(main).navigate(R.id.settingsFragment), SettingsFragment.class)
                .getView().findViewById(id);
    }

    /**
     * Waits for the latest dialog to show and presses its positive button.
     */
    private static void acknowledge() {
        App.ok(App.dialog());
    }

    /** Types the account, asks for a captcha and types the one the server sent. */
    private void captcha(View view, String account) {
        EditText field = view.findViewById(R.id.et_account);
        // When a bound phone is being verified, the field is disabled and already holds the bound
        // number, so it is left as it is.
        if (field.isEnabled()) {
            field.setText(account);
        }
        // The captcha must be requested first, because the stub server only knows the code it sent
        // for that account.
        view.findViewById(R.id.bGetCaptcha).performClick();
        ((EditText) view.findViewById(R.id.etCaptcha)).setText(server.captcha(account));
    }

    @Test
    public void phoneIsBoundWithItsCaptchaThenVerifiedAndChanged() {
        View row = settingsRow(R.id.ll_phone_number);
        View view = App.after(main, row::performClick, AccountFragment.class).getView();
        EditText account = view.findViewById(R.id.et_account);
        // Two digits are too short a number, so the captcha button stays disabled.
        account.setText("12");
        assertFalse(view.findViewById(R.id.bGetCaptcha).isEnabled());
        captcha(view, PHONE);
        ((EditText) view.findViewById(R.id.etCaptcha)).setText("xxxx");
        view.findViewById(R.id.b_ok).performClick();
        waitFor(() -> "captcha error".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong captcha must not create a phone binding.
        assertEquals(null, UserAuth.queryByType(user.get_id(), "phone"));
        // the count down ends while the app is away, and the button is back on return
        waitFor(() -> App.text(view, R.id.bGetCaptcha).matches(".*\\d.*"));
        ActivityController<MainActivity> screen = App.controller(main);
        screen.pause().stop();
        // Pausing and stopping first, then advancing the main looper by 101 seconds, lets the
        // whole count down pass while the screen is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        screen.start().resume();
        assertTrue(view.findViewById(R.id.bGetCaptcha).isEnabled());

        captcha(view, PHONE);
        view.findViewById(R.id.b_ok).performClick();
        // A successful bind shows a dialog, and confirming it returns to settings.
        App.after(main, AccountTest::acknowledge, SettingsFragment.class);
        assertEquals(PHONE, UserAuth.queryByType(user.get_id(), "phone").identifier);

        // Settings is showing again, so the row is found through the activity rather than through
        // the old view.
        View again = App.after(main, () -> main.findViewById(R.id.ll_phone_number).performClick(), AccountFragment.class).getView();
        assertEquals(PHONE, ((TextView) again.findViewById(R.id.et_account)).getText().toString());
        captcha(again, PHONE);
        // The first OK only verifies the bound number; the account field then becomes editable for
        // the new one.
        again.findViewById(R.id.b_ok).performClick();
        waitFor(() -> ((EditText) again.findViewById(R.id.et_account)).isEnabled());
        captcha(again, NEW_PHONE);
        again.findViewById(R.id.b_ok).performClick();
        App.after(main, AccountTest::acknowledge, SettingsFragment.class);
        assertEquals(NEW_PHONE, UserAuth.queryByType(user.get_id(), "phone").identifier);
    }

    @Test
    public void emailFieldTakesTextWithTheEmailKeyboard() {
        View row = settingsRow(R.id.ll_email);
        EditText account = App.after(main, row::performClick, AccountFragment.class).getView().findViewById(R.id.et_account);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, account.getInputType());
    }

    @Test
    public void wechatTokenResponseIsBoundThroughTheServer() {
        View row = settingsRow(R.id.ll_wechat);
        // Tapping the WeChat row leaves settings on screen; the answer comes back later through
        // the broadcast.
        row.performClick();
        assertTrue(App.shown(main) instanceof SettingsFragment);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // create() runs onCreate, which handles the empty intent and finishes; onResp is then
        // called by hand and broadcasts the answer to the settings screen.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        acknowledge();
        UserAuth wechat = UserAuth.queryByType(user.get_id(), "wechat");
        // The server swapped the code for an identifier; the test only checks its prefix.
        assertTrue(wechat.identifier.startsWith("wx"));
        waitFor(() -> main.getString(R.string.binded).equals(((TextView) main.findViewById(R.id.tvWechat)).getText().toString()));
    }
}
