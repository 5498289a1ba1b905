/*
 * Holds the three navigation arguments of the card screen (an int type, an int curIndex and a
 * nullable Vocabulary array under the key list) in one raw map keyed by their argument names.
 * Instances come from fromBundle or fromSavedStateHandle, which fill absent keys with 0, 0 and
 * null. They can also come from the nested Builder, which stores only what its setters are given.
 * toBundle and toSavedStateHandle write the same keys back out, and the getters read straight from
 * the map by casting.
 */
package com.telveza.okread.newword;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.telveza.okread.data.model.Vocabulary;

import java.util.Arrays;
import java.util.HashMap;

public class CardFragmentArgs implements NavArgs {
  @SuppressWarnings("CanBeFinal")
  private final HashMap arguments = new HashMap();

  private CardFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so later builder changes don't reach
   * this instance, though an array value is the same object in both maps.
   */
  private CardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CardFragmentArgs __result = new CardFragmentArgs();
    // The class loader is set so the bundle can rebuild the Vocabulary parcelables when list is
    // read.
    bundle.setClassLoader(CardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      int type;
      type = bundle.getInt("type");
      __result.arguments.put("type", type);
    } else {
      __result.arguments.put("type", 0);
    }
    if (bundle.containsKey("curIndex")) {
      int curIndex;
      curIndex = bundle.getInt("curIndex");
      __result.arguments.put("curIndex", curIndex);
    } else {
      __result.arguments.put("curIndex", 0);
    }
    if (bundle.containsKey("list")) {
      Vocabulary[] vocabularyList;
      // getParcelableArray returns a Parcelable array that can't be cast to Vocabulary[], so its
      // elements are copied into a new typed array; arraycopy throws ArrayStoreException if any
      // element is not a Vocabulary.
      Parcelable[] __array = bundle.getParcelableArray("list");
      if (__array != null) {
        vocabularyList = new Vocabulary[__array.length];
        System.arraycopy(__array, 0, vocabularyList, 0, __array.length);
      }
      else {
        vocabularyList = null;
      }
      __result.arguments.put("list", vocabularyList);
    } else {
      __result.arguments.put("list", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CardFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CardFragmentArgs __result = new CardFragmentArgs();
    if (savedStateHandle.contains("type")) {
      int type;
      // The stored object is unboxed to int, so a type key present with a null value throws
      // NullPointerException here.
      type = savedStateHandle.get("type");
      __result.arguments.put("type", type);
    } else {
      __result.arguments.put("type", 0);
    }
    if (savedStateHandle.contains("curIndex")) {
      int curIndex;
      curIndex = savedStateHandle.get("curIndex");
      __result.arguments.put("curIndex", curIndex);
    } else {
      __result.arguments.put("curIndex", 0);
    }
    if (savedStateHandle.contains("list")) {
      Vocabulary[] vocabularyList;
      vocabularyList = savedStateHandle.get("list");
      __result.arguments.put("list", vocabularyList);
    } else {
      __result.arguments.put("list", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getType() {
    // Unboxes the stored Integer; on an instance built by a Builder whose setType was never called
    // the key is absent, get returns null and this throws NullPointerException.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys, which only Builder-made instances can have, are written with the same defaults
    // fromBundle applies: 0, 0 and null.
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
      Vocabulary[] vocabularyList = (Vocabulary[]) arguments.get("list");
      __result.putParcelableArray("list", vocabularyList);
    } else {
      __result.putParcelableArray("list", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("type")) {
      int type = (int) arguments.get("type");
      __result.set("type", type);
    } else {
      __result.set("type", 0);
    }
    if (arguments.containsKey("curIndex")) {
      int curIndex = (int) arguments.get("curIndex");
      __result.set("curIndex", curIndex);
    } else {
      __result.set("curIndex", 0);
    }
    if (arguments.containsKey("list")) {
      Vocabulary[] vocabularyList = (Vocabulary[]) arguments.get("list");
      __result.set("list", vocabularyList);
    } else {
      __result.set("list", null);
    }
    return __result;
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
    CardFragmentArgs that = (CardFragmentArgs) object;
    // Presence of each key is compared first, so an instance lacking a key is never equal to one
    // holding it.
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
    // Arrays don't override equals, so list matches only when both refer to the same array object
    // or both are null.
    if (getList() != null ? !getList().equals(that.getList()) : that.getList() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: type 2, curIndex 5 and list null give 31*1+2=33, then 31*33+5=1028, then
    // 31*1028+0=31868, since Arrays.hashCode(null) is 0; a non-null list is hashed by its
    // elements.
    int result = 1;
    result = 31 * result + getType();
    result = 31 * result + getCurIndex();
    result = 31 * result + Arrays.hashCode(getList());
    return result;
  }

  @Override
  public String toString() {
    // The list is printed with the array's default toString, which shows its type and identity
    // hash rather than its elements.
    return "CardFragmentArgs{"
        + "type=" + getType()
        + ", curIndex=" + getCurIndex()
        + ", list=" + getList()
        + "}";
  }

  /**
   * Starts empty or from a copy of an existing instance's map, and fills in no defaults, so set
   * type and curIndex before build if getType or getCurIndex will be called on the result.
   */
  public static final class Builder {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull CardFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CardFragmentArgs build() {
      CardFragmentArgs result = new CardFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setType(int type) {
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCurIndex(int curIndex) {
      this.arguments.put("curIndex", curIndex);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setList(@Nullable Vocabulary[] list) {
      this.arguments.put("list", list);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getType() {
      // Same rule as the outer getters: throws NullPointerException if setType was never called on
      // this builder or on the instance it was copied from.
      return (int) arguments.get("type");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getCurIndex() {
      return (int) arguments.get("curIndex");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public Vocabulary[] getList() {
      return (Vocabulary[]) arguments.get("list");
    }
  }
}
