/*
 * The constructor looks up the back button, title and right-hand text once in the activity's
 * current layout. The activity must therefore have set a content view containing those ids before
 * it builds the helper, or the fields stay null and the setters fail. After that, each setter only
 * changes one of those three views.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Fills the title bar of a screen: the back button (title_left_iv), the title
 * (title_middle_textview) and the right-hand text (title_right_textview). Each setter returns
 * the builder, so calls chain.
 */
public class TitleBuilder {

    /**
     * The back button is held as a plain View because the layout may give it as an image or as
     * some other view.
     */
    private View left;
    private TextView middle;
    private TextView right;

    public TitleBuilder(Activity activity) {
        left = activity.findViewById(R.id.title_left_iv);
        middle = (TextView) activity.findViewById(R.id.title_middle_textview);
        right = (TextView) activity.findViewById(R.id.title_right_textview);
    }

    public TitleBuilder setLeftImageRes(int resId) {
        // An ImageView gets the resource as its image; any other view gets it as its background.
        if (left instanceof ImageView) {
            ((ImageView) left).setImageResource(resId);
        } else {
            left.setBackgroundResource(resId);
        }
        // Setting the image also makes the button visible, so callers do not handle visibility
        // themselves.
        left.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftTextOrImageListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        middle.setText(text);
        return this;
    }

    public TitleBuilder setMiddleTitleColor(int color) {
        middle.setTextColor(color);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        right.setText(text);
        // The right-hand text is made visible whenever text is set, in the same way as the back
        // button.
        right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightTitleColor(int color) {
        right.setTextColor(color);
        return this;
    }

    /** Text size in sp. */
    public TitleBuilder setRightTitleSize(float size) {
        right.setTextSize(size);
        return this;
    }

    public TitleBuilder setRightTextOrImageListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }
}
