/*
 * Simulates a data request: a new thread waits 2000 ms, builds a list of strings, and hands it to
 * the listener's onSuccess on that background thread, so a listener that touches the UI must
 * switch threads itself.
 */
package com.galbetra.PuTianTravel.biz;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体业务实现者
 */
public class RequestBiziml implements RequestBiz {
    @Override
    public void requestForData(final OnRequestListener onRequestListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(2000);
                    List<String> list = new ArrayList<>();
                    // x runs from 1 to 7, so the list holds item1 through item7, seven entries.
                    for (int x = 1;x<8;x++){
                        list.add("item"+x);
                    }
                    if (onRequestListener!=null){
                        onRequestListener.onSuccess(list);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
