/*
 * Holds the welcome image list from the remark JSON. It has no setter, so only a JSON parser fills
 * it.
 */
package com.telvomex.yirenanmo.models;

import java.util.ArrayList;

/**
 * 基本信息 remark 字段里的 JSON：引导页图片地址
 */
public class BaseConfigRemarkModel {

    private ArrayList<String> welcome;

    public ArrayList<String> getWelcome() { return welcome; }
}
