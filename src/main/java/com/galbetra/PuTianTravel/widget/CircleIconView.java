/*
 * Draws a circular badge that shows either a 1-based number or, when marked as the current
 * location, a centred icon. Each setter changes one flag and calls invalidate(). onDraw then reads
 * all four flags and reuses the single shared Paint, resetting its style and colour on every pass.
 * When pressed, the circle is filled and its content drawn in white; when not pressed, only the
 * outline is stroked and the content uses the primary or disabled colour.
 */
package com.galbetra.PuTianTravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.galbetra.PuTianTravel.R;

public class CircleIconView extends View {

    private static final String TAG = CircleIconView.class.getSimpleName();
    private Context mContext;
    /**
     * Selects icon mode instead of number mode in onDraw.
     */
    private boolean mIsCur = false;
    /**
     * Defaults to true, so a fresh view draws a filled circle.
     */
    private boolean mIsPress = true;
    /**
     * Zero-based; onDraw shows mPos + 1.
     */
    private int mPos = 0;
    private boolean mIsEnable = true;

    public CircleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before the dp2px calls below, which read it.
        mContext = context;

        mPrimaryColor = Color.parseColor("#0ca0e6");
        mDisableColor = Color.parseColor("#dddddd");

        mDrawableWhite = context.getResources().getDrawable(R.mipmap.icon_line_mine_s);
        mDrawableBlue = context.getResources().getDrawable(R.mipmap.icon_line_mine_n);
        mDrawableDisable = mDrawableBlue;

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(dp2px(12));
        // The 1dp stroke width also serves as the oval's inset in onDraw.
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPress(boolean isPress){
        mIsPress = isPress;
        invalidate();
    }

    public void setMyEnable(boolean enabel){
        mIsEnable = enabel;
        invalidate();
    }

    public void setIsCurLoc(boolean isCur){
        mIsCur = isCur;
        invalidate();
    }

    public void setTextWithPos(int pos){
        mPos = pos;
        invalidate();
    }

    Drawable mDrawableWhite;
    Drawable mDrawableBlue;
    Drawable mDrawableDisable;
    Paint mPaint;
    int mPrimaryColor ;
    int mDisableColor;

    @Override
    protected void onDraw(Canvas canvas) {

        // The stroke width becomes the inset on every side, so a stroked outline is not cut off at
        // the view's edges.
        float mStrokeW = mPaint.getStrokeWidth();
        if(!mIsCur) {
            if(mIsPress){
                mPaint.setStyle(Paint.Style.FILL);
            }else {
                mPaint.setStyle(Paint.Style.STROKE);
            }
            if(mIsEnable){
                mPaint.setColor(mPrimaryColor);
            }else {
                mPaint.setColor(mDisableColor);
            }
            canvas.drawOval(new RectF(mStrokeW, mStrokeW,
                    getMeasuredWidth() - mStrokeW, getMeasuredHeight() - mStrokeW), mPaint);

            if(mIsPress){
                mPaint.setColor(Color.WHITE);
            }else {
                if(mIsEnable) {
                    mPaint.setColor(mPrimaryColor);
                }else {
                    mPaint.setColor(mDisableColor);
                }
            }
            Rect mRect = new Rect();
            String mStr = Integer.toString(mPos + 1);
            mPaint.getTextBounds(mStr, 0, mStr.length(), mRect);
            // Baseline that vertically centres the text, rounded half up: height 40 and text
            // bounds height 12 give (40 + 12) / 2.0 + 0.5 = 26.5, so 26.
            int mTextY = (int) ((getMeasuredHeight() + mRect.height()) / 2.0 + 0.5);
            // Digits are always filled, even when the circle itself is only stroked.
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(mStr, getMeasuredWidth() / 2, mTextY, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
        }else {
            if(mIsPress){
                mPaint.setStyle(Paint.Style.FILL);
            }else {
                mPaint.setStyle(Paint.Style.STROKE);
            }
            // Here the circle colour follows setMyEnable(), as does the icon choice below.
            if(mIsEnable){
                mPaint.setColor(mPrimaryColor);
            }else {
                mPaint.setColor(mDisableColor);
            }
            canvas.drawOval(new RectF(mStrokeW, mStrokeW,
                    getMeasuredWidth() - mStrokeW, getMeasuredHeight() - mStrokeW), mPaint);
            // Pressed uses the white icon; otherwise the icon depends on the enabled flag.
            Drawable mDrawabl =mDrawableBlue;
            if(mIsPress){
                mDrawabl = mDrawableWhite;
            }else {
                if(!mIsEnable){
                    mDrawabl = mDrawableDisable;
                }else {
                    mDrawabl = mDrawableBlue;
                }
            }

            // Centres the icon at its intrinsic size: a width of 40 with an intrinsic width of 24
            // gives an offset of 8. An icon larger than the view gets a negative offset and spills
            // past the edges.
            int offsetH = (getMeasuredWidth()-mDrawabl.getIntrinsicWidth())/2;
            int offsetV = (getMeasuredHeight()-mDrawabl.getIntrinsicHeight())/2;
            mDrawabl.setBounds(offsetH,offsetV,offsetH+mDrawabl.getIntrinsicWidth(),offsetV+mDrawabl.getIntrinsicHeight());
            mDrawabl.draw(canvas);
        }
    }

    /**
     * Sums each character's width rounded up, so two glyphs of 6.2 give 7 + 7 = 14. Returns 0 for
     * null or empty text, and measures with the Paint passed in, not the field.
     */
    public int getTextWidth(Paint mPaint, String str){
        int mIRet = 0;
        if(str != null && str.length() > 0 ){
            int mLen = str.length();
            float[] widths = new float[mLen];
            mPaint.getTextWidths(str, widths);
            for(int mJ=0; mJ<mLen; mJ++){
                mIRet += (int) (Math.ceil(widths[mJ]));
            }
        }
        return mIRet;
    }

    /**
     * Rounds half up: density 1.5 and 12dp give 18 + 0.5 = 18.5, which truncates to 18.
     */
    private int dp2px(float dp){
        return (int)(mContext.getResources().getDisplayMetrics().density*dp+0.5f);
    }
}
