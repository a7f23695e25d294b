package com.galbetra.PuTianTravel.AAModule.Circle.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the web addresses in a post's text as links.
 */
public class UrlUtils {

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    public static SpannableStringBuilder formatUrlString(String contentStr) {
        SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
        Matcher matcher = URL_PATTERN.matcher(contentStr);
        while (matcher.find()) {
            String url = matcher.group();
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }
            // Exclusive at both ends, so text typed right before or after a link does not become
            // part of it.
            sp.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
