package com.draverix.e.model.bean;

import java.util.List;

/**
 * 广告位：advert_type "1" 为图片广告，"2" 为广点通广告
 */
public class AdvertBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String advert_type;
        private String tl_img;
        /** 图片高与屏宽之比 */
        private String proportion;
        private String url;
        /** "1" 在应用内打开，其他用浏览器打开 */
        private String url_type;
        private String title;

        public String getAdvert_type() {
            return advert_type;
        }

        public void setAdvert_type(String advert_type) {
            this.advert_type = advert_type;
        }

        public String getTl_img() {
            return tl_img;
        }

        public void setTl_img(String tl_img) {
            this.tl_img = tl_img;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
