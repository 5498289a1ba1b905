/*
 * Lets the signed-in user bind a phone number or email to their account, or replace one already
 * bound, with a captcha check at each step. initView looks up the stored binding for accountType
 * and sets the mode in action: 0 binds a new identifier, 1 checks the old one, and 2 accepts a
 * replacement. The captcha button, or the keyboard's Done key, sends a captcha request through
 * getCaptcha, and a countdown keeps the button locked afterwards. The OK button then sends the
 * request for the current mode and updates the locally stored records on success. Each request's
 * callback gets callMap.
 */
package com.telveza.okread;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.LoginUser;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.databinding.FragmentAccountBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

public class AccountFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();

    private FragmentAccountBinding binding;

    /**
     * The identity type passed in the navigation arguments. In the UI, "phone" selects phone input
     * and any other value is handled as email; the value is also sent with each request.
     */
    private String accountType;

    /**
     * The stored binding for this user and type. Null means nothing is bound yet, which selects
     * mode 0; in mode 2 its identifier is overwritten once the server accepts the change.
     */
    UserAuth userAuth;
    /*
    (action == 1), show old account for user to check.
    (action == 2) that user is veriticate the old account, it can be modify now.
     */
    private int action=0;// 0 -> add new; 1 -> check old; 2 -> new

    /**
     * Runs 100000 ms in ticks of 1000 ms, so the label counts down from about 99 seconds. The
     * button stays disabled until onFinish enables it again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(100000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds left / 1000 gives whole seconds; the format string must take one
            // integer.
            String text = String.format(getString(R.string.captcha_count_down), millisUntilFinished/1000);
            binding.bGetCaptcha.setText(text);
        }
        @Override
        public void onFinish() {
            // Only finishing enables the button again; cancel() does not call onFinish, so after a
            // cancel the button state is left to other code.
            binding.bGetCaptcha.setEnabled(true);
            binding.bGetCaptcha.setText(R.string.re_get_captcha);
        }
    };

    public AccountFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        // The binding lives from here until onDestroyView sets it to null; every callback below
        // writes to it, so each assumes the view still exists.
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Read before initView, which branches on accountType.
            accountType = AccountFragmentArgs.fromBundle(bundle).getAccountType();
        }
        // Must run after binding and accountType are set, since it reads both.
        initView();
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the screen leaves the foreground, so it does not stay open over
        // the next screen.
        hideSoftInput();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer runs on while the screen is stopped, so the button comes back when it ends,
        // but not after the view is gone: its ticks write to binding, which becomes null here.
        countDownTimer.cancel();
        binding = null;
    }

    private void initView(){
        // Looks up the current user's stored binding for this type; whether it exists decides the
        // starting mode.
        userAuth = UserAuth.queryByType(MyApp.getContext().user.get_id(), accountType);
        if(userAuth == null){
            // Bind mode: the field is editable and empty, and from here on the text watcher
            // enables the captcha button as the user types.
            action = 0;
            if(accountType.equals("phone")){
                binding.tvAccountP.setText(
                        getString(R.string.bind_account, getString(R.string.phone_number)) );
                binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            }else {
                binding.tvAccountP.setText(getString(R.string.bind_account, getString(R.string.email)));
                binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            binding.etAccount.setEnabled(true);
        }else{
            // Check mode: the old identifier is shown locked, and the captcha will go to it.
            action = 1;
            if(accountType.equals("phone")){
                binding.tvAccountP.setText(
                        getString(R.string.account_old, getString(R.string.phone_number)) );
                binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            }else{
                binding.tvAccountP.setText(getString(R.string.account_old, getString(R.string.email)));
                binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
            // This text is set before the watcher is attached below, so it does not run the
            // validity check; the button is enabled directly on the next lines instead.
            binding.etAccount.setText(userAuth.identifier);
            binding.etAccount.setEnabled(false);
            binding.bGetCaptcha.setEnabled(true);
        }

        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // after any action, account may be changed, no matter it is in what aciton.
                if(isEmailValid(s.toString()) || isPhoneNumberValid(s.toString())){
                    binding.bGetCaptcha.setEnabled(true);
                }else{
                    binding.bGetCaptcha.setEnabled(false);
                }
            }
        };
        binding.etAccount.addTextChangedListener(afterTextChangedListener);
        binding.etAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action sends a request. Returning false leaves the event
                // unconsumed.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    String userName = binding.etAccount.getText().toString();
                    if(isUsernameValid(userName)){
                        // enable after call to server, in getCaptcha method
                        binding.bGetCaptcha.setEnabled(false);
                        getCaptcha(userName);
                    }
                }
                return false;
            }
        });
        binding.bGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View view) {
            // This is the same check as the Done key. Here the button is not disabled first,
            // because getCaptcha disables it itself.
            String userName = binding.etAccount.getText().toString();
            if(isUsernameValid(userName)){
                // enable after call to server, in getCaptcha method
                getCaptcha(userName);
            }
        }
        });
        binding.bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String captcha = binding.etCaptcha.getText().toString();
                hideSoftInput();
                // Only the length is checked, with no server call: "123" or "12345" gets the error
                // toast, and any four characters pass on to the request.
                if(captcha.length() != 4){
                    Toast.makeText(getContext(),R.string.captcha_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // The mode decides the request: 0 binds, 1 verifies the old identifier, and 2
                // replaces it.
                switch(action){
                    case 0:
                        binding.loading.setVisibility(View.VISIBLE);
                        // Sends the user id, the typed identifier, the type and the captcha. On
                        // success the returned user and binding are stored locally.
                        Net.bindIdentifier(MyApp.getContext().user.get_id(),
                                binding.etAccount.getText().toString(),
                                accountType,
                                binding.etCaptcha.getText().toString(),
                                new NetCallback.Inner<Rsp.UserInfo>(callMap) {
                                    @Override
                                    public void onSuccess(Call<Rsp.UserInfo> call, Response<Rsp.UserInfo> response) {
                                        binding.loading.setVisibility(View.GONE);
                                        // This local variable hides the field, so the field stays
                                        // null after a bind. The first entry of the returned list
                                        // is the one stored.
                                        UserAuth userAuth = response.body().userAuths.get(0);
                                        User user = response.body().user;
                                        MyApp.getContext().user.update(user);
                                        userAuth.add();
                                        // Maps the type to a label for the dialog title; for
                                        // example, "email" gives the bind_account text formatted
                                        // with the email label.
                                        int resId = 0;
                                        if(accountType.equals("wechat")){
                                            resId = R.string.wechat;
                                        }else if(accountType.equals("phone")){
                                            resId = R.string.phone_number;
                                        }else if(accountType.equals("email")){
                                            resId = R.string.email;
                                        }
                                        String str = getString(R.string.bind_account, getString(resId));
                                        AlertWin.show(getContext(),
                                                str,
                                                getString(R.string.bind_success),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Returns to the previous screen once the user
                                                        // confirms the success dialog.
                                                        NavHostFragment.findNavController(AccountFragment.this)
                                                                .navigateUp();
                                                    }
                                                });
                                    }
                                    @Override
                                    protected void onFail(Call<Rsp.UserInfo> call, Error e) {
                                        // Hides the spinner and shows the server's message; the
                                        // mode stays 0, so the user can try again.
                                        binding.loading.setVisibility(View.GONE);
                                        Toast.makeText(getContext(),e.msg, Toast.LENGTH_LONG).show();
                                    }
                                },
                                callMap);
                        break;
                    case 1:
                        binding.loading.setVisibility(View.VISIBLE);
                        // Uses the stored identifier and type, not the field text, because in this
                        // mode the field is locked to the old value.
                        Net.verifyCaptcha(userAuth.identifier,
                                userAuth.identity_type,
                                binding.etCaptcha.getText().toString(),
                                new NetCallback.Inner<Rsp.Head>(callMap) {
                            @Override
                            public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                                // Stops the countdown that was started for the old identifier.
                                // Without this, its ticks would keep relabelling the button while
                                // the user enters a new identifier.
                                countDownTimer.cancel();
                                binding.bOk.setEnabled(true);
                                // Moves to replace mode only on success; on failure the mode stays
                                // 1, so OK verifies the old identifier again.
                                action = 2;
                                binding.loading.setVisibility(View.GONE);

                                if(accountType.equals("phone")){
                                    binding.tvAccountP.setText(getString(R.string.account_new,getString(R.string.phone_number)));
                                    binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                                    binding.etAccount.setHint(getString(R.string.account_new,getString(R.string.phone_number)));
                                }else{
                                    binding.tvAccountP.setText(getString(R.string.account_new, getString(R.string.email)));
                                    binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    binding.etAccount.setHint(getString(R.string.account_new,getString(R.string.email)));
                                }
                                // Clearing the field fires the text watcher, which disables the
                                // captcha button until a valid new identifier is typed.
                                binding.etAccount.setText("");
                                // Cleared so the captcha already used for the old identifier is
                                // not sent again for the new one.
                                binding.etCaptcha.setText("");
                                binding.etAccount.setEnabled(true);
                                binding.etAccount.requestFocus();
                                binding.bGetCaptcha.setText(R.string.get_captcha);
                            }
                            @Override
                            protected void onFail(Call<Rsp.Head> call, Error e) {
                                binding.loading.setVisibility(View.GONE);
                                Toast.makeText(getContext(),e.msg, Toast.LENGTH_LONG).show();
                            }
                        }, callMap);
                        break;
                    case 2:
                        // Read once so that the same value goes to the server and, on success,
                        // into the local record.
                        String newIdentifier = binding.etAccount.getText().toString();
                        // Sends the old and new identifiers with the captcha that getCaptcha
                        // requested for the new identifier typed in this mode.
                        Net.modifyIdentifier(userAuth.user_id,
                                userAuth.identifier,
                                newIdentifier,
                                accountType,
                                binding.etCaptcha.getText().toString(),
                                new NetCallback.Inner<Rsp.Head>(callMap) {
                                    @Override
                                    public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                                        // The identifier that was sent, whatever the field holds
                                        // by now.
                                        userAuth.identifier = newIdentifier;
                                        // Saves the changed binding locally so that a later lookup
                                        // by type shows the new identifier.
                                        userAuth.save();
                                        AlertWin.show(getContext(),
                                                R.string.modify_success,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NavHostFragment.findNavController(AccountFragment.this)
                                                                .navigateUp();
                                                    }
                                                });
                                    }
                                    @Override
                                    protected void onFail(Call<Rsp.Head> call, Error e) {
                                        // The mode stays 2, so the user can ask for a new captcha
                                        // or send OK again.
                                        AlertWin.toast(e.msg);
                                    }
                                },
                                callMap);
                        break;
                }
            }
        });
    }

    private void getCaptcha(String userName){
        // Built from the typed identifier, the screen's type and the literal "captcha"; the second
        // argument is passed as null.
        LoginUser loginUser = new LoginUser(userName,null,accountType,"captcha");
        binding.loading.setVisibility(View.VISIBLE);
        // Disabled while the request is in flight, so repeated taps cannot send duplicate captcha
        // requests.
        binding.bGetCaptcha.setEnabled(false);
        Net.getCaptcha(loginUser, new NetCallback.Inner<Rsp.Head>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                binding.loading.setVisibility(View.INVISIBLE);
                // The countdown starts only after the server accepts, and it keeps the button
                // locked until it finishes.
                countDownTimer.start();
                binding.bGetCaptcha.setEnabled(false);
                binding.etCaptcha.requestFocus();
            }
            @Override
            protected void onFail(Call<Rsp.Head> call, Error e) {
                binding.loading.setVisibility(View.INVISIBLE);
                // Enabled again at once on failure, without a countdown, so the user can retry.
                binding.bGetCaptcha.setEnabled(true);
                AlertWin.toast(e.msg);
            }
        },callMap);
    }

    /**
     * Either format passes whatever accountType is; the server gets the type separately.
     */
    private boolean isUsernameValid(String username) {
        return isEmailValid(username) || isPhoneNumberValid(username);
    }

    /**
     * Checks if a string has the proper format of an email.
     *
     * @param email The email to validate.
     * @return true if the email is valid, false otherwise.
     */
    private boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // Without an "@" it returns false without running the pattern.
        if (email.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        return false;
    }

    /**
     * Checks if a string has the proper format of a phone number.
     *
     * @param phone The phone to validate.
     * @return true if the phone number is valid, false otherwise.
     */
    private boolean isPhoneNumberValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Android's PHONE pattern is loose: it allows digits with spaces, dots, hyphens, a leading
        // plus and parentheses, so a short string such as "123" already matches.
        return Patterns.PHONE.matcher(phone).matches();
    }

    private void hideSoftInput(){
        //隐藏软键盘
        InputMethodManager inputManger = (InputMethodManager)getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field's window token is used in turn, with flags 0, so the keyboard closes
        // whichever field had focus.
        inputManger.hideSoftInputFromWindow(binding.etCaptcha.getWindowToken(),0);
        inputManger.hideSoftInputFromWindow(binding.etAccount.getWindowToken(),0);
    }
}
