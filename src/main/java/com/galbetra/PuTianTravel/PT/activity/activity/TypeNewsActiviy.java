/*
 * Lists news items for one category, chosen by the "type" extra, which also selects the Chinese
 * page title. Items come from MyRequest.getNews called with the type. Each success refills
 * groupList in place and creates or refreshes the adapter, and a pull-to-refresh repeats the same
 * fetch. Tapping an item opens NewsContentDetial with that item's url and title under the URL and
 * TITLE keys.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbetra.PuTianTravel.AAModule.Circle.activity.BaseActivity;
import com.galbetra.PuTianTravel.PT.activity.eneity.Groupbean;
import com.galbetra.PuTianTravel.PT.activity.net.BaseSubscriber;
import com.galbetra.PuTianTravel.PT.activity.net.MyRequest;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.TypeNewsAdapter;
import com.galbetra.PuTianTravel.untils.DisplayUtil;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TypeNewsActiviy extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra keys under which onItemClick passes the tapped item's title and url.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    @Bind(R.id.lv_oder)
    ListView lvOder;
    @Bind(R.id.srl_bus)
    SwipeRefreshLayout srlBus;
    @Bind(R.id.title_right)
    ImageView titleRight;
    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.map_click)
    ImageView mapClick;
    @Bind(R.id.title_comment)
    RelativeLayout titleComment;
    View emptyView;
    TypeNewsAdapter adapter;
    /**
     * The adapter keeps this same list instance, so it is cleared and refilled rather than
     * replaced. A new list would leave the adapter showing the old one.
     */
    List<Groupbean> groupList = new ArrayList<>();
    String newsType;
    String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this);
        emptyView = findViewById(R.id.ll_empty);
        newsType = getIntent().getStringExtra("type");
        // The "type" extra is required, because a switch on a null String throws
        // NullPointerException. A type not listed below leaves pageTitle null, and the title view
        // then shows empty text.
        switch (newsType) {
            case "Group":
                pageTitle = "集团新闻";
                break;
            case "Culture":
                pageTitle = "线路信息";
                break;
            case "Organization":
                pageTitle = "组织机构";
                break;
            case "Employee":
                pageTitle = "员工风采";
                break;
            case "Recruitment":
                pageTitle = "招聘信息";
                break;
            case "Lose":
                pageTitle = "失物招领";
                break;
            case "Tender":
                pageTitle = "招标公告";
                break;
            case "Questionnaire":
                pageTitle = "问卷调查";
                break;
        }
        tvTitle.setText(pageTitle);
        initData(this);
        loadNews(newsType, this);
    }

    public void initData(final Context context) {
        // Gaps between rows are 9dp, converted to pixels for the current screen density.
        lvOder.setDividerHeight(DisplayUtil.dip2px(this, 9.0f));
        lvOder.setOnItemClickListener(this);
        srlBus.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlBus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses the category read in onCreate, so it always reloads the same
                // list.
                loadNews(newsType, context);
            }
        });

    }

    private void loadNews(String type, final Context context) {
        new MyRequest(this).getNews(new BaseSubscriber(this, "正在加载...") {
            @Override
            public void onNext(Object o) {
                showNews((List<Groupbean>) o);
            }

            @Override
            public void onError(String text) {
                ToastUtil.showToast(getApplicationContext(), text);
                // A failed fetch shows the empty view and stops the spinner, but keeps any items
                // already listed.
                emptyView.setVisibility(View.VISIBLE);
                srlBus.setRefreshing(false);
            }

            public void showNews(List<Groupbean> commonBeanList) {
                emptyView.setVisibility(View.GONE);
                Log.e("数据", commonBeanList.size() + "=");
                groupList.clear();
                groupList.addAll(commonBeanList);
                // The adapter is created on the first successful fetch only, and later fetches
                // just notify it of the new contents.
                if (adapter == null) {
                    adapter = new TypeNewsAdapter(context, groupList);
                    lvOder.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Called on both the success and the error path so that the pull-to-refresh
                // spinner always stops.
                srlBus.setRefreshing(false);
            }
        }, type, "20");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so the position indexes groupList directly.
        Groupbean bean = groupList.get(position);
        Intent intent = new Intent(this, NewsContentDetial.class);
        intent.putExtra(URL, bean.getUrl());
        intent.putExtra(TITLE, bean.getTitle());
        startActivity(intent);
    }


    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }
}
