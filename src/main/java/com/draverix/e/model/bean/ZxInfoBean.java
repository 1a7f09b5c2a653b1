package com.draverix.e.model.bean;

import java.util.List;

/**
 * 资讯的一个分类：标题、分类 id、顶部大图（advert）和资讯列表（list）
 */
public class ZxInfoBean {
    private String title;
    private String category_id;
    private List<AdvertBean> advert;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public List<AdvertBean> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertBean> advert) {
        this.advert = advert;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 通栏大图
     */
    public static class AdvertBean {
        private String id;
        private String title;
        private String category_id;
        private String content_logo_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getContent_logo_url() {
            return content_logo_url;
        }

        public void setContent_logo_url(String content_logo_url) {
            this.content_logo_url = content_logo_url;
        }
    }

    /**
     * 一条资讯
     */
    public static class ListBean {
        private String id;
        private String title;
        private String category_id;
        private String ctime;
        private String img_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
