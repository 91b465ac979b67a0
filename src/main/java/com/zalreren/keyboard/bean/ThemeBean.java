/*
 * Parcelable pair of theme and color ids, written and read as two ints in the same order.
 */
package com.zalreren.keyboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeBean implements Parcelable{
    public int themeId;

    public int colorId;

    public ThemeBean(int themeId, int colorId) {
        this.themeId = themeId;
        this.colorId = colorId;
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * swaps the values.
     */
    public ThemeBean(Parcel in) {
        themeId = in.readInt();
        colorId = in.readInt();
    }

    public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
        @Override
        public ThemeBean createFromParcel(Parcel in) {
            return new ThemeBean(in);
        }

        @Override
        public ThemeBean[] newArray(int size) {
            return new ThemeBean[size];
        }
    };

    public int getThemeId() {
        return themeId;
    }

    public int getColorId() {
        return colorId;
    }

    @Override
    public int describeContents() {
        // Reports no special objects such as file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(themeId);
        dest.writeInt(colorId);
    }
}
