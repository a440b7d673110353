package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.zalneren.callsautoresponder.screen.Help;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;

import kotlin.Unit;

/**
 * Back press of Help (type 7), PersonalizedContactList (11) and ReportsDetailList (13): the app's
 * back cases of the merged ActionDispatcher, whose other cases are library code that stays out of
 * the build.
 */
public final class ScreenBackAction implements kotlin.jvm.functions.Function0<Object> {
   public final int type;
   public final Object target;

   public ScreenBackAction(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      switch (this.type) {
         case 7: {
            Help help = (Help)target;
            // Back on the first page closes the screen, otherwise goes one page back
            if (((ViewPager2)help.binding.pager).getCurrentItem() == 0) {
               help.finish();
            } else {
               ViewPager2 pager = (ViewPager2)help.binding.pager;
               pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
            return unit;
         }
         case 11: {
            PersonalizedContactList list = (PersonalizedContactList)target;
            // Back first leaves edit mode; only a second back closes the screen.
            if (list.deleteMode) {
               list.setDeleteMode(false);
            } else {
               list.finish();
            }
            return unit;
         }
         default: {
            ReportsDetailList list = (ReportsDetailList)target;
            if (list.deleteMode) {
               list.turnDeleteMode(false);
            } else {
               list.finish();
            }
            return unit;
         }
      }
   }
}
