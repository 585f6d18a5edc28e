/*
 * Holds the local user's phone number and city name and code. MyApp keeps one as mUserLogin. All
 * three fields are set only in the constructor, and the class has no setters.
 */
package com.telvomex.yirenanmo.db;

/**
 * 本地用户信息，由 AppLoginUtil.createLoginModel() 从 SP（mobile / city_name / city_code）构建
 */
public class User {

    private String phone;
    private String cityName;
    private String cityCode;

    public User(String phone, String cityName, String cityCode) {
        this.phone = phone;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getPhone() { return phone; }
    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
}
