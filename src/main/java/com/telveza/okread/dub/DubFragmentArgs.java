/*
 * Holds this screen's navigation arguments, a User under "user" and a String under "nickname", in
 * a raw HashMap. It converts them to and from a Bundle and a SavedStateHandle. fromBundle and
 * fromSavedStateHandle fill both keys every time, using null for a missing user and a fixed
 * default string for a missing nickname. A Builder fills the map one key at a time and may leave
 * keys out, in which case toBundle and toSavedStateHandle write the same defaults. equals checks
 * both key presence and values.
 */
package com.telveza.okread.dub;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.telveza.okread.data.model.User;

import java.io.Serializable;
import java.util.HashMap;

public class DubFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private DubFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private DubFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static DubFragmentArgs fromBundle(Bundle bundle) {
        DubFragmentArgs __result = new DubFragmentArgs();
        // The bundle gets this class's class loader so that a Parcelable or Serializable User can
        // be read back.
        bundle.setClassLoader(DubFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("user")) {
            // The check is on the User class, not on the stored value, so it gives the same answer
            // for every bundle. If User is neither Parcelable nor Serializable, any bundle that
            // has the key throws.
            if (Parcelable.class.isAssignableFrom(User.class) || Serializable.class.isAssignableFrom(User.class)) {
                User user = (User) bundle.get("user");
                __result.arguments.put("user", user);
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing user key still stores null, so getUser returns null rather than failing.
            __result.arguments.put("user", null);
        }
        if (bundle.containsKey("nickname")) {
            String nickname;
            nickname = bundle.getString("nickname");
            __result.arguments.put("nickname", nickname);
        } else {
            __result.arguments.put("nickname", "\"\"");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static DubFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        DubFragmentArgs __result = new DubFragmentArgs();
        if (savedStateHandle.contains("user")) {
            User user;
            user = savedStateHandle.get("user");
            __result.arguments.put("user", user);
        } else {
            __result.arguments.put("user", null);
        }
        if (savedStateHandle.contains("nickname")) {
            String nickname;
            nickname = savedStateHandle.get("nickname");
            __result.arguments.put("nickname", nickname);
        } else {
            __result.arguments.put("nickname", "\"\"");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public User getUser() {
        return (User) arguments.get("user");
    }

    @SuppressWarnings("unchecked")
    public String getNickname() {
        return (String) arguments.get("nickname");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("user")) {
            User user = (User) arguments.get("user");
            // A null user takes the Parcelable branch. Class.cast returns null for null, so the
            // key is written with a null value and the Serializable branch is never needed.
            if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
                __result.putParcelable("user", (Parcelable) Parcelable.class.cast(user));
            } else if (Serializable.class.isAssignableFrom(User.class)) {
                __result.putSerializable("user", (Serializable) Serializable.class.cast(user));
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // When the key is absent, for example from a Builder that never called setUser, the
            // bundle still gets a null "user" entry.
            __result.putSerializable("user", null);
        }
        if (arguments.containsKey("nickname")) {
            String nickname = (String) arguments.get("nickname");
            __result.putString("nickname", nickname);
        } else {
            __result.putString("nickname", "\"\"");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("user")) {
            User user = (User) arguments.get("user");
            // Same rule as toBundle: a null user is set through the Parcelable cast, and the key
            // is set to null when absent.
            if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
                __result.set("user", (Parcelable) Parcelable.class.cast(user));
            } else if (Serializable.class.isAssignableFrom(User.class)) {
                __result.set("user", (Serializable) Serializable.class.cast(user));
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.set("user", null);
        }
        if (arguments.containsKey("nickname")) {
            String nickname = (String) arguments.get("nickname");
            __result.set("nickname", nickname);
        } else {
            __result.set("nickname", "\"\"");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DubFragmentArgs that = (DubFragmentArgs) object;
        // Key presence counts too. Args from a Builder without a nickname differ from args from
        // fromBundle, which always stores a nickname, even though both have a user.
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
        return true;
    }

    @Override
    public int hashCode() {
        // Only the values are hashed, so a missing key and a null value hash alike. Instances that
        // equals accepts have the same values and therefore the same hash.
        int result = 1;
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        result = 31 * result + (getNickname() != null ? getNickname().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DubFragmentArgs{"
                + "user=" + getUser()
                + ", nickname=" + getNickname()
                + "}";
    }

    /**
     * Starts with an empty map. Only the setters add keys, so a built instance lacks any key that
     * was not set.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public Builder(DubFragmentArgs original) {
            // putAll copies the map entries, so the new Builder shares the same User object but
            // changes to its map do not affect the original.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public DubFragmentArgs build() {
            // The private constructor copies the map, so setter calls on this Builder after build
            // do not change the returned instance.
            DubFragmentArgs result = new DubFragmentArgs(arguments);
            return result;
        }

        public DubFragmentArgs.Builder setUser(User user) {
            this.arguments.put("user", user);
            return this;
        }

        public DubFragmentArgs.Builder setNickname(String nickname) {
            this.arguments.put("nickname", nickname);
            return this;
        }

        @SuppressWarnings("unchecked")
        public User getUser() {
            return (User) arguments.get("user");
        }

        @SuppressWarnings("unchecked")
        public String getNickname() {
            return (String) arguments.get("nickname");
        }
    }
}
