/*
 * Identity key built either from a shortcut id and package, with a pinned flag and user, or from a
 * ComponentName alone; the fields of the other form stay null or false. equals compares all five
 * fields, so the two forms never compare equal. hashCode also mixes in the constant 4225, which
 * does not affect which keys collide.
 */
package unnamed;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

public final class ShortcutKey {
   public final ComponentName componentName;
   public final String packageName;
   public final String shortcutId;
   public final boolean pinned;
   public final UserHandle user;

   public ShortcutKey(String shortcutId, String packageName, boolean pinned, UserHandle user) {
      // Both the id and the package must be non-empty for the shortcut form.
      CheckUtils.checkNotEmpty(shortcutId);
      this.shortcutId = shortcutId;
      CheckUtils.checkNotEmpty(packageName);
      this.packageName = packageName;
      this.componentName = null;
      this.pinned = pinned;
      this.user = user;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof ShortcutKey)) {
         return false;
      }

      ShortcutKey key = (ShortcutKey) other;
      return Objects.equals(this.shortcutId, key.shortcutId) && Objects.equals(this.packageName, key.packageName) && Objects.equals(this.componentName, key.componentName) && this.pinned == key.pinned && Objects.equals(this.user, key.user);
   }

   @Override
   public final int hashCode() {
      Integer bindFlags = 4225;
      Boolean pinned = this.pinned;
      UserHandle user = this.user;
      // Objects.hash accepts the null fields left unset by either constructor.
      Object[] values = new Object[]{this.shortcutId, this.packageName, this.componentName, bindFlags, pinned, user};
      return Objects.hash(values);
   }

   @Override
   public final String toString() {
      String id = this.shortcutId;
      // A null id marks the component form, which prints as the flattened component name.
      if (id == null) {
         ComponentName componentName = this.componentName;
         CheckUtils.checkNotNull(componentName);
         return componentName.flattenToString();
      }

      return id;
   }

   public ShortcutKey(ComponentName componentName) {
      this.shortcutId = null;
      this.packageName = null;
      CheckUtils.checkNotNull(componentName);
      this.componentName = componentName;
      this.pinned = false;
      this.user = null;
   }
}
