package com.miratix.music.downloader.Model;

/**
 * One song row of SongAdapter: a title and a subtitle.
 */
public class SongsList {
    private String title;
    private String subTitle;

    public SongsList(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
