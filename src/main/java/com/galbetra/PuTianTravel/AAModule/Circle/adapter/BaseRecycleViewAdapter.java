/*
 * Base adapter that stores a list of rows and a NewsMsgBean for subclasses to bind. The setters
 * only replace references and never notify the RecyclerView, so callers must call a notify method
 * after changing the data.
 */
package com.galbetra.PuTianTravel.AAModule.Circle.adapter;

import android.support.v7.widget.RecyclerView;

import com.galbetra.PuTianTravel.AAModule.Circle.bean.NewsMsgBean;
import com.galbetra.PuTianTravel.AAModule.Circle.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类
 */

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Subclasses index this directly. setDatas stores the caller's list itself, so later changes
     * to that list show up here.
     */
    protected List<T> datas = new ArrayList<>();
    protected NewsMsgBean data;

    protected String flag = "head";//头部flag
    protected boolean isMore;
    protected RecycleViewItemListener itemListener;

    public List<T> getDatas() {
        // A null list is replaced with an empty one, since setDatas may have stored null.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }


    public NewsMsgBean getData() {

        if (data == null) {
            data = new NewsMsgBean();
        }
        return data;
    }



    public void setDatas(List<T> datas, String flag, boolean isMore) {
        this.datas = datas;
        this.flag = flag;
        this.isMore = isMore;
    }

    /**
     * data must not be null, because its methods are called right after it is stored.
     */
    public void setDatas(NewsMsgBean data) {
        this.data = data;
        this.data.setStatus(data.getStatus());
        this.data.setNewMessages(data.getNewMessages());
    }


    public void setDatas(List<T> datas) {
        this.datas = datas;
    }


    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
