/*
 * Groups the views of the check-installed-messengers screen so the screen can reach them directly.
 * The constructor stores each given view in a final field, and getRoot returns the LinearLayout
 * that is the screen's content. Nothing is checked for null here, so whoever builds the binding
 * must pass every view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of check_installed_messangers_layout. toolbar holds the binding of the included
 * toolbar layout.
 */
public final class MessangersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView emailUsDescription;
    public final TextView firstSupportedMessenger;
    public final TextView fullFeaturedDescription;
    public final TextView missingImplementedMessenger;
    public final TextView pleaseUseOne;
    public final TextView secondSupportedMessenger;
    /**
     * The only Button in the binding; every other field except rootView and toolbar is a TextView.
     */
    public final Button skipBtn;
    public final TextView supportedMessengersDescription;
    public final TextView thirdSupportedMessenger;
    /**
     * Typed as Object, so a caller must cast it to the included toolbar binding's class before
     * using it.
     */
    public final Object toolbar;
    public final TextView yourMessengerNotInTheList;

    public MessangersBinding(LinearLayout rootView, TextView emailUsDescription, TextView firstSupportedMessenger,
            TextView fullFeaturedDescription, TextView missingImplementedMessenger, TextView pleaseUseOne,
            TextView secondSupportedMessenger, Button skipBtn, TextView supportedMessengersDescription,
            TextView thirdSupportedMessenger, Object toolbar, TextView yourMessengerNotInTheList) {
        this.rootView = rootView;
        this.emailUsDescription = emailUsDescription;
        this.firstSupportedMessenger = firstSupportedMessenger;
        this.fullFeaturedDescription = fullFeaturedDescription;
        this.missingImplementedMessenger = missingImplementedMessenger;
        this.pleaseUseOne = pleaseUseOne;
        this.secondSupportedMessenger = secondSupportedMessenger;
        this.skipBtn = skipBtn;
        this.supportedMessengersDescription = supportedMessengersDescription;
        this.thirdSupportedMessenger = thirdSupportedMessenger;
        this.toolbar = toolbar;
        this.yourMessengerNotInTheList = yourMessengerNotInTheList;
    }

    /**
     * Returns the same LinearLayout passed in as rootView; through the ViewBinding contract this
     * is the view the screen attaches.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
