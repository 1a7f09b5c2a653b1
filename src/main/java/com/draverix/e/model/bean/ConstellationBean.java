/*
 * Plain public-field holder pairing a name, date and icon with raw apiJson text.
 */
package com.draverix.e.model.bean;

public class ConstellationBean {
    public String name;
    public String apiJson;
    public String date;
    public String icon;
}
