/*
 * Two-channel form of the MVP1 screen base. onCreate builds a PresenterImp2 from this screen and
 * the model that getModel returns. getData sends a T1 request whose answer returns through
 * loadData(T), and getData1 sends an R1 request whose answer returns through loadData1(R).
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseMvp;

public abstract class MVP2<T, T1, R, R1, M extends ModelImp2<T, T1, R, R1>>
        extends BaseMvp implements ViewI2<T, R>{
    protected PresenterImp2 mPresenterImp ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterImp = new PresenterImp2(this,getModel());
    }
    protected void getData(T1 param){
        mPresenterImp.loadData(mContext,param);
    }
    protected void getData1(R1 param){
        mPresenterImp.loadData1(mContext,param);
    }
    protected abstract M getModel();
}
