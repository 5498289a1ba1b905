/*
 * Holds PayFragment's single navigation argument, role, in a raw HashMap that fromBundle fills
 * from a Bundle or the Builder fills from setRole, and that toBundle writes back as a Parcelable.
 */
package com.telveza.okread;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.telveza.okread.data.model.Role;

import java.util.HashMap;

/**
 * Typed navigation arguments for PayFragment: the VIP role to buy.
 */
public class PayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PayFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PayFragmentArgs __result = new PayFragmentArgs();
    // Lets the bundle rebuild the Parcelable Role with this app's classes.
    bundle.setClassLoader(PayFragmentArgs.class.getClassLoader());
    // role has no default, so a bundle without the key fails at once instead of producing empty
    // args.
    if (!bundle.containsKey("role")) {
      throw new IllegalArgumentException("Required argument \"role\" is missing and does not have an android:defaultValue");
    }
    __result.arguments.put("role", (Role) bundle.getParcelable("role"));
    return __result;
  }

  @NonNull
  public Role getRole() {
    return (Role) arguments.get("role");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the role back under the same key that fromBundle reads.
    __result.putParcelable("role", getRole());
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public PayFragmentArgs build() {
      return new PayFragmentArgs(arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRole(@NonNull Role role) {
      // Stored under the key that fromBundle and getRole use.
      this.arguments.put("role", role);
      return this;
    }
  }
}
