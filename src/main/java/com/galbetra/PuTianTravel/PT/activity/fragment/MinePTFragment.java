/*
 * Drives the "mine" tab: it shows the signed-in user's nickname and avatar and opens the order,
 * contact, feedback, settings and other screens. On each resume it reads the user id kept by
 * MyApplication and fetches the account with RxJava. The result is written back to MyApplication
 * and DatasUtil.curUser and shown in the header views. Login and the person center are started for
 * a result with request codes 121 and 122. onActivityResult then updates the header, stores the
 * new id or logs out. Most entries that need the server first check the network and a login, and
 * offer a login dialog when no user is signed in. Views are bound with ButterKnife between
 * onCreateView and onDestroyView, and the pending request is cancelled before they are released.
 */
package com.galbetra.PuTianTravel.PT.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseSubscriber;
import com.galbetra.PuTianTravel.AAModule.Circle.activity.CircleMainActivity;
import com.galbetra.PuTianTravel.AAModule.Circle.utils.DatasUtil;
import com.galbetra.PuTianTravel.AAModule.Collection.CollectAty;
import com.galbetra.PuTianTravel.AAModule.Login.LoginAty;
import com.galbetra.PuTianTravel.MyApplication;
import com.galbetra.PuTianTravel.PT.activity.activity.CharterOderActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.CustomListActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.NoticeActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.OftenCPActivity;
import com.galbetra.PuTianTravel.PT.activity.activity.SuggestionToBack;
import com.galbetra.PuTianTravel.PT.activity.activity.TaxiPayDetial;
import com.galbetra.PuTianTravel.PT.activity.net.NetworkUtil;
import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.activity.AboutUsActivity;
import com.galbetra.PuTianTravel.activity.MapOfflineActivity;
import com.galbetra.PuTianTravel.activity.SystemSettingActivity;
import com.galbetra.PuTianTravel.activity.Base.DebugUtil;
import com.galbetra.PuTianTravel.activity.felix.PersonCenterAty;
import com.galbetra.PuTianTravel.asyncTask.UpdataAsync;
import com.galbetra.PuTianTravel.fragment.BaseFragment;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.Callback.UpdateCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.androidapi.util.ToastUtil;
import com.galbetra.app.bus.model.galbetra.City;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePTFragment extends BaseFragment implements UpdateCallback, IValueNames {
    private static final String logTag = MinePTFragment.class.getSimpleName();
    /**
     * Set by getFragment on every call, so it only ever holds the instance created most recently.
     */
    private static MinePTFragment sharedInstance;
    @Bind(R.id.iv_login_in)
    ImageView mIvLoginIn;
    @Bind(R.id.tv_phone)
    TextView mTvLoginIn;
    @Bind(R.id.goto_my_center)
    ImageView gotoMyCenter;
    @Bind(R.id.new_message)
    ImageView newMessage;
    @Bind(R.id.iv_red_message)
    ImageView ivRedMessage;
    @Bind(R.id.layout_person_center)
    RelativeLayout layoutPersonCenter;
    @Bind(R.id.my_order)
    TextView myOrder;
    @Bind(R.id.baoche_order)
    TextView baocheOrder;
    @Bind(R.id.diy_order)
    TextView diyOrder;
    @Bind(R.id.taix_order)
    TextView taixOrder;
    @Bind(R.id.mine_my_collection)
    TextView mineMyCollection;
    @Bind(R.id.often_connect_person)
    TextView oftenConnectPerson;
    @Bind(R.id.advsie_to_back)
    TextView advsieToBack;
    @Bind(R.id.about_us)
    TextView aboutUs;
    /**
     * Loaded once in onCreateView so the header can fall back to this portrait when the user logs
     * out.
     */
    Drawable defaultPortrait;

    /**
     * Result extras from the login screen. The first request-121 branch acts only when all three
     * keys are present and non-empty; the second needs only this one.
     */
    public static final String KEY_USER_ID = "MineFragment_USER_ID";
    public static final String KEY_USER_NAME = "MineFragment_USER_NAME";
    public static final String KEY_USER_HEADURL = "MineFragment_USER_HEADURL";
    /**
     * Result code that, paired with request code 122, makes onActivityResult log the user out.
     */
    public static final int KEY_RESULT_LOG_OUT = -5;


    private UpdataAsync updateTask;
    /**
     * Holds the single user-info request in flight. loadUserInfo unsubscribes it before starting
     * another, and onDestroyView unsubscribes it before the views are released.
     */
    private Subscription userInfoSubscription;


    //选取了城市
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored.
            if ("action_change_city".equals(intent.getAction())) {
                initCityName();
            }
        }
    };

    /**
     * 检查当前城市是否已选取
     */
    private void initCityName() {
        // Only reports a missing city through the error log; nothing on screen changes whether or
        // not a city is set.
        City cityObj = (City) MyApplication.instance.getData("cur_city");//更新的城市
        if (cityObj == null) {
            DebugUtil.logError(logTag, "initCityName: selectedCity is null");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container itself.
        View view = inflater.inflate(R.layout.f_minefragment, container, false);
        // Must run before any bound field is read. Until it runs, mTvLoginIn, mIvLoginIn and the
        // rest are null.
        ButterKnife.bind(this, view);
        defaultPortrait = getResources().getDrawable(R.mipmap.list_mine_portrait);


        return view;
    }


    /**
     * Empty implementation of the base class hook; release work happens in onDestroyView and
     * onDestroy instead.
     */
    @Override
    protected void onDestory() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the tab becomes visible, so coming back from login or the person center
        // refreshes the header. With an empty id the id is still copied into curUser, but
        // loadUserInfo returns after a warning.
        String userId = MyApplication.getApp().getUserId_2();

        DatasUtil.curUser.setId(userId);
        loadUserInfo(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(logTag, "onActivityResult: requestCode=" + requestCode);
        Log.i(logTag, "onActivityResult: resultCode=" + resultCode);

        // Result from the login screen. The header is filled at once from the returned name and
        // avatar URL, then loadUserInfo fetches the full account, which overwrites both when it
        // arrives.
        if (requestCode == 121 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey(KEY_USER_ID) && bundle.containsKey(KEY_USER_NAME) && bundle.containsKey(KEY_USER_HEADURL)) {
                String userId = bundle.getString(KEY_USER_ID);
                String userName = bundle.getString(KEY_USER_NAME);
                String headUrl = bundle.getString(KEY_USER_HEADURL);

                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(headUrl)) {
                    mTvLoginIn.setText(userName);
                    // A SimpleTarget is used so the loaded drawable is placed on the avatar by
                    // hand; dontAnimate skips Glide's fade-in.
                    Glide.with(getActivity()).load(headUrl).dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mIvLoginIn.setImageDrawable(resource);
                        }
                    });
                    MyApplication.setUserId(userId);
                    DatasUtil.curUser.setId(userId);

                    loadUserInfo(userId);


                }
            }
        }

        //注销
        if (requestCode == 122 && resultCode == KEY_RESULT_LOG_OUT) {

            // Clears the session held by MyApplication and resets the header to the login prompt
            // and the cached default portrait.
            MyApplication.logOut();
            mTvLoginIn.setText("登录/注册");
            mIvLoginIn.setImageDrawable(defaultPortrait);


        }
        // Second login path, which needs only a user id and result code 10. If a result matches
        // both request-121 branches, loadUserInfo runs twice. The second call unsubscribes the
        // first request, so only one response reaches the screen.
        if (requestCode == 121 && resultCode == 10 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle.containsKey(KEY_USER_ID)) {
                String userId = bundle.getString(KEY_USER_ID);
                if (!TextUtils.isEmpty(userId)) {
                    MyApplication.setUserId(userId);
                    loadUserInfo(userId);
                }
            }
        }


    }

    //get user's info
    private synchronized void loadUserInfo(String userId) {
        Log.i(logTag, "loadUserInfo: userId=" + userId);
        if (TextUtils.isEmpty(userId)) {
            DebugUtil.logWarning("userId", "userid is null,please login first");
            return;
        }


        if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because showUserInfo writes to views. Only onNext is handled here; errors and completion
        // are left to BaseSubscriber.
        userInfoSubscription = ApiUtils.getUserInfo(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserAccountBean>() {

                    @Override
                    public void onNext(UserAccountBean userAccountBean) {
                        showUserInfo(userAccountBean);
                    }
                });
    }

    /**
     * Stores the account in MyApplication first, since the later log line reads it back from
     * there, then updates the header and curUser. The avatar changes only when the bean carries a
     * non-empty head portrait URL. In that case a bitmap already held by the bean is used, and
     * otherwise Glide loads the URL.
     */
    private void showUserInfo(UserAccountBean bean) {
        Log.i(logTag, "loadUserInfo: " + new Gson().toJson(bean));
        MyApplication.setUserAccount(bean);
        Log.i(logTag, MyApplication.getUserAccount().getNickName());
        mTvLoginIn.setText(bean.getNickName());

        DatasUtil.curUser.setName(bean.getNickName());
        //get head
        String pictureurl = bean.getHeadPortrait();
        Log.i(logTag, "loadUserInfo: pictureurl=" + pictureurl);
        if (MyApplication.getUserAccount() != null) {
            Log.i(logTag, "MyApplication  user not null");
        }

        if (!TextUtils.isEmpty(pictureurl)) {
            Bitmap bitmap = bean.getBitmap();
            if (bitmap != null) {
                mIvLoginIn.setImageBitmap(bitmap);
            } else {
                Glide.with(getActivity()).load(bean.getHeadPortrait()).dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvLoginIn.setImageDrawable(resource);
                    }
                });//end glide

            }
            // curUser's head URL is updated only here, so an account without a portrait keeps
            // whatever URL curUser had before.
            DatasUtil.curUser.setHeadUrl(bean.getHeadPortrait());
        }
    }

    /**
     * Handles every tap forwarded by the binder. Cases that can open a screen directly put an
     * Intent in intent, and one startActivity at the end launches it. Cases that need a result
     * start their own activity and leave intent null so nothing is launched twice.
     */
    @OnClick({R.id.iv_login_in, R.id.tv_phone, R.id.goto_my_center, R.id.new_message, R.id.my_order, R.id.baoche_order,
            R.id.diy_order, R.id.taix_order, R.id.mine_my_collection, R.id.often_connect_person, R.id.advsie_to_back, R.id.mine_circle, R.id.mine_offline_map, R.id.mine_setting, R.id.about_us})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_login_in:
            case R.id.tv_phone:
            case R.id.goto_my_center://跳转到个人中心
                // Signed in opens the person center with request 122, whose log-out result is
                // handled in onActivityResult. Otherwise the login screen opens with request 121.
                if (MyApplication.getApp().isLogin()) {
                    intent = new Intent(context, PersonCenterAty.class);
                    startActivityForResult(intent, 122);
                    intent = null;//已经启动
                } else {
                    intent = new Intent(context, LoginAty.class);
                    startActivityForResult(intent, 121);
                    intent = null;
                }
                break;
            case R.id.new_message://点击消息
                // The network is checked before the notice screen opens; offline, only a toast is
                // shown.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                } else {
                    intent = new Intent(getActivity(), NoticeActivity.class);
                }
                break;
            case R.id.baoche_order://专车订制

                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    // Login here is judged by a non-empty user id. The taxi, contact and feedback
                    // cases ask MyApplication.isLogin instead.
                    String userId = MyApplication.getUserId_2();
                    if (!TextUtils.isEmpty(userId)) {
                        intent = new Intent(getActivity(), CharterOderActivity.class);
                    } else {
                        // Confirming the dialog opens the login screen with request 121, so a
                        // successful login flows back through onActivityResult and reloads the
                        // header. Cancelling does nothing.
                        new DialogComm(getActivity(), new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dialogType) {
                                Intent inten = new Intent();
                                inten.setClass(getActivity(), LoginAty.class);
                                startActivityForResult(inten, 121);

                            }

                            @Override
                            public void dialogCommCancel() {
                            }
                        }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                }

                break;
            case R.id.diy_order://定制班车
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                } else {
                    String userId = MyApplication.getUserId_2();
                    if (!TextUtils.isEmpty(userId)) {
                        intent = new Intent(getActivity(), CustomListActivity.class);
                    } else {
                        new DialogComm(getActivity(), new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dialogType) {
                                Intent inten = new Intent();
                                inten.setClass(getActivity(), LoginAty.class);
                                startActivityForResult(inten, 121);
                            }

                            @Override
                            public void dialogCommCancel() {
                            }
                        }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                    }
                }
                break;
            case R.id.taix_order://出租车网页打开

                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (MyApplication.isLogin()) {
                        // The phone number comes from the account that showUserInfo stored, and is
                        // appended to the page address passed to the web screen as the "url"
                        // extra.
                        String phone = MyApplication.getUserAccount().getPhone();
                        intent = new Intent(getActivity(), TaxiPayDetial.class);//出租车Activity
                        intent.putExtra("url", "http://taxi.example/home/gettaxirecord?phone=" + phone);
                        intent.putExtra("title", "出租车订单");
                    } else {
                        new DialogComm(getActivity(), new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dialogType) {
                                Intent inten = new Intent();
                                inten.setClass(getActivity(), LoginAty.class);
                                startActivityForResult(inten, 121);
                            }

                            @Override
                            public void dialogCommCancel() {
                            }
                        }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                }
                break;
            // Collection, the feed, offline maps, settings and about-us open without any network or
            // login check.
            case R.id.mine_my_collection://收藏
                // Started through the collection screen's own helper, so intent stays null and the
                // final startActivity is skipped.
                CollectAty.startAty(context);
                break;
            case R.id.often_connect_person://常用联系人
                // Opens only when both the network and a login are present, the same gate the
                // feedback entry uses below.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (MyApplication.isLogin()) {
                        intent = new Intent(getActivity(), OftenCPActivity.class);
                    } else {
                        new DialogComm(getActivity(), new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dialogType) {
                                Intent inten = new Intent();
                                inten.setClass(getActivity(), LoginAty.class);
                                startActivityForResult(inten, 121);
                            }

                            @Override
                            public void dialogCommCancel() {
                            }
                        }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                }

                break;
            case R.id.advsie_to_back:
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (MyApplication.isLogin()) {
                        intent = new Intent(getActivity(), SuggestionToBack.class);
                    } else {
                        new DialogComm(getActivity(), new DialogCommDoneCallback() {
                            @Override
                            public void dialogCommConfirm(DialogTypeEnum dialogType) {
                                Intent inten = new Intent();
                                inten.setClass(getActivity(), LoginAty.class);
                                startActivityForResult(inten, 121);
                            }

                            @Override
                            public void dialogCommCancel() {
                            }
                        }, DialogTypeEnum.DialogLogin).show("提示", "该操作需要登录哦!\r\n是否选择登录");
                    }

                } else {
                    ToastUtil.showToast(getActivity(), "网络异常 请检查您的网络");
                }
                break;
            case R.id.mine_circle:
                intent = new Intent(context, CircleMainActivity.class);
                break;
            case R.id.mine_offline_map:
                intent = new Intent(context, MapOfflineActivity.class);
                break;
            case R.id.mine_setting:
                intent = new Intent(context, SystemSettingActivity.class);
                break;
            case R.id.about_us:
                intent = new Intent(context, AboutUsActivity.class);
                break;
        }
        // Only the plain-intent cases reach this launch; every other branch has left intent null.
        if (intent != null)
            startActivity(intent);
    }



    /**
     * Each call creates a new fragment and hands it the given context before returning it.
     */
    public static MinePTFragment getFragment(Context ctx) {
        sharedInstance = new MinePTFragment();
        sharedInstance.setContext(ctx);

        return sharedInstance;
    }

    @Override
    public void noNewerVersion() {
        // Called through UpdateCallback when no newer version exists. It writes to a bound view,
        // so it must come between onCreateView and onDestroyView.
        ivRedMessage.setVisibility(View.GONE);
    }

    @Override
    public void haveNewerVersion() {
        // Shows the red dot when a newer version exists; the same binding window applies as in
        // noNewerVersion.
        ivRedMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding stops a late response from reaching showUserInfo after
        // its views have been nulled.
        if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The task is cancelled only while RUNNING. cancel(true) also interrupts its worker
        // thread, and a task that is pending or finished is left alone.
        if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
            updateTask.cancel(true);
        }

    }
}
