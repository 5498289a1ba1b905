/*
 * Lets the user buy the role passed in the arguments, at a level picked in a radio group, paying
 * with Alipay or WeChat. pay asks the server for an order. The Alipay path runs the blocking SDK
 * call on a worker thread and handles the answer back on the main thread, while the WeChat path
 * hands the order to the WeChat app and waits for onResume to check it. Both paths end in
 * purchaseCallback, which asks the server for the purchase and, if it is paid, calls add on it and
 * leaves the screen. Every failure goes through failed, which hides the loading view and shows a
 * message.
 */
package com.telveza.okread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telveza.okread.alisdk.PayResult;
import com.telveza.okread.alisdk.Result;
import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.Purchase;
import com.telveza.okread.data.model.Role;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.databinding.FragmentPayBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;
import com.telveza.okread.wxapi.WxShare;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Arrays;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Buys a VIP role: the server makes an order for the chosen way of paying, the payment app pays
 * it, and a paid order is confirmed with the server and stored.
 */
public class PayFragment extends BaseFragment {
    private FragmentPayBinding binding;
    /**
     * Read from the arguments in onCreateView; its id and the chosen level go into the order
     * request.
     */
    private Role role;
    /**
     * A WeChat order handed to the WeChat app, checked with the server when this screen is back.
     */
    private String pendingPrepayId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        role = PayFragmentArgs.fromBundle(requireArguments()).getRole();
        binding = FragmentPayBinding.inflate(inflater, container, false);
        binding.tvComment.setText(role.comment);
        // The price is shown with two decimals; for example 30.0 becomes "¥30.00".
        binding.tvPrice.setText(String.format("¥%.2f", role.price));
        // Level 1 and WeChat are pre-checked, so a level and a way of paying are chosen from the
        // start.
        binding.rgLevel.check(R.id.rb_level1);
        binding.rgPay.check(R.id.rb_wechat);
        binding.bPay.setOnClickListener(v -> pay());
        return binding.getRoot();
    }

    /**
     * Maps the checked radio id to its 1-based position in this list: rb_level3 gives 3, and an id
     * not in the list gives 0 because indexOf returns -1.
     */
    private long okLevel() {
        int checked = binding.rgLevel.getCheckedRadioButtonId();
        return Arrays.asList(R.id.rb_level1, R.id.rb_level2, R.id.rb_level3, R.id.rb_level4, R.id.rb_level5,
                R.id.rb_level6).indexOf(checked) + 1;
    }

    private void pay() {
        long userId = MyApp.getContext().user.get_id();
        // The loading view stays up until failed or a paid purchase hides it.
        binding.loading.setVisibility(View.VISIBLE);
        // Any choice other than the Alipay button takes the WeChat branch.
        if (binding.rgPay.getCheckedRadioButtonId() == R.id.rb_aipay) {
            Net.generateAlipayPrePayId(userId, role.get_id(), okLevel(), new NetCallback.Inner<Rsp.DataString>(callMap) {
                @Override
                public void onSuccess(Call<Rsp.DataString> call, Response<Rsp.DataString> rsp) {
                    // The body's data is the order string, handed to the Alipay SDK unchanged.
                    payByAlipay(rsp.body().data);
                }

                @Override
                protected void onFail(Call<Rsp.DataString> call, Error error) {
                    failed(error.msg);
                }
            }, callMap);
        } else {
            Net.generateWxPrePayId(userId, role.get_id(), okLevel(), new NetCallback.Inner<Rsp.PrePay>(callMap) {
                @Override
                public void onSuccess(Call<Rsp.PrePay> call, Response<Rsp.PrePay> rsp) {
                    PayReq req = new PayReq();
                    req.appId = getString(R.string.wechat_app_id);
                    req.prepayId = rsp.body().prepay_id;
                    // The fixed package value used in WeChat app payment requests.
                    req.packageValue = "Sign=WXPay";
                    // sendReq only hands the request to the WeChat app; the outcome is checked
                    // with the server in onResume once this screen returns.
                    if (WxShare.getApi(getContext()).sendReq(req)) {
                        pendingPrepayId = req.prepayId;
                    } else {
                        failed(getString(R.string.pay_unpaid));
                    }
                }

                @Override
                protected void onFail(Call<Rsp.PrePay> call, Error error) {
                    failed(error.msg);
                }
            }, callMap);
        }
    }

    private void payByAlipay(String orderInfo) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread; true asks
            // the SDK to show its loading view.
            Map<String, String> answer = new PayTask(getActivity()).payV2(orderInfo, true);
            // The answer is handled on the main thread, where views may be touched.
            main.post(() -> onAlipayAnswer(new PayResult(answer), orderNo(orderInfo)));
        }).start();
    }

    /**
     * Pulls out_trade_no from the &-separated order string: "a=1&out_trade_no=77&b=2" gives "77",
     * and a string without that key gives the empty string.
     */
    private static String orderNo(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length());
            }
        }
        return "";
    }

    private void onAlipayAnswer(PayResult answer, String outTradeNo) {
        // The view may be gone by the time the payment app returns.
        if (binding == null) {
            return;
        }
        // Only result status "9000" counts as paid; any other status is reported as unpaid.
        if (!"9000".equals(answer.getResultStatus())) {
            failed(getString(R.string.pay_unpaid));
            return;
        }
        try {
            // The result JSON holds the Alipay trade number, which is sent to the server with the
            // order number.
            Result result = new Gson().fromJson(answer.getResult(), Result.class);
            Net.queryAlipayPurchase(MyApp.getContext().user.get_id(), outTradeNo,
                    result.alipay_trade_app_pay_response.trade_no, purchaseCallback(), callMap);
        } catch (RuntimeException e) {
            failed(getString(R.string.pay_unpaid));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after one query, so each WeChat order is checked once, on the first resume after
        // it was sent.
        if (pendingPrepayId != null) {
            Net.queryWxPurchase(MyApp.getContext().user.get_id(), pendingPrepayId, purchaseCallback(), callMap);
            pendingPrepayId = null;
        }
    }

    /**
     * Shared by both ways of paying; the server's answer, not the payment app's, decides success.
     */
    private NetCallback.Inner<Rsp.Data<Purchase>> purchaseCallback() {
        return new NetCallback.Inner<Rsp.Data<Purchase>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.Data<Purchase>> call, Response<Rsp.Data<Purchase>> rsp) {
                Purchase purchase = rsp.body().data;
                // A missing purchase, or one not marked paid, is treated as unpaid.
                if (purchase == null || !purchase.isPaySuccess()) {
                    failed(getString(R.string.pay_unpaid));
                    return;
                }
                // add is called only for a paid purchase, before the screen is left.
                purchase.add();
                binding.loading.setVisibility(View.GONE);
                AlertWin.toast(R.string.pay_success);
                NavHostFragment.findNavController(PayFragment.this).navigateUp();
            }

            @Override
            protected void onFail(Call<Rsp.Data<Purchase>> call, Error error) {
                failed(error.msg);
            }
        };
    }

    /**
     * Ends a payment attempt: hides the loading view and shows msg as a toast.
     */
    private void failed(String msg) {
        binding.loading.setVisibility(View.GONE);
        AlertWin.toast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so onAlipayAnswer can tell that the view is gone.
        binding = null;
    }
}
