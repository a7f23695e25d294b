/*
 * Looks up each widget of the conversation screen in the given source and stores it in the
 * matching field of the target activity, so the activity can use its views right after binding.
 * bind runs once the layout is set, and unbind clears the same fields afterwards. Every view is
 * required: a missing id or a view of the wrong type stops binding with an exception that carries
 * the quoted field description. The send button is the only view that also gets a listener, which
 * forwards taps to the activity's onClick.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.oauth.ResizeLayout;

/**
 * 会话详情
 */

public class SuggestionDetialActivity$$ViewBinder<T extends SuggestionDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView locates the view by id and castView checks it against the field's type;
        // both use the description string in their error message.
        target.pbLoading = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'"), R.id.pb_loading, "field 'pbLoading'");
        target.tvClose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'"), R.id.tv_close, "field 'tvClose'");
        target.titleRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.titleButtonRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_button_right, "field 'titleButtonRight'"), R.id.title_button_right, "field 'titleButtonRight'");
        target.titleLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvTitle1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'"), R.id.tv_title1, "field 'tvTitle1'");
        target.mapClick = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.map_click, "field 'mapClick'"), R.id.map_click, "field 'mapClick'");
        target.titleComment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_comment, "field 'titleComment'"), R.id.title_comment, "field 'titleComment'");
        target.chattingHistoryLv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.chatting_history_lv, "field 'chattingHistoryLv'"), R.id.chatting_history_lv, "field 'chattingHistoryLv'");
        target.textEditor = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.text_editor, "field 'textEditor'"), R.id.text_editor, "field 'textEditor'");
        // The send button is looked up once and used twice: once to fill the field and once to
        // attach the click listener.
        View view = (View) finder.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClick'");
        target.sendButton = (Button) finder.castView(view, R.id.send_button, "field 'sendButton'");
        // DebouncingOnClickListener swallows rapid repeat taps, so one quick double tap leads to a
        // single doClick and so to one reply submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is ignored and the target's no-argument onClick runs, which
                // reads the text editor itself.
                target.onClick();
            }
        });
        target.talkPanel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.talk_panel, "field 'talkPanel'"), R.id.talk_panel, "field 'talkPanel'");
        // chat_root must be a ResizeLayout in the layout, or the cast fails during binding.
        target.chatRoot = (ResizeLayout) finder.castView((View) finder.findRequiredView(source, R.id.chat_root, "field 'chatRoot'"), R.id.chat_root, "field 'chatRoot'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fields that bind filled, so views are not held through the activity after
        // unbinding.
        target.pbLoading = null;
        target.tvClose = null;
        target.titleRight = null;
        target.titleButtonRight = null;
        target.titleLeft = null;
        target.tvTitle = null;
        target.tvTitle1 = null;
        target.mapClick = null;
        target.titleComment = null;
        target.chattingHistoryLv = null;
        target.textEditor = null;
        target.sendButton = null;
        target.talkPanel = null;
        target.chatRoot = null;
    }
}
