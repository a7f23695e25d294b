/*
 * Relays a distance value as a repeating broadcast. startNotifyDown packs the int as text under
 * ACTION_DIS and starts the service. onHandleIntent runs on the worker thread, checks the action
 * and passes the value to broadcastDisPath. That method posts a runnable on the main looper, which
 * sends UPLOAD_RESULT with the value after 1 s and then again every 5 s.
 */
package com.galbetra.PuTianTravel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NotifyDownService extends IntentService {

    private static final String ACTION_DIS = "com.what.action.UPLOAD_DIS";
    public static final String EXTRA_DIS_PATH = "com.what.intentservice.extra.DIS_PATH";
    public static final String UPLOAD_RESULT =
            "com.what.intentservice.UPLOAD_RESULT";

    public NotifyDownService() {
        super("NotifyDownService");
    }

    public static void startNotifyDown(Context context, int dis_path) {
        Intent intent = new Intent(context, NotifyDownService.class);
        intent.setAction(ACTION_DIS);
        // onHandleIntent reads this extra as a String
        intent.putExtra(EXTRA_DIS_PATH, String.valueOf(dis_path));
        context.startService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored, so only those built by startNotifyDown do
            // anything.
            if (ACTION_DIS.equals(action)) {
                final String dis = intent.getStringExtra(EXTRA_DIS_PATH);
                broadcastDisPath(dis);
            }
        }
    }
    /**
     * A static field is shared by every instance and replaced on each handled intent. run()
     * reposts through this field, so earlier runnables continue on the newest handler, and all of
     * them stay on the main looper.
     */
    protected static Handler handler;
    private void broadcastDisPath(final String disPath){
        Log.e("\u8ddd\u79bb\u662f\u591a\u5c11handleUploadImg: ", disPath);
        // Bound to the main looper, so the runnable outlives the IntentService worker thread's
        // looper.
        this.handler = new Handler(Looper.getMainLooper());
        //声明一个Runnable 对象
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 为了完成广播事件的传递,实例化一个Intent 对象,将要传递的内容添加进去
                Intent intent = new Intent(UPLOAD_RESULT);
                //动态广播接收器定义的Action
                intent.putExtra(EXTRA_DIS_PATH, disPath);
                //发送广播
                sendBroadcast(intent);
                // The repost happens inside run itself, so each send schedules the next one 5000
                // ms later. No code in this class removes the runnable.
                handler.postDelayed(this, 5000);
            }
        };
        // 1秒后开始执行, 之后每5秒重复
        handler.postDelayed(runnable, 1000);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG","onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG","onDestroy");
    }
}
