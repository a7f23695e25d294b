/*
 * Builds its views from the self_dialog layout in the constructor and keeps them in fields, so
 * every setter works before show is called. A tap on a button calls the listener set for that
 * button, if there is one, and nothing else. Closing the dialog is left to that listener.
 * hideLeftButton takes the no button out of the layout.
 */
package com.galbetra.PuTianTravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Message dialog with a title and a yes / no button pair. The buttons only report the click; the
 * caller dismisses.
 */
public class SelfDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SelfDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.self_dialog);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the button does nothing; the dialog does not close
                // either.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * For a String argument Java picks this overload over Dialog's setTitle for CharSequence, so
     * the text goes to the layout's title view and not to the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * GONE, not INVISIBLE, so the no button also gives up its space in the layout.
     */
    public void hideLeftButton() {
        noButton.setVisibility(View.GONE);
    }

    /**
     * Sets the button's label and its listener in one call; a later call replaces both.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesButton.setText(text);
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noButton.setText(text);
        noOnclickListener = listener;
    }
}
