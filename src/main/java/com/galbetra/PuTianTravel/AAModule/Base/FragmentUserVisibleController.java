package com.galbetra.PuTianTravel.AAModule.Base;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Tells a fragment when it really becomes visible to the user: its user-visible hint and its
 * resumed state together, and a child fragment only while its parent is visible too.
 */
public class FragmentUserVisibleController {
    private boolean waitingShowToUser;
    private Fragment fragment;
    private UserVisibleCallback userVisibleCallback;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback userVisibleCallback) {
        this.fragment = fragment;
        this.userVisibleCallback = userVisibleCallback;
    }

    /**
     * A child that is marked visible while its parent is hidden waits until the parent shows.
     */
    public void activityCreated() {
        if (fragment.getUserVisibleHint()) {
            Fragment parentFragment = fragment.getParentFragment();
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                userVisibleCallback.setWaitingShowToUser(true);
                userVisibleCallback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parentFragment = fragment.getParentFragment();
        if (isVisibleToUser && parentFragment != null && !parentFragment.getUserVisibleHint()) {
            userVisibleCallback.setWaitingShowToUser(true);
            userVisibleCallback.callSuperSetUserVisibleHint(false);
            return;
        }

        if (fragment.isResumed()) {
            userVisibleCallback.onVisibleToUserChanged(isVisibleToUser, false);
        }

        if (fragment.getActivity() != null) {
            List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
            if (childFragmentList == null) {
                return;
            }
            for (Fragment childFragment : childFragmentList) {
                if (!(childFragment instanceof UserVisibleCallback)) {
                    continue;
                }
                UserVisibleCallback childCallback = (UserVisibleCallback) childFragment;
                if (isVisibleToUser) {
                    // Show the children that were waiting for this fragment.
                    if (childCallback.isWaitingShowToUser()) {
                        childCallback.setWaitingShowToUser(false);
                        childFragment.setUserVisibleHint(true);
                    }
                } else if (childFragment.getUserVisibleHint()) {
                    // Hide the visible children; they show again with this fragment.
                    childCallback.setWaitingShowToUser(true);
                    childFragment.setUserVisibleHint(false);
                }
            }
        }
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPaused);
    }
}
