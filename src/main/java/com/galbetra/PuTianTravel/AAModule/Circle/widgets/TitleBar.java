/*
 * A ViewGroup that measures and places its four children itself: the left TextView, the centre
 * title, the right LinearLayout of actions and the divider. onMeasure sizes both sides first,
 * reserves the wider side's width at both ends, and gives the title what is left. onLayout repeats
 * the same arithmetic, so the title stays centred on the bar. Each action view made by addAction
 * carries its Action as the view tag, and the single onClick handler looks the action up from that
 * tag. The divider stays gone, taking no height, until one of the divider setters makes it
 * visible.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 48dp title bar: a left button (icon and/or text), a centred title, actions on the right
 * (added with addAction) and a divider line under it.
 */
public class TitleBar extends ViewGroup implements View.OnClickListener {

    private static final int BAR_HEIGHT_DP = 48;

    private final TextView leftText;
    private final TextView centerText;
    private final LinearLayout rightLayout;
    private final View dividerView;
    /**
     * Bar height in px, converted from 48dp and rounded; at density 2 this is 96px. Every child
     * except the divider gets this height.
     */
    private final int barHeight;
    /**
     * 12dp in px, used as the horizontal padding of the left button and of each action.
     */
    private final int actionPadding;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = (int) (BAR_HEIGHT_DP * density + 0.5f);
        actionPadding = (int) (12 * density + 0.5f);

        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setSingleLine();
        leftText.setPadding(actionPadding, 0, actionPadding, 0);

        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerText.setSingleLine();
        // A title wider than the space between the two sides is cut at the end with an ellipsis.
        centerText.setEllipsize(TextUtils.TruncateAt.END);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        dividerView = new View(context);
        dividerView.setVisibility(View.GONE);

        addView(leftText);
        addView(centerText);
        addView(rightLayout);
        // The children are added without layout params, so each one gets those from
        // generateDefaultLayoutParams; the divider height that onMeasure reads comes from that
        // object.
        addView(dividerView);
    }

    public void setTitle(CharSequence title) {
        centerText.setText(title);
    }

    public void setTitle(int resid) {
        centerText.setText(resid);
    }

    public void setTitleColor(int color) {
        centerText.setTextColor(color);
    }

    public void setTitleSize(float sp) {
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftImageResource(int resId) {
        // The icon is drawn to the left of any left text inside the same TextView, so icon and
        // text share one click target.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence title) {
        leftText.setText(title);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setDivider(Drawable drawable) {
        dividerView.setBackgroundDrawable(drawable);
        dividerView.setVisibility(View.VISIBLE);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
        dividerView.setVisibility(View.VISIBLE);
    }

    /** Divider thickness in px. */
    public void setDividerHeight(int height) {
        // Changes the params object that came from generateDefaultLayoutParams; requestLayout is
        // needed because onMeasure reads this height.
        dividerView.getLayoutParams().height = height;
        dividerView.setVisibility(View.VISIBLE);
        requestLayout();
    }

    /**
     * Adds an action at the right end and returns its view: an ImageView for an ImageAction, a
     * TextView for a TextAction. A click calls the action's performAction.
     */
    public View addAction(Action action) {
        View view;
        // A drawable of 0 selects a text action: TextAction always returns 0, while ImageAction
        // returns the resource it was given.
        if (action.getDrawable() != 0) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(Color.BLACK);
            view = text;
        }
        view.setPadding(actionPadding, 0, actionPadding, 0);
        // The tag is the only way onClick finds the action, so this view's tag must not be
        // replaced.
        view.setTag(action);
        view.setOnClickListener(this);
        // A MATCH_PARENT height lets each action fill the full bar height that rightLayout is
        // given.
        rightLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views whose tag is not an Action are ignored.
        if (tag instanceof Action) {
            ((Action) tag).performAction(view);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The height of 1 gives the divider a default thickness of 1px until setDividerHeight
        // changes it.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the given width is used; the bar's height is always barHeight plus the divider,
        // whatever heightMeasureSpec asks for.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        int sideSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        leftText.measure(sideSpec, barSpec);
        rightLayout.measure(sideSpec, barSpec);
        int side = Math.max(leftText.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        // Example: width 1080, left 200 and right 150 give side = 200, so the title is measured
        // 680px wide; if the sides take more than the whole width, the title's width is clamped to
        // 0.
        centerText.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.EXACTLY), barSpec);
        // A hidden divider adds no height to the bar.
        int dividerHeight = dividerView.getVisibility() == View.VISIBLE ? dividerView.getLayoutParams().height : 0;
        dividerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, barHeight + dividerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        leftText.layout(0, 0, leftText.getMeasuredWidth(), barHeight);
        rightLayout.layout(width - rightLayout.getMeasuredWidth(), 0, width, barHeight);
        int side = Math.max(leftText.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        // Places the title from side to width − side, for example from 200 to 880, so it stays
        // centred even when the left and right widths differ.
        centerText.layout(side, 0, width - side, barHeight);
        dividerView.layout(0, barHeight, width, barHeight + dividerView.getMeasuredHeight());
    }

    /** A right-hand action: an icon (getDrawable non-zero) or a text. */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * The drawable given must be non-zero; with 0, addAction would build a TextView from this
     * action's null text.
     */
    public static abstract class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
