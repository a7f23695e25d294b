/*
 * Fragment base that implements BaseInterface and hands its visibility bookkeeping to a
 * FragmentUserVisibleController. Each lifecycle override and setUserVisibleHint calls the
 * superclass first and then informs the controller. The waiting and visible queries read their
 * state from that controller. The UserVisibleCallback methods give the controller a direct route
 * to the superclass hint setter and a change notification, which here is only logged.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.galbetra.PuTianTravel.activity.felix.Fragment.BaseFg;
import com.galbetra.PuTianTravel.untils.NewToastUtil;

public class BaseActivityMvp extends BaseFg implements BaseInterface, FragmentUserVisibleController.UserVisibleCallback {

    /**
     * Receives this fragment for both constructor arguments and is created at field
     * initialisation, so it exists before any lifecycle method forwards to it.
     */
    private FragmentUserVisibleController userVisibleController=new FragmentUserVisibleController(this, this);

    /**
     * Left empty, so nothing is shown on a network error unless a subclass overrides this.
     */
    @Override
    public void showNetError() {

    }

    @Override
    public void showToast(String msg) {
        NewToastUtil.showToast(mContext, msg);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userVisibleController.activityCreated();
    }
    @Override
    public void onResume() {
        super.onResume();
        userVisibleController.resume();
    }
    @Override
    public void onPause() {
        super.onPause();
        userVisibleController.pause();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: lsdfjkdsfsdf "+isVisibleToUser);
        Log.i(TAG, "visibleToUser: lsdfjkdsfsdf "+ isWaitingShowToUser());
        userVisibleController.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }
    @Override
    public boolean isWaitingShowToUser() {
        return userVisibleController.isWaitingShowToUser();
    }
    @Override
    public boolean isVisibleToUser() {
        return userVisibleController.isVisibleToUser();
    }
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "callSuperSetUserVisibleHint: lsdfjkdsfsdf "+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPaused) {
        Log.i(TAG, "onVisibleToUserChanged:lsdfjkdsfsdf "+isVisibleToUser+" "+invokeInResumeOrPaused);
    }
}
