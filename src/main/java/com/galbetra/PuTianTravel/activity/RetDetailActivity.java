/*
 * Shows the stored complaint thread for one record and lets the user add to it. The record arrives
 * as the "intent_model_ret" extra. refreshList reads its fbid and loads that thread from
 * RetListManager into a ChattingAdapter. Pressing send cleans the typed text and hands it to
 * SubmitRetTask, which posts it in the background. On completion the task stores the returned
 * entry and the user's own entry locally, then reloads the list. retManager is created in initView
 * before refreshList or the task touches it.
 */
package com.galbetra.PuTianTravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.ChattingAdapter;
import com.galbetra.PuTianTravel.asyncTask.BaseGalbetraAsyncTask;
import com.galbetra.PuTianTravel.db.manager.citylocation.RetListManager;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.Fb;
import com.galbetra.app.bus.model.galbetra.Unloadlist;
import com.galbetra.app.bus.net.connection.galbetraApi.SubmitNetWork;

import java.util.ArrayList;
import java.util.List;

public class RetDetailActivity extends BaseActivity {
    protected static final String TAG = "CircleMainActivity";

    private Button sendButton;
    private EditText textEditor;
    private ListView historyListView;
    private ChattingAdapter chattingAdapter;
    private List<Unloadlist> retList = new ArrayList<>();
    private Unloadlist currentRet;
    private long fbid;

    private PopupWindow popupWindow = null;
    private String submitType = "2";
    private String draft = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place when the base-class
        // setup runs.
        this.setContentView(R.layout.chatting);
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void initView() {
        setTitleText(R.string.mor_ret);
        // Created before refreshList below, which queries it for the thread.
        retManager = new RetListManager(context);
        historyListView = findViewById(R.id.chatting_history_lv);
        sendButton = findViewById(R.id.send_button);
        textEditor = findViewById(R.id.text_editor);
        sendButton.setOnClickListener(sendClickListener);
        refreshList();
    }

    @Override
    protected void initData() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                break;
            default:
                super.onClick(v);
        }
    }

    private RetListManager retManager;

    // 获取吐槽列表
    private void refreshList() {
        // Rebuilds the list from the database on every call: the record is re-read from the
        // intent, its fbid selects the thread, and a fresh adapter replaces the old one. It runs
        // once from initView and again after each completed submit.
        currentRet = (Unloadlist) getIntent().getSerializableExtra("intent_model_ret");
        fbid = currentRet.fbid;
        retList = retManager.selectlist(fbid);
        chattingAdapter = new ChattingAdapter(this, retList);
        chattingAdapter.notifyDataSetChanged();
        historyListView.setAdapter(chattingAdapter);
    }


    // 提交吐槽
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == sendButton.getId()) {
                String content = textEditor.getText().toString();
                // The text is trimmed and stripped of \r, \t, \n and \f, and the same cleaned
                // value both decides emptiness and is sent. So "  a\nb " is submitted as "ab",
                // while "  \n " cleans to "" and shows the input_content toast.
                if (content != null && !"".equals(content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", ""))) {
                    new SubmitRetTask(context).execute(content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", ""));
                } else {
                    ToastUtil.showToast(context,
                            R.string.input_content);

                }
                // The editor is cleared whether or not anything was sent.
                textEditor.setText("");

            }

        }
    };

    /**
     * Posts one message for the current fbid, with submitType "2".
     */
    class SubmitRetTask extends BaseGalbetraAsyncTask {

        private String content;

        protected SubmitRetTask(Context context) {
            super(context);
        }

        @Override
        protected void onError(String msg) {
            ToastUtil.showToast(context, msg);
        }

        @Override
        protected void onComplete(Object result) {
            Fb data = (Fb) result;
            if (data != null && data.unloadlist != null) {
                Unloadlist lastRet = data.unloadlist;
                // The entry returned in Fb.unloadlist, when present, is stored against the
                // thread's fbid.
                retManager.insertisslef(lastRet, fbid);
            }
            // The local copy of the sent message is stamped with the current time in the
            // Asia/Hong_Kong zone, formatted as zero-padded year-month-day hour:minute:second.
            Time t = new Time("Asia/Hong_Kong");
            t.setToNow();
            String recordTime = t.format("%Y-%m-%d %H:%M:%S");
            // content was set in doInBackground, which runs before this completion callback.
            Unloadlist noc = new Unloadlist(0, 1, content,
                    recordTime, currentRet.fbid);
            retManager.insert(noc);
            chattingAdapter.notifyDataSetChanged();
            // refreshList reloads from the database, so the new adapter includes the rows inserted
            // just above.
            refreshList();
        }

        @Override
        protected void onToDo() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            String fbids = String.valueOf(fbid);
            // Keeps the text in the field so onComplete can build the local entry from it.
            content = (String) params[0];
            return new SubmitNetWork(context, fbids, submitType, content, false);
        }
    }

    protected void desotryItems() {
    }
}
