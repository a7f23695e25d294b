/*
 * Input dialog built from the self_edit_dialog layout. Its setters fill the title, the field's
 * starting text and the two button labels. Each button reads the field's current text and passes
 * it to its listener if one is set. It then dismisses the dialog, so the dialog closes even when
 * no listener is set. Both listeners get the same text, so a caller also sees what was typed on a
 * no tap.
 */
package com.galbetra.PuTianTravel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;

/**
 * Input dialog: a title, a text field and a yes / no button pair. Either button hands the
 * entered text to its listener and closes the dialog.
 */
public class SelfEditDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick(String msg);
    }

    public interface onNoOnclickListener {
        void onNoClick(String msg);
    }

    private TextView titleView;
    private EditText messageEdit;
    private Button yesButton;
    private Button noButton;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public SelfEditDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.self_edit_dialog);
        titleView = (TextView) findViewById(R.id.title);
        messageEdit = (EditText) findViewById(R.id.message);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The text is read when the button is tapped, so it includes any edits the
                    // user made after setMessage.
                    yesOnclickListener.onYesClick(messageEdit.getText().toString());
                }
                // dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick(messageEdit.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * For a String argument Java picks this overload over Dialog's setTitle for CharSequence, so
     * the text goes to the layout's title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Text the field starts with.
     */
    public void setMessage(String message) {
        messageEdit.setText(message);
        // Puts the cursor after the preset text, so typing continues from its end.
        messageEdit.setSelection(messageEdit.getText().length());
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesButton.setText(text);
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noButton.setText(text);
        noOnclickListener = listener;
    }
}
