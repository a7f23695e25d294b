/*
 * Route search screen: the text in the search box is sent as a route-list request, and the
 * returned routes fill a ListView that falls back to an empty view. Both typing and pressing Enter
 * lead to searchRoutes. initData creates one routes list and hands it to the adapter. Each
 * response clears and refills that same list in place, then notifies the adapter. The close image
 * finishes the activity, and views are unbound in onDestroy.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.adapter.RouteSearchAdapter;
import com.galbetra.PuTianTravel.PT.activity.eneity.RuteBean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.untils.NewToastUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchActivity extends BaseActivity {

    @Bind(R.id.et_serach)
    EditText etSerach;
    @Bind(R.id.view_empty)
    LinearLayout viewEmpty;
    @Bind(R.id.list_search)
    ListView listSearch;
    /**
     * Shared with searchAdapter and never reassigned after initData. Replacing the object instead
     * of mutating it would leave the adapter showing the old list.
     */
    private List<RuteBean> routes;
    private RouteSearchAdapter searchAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_search;
    }

    @Override
    protected void initData() {
        super.initData();

        // 初始化线路列表

        routes = new ArrayList<>();
        searchAdapter = new RouteSearchAdapter(this, routes);

        // The empty view shows whenever the adapter count is zero, including before the first
        // response and after a search returns no routes.
        listSearch.setEmptyView(viewEmpty);
        listSearch.setAdapter(searchAdapter);
        listSearch.setDividerHeight(0);

        etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every edit, deletions included, so each keystroke sends a request
                // with the current text, even when it is empty.
                searchRoutes();
            }
        });

        //监听回车键事件，当输入框输入的值为空时，输入法不会关闭
        etSerach.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is handled, so one press triggers one search rather
                // than one for down and one for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!"".equals(etSerach.getText().toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        searchRoutes();

                    } else {
                        // Reached when Enter is pressed on an empty box: no request is sent and
                        // the keyboard stays open.
                        ToastUtil.showToast(CustomSearchActivity.this, "搜索内容不能为空");
                    }

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal Enter handling.
                return false;
            }
        });
    }

    private void searchRoutes() {

        // Each search builds a new request, and every response that arrives replaces the list
        // contents. The BaseSubscriber is given the loading text, and the query is passed along
        // with the fixed "All" and 100 arguments.
        MyRequest request = new MyRequest(this);
        request.getRuteList(new BaseSubscriber<List<RuteBean>>(this, "正在加载...") {
            @Override
            public void onNext(List<RuteBean> list) {
                updateRoutes(list);
            }

            @Override
            public void onError(String error) {
                NewToastUtil.showToast(CustomSearchActivity.this, error);
            }

            // Clears routes before adding, so the list holds exactly the latest response. An empty
            // response leaves it empty and brings up viewEmpty once notifyDataSetChanged runs.
            private void updateRoutes(List<RuteBean> list) {
                List<RuteBean> tempRoutes = new ArrayList<>();
                tempRoutes.clear();
                routes.clear();

                tempRoutes.addAll(list);
                routes.addAll(tempRoutes);
                searchAdapter.notifyDataSetChanged();

            }
        }, etSerach.getText().toString(), "All", 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_close)
    public void onClick(View view) {
        // Only img_close is routed here, through the bound listener.
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references bound in onCreate after the base teardown.
        ButterKnife.unbind(this);
    }
}
