package com.draverix.e.model.bean;

import java.io.Serializable;

/**
 * 周公解梦条目（表 DREAM，见 DreamDao）。parentid 为 0 的是大类，其余条目的 parentid 是所属大类的 zid；
 * desc 按行分段，详情页只显示第一行。
 */
public class Dream implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long zid;
    private String name;
    private long parentid;
    private String desc;

    public Dream(Long zid, String name, long parentid, String desc) {
        this.zid = zid;
        this.name = name;
        this.parentid = parentid;
        this.desc = desc;
    }

    public Dream() {
    }

    public Long getZid() {
        return zid;
    }

    public void setZid(Long zid) {
        this.zid = zid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentid() {
        return parentid;
    }

    public void setParentid(long parentid) {
        this.parentid = parentid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "Dream{zid=" + zid + ", name='" + name + "', parentid=" + parentid + '}';
    }
}
