/*
 * View contract for the screen that adds a contact person.
 */
package com.galbetra.PuTianTravel.PT.activity.mvp.view;

public interface AddConnectPersonView extends BaseView{
    /**
     * 跳转到常用联系人界面
     */
    void goToOftenCpActivity();
}
