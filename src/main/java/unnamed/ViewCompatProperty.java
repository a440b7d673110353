/*
 * One property class covering four accessibility attributes of a View, chosen by kind. Kind 0 is
 * screen-reader focusable and any other kind is accessibility heading, both Boolean. Kind 1 is the
 * pane title and kind 2 the state description, both CharSequence. getValue and setValue forward to
 * ViewCompatHelper or ViewCompatApi, and isDifferent compares two values with the rule for that
 * type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewCompatProperty extends ViewPropertyBase {
    public final int kind;

    /**
     * The inherited tag key, value type, minimum SDK version and content change type are assigned
     * after super(0); kind is kept for dispatch.
     */
    public ViewCompatProperty(int tagKey, Class valueType, int minSdkVersion, int contentChangeType, int kind) {
        super(0);
        this.tagKey = tagKey;
        this.valueType = valueType;
        this.minSdkVersion = minSdkVersion;
        this.contentChangeType = contentChangeType;
        this.kind = kind;
    }

    @Override
    public Object getValue(View view) {
        int kind1 = this.kind;
        if ((kind1 == 0)) {
            return ViewCompatHelper.isScreenReaderFocusable(view);
        } else if ((kind1 == 1)) {
            return ViewCompatHelper.getAccessibilityPaneTitle(view);
        } else {
            return (kind1 == 2) ? ViewCompatApi.getStateDescription(view) : ViewCompatHelper.isAccessibilityHeading(view);
        }
    }

    @Override
    public void setValue(View view, Object value) {
        int kind1 = this.kind;
        if ((kind1 == 0)) {
            // value must have the type of this kind, because each branch casts it directly.
            ViewCompatHelper.setScreenReaderFocusable(view, (Boolean) value);
        } else if ((kind1 == 1)) {
            ViewCompatHelper.setAccessibilityPaneTitle(view, (CharSequence) value);
        } else if ((kind1 == 2)) {
            ViewCompatApi.setStateDescription(view, (CharSequence) value);
        } else {
            ViewCompatHelper.setAccessibilityHeading(view, (Boolean) value);
        }
    }

    @Override
    public boolean isDifferent(Object first, Object second) {
        int kind1 = this.kind;
        if ((kind1 == 0)) {
            // Booleans treat null as false, so (null, false) is not different while (null, true)
            // is.
            return !(((Boolean) first == null ? false : (Boolean) first) == ((Boolean) second == null ? false : (Boolean) second));
        } else if ((kind1 == 1)) {
            // TextUtils.equals compares text content and counts two nulls as equal.
            return !TextUtils.equals((CharSequence) first, (CharSequence) second);
        } else {
            return (kind1 == 2) ? !TextUtils.equals((CharSequence) first, (CharSequence) second) : !(((Boolean) first == null ? false : (Boolean) first) == ((Boolean) second == null ? false : (Boolean) second));
        }
    }
}
