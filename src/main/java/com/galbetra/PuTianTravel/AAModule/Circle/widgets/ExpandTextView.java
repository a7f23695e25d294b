/*
 * Shows post text with a fold. setText puts in the new text and, once layout has run, decides
 * whether the toggle line is needed. The toggle's clicks flip the expanded flag, and showState
 * turns that flag into a line limit and a label. expanded is reset on every setText, so reused
 * text always starts folded.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text that folds to MAX_LINES lines; a "全文" / "收起" toggle under it appears only when the
 * text is longer. Links in the text stay clickable.
 */
public class ExpandTextView extends LinearLayout {

    private static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView toggleText;
    /**
     * True while the full text is shown; it only has an effect while the toggle is visible.
     */
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // LinkMovementMethod makes link spans inside the content respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setMaxLines(MAX_LINES);
        toggleText = new TextView(context);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        toggleText.setTextColor(Color.rgb(0x57, 0x6b, 0x95));
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showState();
            }
        });
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence content) {
        expanded = false;
        // The limit is lifted before the new text goes in, so the posted check measures the text
        // without the previous fold; short text keeps no limit at all.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        toggleText.setVisibility(GONE);
        // The line count is known only after layout; fold then if needed.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Example: text that lays out in 8 lines shows the toggle, and since expanded is
                // false, showState folds it to 6 lines with "全文"; text of 6 lines or fewer leaves
                // the toggle gone.
                if (contentText.getLineCount() > MAX_LINES) {
                    toggleText.setVisibility(VISIBLE);
                    showState();
                }
            }
        });
    }

    private void showState() {
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        toggleText.setText(expanded ? "收起" : "全文");
    }
}
