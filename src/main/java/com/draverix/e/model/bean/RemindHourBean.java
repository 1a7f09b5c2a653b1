/*
 * Parcelable reminder time slot with a name, a minute count and a selection flag, so Android can
 * pass it between components inside a Parcel. writeToParcel flattens it and CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.draverix.e.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提醒时间段
 */
public class RemindHourBean implements Parcelable {
    public String name;
    public int minute;
    // 是否被选中 多选功能预留
    public boolean isSel;

    public RemindHourBean() {
    }

    public RemindHourBean(String name, int minute) {
        this.name = name;
        this.minute = minute;
    }

    public RemindHourBean(String name, int minute, boolean isSel) {
        this.name = name;
        this.minute = minute;
        this.isSel = isSel;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: name, minute, then isSel as a byte,
     * where any nonzero value means true. Adding a field means changing both methods in step.
     */
    protected RemindHourBean(Parcel in) {
        name = in.readString();
        minute = in.readInt();
        isSel = in.readByte() != 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(minute);
        dest.writeByte((byte) (isSel ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<RemindHourBean> CREATOR = new Creator<RemindHourBean>() {
        @Override
        public RemindHourBean createFromParcel(Parcel in) {
            return new RemindHourBean(in);
        }

        @Override
        public RemindHourBean[] newArray(int size) {
            return new RemindHourBean[size];
        }
    };

    @Override
    public String toString() {
        return "RemindHourBean{" +
                "name='" + name + '\'' +
                ", minute=" + minute +
                ", isSel=" + isSel +
                '}';
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
