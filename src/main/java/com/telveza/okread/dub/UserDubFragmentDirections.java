/*
 * Describes the navigation action from the user dub screen to the dub screen, which carries a user
 * and a nickname. A caller gets an instance from the static factory, chains setUser and
 * setNickname, and hands it to navigation, which reads getActionId and getArguments. Arguments sit
 * in a raw HashMap keyed by name until getArguments copies them into a Bundle, adding a value for
 * each key never set. equals and hashCode let two instances with the same action and arguments
 * count as equal.
 */
package com.telveza.okread.dub;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.telveza.okread.R;
import com.telveza.okread.data.model.User;

import java.io.Serializable;
import java.util.HashMap;

public class UserDubFragmentDirections {
  /**
   * Private, so instances come only from the static factory method.
   */
  private UserDubFragmentDirections() {
  }

  @NonNull
  public static ActionUserDubFragmentToDubFragment actionUserDubFragmentToDubFragment() {
    return new ActionUserDubFragmentToDubFragment();
  }

  public static class ActionUserDubFragmentToDubFragment implements NavDirections {
    /**
     * Keys are "user" and "nickname"; containsKey tells an unset argument apart from a set one.
     */
    private final HashMap arguments = new HashMap();

    private ActionUserDubFragmentToDubFragment() {
    }

    @NonNull
    public ActionUserDubFragmentToDubFragment setUser(@NonNull User user) {
      this.arguments.put("user", user);
      return this;
    }

    @NonNull
    public ActionUserDubFragmentToDubFragment setNickname(@NonNull String nickname) {
      this.arguments.put("nickname", nickname);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("user")) {
        User user = (User) arguments.get("user");
        // The user goes in as Parcelable if the User class implements it, otherwise as
        // Serializable; a null user takes the Parcelable branch because casting null succeeds. If
        // User implements neither, this throws UnsupportedOperationException when getArguments is
        // called.
        if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
          __result.putParcelable("user", Parcelable.class.cast(user));
        } else if (Serializable.class.isAssignableFrom(User.class)) {
          __result.putSerializable("user", Serializable.class.cast(user));
        } else {
          throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset user still puts the "user" key, with a null value.
        __result.putSerializable("user", null);
      }
      if (arguments.containsKey("nickname")) {
        String nickname = (String) arguments.get("nickname");
        __result.putString("nickname", nickname);
      } else {
        // An unset nickname still puts the "nickname" key, holding the literal default shown.
        __result.putString("nickname", "\"\"");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_userDubFragment_to_dubFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public User getUser() {
      // Returns null if setUser was never called, since the map then has no entry for the key.
      return (User) arguments.get("user");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNickname() {
      return (String) arguments.get("nickname");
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
      ActionUserDubFragmentToDubFragment that = (ActionUserDubFragmentToDubFragment) object;
      // Instances differ when one has an argument set and the other does not, even if both getters
      // would return null.
      if (arguments.containsKey("user") != that.arguments.containsKey("user")) {
        return false;
      }
      if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
        return false;
      }
      if (arguments.containsKey("nickname") != that.arguments.containsKey("nickname")) {
        return false;
      }
      if (getNickname() != null ? !getNickname().equals(that.getNickname()) : that.getNickname() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines user, nickname and action id with the factor 31; equal instances always give the
      // same hash, since equals compares these same values.
      result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
      result = 31 * result + (getNickname() != null ? getNickname().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionUserDubFragmentToDubFragment(actionId=" + getActionId() + "){"
          + "user=" + getUser()
          + ", nickname=" + getNickname()
          + "}";
    }
  }
}
