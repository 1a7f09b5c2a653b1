package com.draverix.e.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提醒分类 / 重复方式的选项（RemindTypeActivity 列表项，通过 "sel_type" 返回）
 */
public class ClassifyBean implements Parcelable {
    public String name;
    // 分类 id，从 1 开始
    public int typeId;
    // 重复方式 id，从 1 开始
    public int repeatId;
    public boolean isSelected;

    public ClassifyBean() {
    }

    protected ClassifyBean(Parcel in) {
        name = in.readString();
        typeId = in.readInt();
        repeatId = in.readInt();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(typeId);
        dest.writeInt(repeatId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<ClassifyBean> CREATOR = new Creator<ClassifyBean>() {
        @Override
        public ClassifyBean createFromParcel(Parcel in) {
            return new ClassifyBean(in);
        }

        @Override
        public ClassifyBean[] newArray(int size) {
            return new ClassifyBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClassifyBean{" +
                "name='" + name + '\'' +
                ", typeId=" + typeId +
                ", repeatId=" + repeatId +
                ", isSelected=" + isSelected +
                '}';
    }
}
