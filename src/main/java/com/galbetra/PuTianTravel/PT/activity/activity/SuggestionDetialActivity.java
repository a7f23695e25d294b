/*
 * Shows one feedback thread as a chat and lets the user post replies to it. onCreate reads the
 * "feedbackId" extra and asks the presenter for the thread; the presenter answers through
 * setFeedBackDetail, which puts the first entry into a list header and the rest into the adapter.
 * The send button submits the edited text through the presenter, and each returned reply comes
 * back through updataFeedBackDetail, which appends it to the same details list the adapter shows.
 * Leaving with back posts a "refreshsSuggestion" message on RxBus, which the feedback list screen
 * listens for to reload.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.adapter.SuggestionChattingAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.SuggestionDetial;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.SuggestionDetailPresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.SuggestionDetailView;
import com.galbetra.PuTianTravel.PT.activity.utils.MessageBean;
import com.galbetra.PuTianTravel.PT.activity.utils.RxBus;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.LoadingUIHelper;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.untils.oauth.ResizeLayout;
import com.galbetra.androidapi.util.ToastUtil;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

public class SuggestionDetialActivity extends PTBaseActivity implements SuggestionDetailView{
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.tv_close)
    TextView tvClose;

    @Bind(R.id.title_button_right)
    TextView titleButtonRight;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.map_click)
    ImageView mapClick;
    @Bind(R.id.title_comment)
    RelativeLayout titleComment;
    @Bind(R.id.chatting_history_lv)
    ListView chattingHistoryLv;
    @Bind(R.id.text_editor)
    EditText textEditor;
    @Bind(R.id.send_button)
    Button sendButton;
    @Bind(R.id.talk_panel)
    LinearLayout talkPanel;
    @Bind(R.id.chat_root)
    ResizeLayout chatRoot;
    @Bind(R.id.title_right)
    ImageView titleRight;


    private TextView headerContent;
    private TextView headerTime;
    /**
     * Built during field initialisation with this activity as both arguments, so it exists before
     * onCreate issues the first request.
     */
    private SuggestionDetailPresenter presenter = new SuggestionDetailPresenter(this, this);
    private Intent intent = null;

    /**
     * Starts empty and is replaced by the list passed to setFeedBackDetail; the adapter shows
     * whatever list it received when it was created.
     */
    private List<SuggestionDetial> details = new ArrayList<>();


    private SuggestionChattingAdapter chatAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_chatting);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens, even though the page has a text
        // editor.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtil.StatusBarLightMode(this);
        intent = getIntent();

        String id = intent.getStringExtra("feedbackId");

        // Without a feedbackId no detail request is made, so the header and list stay empty.
        if (id != null) {
            presenter.getFeedBackDetail(MyApplication.getUserId_2(), id);
        }

        // Must run after ButterKnife.bind, because it uses the bound title views and
        // chattingHistoryLv.
        addChatHeader();

    }


    /**
     * Inflates the header that shows the original feedback and keeps its two text views in fields
     * for setFeedBackDetail to fill later.
     */
    private void addChatHeader() {
        setupTitleBar();
        View headerView = LayoutInflater.from(this).inflate(R.layout.chatting_first_item, null);

        headerContent = (TextView) headerView.findViewById(R.id.content);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        headerTime = (TextView) headerView.findViewById(R.id.time);

        // The header is added before any adapter is set on the list, which older ListView versions
        // require.
        chattingHistoryLv.addHeaderView(headerView);
    }

    private void setupTitleBar() {

        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.suggestionDetail);


    }

    @OnClick(R.id.send_button)
    public void onClick() {

        // Reads the id again from the activity's intent, so a reply always goes to the thread the
        // screen was opened for.
        intent = getIntent();

        String id = intent.getStringExtra("feedbackId");
        String sta = textEditor.getText().toString();
        // Strips every CR and LF, so "hi\nthere" is sent as "hithere"; text made only of spaces is
        // not empty and is still sent.
        String str = sta.replaceAll("\r|\n", "");

        Log.e("str", str);
        if (str.isEmpty() || id == null) {
            ToastUtil.showToast(DeviceConfig.context, R.string.input_content);
            return;
        } else {
            presenter.replySubmitFeedback(MyApplication.getUserId_2(), id, str);
            // The editor is cleared as soon as the request is handed to the presenter, before any
            // reply comes back.
            textEditor.setText("");
        }
    }

    @Override
    public void setFeedBackDetail(List<SuggestionDetial> feedBackList) {

        if (this.details.size() > 0) {
            this.details.clear();
        }
        this.details = feedBackList;

        // the first entry is the original feedback, shown in the list header
        headerContent.setText(details.get(0).getContent());
        headerTime.setText(details.get(0).getSubmit_time().substring(0,16));
        // This removes the entry from the list the presenter passed in, because details and
        // feedBackList are now the same object.
        details.remove(0);

        // Because of that shared reference, the logged size already excludes the header entry.
        Log.e("suggestion", feedBackList.size()+"cccccccccc" );


        if (chatAdapter == null) {
            chatAdapter = new SuggestionChattingAdapter(this, details);
        }

        chatAdapter.notifyDataSetChanged();
        // The adapter is set again on every call, which redraws the list from position zero.
        chattingHistoryLv.setAdapter(chatAdapter);


    }

    @Override
    public void updataFeedBackDetail(SuggestionDetial feedback) {
        // Until setFeedBackDetail has run, chatAdapter is null and the reply is only kept in details.
        details.add(feedback);

        for (int i = 0; i < details.size(); i++) {
            Log.e("suggestion", details.get(i).getContent());
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {

        // Closes any loading dialog before the activity is torn down.
        LoadingUIHelper.hideDialogForLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LoadingUIHelper.hideDialogForLoading();
        // Any MessageBean on the bus makes SuggestionToBack reload its list, so the feedback list
        // shows the new replies when the user returns to it.
        RxBus.getInstance().post(new MessageBean("refreshsSuggestion"));
        // finish and super.onBackPressed both end the activity; the RxBus post has already been
        // made before either runs.
        finish();
        super.onBackPressed();
    }
}
