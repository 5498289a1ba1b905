/*
 * Runs a two-step login in one activity: the first screen takes a phone number or e-mail, asks the
 * server for a captcha and then swaps in the captcha screen, where typing four characters logs in.
 * account and accountType are fixed when the first button is pressed and reused by every later
 * captcha request and by login. A 100-second countdown keeps the resend button off between
 * requests, and a successful login stores the user and opens MainActivity.
 */
package com.telveza.okread.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telveza.okread.MainActivity;
import com.telveza.okread.MyApp;
import com.telveza.okread.R;
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.LoginUser;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.databinding.FragmentLoginBinding;
import com.telveza.okread.databinding.FragmentLoginCaptchaBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Logs in with a phone number or e-mail: the server sends a captcha to it, and the typed captcha
 * logs in. The user and its logins are stored, and the main screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    private static final int CAPTCHA_LENGTH = 4;
    /**
     * 100 seconds; each tick shows the remaining ms divided by 1000, so 45500 ms left shows 45.
     */
    private static final long CAPTCHA_COUNT_DOWN_MS = 100 * 1000;
    private FragmentLoginBinding loginBinding;
    private FragmentLoginCaptchaBinding captchaBinding;
    private CountDownTimer countDown;
    private String account;
    private String accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = FragmentLoginBinding.inflate(getLayoutInflater());
        // Both screens are inflated up front; only the first is shown, and the captcha screen
        // replaces it after the first successful request.
        captchaBinding = FragmentLoginCaptchaBinding.inflate(getLayoutInflater());
        setContentView(loginBinding.getRoot());
        // Off until the typed text is a valid e-mail or phone number, as checked by the watcher
        // below.
        loginBinding.bGetCaptcha.setEnabled(false);
        loginBinding.etUsername.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                loginBinding.bGetCaptcha.setEnabled(typeOf(s.toString().trim()) != null);
            }
        });
        loginBinding.bGetCaptcha.setOnClickListener(v -> {
            // Kept in fields for the captcha screen, whose resend button has no account field of
            // its own.
            account = loginBinding.etUsername.getText().toString().trim();
            accountType = typeOf(account);
            requestCaptcha(loginBinding.loading);
        });
        captchaBinding.bGetCaptcha.setOnClickListener(v -> requestCaptcha(captchaBinding.loading));
        captchaBinding.evCaptcha.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so login starts once the text is exactly four characters;
                // clearing it after a failed login brings the length to 0 and starts nothing.
                if (s.length() == CAPTCHA_LENGTH) {
                    login(s.toString());
                }
            }
        });
    }

    /**
     * E-mail is tested first, so text matching both patterns counts as e-mail; null means neither
     * and keeps the button disabled.
     */
    private static String typeOf(String account) {
        if (Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            return LoginUser.IDENTIFY_TYPE_EMAIL;
        }
        return Patterns.PHONE.matcher(account).matches() ? LoginUser.IDENTIFY_TYPE_PHONE : null;
    }

    /**
     * loading is the progress view of whichever screen asked, so each screen hides its own when
     * the answer comes.
     */
    private void requestCaptcha(View loading) {
        loading.setVisibility(View.VISIBLE);
        Net.getCaptcha(new LoginUser(account, null, accountType, LoginUser.LOGIN_MODE_CAPTCHA),
                new NetCallback.Inner<Rsp.Head>(null) {
                    @Override
                    public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> rsp) {
                        loading.setVisibility(View.GONE);
                        // A resend from the captcha screen finds its root already attached, so the
                        // content view is set only on the first success.
                        if (captchaBinding.getRoot().getParent() == null) {
                            setContentView(captchaBinding.getRoot());
                        }
                        startCountDown();
                    }

                    @Override
                    protected void onFail(Call<Rsp.Head> call, Error error) {
                        loading.setVisibility(View.GONE);
                        AlertWin.toast(error.msg);
                    }
                }, null);
    }

    private void startCountDown() {
        captchaBinding.bGetCaptcha.setEnabled(false);
        // A resend restarts the 100 seconds instead of leaving a second timer that also writes the
        // countdown text.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(CAPTCHA_COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                captchaBinding.tvCaptchaCountdown.setText(
                        String.format(getString(R.string.captcha_count_down), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                captchaBinding.tvCaptchaCountdown.setText("");
                // Only when time runs out does the button come back, with its text changed to the
                // resend label.
                captchaBinding.bGetCaptcha.setText(R.string.re_get_captcha);
                captchaBinding.bGetCaptcha.setEnabled(true);
            }
        }.start();
    }

    private void login(String captcha) {
        captchaBinding.loading.setVisibility(View.VISIBLE);
        Net.login(new LoginUser(account, captcha, accountType, LoginUser.LOGIN_MODE_CAPTCHA),
                new NetCallback.Inner<Rsp.UserInfo>(null) {
                    @Override
                    public void onSuccess(Call<Rsp.UserInfo> call, Response<Rsp.UserInfo> rsp) {
                        captchaBinding.loading.setVisibility(View.GONE);
                        // Stored before MainActivity starts, so the user and token are in place
                        // when it opens; finish removes this screen so Back does not return to it.
                        saveLogin(rsp.body());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    protected void onFail(Call<Rsp.UserInfo> call, Error error) {
                        captchaBinding.loading.setVisibility(View.GONE);
                        // Clears the four characters so the captcha can be typed again.
                        captchaBinding.evCaptcha.setText("");
                        AlertWin.toast(error.msg);
                    }
                }, null);
    }

    /**
     * Stores the user and its logins; the login with the typed account is the current one.
     */
    private void saveLogin(Rsp.UserInfo info) {
        User user = info.user;
        UserAuth current = null;
        for (UserAuth userAuth : info.userAuths) {
            userAuth.add();
            if (current == null || account.equals(userAuth.identifier)) {
                current = userAuth;
            }
        }
        // Set after the loop, once add has run on every login, and before the user itself is
        // added.
        user.userAuth_id = current.get_id();
        user.add();
        MyApp.getContext().user = user;
        // Requests made through Net from now on carry the chosen login's token.
        Net.getInstance().setToken(current.token);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from writing to the captcha views after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
