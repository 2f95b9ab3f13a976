/*
 * Holds the data for one video: a title, a placeholder image, a direct URL or a file ID with its
 * app ID, the duration, and an optional list of URLs at other resolutions. All fields are public
 * and mutable, and none is validated.
 */
package com.caldanor.vista.ah.video;

import java.util.List;

/**
 * Module:   VideoModel
 * <p>
 * Description: View 的 数据 承载实体
 */
public class VideoModel {

    /**
     * 视频名称
     */
    public String     title;
    /**
     * 占位图
     */
    public String     placeholderImage;
    /**
     * 链接URL
     */
    public String     videoURL;
    /**
     * 视频文件 ID
     */
    public String     fileid;
    /**
     * AppID
     */
    public int        appid;
    /**
     * 时长
     */
    public int        duration;
    /**
     * 多清晰度视频
     */
    public List<VideoPlayerURL> multiVideoURLs;

    /**
     * 分段链接
     */
    public static class VideoPlayerURL {

        public VideoPlayerURL() {
        }

        public VideoPlayerURL(String title, String url) {
            this.title = title;
            this.url = url;
        }

        //标题
        public String title;
        //链接
        public String url;

        @Override
        public String toString() {
            // The output is labelled SuperPlayerUrl, and a null title or url prints as null inside
            // the quotes.
            return "SuperPlayerUrl{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
