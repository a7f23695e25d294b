/*
 * Shows the system notice list in a pull-to-refresh list, loaded through NoticePresenter, which
 * reports back through the NoticeView callbacks setNewMessage or showError. onCreate binds the
 * views, creates the presenter, issues the first request and then wires the back button and the
 * refresh listener in initView. Tapping a row opens NewsContentDetial with that notice's url. Both
 * callbacks end the refresh indicator, so a pull is closed whether the request succeeds or fails.
 */
package com.galbetra.PuTianTravel.PT.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.PT.activity.eneity.Notice;
import com.galbetra.PuTianTravel.PT.activity.mvp.presenter.NoticePresenter;
import com.galbetra.PuTianTravel.PT.activity.mvp.view.NoticeView;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.adapter.NoticeListAdapter;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.StatusBarUtil;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshBase;
import com.galbetra.PuTianTravel.widget.pullToRefresh.PullToRefreshListView;
import com.galbetra.androidapi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

  public class NoticeActivity extends PTBaseActivity implements
		NoticeView, IValueNames {
	@Bind(R.id.pull_refresh_list) PullToRefreshListView mPullRefreshListView;// 网上抓取数据
	@Bind(R.id.pb_loading) ProgressBar pbLoading;
	@Bind(R.id.tv_close) TextView tvClose;
	@Bind(R.id.title_comment) RelativeLayout titleComment;
	@Bind(R.id.title_right) ImageView titleRight;
	@Bind(R.id.title_button_right) TextView titleButtonRight;
	@Bind(R.id.title_left) ImageView titleLeft;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.tv_title1) TextView tvTitle1;
	@Bind(R.id.map_click) ImageView mapClick;

	private List<Notice> notices = new ArrayList<>();

	private NoticeListAdapter noticeListAdapter;
	private LayoutInflater layoutInflater;
	private NoticePresenter noticePresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		ButterKnife.bind(this);
		StatusBarUtil.StatusBarLightMode(this);
		noticePresenter = new NoticePresenter(this, this);
		noticePresenter.getNewMessage("All", "20");
		initView();
	}

	protected void initView() {
		tvTitle.setText(R.string.mor_system_notice);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					public void onRefresh() {
						// A pull repeats exactly the request made in onCreate, with the same two
						// arguments.
						noticePresenter.getNewMessage("All", "20");
					}
				});
	}

	@Override
	public void setNewMessage(List<Notice> notice) {
		Log.e("notice", (notice == null ? 0 : notice.size()) + "000000000000000000");
		ListView refreshableView = mPullRefreshListView
				.getRefreshableView();
		// A new adapter is built for every result, so the list shows only the latest batch and
		// never appends to an earlier one.
		noticeListAdapter = new NoticeListAdapter(this, notice);
		refreshableView.setAdapter(noticeListAdapter);
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The row is read back from the list's adapter rather than from the method
						// parameter, so a tap uses whatever batch is showing at that moment.
						Notice notice = (Notice) parent.getAdapter().getItem(position);
						Intent intent = new Intent(NoticeActivity.this,
								NewsContentDetial.class);
						intent.putExtra("url", notice.getUrl());
						startActivity(intent);
					}
				});
		layoutInflater = LayoutInflater.from(this);
		// A null or empty result installs the notice_null layout as the empty view; a non-empty
		// result leaves any earlier empty view set, since the list then has rows to show.
		if(notice==null || notice.size()<=0){
			Log.e("Notice", (notice == null ? 0 : notice.size()) + "aaaaaaaaaaaa");
			View emptyView = layoutInflater.inflate(R.layout.notice_null, null);
			mPullRefreshListView.setEmptyView(emptyView);
		}
		// Ends the pull-to-refresh indicator so another pull can start; showError does the same on
		// failure.
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String msg) {
		// Prefixing an empty string turns a null message into the text "null" instead of passing
		// null to the toast.
		ToastUtil.showToast(this, "" + msg);
		mPullRefreshListView.onRefreshComplete();
	}
}
