/*
 * Gives a list of strings backed by an AutoCompleteField a highlighted background on the row whose
 * text equals the field's current text. updateColors builds two ColorStateLists from the owner's
 * textColors and accentColor and caches them in rippleList and tintList. getView reads those
 * cached lists when it builds the background for the matching row. Because the lists are only
 * rebuilt when updateColors runs (once in the constructor), later changes to the owner's colors
 * show up only after updateColors is called again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class ColorTintArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleList;
    public ColorStateList tintList;
    public final AutoCompleteField owner;

    public ColorTintArrayAdapter(AutoCompleteField autoCompleteField, Context context, int i, String[] strArr) {
        super(context, i, strArr);
        this.owner = autoCompleteField;
        updateColors();
    }

    /**
     * ColorStateList returns the color of the first state set that matches, so the empty state set
     * goes last as the catch-all. The ripple list uses the owner's text color for the pressedState
     * set and transparent (0) for everything else. If textColors is null, rippleList is null, and
     * getView then falls back to a plain accent-colored background.
     */
    public final void updateColors() {
        ColorStateList colorStateList;
        AutoCompleteField autoCompleteField = this.owner;
        ColorStateList colorStateList2 = autoCompleteField.textColors;
        if (colorStateList2 != null) {
            int[][] states = new int[2][];
            int[] colors = new int[2];
            int[] pressedState = {16842919};
            colors[0] = colorStateList2.getColorForState(pressedState, 0);
            colors[1] = 0;
            states[0] = pressedState;
            states[1] = new int[0];
            colorStateList = new ColorStateList(states, colors);
        } else {
            colorStateList = null;
        }
        this.rippleList = colorStateList;
        ColorStateList colorStateList3 = null;
        // The tint list is built only when accentColor is non-zero and textColors exists;
        // otherwise tintList is null. A negated attribute in a state set requires that state to be
        // absent. Selected comes before hovered, so a row that is both selected and hovered takes
        // the selected color.
        if (autoCompleteField.accentColor != 0 && autoCompleteField.textColors != null) {
            int[][] tintStates = new int[3][];
            int[] tintColors = new int[3];
            int[] hoveredState = {android.R.attr.state_hovered, -16842919};
            int[] selectedState = {16842913, -16842919};
            int colorForState = autoCompleteField.textColors.getColorForState(selectedState, 0);
            int colorForState2 = autoCompleteField.textColors.getColorForState(hoveredState, 0);
            // Selected and hovered entries combine the owner's text color for that state with
            // accentColor through ColorTools.withAlpha; the default entry is accentColor itself.
            tintColors[0] = ColorTools.withAlpha(colorForState, autoCompleteField.accentColor);
            tintColors[1] = ColorTools.withAlpha(colorForState2, autoCompleteField.accentColor);
            tintColors[2] = autoCompleteField.accentColor;
            tintStates[0] = selectedState;
            tintStates[1] = hoveredState;
            tintStates[2] = new int[0];
            colorStateList3 = new ColorStateList(tintStates, tintColors);
        }
        this.tintList = colorStateList3;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = super.getView(i, view, viewGroup);
        if (view2 instanceof TextView) {
            TextView textView = (TextView) view2;
            Drawable colorDrawable = null;
            AutoCompleteField autoCompleteField = this.owner;
            // Only the row whose text exactly matches the owner's current text is highlighted, and
            // only when accentColor is non-zero; contentEquals compares the characters, so styled
            // text with the same characters still matches.
            if (autoCompleteField.getText().toString().contentEquals(textView.getText()) && autoCompleteField.accentColor != 0) {
                ColorDrawable colorDrawable2 = new ColorDrawable(autoCompleteField.accentColor);
                if (this.rippleList != null) {
                    colorDrawable2.setTintList(this.tintList);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleList, colorDrawable2, null);
                    FocusRingDrawable focusRingDrawable = FocusRingDrawable.e(getContext(), rippleDrawable, null);
                    if (focusRingDrawable != null) {
                        int[] focusStates = autoCompleteField.focusStates;
                        focusRingDrawable.w.x = focusStates;
                    }
                    colorDrawable = rippleDrawable;
                } else {
                    colorDrawable = colorDrawable2;
                }
            }
            // Rows that don't match get a null background; this clears any highlight on a row view
            // recycled from an earlier position.
            textView.setBackground(colorDrawable);
        }
        return view2;
    }
}
