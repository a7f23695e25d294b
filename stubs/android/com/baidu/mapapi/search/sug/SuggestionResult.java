/* Stand-in for the Baidu search SDK's SuggestionResult (not served by any registry): places suggested for a typed keyword. */
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    /** One suggestion: the place name and its position. Parcelable, to travel in an Intent. */
    public static class SuggestionInfo implements Parcelable {

        public String key;
        public LatLng pt;

        SuggestionInfo() {
        }

        SuggestionInfo(Parcel in) {
            key = in.readString();
            if (in.readInt() != 0) {
                double latitude = in.readDouble();
                double longitude = in.readDouble();
                pt = new LatLng(latitude, longitude);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeInt(pt != null ? 1 : 0);
            if (pt != null) {
                dest.writeDouble(pt.latitude);
                dest.writeDouble(pt.longitude);
            }
        }

        public static final Parcelable.Creator<SuggestionInfo> CREATOR =
                new Parcelable.Creator<SuggestionInfo>() {
                    @Override
                    public SuggestionInfo createFromParcel(Parcel in) {
                        return new SuggestionInfo(in);
                    }

                    @Override
                    public SuggestionInfo[] newArray(int size) {
                        return new SuggestionInfo[size];
                    }
                };
    }

    List<SuggestionInfo> suggestions;

    /** The suggestions, or null when nothing matched. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
