/*
 * Holds the three arguments of the books screen (filter, title and isFavourite) in a map keyed by
 * argument name, and converts them to and from a Bundle or a SavedStateHandle. Reading from either
 * source fills a default for each missing key: a null filter, the fixed title "dd" and false for
 * isFavourite. A title key that is present but holds null throws. Builder fills its own map, which
 * build copies into a new instance, and equals, hashCode and toString read the values through the
 * getters.
 */
package com.telveza.okread;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.telveza.okread.data.model.BookFilterParameter;

import java.io.Serializable;
import java.util.HashMap;

public class BooksFragmentArgs implements NavArgs {
  /**
   * Instances made by fromBundle or fromSavedStateHandle hold all three keys; instances made
   * through Builder hold only the keys that were set or copied.
   */
  private final HashMap arguments = new HashMap();

  private BooksFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BooksFragmentArgs(HashMap argumentsMap) {
    // The entries are copied into this object's own map, so later changes to the Builder do not
    // alter an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BooksFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BooksFragmentArgs __result = new BooksFragmentArgs();
    // The class loader is set before reading, so the Parcelable filter can be rebuilt with the
    // app's classes.
    bundle.setClassLoader(BooksFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filter")) {
      BookFilterParameter filter;
      // The test is on the class, not on the value, so it gives the same result on every call. A
      // stored null filter passes the cast as null.
      if (Parcelable.class.isAssignableFrom(BookFilterParameter.class) || Serializable.class.isAssignableFrom(BookFilterParameter.class)) {
        filter = (BookFilterParameter) bundle.get("filter");
      } else {
        throw new UnsupportedOperationException(BookFilterParameter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("filter", filter);
    } else {
      __result.arguments.put("filter", null);
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // getString returns null both for an explicit null and for a value of another type stored
      // under this key, and either case throws here.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "dd");
    }
    if (bundle.containsKey("isFavourite")) {
      boolean isFavourite;
      isFavourite = bundle.getBoolean("isFavourite");
      __result.arguments.put("isFavourite", isFavourite);
    } else {
      __result.arguments.put("isFavourite", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BooksFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    BooksFragmentArgs __result = new BooksFragmentArgs();
    if (savedStateHandle.contains("filter")) {
      BookFilterParameter filter;
      // There is no type check on this path; a value of another type under this key fails at the
      // cast with ClassCastException.
      filter = (BookFilterParameter) savedStateHandle.get("filter");
      __result.arguments.put("filter", filter);
    } else {
      __result.arguments.put("filter", null);
    }
    if (savedStateHandle.contains("title")) {
      String title;
      title = (String) savedStateHandle.get("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "dd");
    }
    if (savedStateHandle.contains("isFavourite")) {
      boolean isFavourite;
      isFavourite = (boolean) savedStateHandle.get("isFavourite");
      __result.arguments.put("isFavourite", isFavourite);
    } else {
      __result.arguments.put("isFavourite", false);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public BookFilterParameter getFilter() {
    return (BookFilterParameter) arguments.get("filter");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFavourite() {
    return (boolean) arguments.get("isFavourite");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("filter")) {
      BookFilterParameter filter = (BookFilterParameter) arguments.get("filter");
      // A null filter is written as a null Parcelable whichever interface the class has. A
      // non-null filter is written as Parcelable when the class implements it, and as Serializable
      // otherwise.
      if (Parcelable.class.isAssignableFrom(BookFilterParameter.class) || filter == null) {
        __result.putParcelable("filter", (Parcelable) Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(BookFilterParameter.class)) {
        __result.putSerializable("filter", (Serializable) Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(BookFilterParameter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An explicit null is written, so the Bundle still holds the key and reading it back gives a
      // null filter.
      __result.putSerializable("filter", null);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      // The default written here matches the default used when reading, so a round trip keeps the
      // same title.
      __result.putString("title", "dd");
    }
    if (arguments.containsKey("isFavourite")) {
      boolean isFavourite = (boolean) arguments.get("isFavourite");
      __result.putBoolean("isFavourite", isFavourite);
    } else {
      __result.putBoolean("isFavourite", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("filter")) {
      BookFilterParameter filter = (BookFilterParameter) arguments.get("filter");
      // Uses the same choice of Parcelable, Serializable or null as toBundle, applied to a
      // SavedStateHandle.
      if (Parcelable.class.isAssignableFrom(BookFilterParameter.class) || filter == null) {
        __result.set("filter", (Parcelable) Parcelable.class.cast(filter));
      } else if (Serializable.class.isAssignableFrom(BookFilterParameter.class)) {
        __result.set("filter", (Serializable) Serializable.class.cast(filter));
      } else {
        throw new UnsupportedOperationException(BookFilterParameter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("filter", null);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    } else {
      __result.set("title", "dd");
    }
    if (arguments.containsKey("isFavourite")) {
      boolean isFavourite = (boolean) arguments.get("isFavourite");
      __result.set("isFavourite", isFavourite);
    } else {
      __result.set("isFavourite", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BooksFragmentArgs that = (BooksFragmentArgs) object;
    // Both key presence and value must match for each argument. A missing key and a key holding
    // null count as different, even though getFilter returns null for both.
    if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
      return false;
    }
    if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("isFavourite") != that.arguments.containsKey("isFavourite")) {
      return false;
    }
    if (getIsFavourite() != that.getIsFavourite()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the three values with the multiplier 31, without looking at key presence. Example:
    // a null filter, null title and false give 31*(31*(31*1+0)+0)+0 = 29791.
    int result = 1;
    result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getIsFavourite() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BooksFragmentArgs{"
        + "filter=" + getFilter()
        + ", title=" + getTitle()
        + ", isFavourite=" + getIsFavourite()
        + "}";
  }

  /**
   * Starts either empty or with a copy of an existing instance's map. The setters return the
   * Builder itself, so calls can be chained before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(BooksFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public BooksFragmentArgs build() {
      BooksFragmentArgs result = new BooksFragmentArgs(arguments);
      return result;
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
      // The null check also runs at run time, because the annotation alone does not stop a caller
      // from passing null.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsFavourite(boolean isFavourite) {
      this.arguments.put("isFavourite", isFavourite);
      return this;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public BookFilterParameter getFilter() {
      return (BookFilterParameter) arguments.get("filter");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFavourite() {
      return (boolean) arguments.get("isFavourite");
    }
  }
}
