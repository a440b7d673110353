package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * Builds the read-contacts permission dialog of the contact pickers (type 3 ContactsPickerActivity,
 * type 6 GroupChooser), for their lazy permissionDialog: the app's cases 3 and 6 of the merged
 * ActionDispatcher, whose other app cases are ScreenBackAction and the rest library code.
 */
public final class ReadContactsDialogFactory implements kotlin.jvm.functions.Function0<AlertDialog> {
   public final int type;
   public final Object target;

   public ReadContactsDialogFactory(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final AlertDialog invoke() {
      if (this.type == 3) {
         ContactsPickerActivity activity = (ContactsPickerActivity)target;
         int requestCode = ContactsPickerActivity.REQUEST_CODE;
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setTitle(R.string.permission_required);
         LayoutInflater layoutInflater = activity.getLayoutInflater();
         Resources resources = activity.getResources();
         DialogUtils.setCustomContent(builder, layoutInflater, resources, R.string.need_read_contacts_permissions_title1,
               R.string.need_read_contacts_permissions_desc1);
         // This listener uses 0 for accept and 1 for cancel; type 6 uses 1 and 2 for its own
         // listener.
         builder.setPositiveButton(R.string.btn_accept, new ContactsPermissionClickListener(activity, 0));
         builder.setNegativeButton(R.string.btn_cancel, new ContactsPermissionClickListener(activity, 1));
         return builder.create();
      }
      GroupChooser chooser = (GroupChooser)target;
      int requestCode = GroupChooser.REQUEST_CODE;
      AlertDialog.Builder builder = new AlertDialog.Builder(chooser);
      builder.setTitle(R.string.permission_required);
      LayoutInflater layoutInflater = chooser.getLayoutInflater();
      Resources resources = chooser.getResources();
      DialogUtils.setCustomContent(builder, layoutInflater, resources, R.string.need_read_contacts_permissions_title1,
            R.string.need_read_contacts_permissions_desc1);
      builder.setPositiveButton(R.string.btn_accept, new GroupChooserPermissionClickListener(chooser, 1));
      builder.setNegativeButton(R.string.btn_cancel, new GroupChooserPermissionClickListener(chooser, 2));
      return builder.create();
   }
}
