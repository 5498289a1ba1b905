package com.telveza.okread;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telveza.okread.data.Error;
import com.telveza.okread.data.model.Contact;
import com.telveza.okread.data.model.Rsp;
import com.telveza.okread.databinding.FragmentContactBinding;
import com.telveza.okread.net.Net;
import com.telveza.okread.net.NetCallback;
import com.telveza.okread.widget.AlertWin;
import com.telveza.okread.widget.BaseFragment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The e-mail and WeChat contacts from the server, each with a button that copies it.
 */
public class ContactFragment extends BaseFragment {
    private FragmentContactBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContactBinding.inflate(inflater, container, false);
        binding.ibEmailCopy.setOnClickListener(v -> copy(binding.tvEmail));
        binding.ibWechatCopy.setOnClickListener(v -> copy(binding.tvWechat));
        Net.getContact(new NetCallback.Inner<Rsp.DataList<Contact>>(callMap) {
            @Override
            public void onSuccess(Call<Rsp.DataList<Contact>> call, Response<Rsp.DataList<Contact>> rsp) {
                for (Contact contact : rsp.body().list) {
                    if (contact.enable != 1) {
                        continue;
                    }
                    if ("email".equals(contact.type)) {
                        binding.tvEmail.setText(contact.content);
                    } else if ("wechat".equals(contact.type)) {
                        binding.tvWechat.setText(contact.content);
                        binding.ivWechatQRCode.setImageURI(contact.img_url);
                    }
                }
            }

            @Override
            protected void onFail(Call<Rsp.DataList<Contact>> call, Error error) {
                AlertWin.toast(error.msg);
            }
        }, callMap);
        return binding.getRoot();
    }

    private void copy(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(view.getText(), view.getText()));
        AlertWin.toast(getString(R.string.copied, view.getText()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
