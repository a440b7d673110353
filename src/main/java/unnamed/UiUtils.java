package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalneren.smsautoreplytextmessagepro.R;

/** Looks of the week-day chips of a profile row. */
public final class UiUtils {
    private final Context context;

    public UiUtils(Context context) {
        this.context = context;
    }

    public void setDayState(TextView[] days, int index, boolean enabled) {
        TextView day = days[index];
        day.setEnabled(enabled);
        day.setTextColor(ContextCompat.getColor(context, enabled ? R.color.day_on : R.color.day_off));
    }

    /** Shows the text as a link that opens the link resource; underline says whether the link is underlined. */
    public static void setLinkedText(Context context, TextView view, int textId, int linkId, final boolean underline) {
        SpannableString text = new SpannableString(context.getString(textId));
        text.setSpan(new URLSpan(context.getString(linkId)) {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(underline);
            }
        }, 0, text.length(), 0);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
