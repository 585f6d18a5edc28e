/*
 * Gson model for the home slideshow: a list of entries, each holding one image URL.
 */
package com.telvomex.yirenanmo.models.resp;

import java.util.List;

/**
 * 首页轮播图
 */
public class SlideshowImgsResp {

    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String imgUrl;

        public String getImgUrl() { return imgUrl; }
    }
}
