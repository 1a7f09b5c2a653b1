package com.draverix.e.model.bean;

import java.util.List;

/**
 * 资讯详情：正文信息（content 是正文网页地址）和推荐阅读
 */
public class ZxDetailBean {
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class InfoBean {
        private String title;
        private String ctime;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 推荐阅读的一条，字段与资讯列表的一条相同
     */
    public static class ListBean extends ZxInfoBean.ListBean {
    }
}
