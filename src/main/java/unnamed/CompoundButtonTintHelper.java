/*
 * Applies button or check-mark tint to a view, and reads compound-button drawable and tint
 * attributes from XML. applyButtonTint and applyCheckMarkTint copy the stored tint list and mode
 * onto a mutated copy of the view's drawable, for whichever values have their flag set.
 * loadFromAttributes sets the drawable and tint directly on the button and leaves those fields
 * unchanged. Each method casts view to CompoundButton or CheckedTextViewCompat, so it needs a view
 * of the matching type.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class CompoundButtonTintHelper {
    public boolean initialized;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * These flags decide which stored values are applied; a set flag passes the stored value as it
     * is, even when it is null.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public final TextView view;

    public CompoundButtonTintHelper(TextView textView) {
        this.view = textView;
    }

    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                // mutate() makes the tint change this drawable instance instead of state it may
                // share with other drawables loaded from the same resource.
                Drawable drawableMutate = buttonDrawable.mutate();
                if (this.hasTintList) {
                    drawableMutate.setTintList(this.buttonTintList);
                }
                if (this.hasTintMode) {
                    drawableMutate.setTintMode(this.buttonTintMode);
                }
                // A stateful drawable gets the view's current drawable state, so the new tint
                // shows the right colour for states such as checked or pressed at once.
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(compoundButton.getDrawableState());
                }
                // Setting the drawable back makes the view use the mutated, tinted instance.
                compoundButton.setButtonDrawable(drawableMutate);
            }
        }
    }

    /**
     * Follows the same steps as applyButtonTint, but works on the check-mark drawable of a
     * CheckedTextViewCompat view.
     */
    public void applyCheckMarkTint() {
        CheckedTextViewCompat checkable = (CheckedTextViewCompat) this.view;
        Drawable checkMarkDrawable = checkable.getCheckMarkDrawable();
        if (checkMarkDrawable != null) {
            if (this.hasTintList || this.hasTintMode) {
                Drawable drawableMutate = checkMarkDrawable.mutate();
                if (this.hasTintList) {
                    drawableMutate.setTintList(this.buttonTintList);
                }
                if (this.hasTintMode) {
                    drawableMutate.setTintMode(this.buttonTintMode);
                }
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(checkable.getDrawableState());
                }
                checkable.setCheckMarkDrawable(drawableMutate);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attributeSet, int i) {
        int resourceId;
        int resourceId2;
        CompoundButton compoundButton = (CompoundButton) this.view;
        Context context = compoundButton.getContext();
        int[] attrs = Styleables.COMPOUND_BUTTON;
        // The wrapper holds the TypedArray and must be recycled; the finally block does this even
        // when applying an attribute throws.
        EventSink tintArray = EventSink.obtain(context, attributeSet, attrs, i);
        TypedArray typedArray = (TypedArray) tintArray.array;
        ViewCompat2.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) tintArray.array, i);
        try {
            // Falls back to the second attribute when the first is missing or cannot be loaded.
            boolean buttonDrawableSet = false;
            if (typedArray.hasValue(1) && (resourceId2 = typedArray.getResourceId(1, 0)) != 0) {
                try {
                    compoundButton.setButtonDrawable(StatusCodes.getDrawable(compoundButton.getContext(), resourceId2));
                    // The flag is set only after setButtonDrawable returns, so a NotFoundException
                    // leaves it false and the index-0 resource is tried next.
                    buttonDrawableSet = true;
                } catch (Resources.NotFoundException unused) {
                }
            }
            if (!buttonDrawableSet && typedArray.hasValue(0) && (resourceId = typedArray.getResourceId(0, 0)) != 0) {
                compoundButton.setButtonDrawable(StatusCodes.getDrawable(compoundButton.getContext(), resourceId));
            }
            if (typedArray.hasValue(2)) {
                // The colour state list is read through the wrapper's getColorStateList, not
                // through the raw TypedArray.
                compoundButton.setButtonTintList(tintArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // The mode is read as an int, with -1 when unset, and passed to TintModes.parse
                // with null as the fallback.
                compoundButton.setButtonTintMode(TintModes.parse(typedArray.getInt(3, -1), null));
            }
        } finally {
            tintArray.recycle();
        }
    }
}
