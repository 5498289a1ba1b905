/*
 * Holds typed references to the views of the settings screen layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads build the view tree without attaching it, optionally
 * add it to a parent, and then hand the root to bind. bind looks up every required child by
 * resource id in a fixed order and stops at the first one that is missing, throwing a
 * NullPointerException that names it. Because the constructor is private and is only called from
 * bind, every instance has all of its fields filled with views that were actually found.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 设置UI
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to SmartRefreshLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * The public fields are final and marked non-null because bind builds the object only after
   * every lookup has returned a view. Callers can use them without null checks for the life of the
   * binding.
   */
  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ImageButton ibModifyName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivNewVer;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llDeReg;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llNewVerNotify;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final LinearLayout llSettingItems;

  @NonNull
  public final LinearLayout llSuggestion;

  @NonNull
  public final LinearLayout llVersionNumber;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final GoogleProgressBar loading;

  @NonNull
  public final RecyclerView rvVips;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailP;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewVer;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberP;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyP;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvProtocolP;

  @NonNull
  public final TextView tvVersionNumber;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatP;

  /**
   * Only stores references and does no lookup or checking of its own. Its one caller is bind,
   * which has already confirmed that each argument is non-null.
   */
  private FragmentSettingsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout clAvatar, @NonNull ImageButton ibModifyName,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivNewVer, @NonNull ImageView ivVip,
      @NonNull LinearLayout llContactUs, @NonNull LinearLayout llDeReg,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llNewVerNotify, @NonNull LinearLayout llNickName,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llProtocol, @NonNull LinearLayout llSettingItems,
      @NonNull LinearLayout llSuggestion, @NonNull LinearLayout llVersionNumber,
      @NonNull LinearLayout llWechat, @NonNull GoogleProgressBar loading,
      @NonNull RecyclerView rvVips, @NonNull TextView tvEmail, @NonNull TextView tvEmailP,
      @NonNull TextView tvName, @NonNull TextView tvNewVer, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvPhoneNumberP, @NonNull TextView tvPrivacy, @NonNull TextView tvPrivacyP,
      @NonNull TextView tvProtocol, @NonNull TextView tvProtocolP,
      @NonNull TextView tvVersionNumber, @NonNull TextView tvVip, @NonNull TextView tvWechat,
      @NonNull TextView tvWechatP) {
    this.rootView = rootView;
    this.clAvatar = clAvatar;
    this.ibModifyName = ibModifyName;
    this.ivAvatar = ivAvatar;
    this.ivNewVer = ivNewVer;
    this.ivVip = ivVip;
    this.llContactUs = llContactUs;
    this.llDeReg = llDeReg;
    this.llEmail = llEmail;
    this.llLogout = llLogout;
    this.llNewVerNotify = llNewVerNotify;
    this.llNickName = llNickName;
    this.llPhoneNumber = llPhoneNumber;
    this.llPrivacy = llPrivacy;
    this.llProtocol = llProtocol;
    this.llSettingItems = llSettingItems;
    this.llSuggestion = llSuggestion;
    this.llVersionNumber = llVersionNumber;
    this.llWechat = llWechat;
    this.loading = loading;
    this.rvVips = rvVips;
    this.tvEmail = tvEmail;
    this.tvEmailP = tvEmailP;
    this.tvName = tvName;
    this.tvNewVer = tvNewVer;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberP = tvPhoneNumberP;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyP = tvPrivacyP;
    this.tvProtocol = tvProtocol;
    this.tvProtocolP = tvProtocolP;
    this.tvVersionNumber = tvVersionNumber;
    this.tvVip = tvVip;
    this.tvWechat = tvWechat;
    this.tvWechatP = tvWechatP;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Returns the view that bind received, which is the layout's own root and not the parent it
    // may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from. The
    // result is a detached tree that the caller must add somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that the parent is used only for LayoutParams. If it
    // passed true, LayoutInflater would return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id always holds the last id that was tried, so after any break it identifies the view that
    // was not found. The return inside the block is the only way out of it that does not throw.
    missingId: {
      // The order of the lookups decides which id is reported when several views are missing. For
      // example, if both cl_avatar and tv_name are absent, only cl_avatar is named.
      id = R.id.cl_avatar;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing has that id.
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.ib_modify_name;
      ImageButton ibModifyName = ViewBindings.findChildViewById(rootView, id);
      if (ibModifyName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivNewVer;
      ImageView ivNewVer = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVer == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_contact_us;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_de_reg;
      LinearLayout llDeReg = ViewBindings.findChildViewById(rootView, id);
      if (llDeReg == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_new_ver_notify;
      LinearLayout llNewVerNotify = ViewBindings.findChildViewById(rootView, id);
      if (llNewVerNotify == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.ll_phone_number;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.ll_setting_items;
      LinearLayout llSettingItems = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItems == null) {
        break missingId;
      }

      id = R.id.ll_suggestion;
      LinearLayout llSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestion == null) {
        break missingId;
      }

      id = R.id.ll_version_number;
      LinearLayout llVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (llVersionNumber == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.loading;
      GoogleProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_vips;
      RecyclerView rvVips = ViewBindings.findChildViewById(rootView, id);
      if (rvVips == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_p;
      TextView tvEmailP = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailP == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNewVer;
      TextView tvNewVer = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVer == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_p;
      TextView tvPhoneNumberP = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberP == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyP;
      TextView tvPrivacyP = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyP == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvProtocolP;
      TextView tvProtocolP = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolP == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tvWechatP;
      TextView tvWechatP = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatP == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The cast to SmartRefreshLayout is checked
      // only here, after the children have been found.
      return new FragmentSettingsBinding((SmartRefreshLayout) rootView, clAvatar, ibModifyName,
          ivAvatar, ivNewVer, ivVip, llContactUs, llDeReg, llEmail, llLogout, llNewVerNotify,
          llNickName, llPhoneNumber, llPrivacy, llProtocol, llSettingItems, llSuggestion,
          llVersionNumber, llWechat, loading, rvVips, tvEmail, tvEmailP, tvName, tvNewVer,
          tvPhoneNumber, tvPhoneNumberP, tvPrivacy, tvPrivacyP, tvProtocol, tvProtocolP,
          tvVersionNumber, tvVip, tvWechat, tvWechatP);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name; if tv_name were missing, the message would end in com.telveza.okread:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
