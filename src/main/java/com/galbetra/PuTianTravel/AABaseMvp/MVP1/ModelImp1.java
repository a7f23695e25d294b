/*
 * Model contract for MVP1: a subclass turns a T1 parameter into an Observable that emits the
 * result type T.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP1;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseModelImp;

import rx.Observable;

/**
 * Description: Model层顶级接口
 */

public abstract class ModelImp1<T,T1> extends BaseModelImp {

    public abstract Observable<T> getData(Context context,T1 param);
}
