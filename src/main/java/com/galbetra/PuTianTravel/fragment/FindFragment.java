/*
 * Shows a list of entries read from a local table and acts on a tapped entry according to its
 * active string: open an in-app web page, confirm and then dial a number, or launch another
 * installed app by package name. The fragment is its own dialog callback, so the number picked in
 * the click handler is kept in tel until dialogCommConfirm uses it.
 */
package com.galbetra.PuTianTravel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galbetra.PuTianTravel.R;
import com.galbetra.PuTianTravel.activity.MainActivity;
import com.galbetra.PuTianTravel.activity.WebViewAty;
import com.galbetra.PuTianTravel.adapter.FindAdp;
import com.galbetra.PuTianTravel.db.manager.citybus.StaticFindManager;
import com.galbetra.PuTianTravel.interfaces.Callback.DialogCommDoneCallback;
import com.galbetra.PuTianTravel.interfaces.IValueNames;
import com.galbetra.PuTianTravel.interfaces.enums.DialogTypeEnum;
import com.galbetra.PuTianTravel.untils.DialogComm;
import com.galbetra.PuTianTravel.widget.NoScorllListView;
import com.galbetra.app.bus.model.galbetra.FindDetail;

import java.util.List;

public class FindFragment extends BaseFragment implements DialogCommDoneCallback, IValueNames{
    /**
     * Holds the last instance made by getFragment; each call replaces it.
     */
    private static FindFragment staticFindFragment = null;

    @Bind(R.id.nlv_find)
    NoScorllListView mNLVFind;

    List<FindDetail> mFindData;
    FindAdp adapter;
    /**
     * Full active string of the last tapped phone entry, prefix included, kept for
     * dialogCommConfirm.
     */
    private String tel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, view);
        StaticFindManager manager = new StaticFindManager(context);
        // All rows are read synchronously while building the view; the adapter and the click
        // handler share this list, so a list position indexes it directly.
        mFindData = manager.selectAll();
        adapter = new FindAdp(context,mFindData);
        mNLVFind.setAdapter(adapter);

        mNLVFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prefixes are tested with contains rather than startsWith and in the order url:,
                // tel:, uri:; replace removes every occurrence of the prefix, e.g. url: followed
                // by an address opens that address in WebViewAty.
                String active = mFindData.get(position).active;
                String url;
                if(active.contains("url:")){
                    url = active.replace("url:", "");
                    WebViewAty.startAty(context,url);
                }else if(active.contains("tel:")){
                    // The dialog shows the number without its prefix, while tel keeps it, because
                    // Uri.parse needs the tel scheme for the dial intent.
                    tel = active;
                    url = active.replace("tel:", "");
                    DialogComm dialogComm = new DialogComm(context, FindFragment.this, DialogTypeEnum.DialogCall);
                    dialogComm.show(getString(R.string.dialog_notice), getString(R.string.call_phone) + url + "？");
                }else{
                    if(active.contains("uri:")){
                        active = active.replace("uri:","");
                    }
                    // Any other value, with uri: removed, is taken as a package name; when it is
                    // not installed the main activity's goWebView is called, and when installed
                    // but without a launch intent nothing happens.
                    if(isAppInstalled(context,active)){
                        Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(active);
                        if(intent1 != null)
                            context.startActivity(intent1);
                    }
                    else
                        MainActivity.instance.goWebView();
                }
            }
        });
        return view;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, so installation is
     * judged by whether the lookup succeeded.
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestory() {

    }

    /**
     * Creates a new fragment on every call; setContext supplies the context that onCreateView uses
     * for the database manager, the adapter and the click actions.
     */
    public static FindFragment getFragment(Context context){
        staticFindFragment = new FindFragment();
        staticFindFragment.setContext(context);
        return staticFindFragment;
    }

    @Override
    public void dialogCommConfirm(DialogTypeEnum type) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; type
        // is not read, and the only dialog built here is DialogCall.
        Uri data=Uri.parse(tel);
        startActivity(new Intent("android.intent.action.DIAL",data));
    }

    @Override
    public void dialogCommCancel() {

    }
}
