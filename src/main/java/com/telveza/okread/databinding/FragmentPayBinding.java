/*
 * Binds the fragment_pay layout: a FrameLayout root with a pay button, two images, a progress bar,
 * eight radio buttons, two RadioGroupPlus groups and three text views, seventeen views in all.
 * inflate builds the tree and passes it to bind, which can also wrap an existing root. bind
 * resolves every view by id in declaration order and throws a NullPointerException naming the
 * first id it cannot find. All references are final and set once through the private constructor.
 */
package com.telveza.okread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.telveza.okread.R;
import com.telveza.okread.widget.RadioGroupPlus;

public final class FragmentPayBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind casts the given view to FrameLayout, so a different root type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bPay;

  @NonNull
  public final ImageView ivLatte;

  @NonNull
  public final ImageView ivMocha;

  @NonNull
  public final GoogleProgressBar loading;

  /**
   * Each radio button is held as its own field, apart from the group fields, so a button can be
   * read or set without going through rgPay or rgLevel.
   */
  @NonNull
  public final RadioButton rbAipay;

  /**
   * The six level buttons are separate fields and bind requires all six, so a layout with fewer
   * fails binding at the first absent one.
   */
  @NonNull
  public final RadioButton rbLevel1;

  @NonNull
  public final RadioButton rbLevel2;

  @NonNull
  public final RadioButton rbLevel3;

  @NonNull
  public final RadioButton rbLevel4;

  @NonNull
  public final RadioButton rbLevel5;

  @NonNull
  public final RadioButton rbLevel6;

  @NonNull
  public final RadioButton rbWechat;

  /**
   * The found view is assigned to a RadioGroupPlus variable, so the layout must declare that class
   * at rg_level and rg_pay.
   */
  @NonNull
  public final RadioGroupPlus rgLevel;

  @NonNull
  public final RadioGroupPlus rgPay;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvPrice;

  private FragmentPayBinding(@NonNull FrameLayout rootView, @NonNull Button bPay,
      @NonNull ImageView ivLatte, @NonNull ImageView ivMocha, @NonNull GoogleProgressBar loading,
      @NonNull RadioButton rbAipay, @NonNull RadioButton rbLevel1, @NonNull RadioButton rbLevel2,
      @NonNull RadioButton rbLevel3, @NonNull RadioButton rbLevel4, @NonNull RadioButton rbLevel5,
      @NonNull RadioButton rbLevel6, @NonNull RadioButton rbWechat,
      @NonNull RadioGroupPlus rgLevel, @NonNull RadioGroupPlus rgPay, @NonNull TextView textView2,
      @NonNull TextView tvComment, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.bPay = bPay;
    this.ivLatte = ivLatte;
    this.ivMocha = ivMocha;
    this.loading = loading;
    this.rbAipay = rbAipay;
    this.rbLevel1 = rbLevel1;
    this.rbLevel2 = rbLevel2;
    this.rbLevel3 = rbLevel3;
    this.rbLevel4 = rbLevel4;
    this.rbLevel5 = rbLevel5;
    this.rbLevel6 = rbLevel6;
    this.rbWechat = rbWechat;
    this.rgLevel = rgLevel;
    this.rgPay = rgPay;
    this.textView2 = textView2;
    this.tvComment = tvComment;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent afterwards only when asked; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    //  Identifying invalid IDs.
    int id;
    // id is set before each search so that a break leaves the failing id behind; e.g. with
    // rb_level3 absent, the first seven lookups succeed, id holds R.id.rb_level3, and rb_level4
    // onward are never searched.
    missingId: {
      id = R.id.b_pay;
      Button bPay = ViewBindings.findChildViewById(rootView, id);
      if (bPay == null) {
        break missingId;
      }

      id = R.id.iv_latte;
      ImageView ivLatte = ViewBindings.findChildViewById(rootView, id);
      if (ivLatte == null) {
        break missingId;
      }

      id = R.id.iv_mocha;
      ImageView ivMocha = ViewBindings.findChildViewById(rootView, id);
      if (ivMocha == null) {
        break missingId;
      }

      // R.id.loading is an app-wide id also used by other layouts; the search is limited to this
      // root, so only this layout's loading view is found.
      id = R.id.loading;
      GoogleProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Radio buttons are searched from the root, not inside their groups, so the lookup works
      // wherever the layout nests them.
      id = R.id.rb_aipay;
      RadioButton rbAipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAipay == null) {
        break missingId;
      }

      id = R.id.rb_level1;
      RadioButton rbLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel1 == null) {
        break missingId;
      }

      id = R.id.rb_level2;
      RadioButton rbLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel2 == null) {
        break missingId;
      }

      id = R.id.rb_level3;
      RadioButton rbLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel3 == null) {
        break missingId;
      }

      id = R.id.rb_level4;
      RadioButton rbLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel4 == null) {
        break missingId;
      }

      id = R.id.rb_level5;
      RadioButton rbLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel5 == null) {
        break missingId;
      }

      id = R.id.rb_level6;
      RadioButton rbLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (rbLevel6 == null) {
        break missingId;
      }

      id = R.id.rb_wechat;
      RadioButton rbWechat = ViewBindings.findChildViewById(rootView, id);
      if (rbWechat == null) {
        break missingId;
      }

      id = R.id.rg_level;
      RadioGroupPlus rgLevel = ViewBindings.findChildViewById(rootView, id);
      if (rgLevel == null) {
        break missingId;
      }

      id = R.id.rg_pay;
      RadioGroupPlus rgPay = ViewBindings.findChildViewById(rootView, id);
      if (rgPay == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // All seventeen lookups succeeded; several arguments share the RadioButton or TextView type,
      // so a reordering here would compile yet bind fields to the wrong views.
      return new FragmentPayBinding((FrameLayout) rootView, bPay, ivLatte, ivMocha, loading,
          rbAipay, rbLevel1, rbLevel2, rbLevel3, rbLevel4, rbLevel5, rbLevel6, rbWechat, rgLevel,
          rgPay, textView2, tvComment, tvPrice);
    }
    // Only reached through a break; converts the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
