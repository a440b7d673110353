/*
 * Click handler shared by two screens and chosen by mode. Mode 0 toggles the repeat day at index
 * on the SetStatus profile, then refreshes the day labels, repeat type and description. Any other
 * mode treats index as a star position on SupportUs and records a 1-based rating. The owner must
 * be the activity type that matches the mode, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.zalneren.callsautoresponder.screen.BaseActivity;
import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.callsautoresponder.screen.SupportUs;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class OptionClickListener implements View.OnClickListener {
   public final int mode;
   public final BaseActivity owner;
   public final int index;

   public OptionClickListener(BaseActivity owner, int index, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            SetStatus status = (SetStatus) this.owner;
            int enabled = 0;
            ProfilerEntity statusData = status.statusData;
            if (statusData != null) {
               // The current state is read before writing so the toggle flips it. For example, an
               // enabled day gives 1 ^ 1 = 0.
               enabled = statusData.isDayEnabled(this.index) ? 1 : 0;
            }

            statusData = status.statusData;
            if (statusData != null) {
               // toggle the selected repeat day
               int toggled = enabled ^ 1;
               // Indices 0 to 6 map to repeat0 to repeat6; any other index leaves the profile
               // unchanged.
               switch (this.index) {
                  case 0:
                     statusData.repeat0 = toggled;
                     break;
                  case 1:
                     statusData.repeat1 = toggled;
                     break;
                  case 2:
                     statusData.repeat2 = toggled;
                     break;
                  case 3:
                     statusData.repeat3 = toggled;
                     break;
                  case 4:
                     statusData.repeat4 = toggled;
                     break;
                  case 5:
                     statusData.repeat5 = toggled;
                     break;
                  case 6:
                     statusData.repeat6 = toggled;
                     break;
                  default:
                     break;
               }
            }

            // Before the profile is loaded there is no day to show.
            if (status.statusData == null) {
               return;
            }
            status.updateRepeatDayLabels();
            // Repeat type 1 is used when no day remains selected, 2 when at least one is.
            if (!status.statusData.hasRepeatDays()) {
               status.setRepeatType(1);
            } else {
               status.setRepeatType(2);
            }

            status.updateStartStatusDescription();
            return;
         }
         default: {
            Logger2.verbose("SupportUs", "onClick index=" + this.index);
            SupportUs supportUs = (SupportUs) this.owner;
            // For example, index 2 gives rating 3, fills stars 0 to 2 and empties stars 3 and 4.
            supportUs.rating = this.index + 1;

            for (int i = 0; i <= this.index; ++i) {
               supportUs.rateStars[i].setImageResource(R.drawable.ic_rate_star);
            }

            // rateStars is expected to hold at least five views.
            for (int i = this.index + 1; i < 5; ++i) {
               supportUs.rateStars[i].setImageResource(R.drawable.ic_star_empty);
            }

            // Only ratings 4 and 5 trigger onHighRating and close the host activity; lower ratings
            // just update the stars.
            if (supportUs.rating >= 4) {
               supportUs.onHighRating();
               supportUs.hostActivity.finish();
            }

            return;
         }
      }
   }
}
