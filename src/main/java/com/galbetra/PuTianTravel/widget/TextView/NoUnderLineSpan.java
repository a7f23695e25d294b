/*
 * Underline span that, when it draws, paints the text in the paint's link color and then turns the
 * underline off.
 */
package com.galbetra.PuTianTravel.widget.TextView;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderLineSpan extends UnderlineSpan {
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(false);
    }
}
