package com.draverix.e.model.bean;

import java.util.ArrayList;

/**
 * 节日详情（assets/json/festivaDetails.json）：每个节日的名称、标题、日期说明与分段介绍
 */
public class FestivalDetailsBean {
    private ArrayList<FestivalInfo> festivalInfoList;

    public ArrayList<FestivalInfo> getFestivalInfoList() {
        return festivalInfoList;
    }

    public void setFestivalInfoList(ArrayList<FestivalInfo> festivalInfoList) {
        this.festivalInfoList = festivalInfoList;
    }

    public static class FestivalInfo {
        /** 与日历库给出的节日/节气名一致，用来查找 */
        private String festivalName;
        private String title;
        private String showDate;
        private ArrayList<Item> item;

        public String getFestivalName() {
            return festivalName;
        }

        public void setFestivalName(String festivalName) {
            this.festivalName = festivalName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public ArrayList<Item> getItem() {
            return item;
        }

        public void setItem(ArrayList<Item> item) {
            this.item = item;
        }
    }

    public static class Item {
        private String itemTitle;
        private ArrayList<ItemDetails> itemDetails;

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public ArrayList<ItemDetails> getItemDetails() {
            return itemDetails;
        }

        public void setItemDetails(ArrayList<ItemDetails> itemDetails) {
            this.itemDetails = itemDetails;
        }
    }

    public static class ItemDetails {
        private String detail;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
