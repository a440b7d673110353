/*
 * A screen with a fixed layout of a title, a text, five images and two buttons, for subclasses to
 * fill. Its initScreen replaces the base one, so the base initialize hook is not run. It inflates
 * the layout and looks up the views, then lets the subclass fill them in bindViews before the
 * buttons are wired. Visit web goes to the subclass, and cancel closes the screen.
 */
package com.zalneren.callsautoresponder.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

public abstract class Links extends BaseActivity {
    
    public ImageView[] imageViews;
    public Button visitWebButton;
    public Button cancelButton2;
    public TextView titleView;
    public TextView textView;
    
    @Override
    public boolean initScreen(Bundle savedInstanceState) {
        // Returning true below lets BaseActivity.onCreate register the back callback and show any
        // pending debug dialogs.
        setContentView(R.layout.links);
        // Holds exactly five slots, matching img_1 to img_5.
        imageViews = new ImageView[5];
        titleView = findViewById(R.id.links_title);
        textView = findViewById(R.id.links_text);
        imageViews[0] = findViewById(R.id.img_1);
        imageViews[1] = findViewById(R.id.img_2);
        imageViews[2] = findViewById(R.id.img_3);
        imageViews[3] = findViewById(R.id.img_4);
        imageViews[4] = findViewById(R.id.img_5);
        visitWebButton = findViewById(R.id.btn_visit_web);
        cancelButton2 = findViewById(R.id.btn_cancel);
        // The views are all looked up before bindViews, so subclasses can use every field there.
        bindViews();
        setupButtons();

        return true;
    }
    
    public abstract void bindViews();

    public void setupButtons() {
        visitWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVisitWebClick();
            }
        });

        cancelButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    /**
     * Closes the screen; subclasses can override it for another cancel action.
     */
    public void onCancelClick() {
        finish();
    }
    
    public abstract void onVisitWebClick();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
