// Stand-in for the Tencent LiteAV SuperPlayer module (not served by any registry here): what to play (a URL, the URLs of several qualities, or a cloud file id) and its title.
package com.tencent.liteav.demo.play;

import java.util.ArrayList;
import java.util.List;

public class SuperPlayerModel {

    public int appId;
    public String url = "";
    public String title = "";
    public String qualityName = "";
    public List<SuperPlayerURL> multiURLs = new ArrayList<>();
    public SuperPlayerVideoId videoId;

    public static class SuperPlayerURL {
        public String url = "";
        public String qualityName = "";
        public String coverPictureUrl = "";

        public SuperPlayerURL() {
        }

        public SuperPlayerURL(String url, String qualityName, String coverPictureUrl) {
            this.url = url;
            this.qualityName = qualityName;
            this.coverPictureUrl = coverPictureUrl;
        }
    }
}
