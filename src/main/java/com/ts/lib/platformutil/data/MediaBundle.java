/*
 * A Parcelable snapshot of media playback: title, album, app name, an int state, and the total and
 * current positions each split into hour, minute and second. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. Adding or reordering a field means
 * changing both in the same way, or every later field is read wrong. The getters and setters store
 * and return the fields with no checks.
 */
package com.ts.lib.platformutil.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBundle implements Parcelable {
    private String mTitle;
    /**
     * Each time is kept as three separate ints with no normalising. For example, 1h 5m 30s is
     * stored as 1, 5, 30, and a setter would also accept 75 minutes unchanged.
     */
    private int mTotalHour;
    private int mTotalMinute;
    private int mTotalSecond;
    private int mCurHour;
    private int mCurMinute;
    private int mCurSecond;
    private String mAlbum;
    private int mPlatState;
    private String mAppName;

    public MediaBundle() {

    }

    /**
     * Called only through CREATOR when unmarshalling. It assumes the Parcel holds three strings
     * and seven ints in writeToParcel's order.
     */
    protected MediaBundle(Parcel in) {
        this.mTitle = in.readString();
        this.mTotalHour = in.readInt();
        this.mTotalMinute = in.readInt();
        this.mTotalSecond = in.readInt();
        this.mCurHour = in.readInt();
        this.mCurMinute = in.readInt();
        this.mCurSecond = in.readInt();
        this.mAlbum = in.readString();
        this.mPlatState = in.readInt();
        this.mAppName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null string is written as a null marker, and readString gives null back on the other
        // side.
        parcel.writeString(mTitle);
        parcel.writeInt(mTotalHour);
        parcel.writeInt(mTotalMinute);
        parcel.writeInt(mTotalSecond);
        parcel.writeInt(mCurHour);
        parcel.writeInt(mCurMinute);
        parcel.writeInt(mCurSecond);
        parcel.writeString(mAlbum);
        parcel.writeInt(mPlatState);
        parcel.writeString(mAppName);
    }

    /**
     * The Parcelable machinery looks up this static field by the name CREATOR, so it must stay
     * public and keep that name.
     */
    public static final Creator<MediaBundle> CREATOR = new Creator<MediaBundle>() {
        @Override
        public MediaBundle createFromParcel(Parcel in) {
            return new MediaBundle(in);
        }

        @Override
        public MediaBundle[] newArray(int size) {
            return new MediaBundle[size];
        }
    };

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getTotalHour() {
        return mTotalHour;
    }

    public void setTotalHour(int totalHour) {
        this.mTotalHour = totalHour;
    }

    public int getTotalMinute() {
        return mTotalMinute;
    }

    public void setTotalMinute(int totalMinute) {
        this.mTotalMinute = totalMinute;
    }

    public int getTotalSecond() {
        return mTotalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        this.mTotalSecond = totalSecond;
    }

    public int getCurHour() {
        return mCurHour;
    }

    public void setCurHour(int curHour) {
        this.mCurHour = curHour;
    }

    public int getCurMinute() {
        return mCurMinute;
    }

    public void setCurMinute(int curMinute) {
        this.mCurMinute = curMinute;
    }

    public int getCurSecond() {
        return mCurSecond;
    }

    public void setCurSecond(int curSecond) {
        this.mCurSecond = curSecond;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        this.mAlbum = album;
    }

    public int getPlatState() {
        return mPlatState;
    }

    public void setPlatState(int state) {
        this.mPlatState = state;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }
}
