/*
 * Loads a change solution for a pair of names and GPS strings through ObsUtils and reports the
 * result or the error to an IDataRequestListener.
 */
package com.galbetra.PuTianTravel.mvp.modle;

import com.galbetra.PuTianTravel.untils.OUtil.ObsUtils;
import com.galbetra.app.bus.model.bus.ChangeSolution;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeMode {

    public void ChangeMode(){


    }

    public void loadData(String fromName, String toName, String fromGps, String toGps, final IDataRequestListener listener) {

        // The request runs on the io scheduler and delivers on the Android main thread, so
        // listener callbacks run on the main thread and may update views.
        ObsUtils.getChangeSolution(fromName, toName, fromGps, toGps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChangeSolution>() {
            @Override
            public void call(ChangeSolution changeSolution) {

                handleSolution(changeSolution);

            }

            private void handleSolution(ChangeSolution changeSolution) {

                // A null listener is allowed; the result or error is then dropped silently.
                if (listener != null) {

                    listener.loadSuccess(changeSolution);

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                handleError(throwable);
            }

            private void handleError(Throwable throwable) {


                if (listener != null) {

                    listener.loadFailed(throwable);

                }

            }
        });


    }

}
