package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/** Link texts of the messenger screens. */
public final class CoroutineLauncher {
    /** Shows the name string as a link to the link string; clickable makes the link open on touch. */
    public static void setLinkText(Context context, TextView textView, int nameRes, int linkRes, boolean clickable) {
        String html = "<a href=\"" + context.getString(linkRes) + "\">" + context.getString(nameRes) + "</a>";
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Fills the format string with the label and the URL, and makes the URL a web link. */
    public static void setText(Context context, TextView textView, int formatRes, int labelRes, int urlRes) {
        textView.setText(context.getString(formatRes, context.getString(labelRes), context.getString(urlRes)));
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
