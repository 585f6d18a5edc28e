/*
 * An unchangeable menu entry. MenuAdapter shows its title and iconRes; code is left for the click
 * handler to tell the entries apart.
 */
package com.telvomex.yirenanmo.models;

/**
 * 我的页面菜单项
 */
public class MenuModel {

    private int code;
    private String title;
    private int iconRes;

    public MenuModel(int code, String title, int iconRes) {
        this.code = code;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getCode() { return code; }
    public String getTitle() { return title; }
    public int getIconRes() { return iconRes; }
}
