/*
 * View contract with one callback for each data channel: loadData takes T results and loadData1
 * takes R results.
 */
package com.galbetra.PuTianTravel.AABaseMvp.MVP2;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseViewI;

public interface ViewI2<T, R> extends BaseViewI {
    /**
     * 加载数据
     *
     * @param data 所需要的数据
     */
    void loadData(T data);

    void loadData1(R data);

}
