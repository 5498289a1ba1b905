/*
 * Carries the account screen's two string arguments in one map keyed by "title" and "accountType".
 * fromBundle reads the map from a navigation Bundle, and Builder assembles it in code. toBundle
 * writes it back, and the getters cast values out of it, so each getter returns whatever was
 * stored under its key.
 */
package com.telveza.okread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed navigation arguments for AccountFragment: title and accountType ("phone" or "email").
 */
public class AccountFragmentArgs implements NavArgs {
  /**
   * Raw map that the getters and toBundle read. fromBundle fills it directly; the map constructor
   * copies the Builder's entries into it, so later Builder calls leave built arguments unchanged.
   */
  private final HashMap arguments = new HashMap();

  private AccountFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AccountFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountFragmentArgs __result = new AccountFragmentArgs();
    bundle.setClassLoader(AccountFragmentArgs.class.getClassLoader());
    // Both keys are required and checked in this order, so a Bundle without "title" throws before
    // "accountType" is looked at. A key that is present with a null value passes the check.
    for (String key : new String[]{"title", "accountType"}) {
      if (!bundle.containsKey(key)) {
        throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
      }
      __result.arguments.put(key, bundle.getString(key));
    }
    return __result;
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public String getAccountType() {
    return (String) arguments.get("accountType");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putString("title", getTitle());
    __result.putString("accountType", getAccountType());
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public AccountFragmentArgs build() {
      return new AccountFragmentArgs(arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTitle(@NonNull String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setAccountType(@NonNull String accountType) {
      this.arguments.put("accountType", accountType);
      return this;
    }
  }
}
