/*
 * Groups a list of HoroscopeData category entries with one ConstellDetails reading. Its toString
 * nests the printed list and the details' own toString output.
 */
package com.draverix.e.model.bean;

import java.util.List;

public class HoroscopeBean {

    /**
     * Static nested, so it can be created without a HoroscopeBean instance; its toString leaves
     * out h5.
     */
    public static class HoroscopeData{
        public String apiJson;
        public String name;
        public String date;
        public String icon;
        public String h5;

        @Override
        public String toString() {
            return "HoroscopeData{" +
                    "apiJson='" + apiJson + '\'' +
                    ", name='" + name + '\'' +
                    ", date='" + date + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    //分类数据
    public List<HoroscopeData>fenleiall;
    //运势
    public ConstellDetails yunshi;


    @Override
    public String toString() {
        return "HoroscopeBean{" +
                "fenleiall=" + fenleiall +
                ", yunshi=" + yunshi +
                '}';
    }
}
