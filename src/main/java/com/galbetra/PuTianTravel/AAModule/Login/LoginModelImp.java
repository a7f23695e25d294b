/*
 * Builds the data streams for the social-login screen: a user-info lookup, and a two-step chain
 * that uploads a local avatar image and then sends the third-party login with the returned picture
 * id. The upload runs on a new thread and the login request on an I/O thread. The chain's login
 * response reaches subscribers on the Android main thread. The class holds no state, so one
 * instance can serve any number of calls.
 */
package com.galbetra.PuTianTravel.AAModule.Login;

import android.content.Context;

import com.galbetra.PuTianTravel.Api.ApiManager;
import com.galbetra.PuTianTravel.Repo.Req.SocialAccountLoginReqRepo;
import com.galbetra.PuTianTravel.Repo.Rev.PictureRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.SocialAccountLoginRevRepo;
import com.galbetra.PuTianTravel.Repo.Rev.UserAccountBean;
import com.galbetra.PuTianTravel.untils.ApiUtils;
import com.galbetra.PuTianTravel.untils.imageOperation.ImageUpload;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginModelImp {

    public LoginModelImp() {

    }

    /**
     * Delegates to ApiUtils unchanged, so the threading of the returned stream is whatever that
     * helper sets up.
     */
    public Observable<UserAccountBean> getUserInfo(String userId) {
        return ApiUtils.getUserInfo(userId);
    }

    /**
     * 第三方登录
     *
     * @param authorizeId     第三方授权id
     * @param accountSource   第三方标识
     * @param pictureId       上传后的头像id
     * @param socialNickName  第三方昵称
     * @param socialGenderStr 第三方性别（男|女|保密）
     * @param socialBirthday  第三方出生年月日
     * @return
     */
    private Observable<SocialAccountLoginRevRepo> requestSocialLogin(String authorizeId, String accountSource, String pictureId,
            String socialNickName, String socialGenderStr, String socialBirthday) {

        //性别转换：1-男 0-女 2-保密
        String socialGender = "2";
        // Only the three exact strings change the code, and any other text keeps the default "2":
        // "女" sends "0", while "unknown" sends "2". A null argument makes the switch throw
        // NullPointerException.
        switch (socialGenderStr) {
            case "男":
                socialGender = "1";
                break;
            case "女":
                socialGender = "0";
                break;
            case "保密":
                socialGender = "2";
                break;
        }
        SocialAccountLoginReqRepo socialAccountLoginReqRepo = new SocialAccountLoginReqRepo();
        socialAccountLoginReqRepo.setAuthorizeId(authorizeId);
        socialAccountLoginReqRepo.setAccountSource(accountSource);
        //头像
        socialAccountLoginReqRepo.setPictureId(pictureId);
        socialAccountLoginReqRepo.setNickName(socialNickName);
        socialAccountLoginReqRepo.setSex(socialGender);
        socialAccountLoginReqRepo.setBirthday(socialBirthday);

        // Subscribed on the I/O scheduler and delivered on the main thread; inside
        // socialLoginWithPicture this stream is built on the upload thread but still runs its
        // request on I/O.
        return ApiManager
                .getService().socialAccountLogin(socialAccountLoginReqRepo)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread());//最后在主线程中执行
    }

    /**
     * 上传头像，适用于第三方登录
     *
     * @param context  上下文
     * @param filePath 本地上传图片的地址
     */
    private Observable<PictureRevRepo> uploadPicture(final Context context, final String filePath) {
        //待图片上传完成后，再拿上传成功后的pictureID来处理登录请求
        return Observable.create(new Observable.OnSubscribe<PictureRevRepo>() {
            @Override
            public void call(Subscriber<? super PictureRevRepo> subscriber) {
                // The upload blocks on whichever thread subscribes. A null result is replaced by a
                // repo with an empty picture id, so the chain still goes on to the login request
                // instead of ending.
                PictureRevRepo repo = ImageUpload.startUpload(context, filePath);
                if (null == repo) {
                    repo = new PictureRevRepo();
                    repo.setPictureId("");
                }
                // Emits exactly one value and then completes, so flatMap starts a single login
                // request.
                subscriber.onNext(repo);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<SocialAccountLoginRevRepo> socialLoginWithPicture(final Context context, final String filePath, final String authorizeId,
            final String accountSource, final String socialNickName, final String socialGenderStr, final String socialBirthday) {
        // The outer subscribeOn puts the upload on a new thread, flatMap then starts the login
        // with the uploaded picture id, and the final observeOn delivers the login response on the
        // main thread. Nothing runs until a caller subscribes.
        return uploadPicture(context, filePath).flatMap(new Func1<PictureRevRepo, Observable<SocialAccountLoginRevRepo>>() {
            @Override
            public Observable<SocialAccountLoginRevRepo> call(PictureRevRepo pictureRevRepo) {
                String pictureId = pictureRevRepo.getPictureId();
                return requestSocialLogin(authorizeId, accountSource, pictureId, socialNickName, socialGenderStr, socialBirthday);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

    }

}
