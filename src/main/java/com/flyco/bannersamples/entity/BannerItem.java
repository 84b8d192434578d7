package com.flyco.bannersamples.entity;

/**
 * One banner page: the picture's URL and its title.
 */
public class BannerItem {
    public String imgUrl;
    public String title;
}
