/*
 * Runs the account settings screen. On view creation it reads the current user held by MyApp,
 * fills avatar, nickname, VIP status, bound email, phone and WeChat identifiers and the upgrade
 * hint from local records, then swaps in VIP plan cards when the server's role list arrives. Every
 * row click passes through onClick, which navigates, starts WeChat authorization, confirms logout
 * or deregistration, or opens a browser. A WeChat binding comes back as a local broadcast that
 * becomes a bindAccount request. Changing the avatar chains pick or capture, the system crop
 * activity and an upload, handing URIs between steps through two fields.
 */
package com.telveza.okread;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.data.Db;
import com.telveza.okread.data.model.BookDub;
import com.telveza.okread.data.model.DubScore;
import com.telveza.okread.data.model.Favourite;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.ReadBook;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.data.model.User;
import com.telveza.okread.data.model.UserAuth;
import com.telveza.okread.data.model.UserDub;
import com.telveza.okread.data.model.Vocabulary;
import com.telveza.okread.databinding.FragmentSettingsBinding;
import com.telveza.okread.databinding.VipCardBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.ui.login.LoginActivity;
import com.telveza.okread.util.Utils;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;
import com.telveza.okread.widget.PhotoPopupWindow;
import com.telveza.okread.widget.SpacingItemDecoration;
import com.telveza.okread.wxapi.WxShare;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the setting rows and as the EasyPermissions callback for the
 * avatar flow. The host must be a MainActivity, because onAttach and onDetach cast the context to
 * it and would throw ClassCastException otherwise.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private final String TAG = this.getClass().getSimpleName();
    private final static int REQUEST_IMAGE_GET = 0;
    private final static int REQUEST_IMAGE_CAPTURE = 1;
    private final static int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private final static int REQUEST_BIG_IMAGE_CUTTING = 3;

    /**
     * Fixed name of the crop output in the public Downloads directory, so every crop overwrites
     * the same file before it is uploaded.
     */
    private static final String IMAGE_FILE_NAME = "avatar.jpg";
    /**
     * Fixed name of the camera output in the app's own external Pictures directory; each new
     * capture replaces the previous one.
     */
    private static final String IMAGE_CAPTURE_NAME = "capture.jpg";

    /**
     * Opened by startBrowser when the privacy row is tapped; SERVICE_PROTOCOL_URL below is opened
     * the same way from the protocol row.
     */
    public static final String PRIVACY_POLICY_URL = "https://books-app.example/agreement_android.html";
    public static final String SERVICE_PROTOCOL_URL = "https://books-app.example/agreement_user.html";

    private FragmentSettingsBinding binding;
    /**
     * mCaptureImageUri is set by imageCapture and read by captureARL. mImageUri is the crop output
     * set by cropPhoto and read by cropARL to find the file to upload. The launchers have no other
     * way to learn these URIs.
     */
    private Uri mCaptureImageUri, mImageUri;
    private PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Cached login records per account type, reloaded by initUI and updateUserInfo. onClick reads
     * them to pick a bind or modify title, and to decide whether WeChat authorization should start
     * at all.
     */
    private UserAuth userAuthEmail, userAuthPhone, userAuthWechat;
    /**
     * vipAdapter starts with the empty list from makeRoles(null), so no card exists to click
     * before vips is filled by the server reply.
     */
    private VipAdapter vipAdapter;
    private List<Role> vips;
    /**
     * The same User object MyApp holds, so update() and the nickname change below are seen by any
     * other code reading MyApp's user.
     */
    private User user;
    /**
     * Both are rebuilt each time the nickname dialog opens; the watcher, the editor action and the
     * OK button read these fields, not locals.
     */
    TextInputLayout tilNickName;
    AlertDialog nickNameDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding must exist and user must be set before initUI, which reads both.
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        user = MyApp.getContext().user;
        initUI();
        registerListeners();
        // Paired with the unregister in onDestroyView; the action string has to match the one
        // checked in broadcastReceiver.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter("intent.ACTION_WX_TOKEN_RESPONSE"));
        return binding.getRoot();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Switches the host's toolbar, status bar and window background to the blue settings
        // style; onDetach restores gray, black and white.
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.setToolbarBackgroundColor(R.color.blue_light);
        mainActivity.setToolbarTitleColor(ContextCompat.getColor(context, R.color.white));
        getActivity().getWindow().setBackgroundDrawableResource(R.color.background);
        mainActivity.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.blue_light));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // getActivity() is still non-null here because super.onDetach() does not clear the host
        // reference until this method returns.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setToolbarBackgroundColor(R.color.gray);
        mainActivity.setToolbarTitleColor(ContextCompat.getColor(getContext(), R.color.black));
        mainActivity.getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.gray));
        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    public void onClick(View v) {
        Bundle args;
        switch (v.getId()) {
            case R.id.ll_contact_us:
                NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_contactFragment);
                break;
            case R.id.ll_wechat:
                // Authorization starts only when no WeChat identifier is stored; once bound,
                // tapping the row does nothing. The result arrives later through
                // broadcastReceiver.
                if (userAuthWechat == null || TextUtils.isEmpty(userAuthWechat.identifier))
                    WxShare.getCode(getContext());
                break;
            case R.id.ll_phone_number: {
                // The title defaults to modify and becomes bind when no phone identifier exists,
                // e.g. a user with no phone record sees the bind title. AccountFragment gets the
                // title and the type string.
                String title = getString(R.string.modify_account, getString(R.string.phone_number));
                if (userAuthPhone == null || TextUtils.isEmpty(userAuthPhone.identifier))
                    title = getString(R.string.bind_account, getString(R.string.phone_number));
                args = new AccountFragmentArgs.Builder()
                        .setTitle(title)
                        .setAccountType("phone")
                        .build()
                        .toBundle();
                NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_accountFragment, args);
            }
            break;
            case R.id.ll_email: {
                // Same bind-or-modify choice as the phone row, using the cached email record.
                String title = getString(R.string.modify_account, getString(R.string.email));
                if (userAuthEmail == null || TextUtils.isEmpty(userAuthEmail.identifier))
                    title = getString(R.string.bind_account, getString(R.string.email));
                args = new AccountFragmentArgs.Builder()
                        .setTitle(title)
                        .setAccountType("email")
                        .build()
                        .toBundle();
                NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_accountFragment, args);
            }
            break;
            case R.id.ll_suggestion:
                feedback();
                break;
            case R.id.ll_logout:
                logout();
                break;
            case R.id.ll_de_reg:
                deRegister();
                break;
            case R.id.ll_version_number:
                // Asks Bugly's Beta module to check for an upgrade; any dialog it shows is handled
                // by the library.
                Beta.checkAppUpgrade(true, false);
                break;
            case R.id.ll_privacy:
                startBrowser(PRIVACY_POLICY_URL);
                break;
            case R.id.ll_protocol:
                startBrowser(SERVICE_PROTOCOL_URL);
                break;
            default:
                break;
        }

    }

    /**
     * Fills every view from local data first, then starts the role request whose reply updates the
     * VIP list later.
     */
    private void initUI() {
        String fileName = user.getAvatarUrl();
        binding.ivAvatar.setImageURI(fileName);
        binding.tvName.setText(user.nickname);
        binding.llNickName.setOnClickListener(this::nickNameOnClick);
        // The latest purchase drives the status line whether or not it has expired; remainDays
        // decides which suffix and colors apply.
        Purchase purchase = Purchase.getLatest(user.get_id());
        if (purchase != null) {
            Role r = Role.query(purchase.role_id);
            int days = purchase.remainDays();
            // A role named freetrial gets the new-user icon, any other role the VIP icon; an
            // expired purchase overrides either below.
            if (r.name.contentEquals("freetrial"))
                binding.ivVip.setImageResource(R.drawable.ic_new);
            else
                binding.ivVip.setImageResource(R.drawable.ic_vip);
            binding.tvVip.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark));
            String suffix;
            // Example: 40 days left shows only the role comment; 10 days appends the
            // remaining-days text; 0 or fewer appends the expired text and switches the icon and
            // text color back to the non-VIP look.
            if (days > 31)
                suffix = "";
            else if (days > 0)
                suffix = getString(R.string.remain_days, days);
            else {
                suffix = getString(R.string.expired);
                binding.ivVip.setImageResource(R.drawable.ic_novip);
                binding.tvVip.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            }
            binding.tvVip.setText(r.comment + suffix);
        } else {
            binding.ivVip.setImageResource(R.drawable.ic_novip);
            binding.tvVip.setText(R.string.not_vip);
            binding.tvVip.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        // Empty list on purpose: the VIP cards stay hidden until the server's role list arrives.
        List<Role> roles = makeRoles(null);
        initVipView(roles);
        // The reply is cached through Db.add and then filtered. Both callbacks touch the binding,
        // so they rely on the view still being alive when the reply comes.
        Net.getRole(new NetCallback.Inner<Rsp.DataList<Role>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Role>> call, Response<Rsp.DataList<Role>> response) {
                Rsp.DataList<Role> roles = response.body();
                Db.add(roles.list);
                binding.rvVips.setVisibility(View.VISIBLE);
                binding.tvVip.setVisibility(View.VISIBLE);
                // Only enabled roles whose name contains vip become cards; if none pass, the list
                // and the label are hidden again.
                vips = makeRoles(roles.list);
                if (vips.size() > 0) {
                    binding.rvVips.setVisibility(View.VISIBLE);
                    binding.tvVip.setVisibility(View.VISIBLE);
                } else {
                    binding.rvVips.setVisibility(View.GONE);
                    binding.tvVip.setVisibility(View.INVISIBLE);
                }
                // The adapter built in initVipView is reused; its list is swapped and the whole
                // list redrawn.
                vipAdapter.setList(vips);
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Role>> call, com.telveza.okread.data.Error err) {
                // On failure the VIP cards are hidden and the label is made invisible, keeping its
                // space in the layout.
                if (binding.rvVips != null) {
                    binding.rvVips.setVisibility(View.GONE);
                    binding.tvVip.setVisibility(View.INVISIBLE);
                }
            }
        }, callMap);

        // Appends to the label text from the layout; since the binding is inflated fresh each
        // time, the version is never appended twice.
        String strVersion = binding.tvVersionNumber.getText() + ": " + MyApp.getContext().getVersion();
        binding.tvVersionNumber.setText(strVersion);
        // Email and phone rows show the stored identifier; a missing record or a null identifier
        // both show the not-bound text.
        userAuthEmail = UserAuth.queryByType(user.get_id(), "email");
        if (userAuthEmail != null) {
            if (userAuthEmail.identifier != null) {
                Log.i(TAG, "userAuthEmail.identifier=" + userAuthEmail.identifier);
                binding.tvEmail.setText(userAuthEmail.identifier);
            } else binding.tvEmail.setText(R.string.not_bind);
        } else
            binding.tvEmail.setText(R.string.not_bind);
        userAuthPhone = UserAuth.queryByType(user.get_id(), "phone");
        if (userAuthPhone != null) {
            if (userAuthPhone.identifier != null)
                binding.tvPhoneNumber.setText(userAuthPhone.identifier);
            else binding.tvPhoneNumber.setText(R.string.not_bind);
        } else
            binding.tvPhoneNumber.setText(R.string.not_bind);
        // Unlike email and phone, the WeChat row never shows the identifier, only the bound or
        // not-bound text.
        userAuthWechat = UserAuth.queryByType(user.get_id(), "wechat");
        if (userAuthWechat != null) {
            if (userAuthWechat.identifier != null)
                binding.tvWechat.setText(R.string.binded);
            else binding.tvWechat.setText(R.string.not_bind);
        } else
            binding.tvWechat.setText(R.string.not_bind);

        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // A new version is flagged only when Bugly has upgrade info with a higher version code
        // than the running build.
        if (upgradeInfo != null && upgradeInfo.versionCode > MyApp.getContext().getVersionCode()) {
            binding.tvNewVer.setText(R.string.appupdate_new_version);
            binding.ivNewVer.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewVer.setText(R.string.up_to_date);
            binding.ivNewVer.setVisibility(View.GONE);
        }
        binding.ivAvatar.setOnClickListener(this::avatarOnClick);
    }

    /**
     * Sends either an identifier or a verification code; the WeChat path passes a null identifier
     * and the authorization code. The progress bar is shown here and hidden in both callbacks.
     */
    private void bindAccount(long user_id, String identifier, String type, String code, GoogleProgressBar loading) {
        loading.setVisibility(View.VISIBLE);
        Net.bindIdentifier(user_id, identifier, type, code, new NetCallback.Inner<Rsp.UserInfo>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.UserInfo> call, Response<Rsp.UserInfo> response) {
                loading.setVisibility(View.GONE);
                // Only the first returned login record is stored locally; the returned user is
                // copied into the shared User object, not swapped for it.
                UserAuth userAuth = response.body().userAuths.get(0);
                User user = response.body().user;
                // The qualified name is needed because the local variable user shadows the field.
                SettingsFragment.this.user.update(user);
                userAuth.add();
                int resId = 0;
                // Maps the type to a label for the success title, e.g. "phone" yields the bind
                // title with the phone-number label.
                if (type.equals("wechat"))
                    resId = R.string.wechat;
                else if (type.equals("phone"))
                    resId = R.string.phone_number;
                else if (type.equals("email"))
                    resId = R.string.email;
                String title = getString(R.string.bind_account, getString(resId));
                AlertWin.show(getContext(), title, getString(R.string.bind_success), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen is refreshed only after the success dialog is acknowledged.
                        updateUserInfo();
                    }
                });
            }

            @Override
            protected void onFail(Call<Rsp.UserInfo> call, com.telveza.okread.data.Error e) {
                loading.setVisibility(View.GONE);
                // The server's error message is shown as a long toast and nothing is stored.
                Toast.makeText(getContext(), e.msg, Toast.LENGTH_LONG).show();
            }
        }, callMap);
    }

    /**
     * Reloads the header and the three account rows after a binding, using the same rules as
     * initUI.
     */
    private void updateUserInfo() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        String strUri = user.getAvatarUrl();
        // The avatar URL can stay the same after a change, so Fresco's cached image must be
        // evicted or the old picture would be shown again.
        imagePipeline.evictFromCache(Uri.parse(strUri));
        binding.ivAvatar.setImageURI(strUri);
        binding.tvName.setText(user.nickname);

        userAuthEmail = UserAuth.queryByType(user.get_id(), "email");
        if (userAuthEmail != null) {
            if (userAuthEmail.identifier != null) {
                Log.i(TAG, "userAuthEmail.identifier=" + userAuthEmail.identifier);
                binding.tvEmail.setText(userAuthEmail.identifier);
            } else binding.tvEmail.setText(R.string.not_bind);
        } else
            binding.tvEmail.setText(R.string.not_bind);
        userAuthPhone = UserAuth.queryByType(user.get_id(), "phone");
        if (userAuthPhone != null) {
            if (userAuthPhone.identifier != null)
                binding.tvPhoneNumber.setText(userAuthPhone.identifier);
            else binding.tvPhoneNumber.setText(R.string.not_bind);
        } else
            binding.tvPhoneNumber.setText(R.string.not_bind);
        userAuthWechat = UserAuth.queryByType(user.get_id(), "wechat");
        if (userAuthWechat != null) {
            if (userAuthWechat.identifier != null)
                binding.tvWechat.setText(R.string.binded);
            else binding.tvWechat.setText(R.string.not_bind);
        } else
            binding.tvWechat.setText(R.string.not_bind);


    }

    /**
     * Called once per view creation, so adding the spacing decoration here does not stack across
     * reloads.
     */
    private void initVipView(List<Role> roles) {
        if (roles.size() > 0) {
            binding.rvVips.setVisibility(View.VISIBLE);
            binding.tvVip.setVisibility(View.VISIBLE);
        } else {
            binding.rvVips.setVisibility(View.GONE);
            binding.tvVip.setVisibility(View.INVISIBLE);
        }
        binding.rvVips.addItemDecoration(new SpacingItemDecoration(60, 0));
        // Horizontal layout manager so the plan cards scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvVips.setLayoutManager(layoutManager);
        vipAdapter = new VipAdapter(roles);
        binding.rvVips.setAdapter(vipAdapter);
        vipAdapter.setListener(new VipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VipCardBinding binding, int position) {
                // Only a log line; no payment happens in this click handler.
                Log.i(TAG, "You've purchased ¥ " + vips.get(position).price);

                // Any purchase returned by Purchase.getValid blocks a new one; the user sees which
                // role they hold instead of the payment screen.
                Purchase purchase = Purchase.getValid(MyApp.getContext().user.get_id());
                if (purchase != null) {
                    Role role = Role.query(purchase.role_id);
                    AlertWin.show(getContext(), getString(R.string.current_vip, role.comment));
                } else {
                    // The selected role is passed to PayFragment as a navigation argument.
                    Bundle args = new PayFragmentArgs.Builder()
                            .setRole(vips.get(position))
                            .build()
                            .toBundle();
                    NavHostFragment.findNavController(SettingsFragment.this)
                            .navigate(R.id.action_settingsFragment_to_payFragment, args);

                }
            }
        });

    }

    private void registerListeners() {
        // Every row below shares onClick; the nickname row and the avatar get their own handlers
        // in initUI.
        binding.llLogout.setOnClickListener(this::onClick);
        binding.llDeReg.setOnClickListener(this::onClick);
        binding.llSuggestion.setOnClickListener(this::onClick);
        binding.llPhoneNumber.setOnClickListener(this::onClick);
        binding.llEmail.setOnClickListener(this::onClick);
        binding.llWechat.setOnClickListener(this::onClick);
        binding.llVersionNumber.setOnClickListener(this::onClick);
        binding.llContactUs.setOnClickListener(this::onClick);
        binding.llPrivacy.setOnClickListener(this::onClick);
        binding.llProtocol.setOnClickListener(this::onClick);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compared without case against the same action string used in the filter in
            // onCreateView.
            if (intent.getAction().equalsIgnoreCase("intent.ACTION_WX_TOKEN_RESPONSE")) {
                Bundle bundle = intent.getExtras();
                // Rebuilds the WeChat SDK's authorization response from the broadcast extras so
                // its error code and auth code can be read.
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(bundle);
                int type = resp.getType();
                Log.i(TAG, "onResp type--->" + type + " error_code:---->" + resp.errCode);
                switch (resp.errCode) {
                    // Refusal and cancellation each show a short toast; any other error code falls
                    // through the switch silently.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Toast.makeText(getContext(), "拒绝授权微信  登录", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(getContext(), "取消了微信登录", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        Log.i(TAG, "微信code============" + resp.code);
                        // Only success continues: the one-time code is sent to the server to bind
                        // WeChat to the current user.
                        bindAccount(user.get_id(), null, "wechat", resp.code, binding.loading);
                        break;
                }

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before the binding is dropped, or a late WeChat broadcast would reach a
        // fragment without views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        // The binding and adapter are tied to the destroyed view; a new view rebuilds them in
        // onCreateView.
        binding = null;
        vipAdapter = null;
        vips = null;
    }

    /**
     * Returns a new list; a null input gives an empty one. Example: vip_month with enable 1 is
     * kept, vip_year with enable 0 and freetrial with enable 1 are dropped. The match on vip is
     * case-sensitive.
     */
    private List<Role> makeRoles(List<Role> roles) {
        List<Role> rs = new ArrayList<>();
        if (roles != null) {
            for (Role role : roles) {
                if (role.name.contains("vip") && 1L == role.enable) {
                    rs.add(role);
                }
            }
        }
        return rs;
    }

    private void logout() {
        // Nothing happens until the user confirms the question dialog.
        AlertWin.showQ(getContext(), R.string.logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                binding.loading.setVisibility(View.VISIBLE);
                // The call is put into callMap by its hash code below and removed in whichever
                // callback runs.
                Call call = Net.logout(UserAuth.query(user.userAuth_id),
                        new NetCallback.Inner<Rsp.Head>(null) {
                            @Override
                            public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                                callMap.remove(call.hashCode());
                                // Local sign-out happens before the cancel check, so the token is
                                // cleared even for a canceled call.
                                cleanToken();
                                if (call.isCanceled()) return;
                                binding.loading.setVisibility(View.GONE);
                                // The login screen is opened and this activity finished with
                                // RESULT_OK, so the user leaves settings whether or not the server
                                // accepted the logout.
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            protected void onFail(Call<Rsp.Head> call, com.telveza.okread.data.Error err) {
                                callMap.remove(call.hashCode());
                                // Failure is treated like success: local logout and the switch to
                                // login still happen.
                                cleanToken();
                                if (call.isCanceled()) return;
                                binding.loading.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                        , null);
                callMap.put(call.hashCode(), call);

            }
        }, null);

    }

    private void deRegister() {
        // Same confirm-then-request pattern as logout, registered in callMap the same way.
        AlertWin.showQ(getContext(), R.string.de_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                binding.loading.setVisibility(View.VISIBLE);
                Call call = Net.deRegister(UserAuth.query(user.userAuth_id),
                        new NetCallback.Inner<Rsp.Head>(null) {
                            @Override
                            public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                                callMap.remove(call.hashCode());
                                // On success local user data is deleted first, then the token
                                // cleared, before the cancel check.
                                cleanUserData();
                                cleanToken();
                                if (call.isCanceled()) return;
                                binding.loading.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            protected void onFail(Call<Rsp.Head> call, com.telveza.okread.data.Error err) {
                                // On failure no local data or token is cleared here; the screen
                                // still switches to login.
                                callMap.remove(call.hashCode());
                                if (call.isCanceled()) return;
                                binding.loading.setVisibility(View.GONE);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                        , null);
                callMap.put(call.hashCode(), call);
            }
        }, null);

    }

    /**
     * Removes every local table row keyed by this user id, including the user row, clears the
     * token and deletes the user's recording folder. The in-memory user is still read for the id
     * and folder path throughout.
     */
    private void cleanUserData() {
        new BookDub().deleteByUserId(user.get_id());
        new DubScore().deleteByUserId(user.get_id());
        new Favourite().deleteByUserId(user.get_id());
        new ReadBook().deleteByUserId(user.get_id());
        new UserAuth().deleteByUserId(user.get_id());
        new Vocabulary().deleteByUserId(user.get_id());
        new User().deleteByUserId(user.get_id());
        Net.getInstance().setToken("");
        Utils.deleteDir(new File(UserDub.getRecordRootPath(getContext(), user)));
    }

    private void cleanToken() {
        User user = MyApp.getContext().user;
        // Reads the login record before userAuth_id is reset to 0 on the next lines; reversing the
        // order would look up id 0.
        UserAuth userAuth = new UserAuth().queryById(MyApp.getContext().user.userAuth_id);
        user.userAuth_id = 0;
        user.save();
        if (userAuth != null) {
            // The record is kept but marked logged out with the current time; a missing record is
            // skipped.
            userAuth.is_login = 0;
            userAuth.logout_time = new Date();
            userAuth.save();
        }
        // An empty token is set after the local records are saved.
        Net.getInstance().setToken("");
    }

    /**
     * Fetches the user's purchases and stores them through Db.add; a failure leaves local
     * purchases as they are.
     */
    private void pullPurchase() {
        Net.getPurchase(MyApp.getContext().user.get_id(), new NetCallback.Inner<Rsp.DataList<Purchase>>(callMap) {

            @Override
            public void onSuccess(Call<Rsp.DataList<Purchase>> call, Response<Rsp.DataList<Purchase>> response) {
                Rsp.DataList<Purchase> purchases = response.body();
                Db.add(purchases.list);
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Purchase>> call, com.telveza.okread.data.Error err) {

            }
        }, callMap);
    }

    private void feedback() {
        NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_feedbackFragment);
    }

    /**
     * Builds a new dialog each time with a 20-character counter; the watcher only shows errors,
     * while the editor action and the OK button decide whether the name is saved.
     */
    private void nickNameOnClick(View view) {

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext());
        alertDialogBuilder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_layout_dialog_shape));
        alertDialogBuilder.setIcon(R.drawable.ic_edit_100);
        alertDialogBuilder.setTitle(R.string.nick_name);
        tilNickName = (TextInputLayout) getLayoutInflater().inflate(R.layout.custom_edit_text, null);
        // Pre-fills the current nickname with the cursor at its end.
        tilNickName.getEditText().setText(user.nickname);
        tilNickName.getEditText().setSelected(true);
        tilNickName.getEditText().setSelection(tilNickName.getEditText().length());
        tilNickName.setHint(R.string.nick_name);
        tilNickName.setCounterMaxLength(20);
        tilNickName.setCounterEnabled(true);
        tilNickName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: empty text shows the empty-name error, 21 characters the too-long
                // error, 1 to 20 characters clears the error.
                if (TextUtils.isEmpty(s)) {
                    tilNickName.setError(getString(R.string.nick_name_not_empty));
                } else if (s.length() > tilNickName.getCounterMaxLength()) {
                    tilNickName.setError(getString(R.string.exceed_length));
                } else {
                    tilNickName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tilNickName.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The same 1-20 character rule as the OK button; the watcher shows the error.
                    if (TextUtils.isEmpty(tilNickName.getEditText().getText())
                            || tilNickName.getEditText().length() > tilNickName.getCounterMaxLength()) {
                        return true;
                    }
                    // The done action bypasses the dialog buttons, so the keyboard and the dialog
                    // are closed here by hand before saving.
                    Utils.HideSoftInput(getContext(), tilNickName.getEditText().getWindowToken());
                    tilNickName.getEditText().clearFocus();
                    nickNameDialog.dismiss();
                    updateNickname();
                    return true;
                }
                return false;
            }
        });
        alertDialogBuilder.setView(tilNickName);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only 1 to 20 characters reach updateNickname; AlertDialog closes the dialog
                // after a positive-button click either way.
                if (TextUtils.isEmpty(tilNickName.getEditText().getText())) {
                    Log.e(TAG, "nick name can not be empty");
                } else if (tilNickName.getEditText().length() > tilNickName.getCounterMaxLength()) {
                    tilNickName.setError(getString(R.string.exceed_length));
                } else {
                    tilNickName.setError(null);
                    updateNickname();
                }
            }
        }).setNegativeButton(android.R.string.cancel, null);
        // Kept in a field so the editor action above can dismiss it.
        nickNameDialog = alertDialogBuilder.create();
        nickNameDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                tilNickName.getEditText().requestFocus();
                tilNickName.setSelected(true);
                tilNickName.getEditText().setSelected(true);
                tilNickName.getEditText().setSelection(tilNickName.getEditText().length());
                // The keyboard is requested in onShow because the edit text is not in a window
                // until the dialog is shown.
                manager.showSoftInput(tilNickName.getEditText(), InputMethodManager.SHOW_FORCED);
                Log.i(TAG, "onShow");
            }
        });
        nickNameDialog.show();
    }

    private void updateNickname() {
        // Surrounding spaces are trimmed before the name is compared and saved.
        String nickname = tilNickName.getEditText().getText().toString().trim();
        Log.i(TAG, "nickname=" + nickname + " user.nickname=" + user.nickname);
        // The comparison ignores case, so changing only the case, e.g. Tom to tom, saves nothing.
        if (user.nickname.equalsIgnoreCase(nickname)) return;
        user.nickname = nickname;
        // Saved locally and shown before the server call; a server failure is only logged, and the
        // local name stays changed.
        user.save();
        binding.tvName.setText(user.nickname);
        Net.modifyNickname(user.get_id(), user.nickname, new NetCallback.Inner<Rsp.Head>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                Log.i(TAG, "modifyNickname OK");
            }

            @Override
            protected void onFail(Call<Rsp.Head> call, com.telveza.okread.data.Error err) {
                Log.i(TAG, "modifyNickname fail" + err.toString());
            }
        }, callMap);
    }


    /**
     * Returns false for null or empty text and marks the nickname field with an error.
     */
    private boolean validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            showError(tilNickName, "用户名不能为空");

            return false;
        }
        return true;
    }


    private void showError(TextInputLayout inputLayout, String error) {
        // Sets the error text and moves focus to the field so the message is visible.
        inputLayout.setError(error);
        inputLayout.getEditText().setFocusable(true);
        inputLayout.getEditText().setFocusableInTouchMode(true);
        inputLayout.getEditText().requestFocus();
    }

    private void avatarOnClick(View view) {

        // The first listener is the gallery choice, the second the camera choice. Each checks its
        // permissions; if any is missing it requests them with code 200 or 300, and
        // onPermissionsGranted resumes the same step.
        mPhotoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery choice needs both storage permissions.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    mPhotoPopupWindow.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    pickARL.launch(intent);
                } else {
                    EasyPermissions.requestPermissions(SettingsFragment.this, getString(R.string.store_permission),
                            200, perms);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera choice needs the camera and both storage permissions.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    mPhotoPopupWindow.dismiss();
                    imageCapture();
                } else {
                    EasyPermissions.requestPermissions(SettingsFragment.this, getString(R.string.camera_permission),
                            300, perms);
                }

            }
        });
        // The popup is anchored to the bottom center of the settings view.
        mPhotoPopupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void imageCapture() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        Log.i(TAG, "imageCapture");
        // The capture file is in the app's own external Pictures directory under a fixed name.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_CAPTURE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getContext(), "com.telveza.okread.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // Remembered because the TakePicture result only says whether it worked, not where the
        // image is.
        mCaptureImageUri = uri;
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The TakePicture contract writes the photo to uri and reports success to captureARL.
        captureARL.launch(uri);
    }

    ActivityResultLauncher<Intent> pickARL = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            // Only RESULT_OK continues; a canceled pick does nothing.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                try {
                    Log.i(TAG, "pickARL result=" + activityResult.toString());
                    // The picked image's file path is read from the "_data" column; without one the
                    // picked content URI goes to the cropper itself. A null result or cursor throws
                    // a NullPointerException, which is caught below, and then nothing happens.
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[]{"_data"}, null, null, null);
                    cursor.moveToFirst();
                    String capturePath = cursor.getString(cursor.getColumnIndex("_data"));
                    Log.i(TAG, "capturePath=" + capturePath);
                    cursor.close();
                    Uri sourceUri;
                    if (null == capturePath)
                        sourceUri = data.getData();
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        sourceUri = FileProvider.getUriForFile(getContext(), "com.telveza.okread.fileProvider", new File(capturePath));
                    else
                        sourceUri = Uri.fromFile(new File(capturePath));
                    Log.i(TAG, "uri=" + sourceUri.toString());
                    cropPhoto(sourceUri);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    ActivityResultLauncher<Intent> cropARL = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult activityResult) {
            Log.i(TAG, "cropARL result=" + activityResult.toString());
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                // mImageUri is a file URI, so getPath gives the local path of the cropped image to
                // upload.
                String filePath = mImageUri.getPath();
                Net.uploadAvatarFile(MyApp.getContext().user.get_id(), filePath, new NetCallback.Inner<Rsp.Head>(callMap) {
                    @Override
                    public void onSuccess(Call<Rsp.Head> call, Response<Rsp.Head> response) {
                        // On success the avatar URL is read again, its cached image evicted and
                        // reloaded, since the URL may not change after an upload.
                        String strUri = user.getAvatarUrl();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.evictFromCache(Uri.parse(user.getAvatarUrl()));
                        binding.ivAvatar.setImageURI(strUri);
                    }

                    @Override
                    protected void onFail(Call<Rsp.Head> call, com.telveza.okread.data.Error err) {
                        // An upload error is shown as a warning dialog and the old avatar stays.
                        AlertWin.showWarning(getContext(), err.toString());
                    }
                }, callMap);

            }
        }
    });

    ActivityResultLauncher<Uri> captureARL = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            Log.i(TAG, "captureARL->result=" + result);
            // false means the camera returned no photo, so nothing is cropped.
            if (result) {
                cropPhoto(mCaptureImageUri);
            }
        }
    });

    private void cropPhoto(Uri sourceUri) {
        // Uses the crop action string understood by the system camera and gallery apps; the result
        // comes back to cropARL.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // mImageUri is only reassigned when external storage is mounted.
            mImageUri = Uri.fromFile(getCropTempFile());
        }

        // Lets the crop app read a content URI such as the FileProvider source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i(TAG, "src uri = " + sourceUri.toString());
        Log.i(TAG, "mImageUri=" + mImageUri.getPath());
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 300 by 300 JPEG, written to mImageUri rather than returned
        // as bitmap data.
        intent.putExtra("aspectY", 1);
        intent.putExtra("aspectX", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("circleCrop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        cropARL.launch(intent);

    }

    /*
     * 使用SD卡创建裁剪后的图片
     * */
    private File getCropTempFile() {
        // The public Downloads directory holds the crop output under a fixed name, shared by every
        // crop.
        File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File outFile = new File(outDir, IMAGE_FILE_NAME);
        try {
            // createNewFile returns false when the file already exists, and an IOException is
            // ignored; the File is returned either way.
            outFile.createNewFile();
        } catch (IOException e) {
        }
        return outFile;
    }

    /**
     * Convert File to content Uri
     */
    private Uri getImageContentUri(Context context, File imageFile) {
        Log.i(TAG, "getImageContentUri");
        String filePath = imageFile.getAbsolutePath();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // A found row yields a content URI made from the media base URI and its id, e.g. id 42
            // gives that base URI ending in /42.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // Without a row, an existing file is inserted into MediaStore and the new row's URI
            // returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e(TAG, "onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
        // Codes 200 and 300 match the requests in avatarOnClick and resume the gallery pick or the
        // camera capture.
        switch (requestCode) {
            case 200:
                mPhotoPopupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                pickARL.launch(intent);
                break;

            case 300:
                mPhotoPopupWindow.dismiss();
                imageCapture();
                break;

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e(TAG, "onPermissionsDenied requestCode=" + requestCode + " perms=" + perms);
        // A denial of either avatar request just closes the popup.
        if (requestCode == 200 || requestCode == 300)
            mPhotoPopupWindow.dismiss();
        // If any permission was permanently denied, the user is sent to the app settings dialog,
        // since asking again would not show a prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions only reaches onPermissionsGranted and onPermissionsDenied through this
        // forward.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void startBrowser(String url) {
        // Opens the URL in whatever app handles VIEW for it; if none is installed, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url); //url 为要跳转的网址
        intent.setData(uri);
        startActivity(intent);
    }
}
