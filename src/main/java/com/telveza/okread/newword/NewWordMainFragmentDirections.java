/*
 * Navigation directions for the action from the vocabulary book to the card screen, carrying a
 * type, a current index and a Vocabulary array. The setters fill a map of arguments, and
 * getArguments turns it into a Bundle, filling in defaults for any unset key. Equality, hashing
 * and the string form are built from the same arguments and the action id.
 */
package com.telveza.okread.newword;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.telveza.okread.R;
import com.telveza.okread.data.model.Vocabulary;

import java.util.Arrays;
import java.util.HashMap;

public class NewWordMainFragmentDirections {
  private NewWordMainFragmentDirections() {
  }

  @NonNull
  public static ActionNewWordBookFragmentToCardFragment actionNewWordBookFragmentToCardFragment(
      ) {
    return new ActionNewWordBookFragmentToCardFragment();
  }

  public static class ActionNewWordBookFragmentToCardFragment implements NavDirections {
    /**
     * The raw map holds only the arguments that were set, so containsKey tells getArguments which
     * defaults to fill in.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewWordBookFragmentToCardFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNewWordBookFragmentToCardFragment setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNewWordBookFragmentToCardFragment setCurIndex(int curIndex) {
      this.arguments.put("curIndex", curIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNewWordBookFragmentToCardFragment setList(@Nullable Vocabulary[] list) {
      this.arguments.put("list", list);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Unset keys become type 0, curIndex 0 and a null list.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        int type = (int) arguments.get("type");
        __result.putInt("type", type);
      } else {
        __result.putInt("type", 0);
      }
      if (arguments.containsKey("curIndex")) {
        int curIndex = (int) arguments.get("curIndex");
        __result.putInt("curIndex", curIndex);
      } else {
        __result.putInt("curIndex", 0);
      }
      if (arguments.containsKey("list")) {
        Vocabulary[] list = (Vocabulary[]) arguments.get("list");
        // The array goes in as a Parcelable array, so Vocabulary items cross to the card screen in
        // Parcelable form.
        __result.putParcelableArray("list", list);
      } else {
        __result.putParcelableArray("list", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_newWordBookFragment_to_cardFragment;
    }

    @SuppressWarnings("unchecked")
    public int getType() {
      // The getters cast and unbox the stored Integer values.
      return (int) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    public int getCurIndex() {
      return (int) arguments.get("curIndex");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Vocabulary[] getList() {
      return (Vocabulary[]) arguments.get("list");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewWordBookFragmentToCardFragment that = (ActionNewWordBookFragmentToCardFragment) object;
      // Each argument has to match both in whether it was set and in its value.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != that.getType()) {
        return false;
      }
      if (arguments.containsKey("curIndex") != that.arguments.containsKey("curIndex")) {
        return false;
      }
      if (getCurIndex() != that.getCurIndex()) {
        return false;
      }
      if (arguments.containsKey("list") != that.arguments.containsKey("list")) {
        return false;
      }
      // equals on Java arrays compares references, while hashCode below uses Arrays.hashCode on
      // the contents.
      if (getList() != null ? !getList().equals(that.getList()) : that.getList() != null) {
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
      // Standard 31-multiplier hash; for example, type 2, curIndex 0 and a null list
      // (Arrays.hashCode gives 0) give 33, then 1023, then 31713, and then 31713*31 plus the
      // action id.
      result = 31 * result + getType();
      result = 31 * result + getCurIndex();
      result = 31 * result + Arrays.hashCode(getList());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewWordBookFragmentToCardFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", curIndex=" + getCurIndex()
          + ", list=" + getList()
          + "}";
    }
  }
}
