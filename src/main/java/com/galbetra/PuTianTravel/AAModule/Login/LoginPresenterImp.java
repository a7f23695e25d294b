/*
 * Connects the login view to LoginModelImp: socialLogin runs the upload-plus-login chain and hands
 * the response to the view, and loadUserInfo fetches the account and hands it to the view. Each
 * method keeps its own Subscription and cancels the previous one before starting, so at most one
 * request of each kind is active per presenter. onDestory cancels both, so neither callback
 * reaches the view after teardown.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import android.content.Context;
import android.util.Log;

import com.galbetra.PuTianTravel.Repo.Rev.SocialAccountLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;

import rx.Subscriber;
import rx.Subscription;

public class LoginPresenterImp {
    private static final String TAG=LoginPresenterImp.class.getSimpleName();
    private LoginViewI view;
    private LoginModelImp model;
    private Subscription loginSubscription;
    private Subscription userInfoSubscription;

    public LoginPresenterImp(LoginViewI view) {
        this.view = view;
        model = new LoginModelImp();
    }

    /**
     * 第三方登陆
     *
     * @param context     上下文，用于上传头像
     * @param filePath    头像图片的地址
     * @param authorizeId 第三方登录时的id
     * @param sourceType  登录方式
     * @param nickName    昵称
     * @param sex         男|女|保密
     * @param birthday    出生日期
     */
    public void socialLogin(final Context context, final String filePath, final String authorizeId,
            final String sourceType, final String nickName, final String sex, final String birthday) {
        // Unsubscribing the earlier attempt stops its callbacks, so an abandoned login never
        // delivers a response; the new subscriber's onStart shows the dialog again.
        if(loginSubscription !=null)
            loginSubscription.unsubscribe();
        loginSubscription = model.socialLoginWithPicture(context, filePath, authorizeId, sourceType, nickName, sex, birthday).subscribe(new Subscriber<SocialAccountLoginRevRepo>() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i(TAG, "onStart: login in");
                view.showLoading("正在登录");
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: login complete");
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void onNext(SocialAccountLoginRevRepo repo) {
                handleLoginResult(repo);
            }

            private void handleLoginResult(SocialAccountLoginRevRepo repo) {
                view.getLoginUserId(repo);
            }
        });
    }

    /**
     * 登陆后加载用户信息
     *
     * @param userId 登陆后获取的userId
     */
    public void loadUserInfo(String userId) {
        if (userInfoSubscription != null)
            userInfoSubscription.unsubscribe();
        userInfoSubscription = model.getUserInfo(userId).subscribe(new Subscriber<UserAccountBean>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading("正在登录");
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Unlike socialLogin, a failed user-info load only closes the dialog and shows no
                // message.
                e.printStackTrace();
                view.hideLoading();
            }

            @Override
            public void onNext(UserAccountBean userAccountBean) {
                handleUserInfo(userAccountBean);
            }

            private void handleUserInfo(UserAccountBean repo) {
                view.loadUserInfo(repo);
            }
        });
    }

    public void onDestory() {
        if (loginSubscription != null)
            loginSubscription.unsubscribe();
        if (userInfoSubscription != null)
            userInfoSubscription.unsubscribe();
    }
}
