/*
 * Abstract screen base that builds a PresenterImp1 in onCreate from itself as the view and the
 * model that getModel returns. getData then sends a T1 parameter through that presenter, and the
 * result comes back through this class's loadData.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP1;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseMvp;

public abstract class MVP1<T, T1, M extends ModelImp1> extends BaseMvp implements ViewI1<T>{
    protected PresenterImp1 mPresenterImp ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getModel is called once here, so a subclass must be able to return its model while
        // onCreate runs; calling getData before onCreate would use a null presenter.
        mPresenterImp = new PresenterImp1(this,getModel());
    }
    protected void getData(T1 param){
        mPresenterImp.loadData(mContext,param);
    }
    protected abstract M getModel();
}
