/*
 * Describes a saved transfer between a start and an end: type, id, display-name, url and position
 * strings, plus a list of CollectSolutionRepo entries. The Context constructor takes the names
 * from a CollectionChange and loads the list from a JSON string stored under those names; every
 * other field is filled only through setters.
 */
package com.galbetra.PuTianTravel.Repo.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbetra.PuTianTravel.NewRepo.BaseRepo;
import com.galbetra.PuTianTravel.untils.SharedPreUtil;
import com.galbetra.app.bus.model.bus.CollectionChange;

import java.util.List;

public class CollectChangeRepo extends BaseRepo {

    private String mFromType;
    private String mFrom;
    private String mFromName;
    private String mToType;
    private String mTo;
    private String mToName;
    private List<CollectSolutionRepo> mSolutionRepos;
    private String mUrl;
    private String mPosition;

    public CollectChangeRepo(){}

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getIndexKey(){
        // Appends "listPage" to the url, so a url of "u" gives "ulistPage" and a null url gives
        // "nulllistPage".
        return getUrl() + "listPage";
    }

    public CollectChangeRepo(Context context, CollectionChange collectionChange){
        mFromName = collectionChange.startName;
        mToName = collectionChange.endName;
        // The key is the two names joined with no separator, so start "A" and end "B" give "AB";
        // "" is the default handed in for the lookup.
        String listStr = SharedPreUtil.getStringValue(context, mFromName + mToName, "");
        if(!TextUtils.isEmpty(listStr)) {
            // The TypeToken makes Gson build CollectSolutionRepo objects rather than untyped maps;
            // malformed JSON makes fromJson throw.
            mSolutionRepos = new Gson().fromJson(listStr, new TypeToken<List<CollectSolutionRepo>>() {
            }.getType());
        }else{
            // When nothing is stored, the list is null rather than empty, so callers must check
            // for null.
            mSolutionRepos = null;
        }
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        this.mTo = to;
    }

    public String getFromType() {
        return mFromType;
    }

    public void setFromType(String fromType) {
        this.mFromType = fromType;
    }

    public String getToType() {
        return mToType;
    }

    public void setToType(String toType) {
        this.mToType = toType;
    }

    public String getFromName() {
        return mFromName;
    }

    public void setFromName(String fromName) {
        this.mFromName = fromName;
    }

    public String getToName() {
        return mToName;
    }

    public void setToName(String toName) {
        this.mToName = toName;
    }

    public List<CollectSolutionRepo> getSolutionRepos() {
        return mSolutionRepos;
    }

    public void setSolutionRepos(List<CollectSolutionRepo> solutionRepos) {
        mSolutionRepos = solutionRepos;
    }
}
