/*
 * A dialog of actions for one comment, built in onCreate: "复制" is always shown, and "删除" only when
 * the comment author's id equals the id of DatasUtil.curUser. onClick either copies the comment's
 * content to the clipboard or asks presenter.deleteComment to remove it, passing circlePosition
 * and the comment's id. The dialog then closes whichever row was tapped.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.CommentItem;
import com.galbetra.PuTianTravel.AAModule.Circle.mvp.presenter.CirclePresenter;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;

/**
 * Actions on one comment: "复制" copies its text, "删除" (only on the user's own comment) asks the
 * presenter to delete it from the post at circlePosition.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private final CirclePresenter presenter;
    private final CommentItem commentItem;
    private final int circlePosition;
    private TextView copyTv;
    /**
     * Stays null when the delete row is not added; the clicked view is never null, so the delete
     * branch cannot match in that case.
     */
    private TextView deleteTv;

    public CommentDialog(Context context, CirclePresenter presenter, CommentItem commentItem, int circlePosition) {
        super(context);
        this.presenter = presenter;
        this.commentItem = commentItem;
        this.circlePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        copyTv = createItem("复制");
        content.addView(copyTv);
        // A comment with no user never gets a delete row.
        if (commentItem.getUser() != null && DatasUtil.curUser.getId().equals(commentItem.getUser().getId())) {
            deleteTv = createItem("删除");
            content.addView(deleteTv);
        }
        setContentView(content);
    }

    private TextView createItem(String text) {
        TextView item = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        // These rows are left-aligned and vertically centred, unlike the centred rows of the
        // delete dialog.
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        if (v == copyTv) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // A plain-text clip labelled "comment" replaces the current primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", commentItem.getContent()));
        } else if (v == deleteTv && presenter != null) {
            presenter.deleteComment(circlePosition, commentItem.getId());
        }
        dismiss();
    }
}
