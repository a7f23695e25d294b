/*
 * Callback pair for a load that reports either a failure with its Throwable or a normal
 * completion.
 */
package com.galbetra.PuTianTravel.AAModule.Base;

public interface LoadDataListenner {
    void onFailure(Throwable throwable);

    void onComplete();
}
