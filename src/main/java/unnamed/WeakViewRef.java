/*
 * Pairs a tag with a weakly held View, so getView returns null once the View has been garbage
 * collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewRef {

	public final WeakReference viewRef;
	public final String tag; 
	
	public WeakViewRef(View view, String tag){
		this.viewRef = new WeakReference(view);
		this.tag = tag;
	}
	public final View getView(){
		return (View) (this.viewRef != null ? this.viewRef.get() : null);
	}
}
