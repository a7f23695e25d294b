package com.galbetra.PuTianTravel.AABaseMvp.MVP1;

import com.galbetra.PuTianTravel.AABaseMvp.Base.BaseViewI;

/**
 * Description: View层顶级接口
 */

public interface ViewI1<T> extends BaseViewI {
    /**
     * 加载数据
     * @param data  所需要的数据
     */
    void loadData(T data);

}
