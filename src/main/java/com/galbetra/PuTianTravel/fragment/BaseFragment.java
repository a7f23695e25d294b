/*
 * Base fragment that holds a Context and Activity supplied by a constructor or the setters. It
 * registers click listeners and broadcast receivers for subclasses and reports page start and end
 * to Umeng analytics on resume and pause. Receivers go on the application context, so a subclass
 * must unregister the same instance through unRegistReceiver. onDestroy calls the abstract
 * onDestory hook after the framework teardown, which gives subclasses one cleanup point.
 */
package com.galbetra.PuTianTravel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.untils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,IValueNames{
	private static final String TAG = BaseFragment.class.getSimpleName();
	public Context context;
	public Activity activity;
	/**
	 * Only searches inside the given view: ids that are not found are skipped, and a null view
	 * does nothing.
	 */
	protected void setOnClickListener(View view,int...viewids){
		if(view!=null){
			for(int i=0;i< viewids.length;i++){
				View v=view.findViewById(viewids[i]);
				if(v!=null){
					v.setOnClickListener(this);
				}
			}
		}

	}
	/**
	 * Does nothing while context is null, so a call before setContext or onCreate registers no
	 * receiver.
	 */
	protected void registReceiver(BroadcastReceiver receiver,String...actions){
		if(context!=null){
			IntentFilter filter=new IntentFilter();
			for(String action:actions){
				filter.addAction(action);
			}
			context.getApplicationContext().registerReceiver(receiver,filter);
		}
	}
	protected void unRegistReceiver(BroadcastReceiver receiver){
		if(context!=null&&receiver!=null){
			context.getApplicationContext().unregisterReceiver(receiver);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to the host activity only when no context came earlier through the
		// constructor or setContext.
		if(context==null){
			Log.d(TAG, "onCreate: context is null" );
			context=this.getActivity();
		}
		SystemUtils.initSystemStatueBar(context);
	}

	protected abstract void onDestory();
	@Override
	public void onPause() {
		// Every subclass reports under this same fixed page name.
		MobclickAgent.onPageEnd("CircleMainActivity");
		super.onPause();
	}
	@Override
	public void onResume() {
		MobclickAgent.onPageStart("CircleMainActivity");//统计页面
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		onDestory();
	}
	public void setContext(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public BaseFragment(){

	}
	public BaseFragment(Context context){
		this.context=context;
	}

}
