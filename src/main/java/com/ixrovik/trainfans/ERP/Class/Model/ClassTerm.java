/*
 * Holds one weekday slot with its start and end times, and writes itself to and reads itself from
 * an Android Parcel as four strings.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weekly slot of a class plan. Parcelable so a plan can travel in a Bundle ("TERMLIST").
 */
public class ClassTerm implements Parcelable {

    public String week_day;         //1-7 周一至周日
    public String week_day_desc;
    public String term_begin_time;  //HH:mm
    public String term_end_time;

    public ClassTerm() {
    }

    /**
     * The strings must be read in exactly the order writeToParcel writes them; reordering either
     * side swaps the values between fields.
     */
    protected ClassTerm(Parcel in) {
        week_day = in.readString();
        week_day_desc = in.readString();
        term_begin_time = in.readString();
        term_end_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week_day);
        dest.writeString(week_day_desc);
        dest.writeString(term_begin_time);
        dest.writeString(term_end_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ClassTerm> CREATOR = new Creator<ClassTerm>() {
        @Override
        public ClassTerm createFromParcel(Parcel in) {
            return new ClassTerm(in);
        }

        @Override
        public ClassTerm[] newArray(int size) {
            return new ClassTerm[size];
        }
    };
}
