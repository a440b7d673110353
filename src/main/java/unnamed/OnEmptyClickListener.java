package unnamed;

import android.view.View;

/** Told when a CustomSpinner with an empty adapter is clicked. */
public interface OnEmptyClickListener {
    void onEmptyClick(View view);
}
