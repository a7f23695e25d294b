/*
 * Holds one solution's id, stop count, walking distance and from and to strings; getDes turns the
 * stop count and distance into a short text.
 */
package com.galbetra.PuTianTravel.Repo.model;

import com.galbetra.PuTianTravel.NewRepo.BaseRepo;

public class CollectSolutionRepo extends BaseRepo{
    private int mId;
    private int mInterval;
    private float mDistance;
    private String mFrom;
    private String mTo;

    /**
     * Builds 途径N站 (via N stops) and, only when the distance is positive, appends ，步行D米 (walk D
     * metres).
     */
    public String getDes(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("途径")
                .append(mInterval)
                .append("站");

        if(mDistance > 0){
            // Adds 0.5 to ten times the distance, truncates to int, then divides by 10 in integer
            // arithmetic, so 123.46 gives 1235 and then 123, and 0.04 gives 0, printing 步行0米.
            stringBuilder.append("，步行")
                    .append((int) (0.5 + mDistance * 10)/10)
                    .append("米");
        }

        return stringBuilder.toString();
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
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

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }
}
