/*
 * Lets the user find a place in one fixed city through Baidu's suggestion search. Typing sends a
 * suggestion request on every change, and the search button sends one for the current text.
 * Results come back asynchronously in onGetSuggestionResult, which refills the list behind
 * searchAdapter. The text watcher and the result callback share the keyword field to decide
 * whether the history list or the suggestion list is visible. History rows are read from
 * LayersHisHelper once at startup and can be wiped through a footer in the history list.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.LayersSearchAdapter;
import com.galbetra.PuTianTravel.PT.activity.adapter.LayersSearchHistoryAdapter;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.db.helper.LayersBean;
import com.galbetra.PuTianTravel.db.helper.LayersHisHelper;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LayersSearchActivity extends BaseActivity implements OnGetSuggestionResultListener {

    @Bind(R.id.et_serach)
    EditText etSerach;
    @Bind(R.id.list_history)
    ListView listHistory;
    @Bind(R.id.list_search)
    ListView listSearch;
    /**
     * Created in initData and destroyed in onDestroy; this activity is its result listener.
     */
    private SuggestionSearch suggestionSearch = null;
    /**
     * Handed to searchAdapter, so it is cleared and refilled in place, never replaced.
     */
    private ArrayList<SuggestionResult.SuggestionInfo> suggestions;
    private LayersSearchAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layers_search;
    }

    @Override
    protected void initData() {
        super.initData();
        etSerach.addTextChangedListener(textWatcher);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        initLists();
    }

    private void initLists() {
        // History is loaded first. Its early return leaves only loadHistory, so the suggestion
        // list is still set up.
        loadHistory();
        suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
        searchAdapter = new LayersSearchAdapter(this, suggestions);
        listSearch.setDividerHeight(0);
        listSearch.setAdapter(searchAdapter);
    }

    private void loadHistory() {
        history = new ArrayList<LayersBean>();
        history.clear();
        // The helper is opened only around each read or delete and closed again, including in the
        // footer's click handler, which reuses it.
        final LayersHisHelper helper = new LayersHisHelper(this);
        helper.open();
        final LayersBean[] bens = helper.queryAllData();
        // With no stored rows the method returns before any adapter or footer is attached, so
        // listHistory is left without an adapter.
        if (bens == null) {
            helper.close();
            return;
        } else {
            List<LayersBean> benList = Arrays.asList(bens);
            history.addAll(benList);
            helper.close();
        }

        final LayersSearchHistoryAdapter historyAdapter = new LayersSearchHistoryAdapter(this, history);
        final View footerView = getLayoutInflater().inflate(R.layout.list_layers_footer, null);
        footerView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing wipes the stored rows and then the in-memory list. The footer is
                // removed so it does not stay under an empty list, and the adapter is then told
                // the list is empty.
                helper.open();
                helper.deleteAllData();
                helper.close();
                history.clear();
                listHistory.removeFooterView(footerView);
                historyAdapter.notifyDataSetChanged();
            }
        });
        listHistory.addFooterView(footerView);
        listHistory.setAdapter(historyAdapter);
        listHistory.setDividerHeight(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_close, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_search:
                startSearch();
                break;
            default:
                break;
        }
    }

    private void startSearch() {
        // Empty text only shows a toast. Otherwise the keyboard is hidden and one request is sent
        // for the raw text, limited to the fixed city.
        if (!TextUtils.isEmpty(etSerach.getText().toString())) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String city = "莆田";
            String keyword = etSerach.getText().toString();
            suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(city));
        } else {
            NewToastUtil.showToast(LayersSearchActivity.this, "搜索内容不能为空");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every non-empty change sends a request with the text as typed, apostrophes included.
            // Each result replaces the list, so the last result to arrive is the one shown.
            if (s.length() > 0) {
                String city = "莆田";
                String keyword = etSerach.getText().toString();
                suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(keyword).city(city));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyword drops apostrophes and surrounding spaces. For the input " ' " it is empty,
            // so the history list shows and the field is cleared. That setText runs this watcher
            // again with empty text, and there the length check stops a further reset.
            keyword = s.toString().replace("'", "").trim();
            if (!TextUtils.isEmpty(keyword)) {
                setLvAuto(View.VISIBLE);
                setLvHistory(View.GONE);
            } else {
                setLvAuto(View.GONE);
                setLvHistory(View.VISIBLE);
                if (s.length() != 0) {
                    etSerach.setText("");
                }
            }
        }
    };

    public void setLvAuto(int visible) {
        if (listSearch != null) {
            listSearch.setVisibility(visible);
        }
    }

    /**
     * Rows shown by the history adapter; loadHistory replaces it with a new list.
     */
    private List<LayersBean> history = null;
    /**
     * Cleaned text from the last afterTextChanged; onGetSuggestionResult reads it to choose which
     * list is visible.
     */
    private String keyword;

    public void setLvHistory(int visible) {
        if (listHistory != null) {
            listHistory.setVisibility(visible);
        }
    }

    @Override
    protected void onDestroy() {
        suggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // The list is cleared before the null check, so a null result set empties the shown
        // suggestions as well as showing the not-found toast.
        List<SuggestionResult.SuggestionInfo> allSuggestions = result.getAllSuggestions();
        suggestions.clear();
        if (allSuggestions != null) {
            Gson gson = new Gson();
            Log.i("suggestonifor", "infor" + gson.toJson(allSuggestions));
            for (SuggestionResult.SuggestionInfo info : allSuggestions) {
                // Entries without a point are dropped, so every listed suggestion has a pt, which
                // LayersActivity reads when it receives one.
                if (info.pt != null) {
                    suggestions.add(info);
                }
            }
            searchAdapter.notifyDataSetChanged();
            // The history list is hidden when results arrive, unless the input was emptied
            // meanwhile.
            if (!TextUtils.isEmpty(keyword)) {
                listHistory.setVisibility(View.GONE);
            }
        } else {
            searchAdapter.notifyDataSetChanged();
            NewToastUtil.showToast(LayersSearchActivity.this, "抱歉，未找到结果");
        }
    }

}
