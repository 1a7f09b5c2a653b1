/*
 * A city entry used with weather data. It holds city and province names, a location array, located
 * and selected flags, an optional list of child entries of the same type, and an attached
 * WeatherModel. It is Parcelable so that a whole tree of cities, with their weather, can pass
 * between components in a single parcel.
 */
package com.draverix.e.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.draverix.e.view.weatherview.WeatherModel;

import java.util.ArrayList;
import java.util.Arrays;

public class CityLocationBean implements Parcelable {
    private String cityName;
    private String provinceName;
    /**
     * location is kept as given; no length or meaning is checked here.
     */
    private double[] location;
    private boolean isLoc;
    private boolean isSelected;
    /**
     * A null childList is written and read back as null rather than as an empty list.
     */
    private ArrayList<CityLocationBean> childList;
    private WeatherModel weatherModel;


    public CityLocationBean() {

    }
    /**
     * provinceName comes after cityName here but before it in the four-argument constructor; both
     * are Strings, so swapping them compiles without any warning.
     */
    public CityLocationBean(String cityName, String provinceName, double[] location) {
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.location = location;
    }

    /**
     * provinceName stays null with this constructor.
     */
    public CityLocationBean(boolean isLoc, String cityName, double[] location){
        this.isLoc = isLoc;
        this.cityName = cityName;
        this.location = location;
    }
    public CityLocationBean(boolean isLoc,String provinceName,String cityName, double[] location){
        this.isLoc = isLoc;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.location = location;
    }

    /**
     * The read order must match writeToParcel field by field; a mismatch misreads every field
     * after it.
     */
    protected CityLocationBean(Parcel in) {
        cityName = in.readString();
        provinceName = in.readString();
        location = in.createDoubleArray();
        isLoc = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        // Children are rebuilt with this class's own CREATOR, so nesting of any depth is restored.
        childList = in.createTypedArrayList(CityLocationBean.CREATOR);
        // The WeatherModel class loader is passed so the class named in the parcel can be found
        // when it is read back.
        weatherModel = in.readParcelable(WeatherModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(provinceName);
        dest.writeDoubleArray(location);
        dest.writeByte((byte) (isLoc ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // Each child is written through its own writeToParcel, so the whole subtree is copied.
        dest.writeTypedList(childList);
        dest.writeParcelable(weatherModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityLocationBean> CREATOR = new Creator<CityLocationBean>() {
        @Override
        public CityLocationBean createFromParcel(Parcel in) {
            return new CityLocationBean(in);
        }

        @Override
        public CityLocationBean[] newArray(int size) {
            return new CityLocationBean[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * The getters return the stored array and list themselves, so changes made through them reach
     * this bean.
     */
    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public boolean isLoc() {
        return isLoc;
    }

    public void setLoc(boolean loc) {
        isLoc = loc;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ArrayList<CityLocationBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CityLocationBean> childList) {
        this.childList = childList;
    }

    public WeatherModel getWeatherModel() {
        return weatherModel;
    }

    public void setWeatherModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
    }

    @Override
    public String toString() {
        // Printing recurses into every child's toString and into weatherModel's, so output grows
        // with the size of the tree.
        return "CityLocationBean{" +
                "cityName='" + cityName + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", location=" + Arrays.toString(location) +
                ", isLoc=" + isLoc +
                ", isSelected=" + isSelected +
                ", childList=" + childList +
                ", weatherModel=" + weatherModel +
                '}';
    }
}
