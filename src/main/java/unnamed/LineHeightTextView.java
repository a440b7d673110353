/*
 * A text view that, after applying a text appearance, also applies a line height taken from that
 * appearance. This happens only when the theme enables it. The height is read from the first of
 * two appearance attributes that holds a value; when neither does, the view's line height is left
 * as it was.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalneren.smsautoreplytextmessagepro.R;

public final class LineHeightTextView extends BaseTextView {
   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // When the theme does not set this flag, the default of true enables the line-height step.
      if (Converter.resolveBoolean(context.getTheme(), R.attr.textAppearanceLineHeightEnabled, true)) {
         TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, StyleableAttrs.MATERIAL_TEXT_APPEARANCE);
         Context viewContext = getContext();
         int[] lineHeightIndices = {2, 4};

         // -1 marks "not found". Index 2 is tried first, then index 4; if index 2 gives -1, index
         // 4 decides.
         int lineHeight = -1;

         // Takes the first line height attribute that resolves to a value
         for(int index = 0; index < 2 && lineHeight < 0; ++index) {
            lineHeight = CoroutineLauncher.readDimension(viewContext, attributes, lineHeightIndices[index], -1);
         }

         // Recycled before use of the result, since the dimension has already been copied into
         // lineHeight.
         attributes.recycle();
         if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
         }
      }

   }

   public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
