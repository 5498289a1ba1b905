/*
 * Carries PageFragment's navigation arguments in a raw HashMap keyed by argument name. fromBundle
 * fills it from a Bundle, the Builder fills it from setter calls, and toBundle writes it back, so
 * the key strings "filter" and "title" must match across all three.
 */
package com.telveza.okread;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.telveza.okread.data.model.BookFilterParameter;

import java.util.HashMap;

/**
 * Typed navigation arguments for PageFragment: filter (nullable) and title (non-null, default "dd").
 */
public class PageFragmentArgs implements NavArgs {
  /**
   * Keys are argument names; the getters cast the values back to their types.
   */
  private final HashMap arguments = new HashMap();

  private PageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PageFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PageFragmentArgs __result = new PageFragmentArgs();
    // Sets the class loader so the Parcelable filter can be read back from the bundle.
    bundle.setClassLoader(PageFragmentArgs.class.getClassLoader());
    // An absent filter is stored as null rather than left out of the map.
    __result.arguments.put("filter", bundle.containsKey("filter") ? (BookFilterParameter) bundle.get("filter") : null);
    if (bundle.containsKey("title")) {
      String title = bundle.getString("title");
      // A title key that holds null is rejected, while a missing key gets the default.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "dd");
    }
    return __result;
  }

  @Nullable
  public BookFilterParameter getFilter() {
    return (BookFilterParameter) arguments.get("filter");
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putParcelable("filter", (Parcelable) arguments.get("filter"));
    // Falls back to "dd" when the map has no title, as in args built without setTitle.
    __result.putString("title", arguments.containsKey("title") ? (String) arguments.get("title") : "dd");
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @NonNull
    public PageFragmentArgs build() {
      return new PageFragmentArgs(arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFilter(@Nullable BookFilterParameter filter) {
      this.arguments.put("filter", filter);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTitle(@NonNull String title) {
      // Same null check as fromBundle, so a title set here is never null.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }
  }
}
