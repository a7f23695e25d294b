/*
 * Builds a rounded two-button alert in code rather than from a layout. The chained setters only
 * store values in fields. Dialog runs onCreate on the first show(), and it reads those fields once
 * to build an optional title, the content text, a divider and a row of two equal buttons, then
 * sizes the window. Settings changed after that first show no longer take effect, except the
 * button listeners, which are read at click time.
 */
package com.galbetra.PuTianTravel.PT.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-button message dialog set up by chained calls (bgColor(..).content(..)...show()).
 * The left button cancels, the right one confirms; each runs the OnBtnClickL given for it.
 */
public class NormalDialog extends Dialog {
    /**
     * Title text used whenever titleShow is true; no setter changes it.
     */
    private static final String TITLE = "温馨提示";
    private boolean titleShow = true;
    private int bgColor = Color.WHITE;
    /**
     * In dp. It is turned into pixels in onCreate and shared by the background and the buttons'
     * bottom corners.
     */
    private float cornerRadiusDp = 3;
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private int dividerColor = Color.parseColor("#DCDCDC");
    private float leftBtnTextSize = 15f;
    private float rightBtnTextSize = 15f;
    private int leftBtnTextColor = Color.parseColor("#8a000000");
    private int rightBtnTextColor = Color.parseColor("#8a000000");
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private float widthScale = 0.88f;
    private OnBtnClickL leftListener;
    private OnBtnClickL rightListener;

    public NormalDialog(Context context) {
        super(context);
        // This must come before any content is set. The constructor runs before onCreate calls
        // setContentView, so the window never gets a system title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public NormalDialog cornerRadius(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Text sizes in sp of the left and right buttons. */
    public NormalDialog btnTextSize(float left, float right) {
        this.leftBtnTextSize = left;
        this.rightBtnTextSize = right;
        return this;
    }

    public NormalDialog btnTextColor(int left, int right) {
        this.leftBtnTextColor = left;
        this.rightBtnTextColor = right;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }

    /** Dialog width as a share of the screen width. */
    public NormalDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    /** Listeners of the left and right buttons, in that order; may be set after show(). */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Missing entries become null, so calling with no arguments clears both. A button whose
        // listener is null just dismisses the dialog.
        leftListener = listeners.length > 0 ? listeners[0] : null;
        rightListener = listeners.length > 1 ? listeners[1] : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float radius = dp(cornerRadiusDp);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(radius);
        // Rounded background on the root. The window itself is made transparent at the end so
        // these corners are not hidden behind a square frame.
        root.setBackgroundDrawable(bg);

        if (titleShow) {
            TextView titleView = new TextView(getContext());
            titleView.setText(TITLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
            // The title reuses the content text color. Its bottom padding is zero because the
            // content's 20 dp top padding already separates the two.
            titleView.setTextColor(contentTextColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(15), dp(15), dp(15), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        contentView.setTextColor(contentTextColor);
        contentView.setGravity(contentGravity);
        contentView.setPadding(dp(15), dp(20), dp(15), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(dividerColor);
        // The height of 1 is in pixels, not dp, so the divider stays one pixel thick at every
        // screen density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // This array rounds only the left button's bottom-left corner, and the next one rounds
        // only the right button's bottom-right, matching the dialog's own bottom corners.
        TextView leftBtn = createButton("取消", leftBtnTextSize, leftBtnTextColor,
                new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        TextView rightBtn = createButton("确定", rightBtnTextSize, rightBtnTextColor,
                new float[]{0, 0, 0, 0, radius, radius, 0, 0});
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the click only runs it and does not dismiss. The
                // listener must dismiss the dialog itself if it should close.
                if (leftListener != null) {
                    leftListener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        View middle = new View(getContext());
        middle.setBackgroundColor(dividerColor);
        // Width 0 with weight 1 on both buttons splits the row into equal halves around the 1 px
        // middle divider.
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, dp(45), 1));
        buttons.addView(middle, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px wide screen with the default 0.88 gives 950.4, and the int cast
        // drops the fraction to 950 px.
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /** A button whose pressed state shows btnPressColor within the given corner radii. */
    private TextView createButton(String text, float textSize, int textColor, float[] radii) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setTextColor(textColor);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(btnPressColor);
        pressed.setCornerRadii(radii);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(bgColor);
        normal.setCornerRadii(radii);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state matches everything. In the other order the pressed color
        // would never show.
        states.addState(new int[]{}, normal);
        button.setBackgroundDrawable(states);
        return button;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 1.5, 15 dp is 22.5 + 0.5 = 23 px, where a plain
        // cast would give 22.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
