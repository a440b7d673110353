/*
 * Holds one keyframe's attribute values for a MotionLayout animation, filled from XML by
 * loadFromAttributes and duplicated through copy or clone. Float fields start as NaN, and
 * framePosition and curveFit start as -1, so values that XML never set stay distinguishable from
 * real ones. The shared fields name, resourceId and type live in BaseKey and are carried over by
 * copyFrom.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.HashMap;
import java.util.HashSet;

public final class KeyAttributes extends BaseKey {

    public int framePosition;
    public float alpha;
    public float elevation;
    public float rotation;
    public int visibility;
    public float pivotX;
    public String transitionEasing;
    public int curveFit;
    public int motionTarget;

    /**
     * These NaN and -1 markers survive loadFromAttributes when an attribute is absent, because
     * every getter there is given the current field as its fallback.
     */
    public KeyAttributes() {
        this.framePosition = -1;
        this.transitionEasing = null;
        this.curveFit = -1;
        this.visibility = 0;
        this.alpha = Float.NaN;
        this.pivotX = Float.NaN;
        this.elevation = Float.NaN;
        this.rotation = Float.NaN;
        this.motionTarget = 0;
    }

    @Override
    public final BaseKey copy() {
        // copyFrom brings over the BaseKey state first, and the subclass fields are then assigned
        // one by one on the new instance.
        KeyAttributes keyAttributes = new KeyAttributes();
        keyAttributes.copyFrom(this);
        keyAttributes.framePosition = this.framePosition;
        keyAttributes.motionTarget = this.motionTarget;
        keyAttributes.transitionEasing = this.transitionEasing;
        keyAttributes.curveFit = this.curveFit;
        keyAttributes.visibility = this.visibility;
        keyAttributes.alpha = this.alpha;
        keyAttributes.pivotX = Float.NaN;
        keyAttributes.elevation = this.elevation;
        keyAttributes.rotation = this.rotation;
        return keyAttributes;
    }

    @Override
    public final void loadValues(HashMap hashMap) {
        throw null;
    }

    @Override
    public final void addValues(HashSet hashSet) {
    }

    @Override
    public final Object clone() {
        // Delegates to copy, so clone returns a new KeyAttributes built field by field rather than
        // relying on Object.clone.
        return copy();
    }

    @Override
    public final void loadFromAttributes(Context context, AttributeSet attributeSet) {
        // Only attributes actually present in the XML are visited, because getIndexCount and
        // getIndex walk the set entries; ATTR_MAP turns each styleable index into the small case
        // number the switch uses.
        TypedArray obtainAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.KEY_ATTRIBUTES);
        SparseIntArray sparseIntArray = KeyAttributeMapping.ATTR_MAP;
        int indexCount = obtainAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainAttributes.getIndex(i);
            SparseIntArray sparseIntArray2 = KeyAttributeMapping.ATTR_MAP;
            switch (sparseIntArray2.get(index)) {
                case 1:
                    // With MotionLayout.F0 set, the target is read as a resource id first, and the
                    // raw string becomes the name only when that lookup yields -1; otherwise the
                    // value's type decides, where type 3 is TypedValue.TYPE_STRING.
                    if (MotionLayout.F0) {
                        int resourceId = obtainAttributes.getResourceId(index, this.resourceId);
                        this.resourceId = resourceId;
                        if (resourceId == -1) {
                            this.name = obtainAttributes.getString(index);
                            break;
                        }
                    } else if (obtainAttributes.peekValue(index).type == 3) {
                        this.name = obtainAttributes.getString(index);
                        break;
                    } else {
                        this.resourceId = obtainAttributes.getResourceId(index, this.resourceId);
                        break;
                    }
                    break;
                case 2:
                    this.type = obtainAttributes.getInt(index, this.type);
                    break;
                case 3:
                    // A string value is kept as custom easing text; otherwise the integer selects
                    // a predefined entry from Easing.VALUES, so it must be a valid index into that
                    // array.
                    if (obtainAttributes.peekValue(index).type == 3) {
                        this.transitionEasing = obtainAttributes.getString(index);
                        break;
                    } else {
                        this.transitionEasing = Easing.VALUES[obtainAttributes.getInteger(index, 0)];
                        break;
                    }
                case 4:
                    // Passing the current field as the default means a value that cannot be read
                    // leaves the earlier setting in place.
                    this.framePosition = obtainAttributes.getInteger(index, this.framePosition);
                    break;
                case 5:
                    this.visibility = obtainAttributes.getInt(index, this.visibility);
                    break;
                case 6:
                    this.elevation = obtainAttributes.getFloat(index, this.elevation);
                    break;
                case 7:
                    this.rotation = obtainAttributes.getFloat(index, this.rotation);
                    break;
                case 8:
                    float f = obtainAttributes.getFloat(index, this.pivotX);
                    this.alpha = f;
                    this.pivotX = f;
                    break;
                case 9:
                    this.motionTarget = obtainAttributes.getInt(index, this.motionTarget);
                    break;
                case 10:
                    this.curveFit = obtainAttributes.getInt(index, this.curveFit);
                    break;
                case 11:
                    this.alpha = obtainAttributes.getFloat(index, this.alpha);
                    break;
                case 12:
                    this.pivotX = obtainAttributes.getFloat(index, this.pivotX);
                    break;
                default:
                    Integer.toHexString(index);
                    sparseIntArray2.get(index);
                    break;
            }
        }
    }
}
