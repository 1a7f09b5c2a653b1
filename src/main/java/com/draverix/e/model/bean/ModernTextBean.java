package com.draverix.e.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 白话文页面的一节：items 为原文/白话对照，items2 为第二栏（为空时只显示一栏）
 */
public class ModernTextBean implements Serializable {

    private List<ItemValue> items = new ArrayList<>();
    private List<ItemValue> items2 = new ArrayList<>();

    public List<ItemValue> getItems() {
        return items;
    }

    public List<ItemValue> getItems2() {
        return items2;
    }

    /**
     * key 为原文，value 为白话解释
     */
    public class ItemValue implements Serializable {
        private String key;
        private String value;

        public ItemValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
