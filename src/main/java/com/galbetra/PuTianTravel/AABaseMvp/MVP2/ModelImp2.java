/*
 * Model contract with two independent requests: getData maps a T1 parameter to an Observable of T,
 * and getData1 maps an R1 parameter to an Observable of R.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP2;

import android.content.Context;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseModelImp;

import rx.Observable;

public abstract class ModelImp2<T, T1, R,R1> extends BaseModelImp {

    public abstract Observable<T> getData(Context context,T1 param);

    public abstract Observable<R> getData1(Context context,R1 param);
}
