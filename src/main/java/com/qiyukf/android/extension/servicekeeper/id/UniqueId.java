/*
 * Names a service, using the current process name when none is given. An id equals another only if
 * both are of exactly the same class and have equal names, so ids of two subclasses with the same
 * name stay distinct; subclasses supply getType.
 */
package com.qiyukf.android.extension.servicekeeper.id;

import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;
import com.qiyukf.android.extension.util.Defaults;
import com.qiyukf.android.extension.util.ObjectUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Service unique id
 *
 */
public abstract class UniqueId<Keeper extends ServiceKeeper>
    implements UniqueIdOwner<Keeper> {
  @NonNull
  private String name;
  private int state = UniqueIdState.INITIAL;

  public UniqueId() {
    this(Defaults.processName());
  }

  public UniqueId(@NonNull String name) {
    this.name = name;
  }

  @NonNull
  @Override
  public final String getName() {
    return name;
  }

  @NonNull
  @Override
  public String toString() {
    return "UniqueId{" + name + '}';
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    UniqueId o = (UniqueId) obj;
    return ObjectUtils.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // Hashing a one-element array gives 31 plus the name's hash. For example, a name of "a" gives
    // 31 + 97 = 128, so equal names always give equal hashes.
    return Arrays.hashCode(new Object[]{name});
  }
}
