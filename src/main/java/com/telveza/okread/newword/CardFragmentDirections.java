/*
 * Builds the navigation directions that leave the card screen: one to the settings screen with no
 * arguments and one to the page screen carrying an optional book filter and a title. The page
 * action records its arguments in a raw map through chained setters. getArguments turns that map
 * into the bundle the navigation library passes on, putting defaults in for keys never set.
 */
package com.telveza.okread.newword;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telveza.okread.R;
import com.telveza.okread.data.model.BookFilterParameter;

import java.io.Serializable;
import java.util.HashMap;

public class CardFragmentDirections {
  private CardFragmentDirections() {
  }

  @NonNull
  public static ActionCardFragmentToPageFragment actionCardFragmentToPageFragment() {
    // Returns a fresh action on each call, with no arguments stored until setFilter or setTitle is
    // called.
    return new ActionCardFragmentToPageFragment();
  }

  @NonNull
  public static NavDirections actionCardFragmentToSettingsFragment() {
    // The settings screen takes no arguments, so a plain wrapper around the action id is enough.
    return new ActionOnlyNavDirections(R.id.action_cardFragment_to_settingsFragment);
  }

  public static class ActionCardFragmentToPageFragment implements NavDirections {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    private ActionCardFragmentToPageFragment() {
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public ActionCardFragmentToPageFragment setFilter(@Nullable BookFilterParameter filter) {
      this.arguments.put("filter", filter);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public ActionCardFragmentToPageFragment setTitle(@NonNull String title) {
      // The NonNull annotation isn't enforced at runtime, so a null title is rejected here instead
      // of surfacing later in the bundle.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("filter")) {
        BookFilterParameter filter = (BookFilterParameter) arguments.get("filter");
        // The branch is fixed by whether the BookFilterParameter class implements Parcelable or
        // Serializable; a null filter always takes the Parcelable path, since casting null
        // succeeds for any type.
        if (Parcelable.class.isAssignableFrom(BookFilterParameter.class) || filter == null) {
          __result.putParcelable("filter", (Parcelable) Parcelable.class.cast(filter));
        } else if (Serializable.class.isAssignableFrom(BookFilterParameter.class)) {
          __result.putSerializable("filter", (Serializable) Serializable.class.cast(filter));
        } else {
          throw new UnsupportedOperationException(BookFilterParameter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // A filter that was never set is still written, as a null entry, so the key exists in
        // every bundle.
        __result.putSerializable("filter", null);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      } else {
        // Without setTitle the bundle carries the default title dd, even though getTitle then
        // returns null.
        __result.putString("title", "dd");
      }
      return __result;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @Nullable
    public BookFilterParameter getFilter() {
      return (BookFilterParameter) arguments.get("filter");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionCardFragmentToPageFragment that = (ActionCardFragmentToPageFragment) object;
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
      // The action id takes part in equality, so two directions with matching arguments are equal
      // only if they use the same action.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with no filter and title "ab" (hashCode 3105) the result is 31*1+0=31, then
      // 31*31+3105=4066, then 31*4066 plus the action id.
      result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCardFragmentToPageFragment(actionId=" + getActionId() + "){"
          + "filter=" + getFilter()
          + ", title=" + getTitle()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action from the card screen to the page screen, which the
      // navigation controller looks up in the graph.
      return R.id.action_cardFragment_to_PageFragment;
    }
  }
}
