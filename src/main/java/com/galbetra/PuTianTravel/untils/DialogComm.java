/*
 * Builds a reusable custom Dialog whose layout and buttons are set up once in initView according
 * to a DialogTypeEnum. The dialog is then shown either with a title and message or with a search
 * result list. The types fall into three groups: two-button dialogs, single-button dialogs that
 * ignore back and outside taps, and a search-list mode with a close icon. Button taps report to
 * DialogCommDoneCallback, passing the type on confirm, and then dismiss the dialog.
 */
package com.galbetra.PuTianTravel.untils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.AutoItemAdapter;
import com.galbetra.PuTianTravel.adapter.onclick.onAutoItemClickListener;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.app.bus.model.bus.AutoItem;

import java.util.List;

public class DialogComm implements View.OnClickListener {

    public Context context;
    private Dialog dialog;
    private LinearLayout mainLayout;
    private ListView searchListView;
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button okButton;
    private View dividerLine;
    private ImageView closeIcon;
    private DialogCommDoneCallback callback;
    private DialogTypeEnum type;
    private AutoItemAdapter adapter;
    private List<AutoItem> items;
    private View topLine;

    public DialogComm(Context context, DialogCommDoneCallback callback, DialogTypeEnum type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
        initView();
    }

    /**
     * Defaults the type to DialogMain, which the switch in initView leaves as the plain two-button
     * layout.
     */
    public DialogComm(Context context, DialogCommDoneCallback callback) {
        this(context, callback, DialogTypeEnum.DialogMain);
    }

    /**
     * Sets no callback. The items feed the AutoItemAdapter that initView creates only for
     * DialogRealSearch.
     */
    public DialogComm(Context context, List<AutoItem> datas, DialogTypeEnum type) {
        this.context = context;
        this.type = type;
        this.items = datas;
        initView();
    }

    /**
     * Called from every constructor. It reuses an existing dialog or creates one, then binds every
     * view field to the dialog's layout. The type must be set before this runs, because the switch
     * below reads it here and only here.
     */
    public void initView() {
        if (this.dialog == null) {
            dialog = new Dialog(context, R.style.mDialogNoFrame);
        }

        // Layout
        Window window = dialog.getWindow();
        // Only DialogOffBus makes the window a system alert window rather than one tied to an
        // activity, which Android allows only with the overlay permission.
        if (type == DialogTypeEnum.DialogOffBus) {
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }
        window.setContentView(R.layout.sublayout_comm_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        mainLayout = (LinearLayout) dialog.findViewById(R.id.layout_main);
        searchListView = (ListView) dialog.findViewById(R.id.lv_real_search);
        topLine = dialog.findViewById(R.id.view_dialog_top_line);

        contentView = (TextView) dialog.findViewById(R.id.tv_dialog_content);

        dividerLine = dialog.findViewById(R.id.view_dialog_line);

        cancelButton = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

        okButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);

        closeIcon = (ImageView) dialog.findViewById(R.id.iv_dialog_cancel);
        closeIcon.setOnClickListener(this);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // A null type keeps the default layout. Cases that return keep both buttons;
        // DialogBusLineOpp, DialogBusEstop and DialogChange break out to the single-button setup
        // after the switch.
        if (type != null) {
            switch (type) {
                case DialogLogin:
                    okButton.setText("登录");
                    return;
                case DialogDelete:
                    okButton.setText("删除");
                    return;
                case DialogBusLineOpp:
                    break;
                case DialogBusEstop:
                    okButton.setText(R.string.no_remind);
                    break;
                case DialogChange:
                    break;
                case DialogChangeCity:
                    dialog.setCanceledOnTouchOutside(false);
                    // Consuming the back key and disabling outside taps means only a button can
                    // close this dialog, while both buttons stay visible.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                return true;
                            return false;
                        }
                    });
                    return;
                case DialogOffBus:
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                return true;
                            return false;
                        }
                    });
                    dividerLine.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    okButton.setBackgroundResource(R.drawable.bg_dialog_comm_normal);
                    return;
                case DialogRealSearch:
                    //隐藏中间内容，显示搜索listview，顶部分割线
                    mainLayout.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.VISIBLE);
                    titleView.setGravity(Gravity.LEFT);
                    titleView.setPadding(SystemUtils.dip2px(context, 6), 0, 0, 0);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                return true;
                            return false;
                        }
                    });
                    // The adapter lists the constructor's items, and the item click listener
                    // receives the dialog as well as the context.
                    adapter = new AutoItemAdapter(context, items);
                    searchListView.setAdapter(adapter);
                    searchListView.setOnItemClickListener(new onAutoItemClickListener(context, dialog));
                    return;
                default:
                    return;
            }
            // DialogBusLineOpp, DialogBusEstop, DialogChange: single button, not cancelable
            dialog.setCanceledOnTouchOutside(false);
            // Returning true for KEYCODE_BACK consumes it, so back does not close the dialog;
            // other keys pass through.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    return false;
                }
            });
            dividerLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            okButton.setBackgroundResource(R.drawable.bg_dialog_comm_normal);
        }

    }

    /**
     * Dismisses and drops the dialog. show, showAndUpdate and onClick use the dialog field
     * directly, so initView must run again before they are used after this.
     */
    public void recycleDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * An empty title or content leaves the text already in that view unchanged. The dialog is
     * shown only if it is not already visible, so repeated calls just update the text.
     */
    public void show(String titleStr, String contentStr) {
        if (!"".equals(titleStr)) {
            titleView.setText(titleStr);
        }
        if (!"".equals(contentStr)) {
            contentView.setText(contentStr);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Resets the title to the search label and refreshes the list with the keyword. The adapter
     * exists only for DialogRealSearch, so other types just get the title. An empty or null list
     * never opens the dialog, but it does not close one that is already showing.
     */
    public void showAndUpdate(List<AutoItem> items, String keyword) {
        titleView.setText(R.string.search_station_line);
        if (adapter != null) {
            adapter.setList(items, keyword);
        }
        //如果list为空，则不显示
        if (!dialog.isShowing() && items != null && !items.isEmpty()) {
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Confirm passes the dialog's type, so one callback can serve several dialogs; cancel
        // calls dialogCommCancel. The close icon clears the search list and dismisses without any
        // callback. In all three cases the dismiss comes after the callback.
        switch (v.getId()) {
            case R.id.btn_dialog_ok:
                callback.dialogCommConfirm(type);
                dialog.dismiss();
                break;
            case R.id.btn_dialog_cancel:
                //hide
                callback.dialogCommCancel();
                dialog.dismiss();
                break;
            case R.id.iv_dialog_cancel:
                //cancel
                if (adapter != null) {
                    adapter.clearList();
                }
                dialog.dismiss();
                break;
        }
    }
}
