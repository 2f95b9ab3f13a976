// Stand-in for the Tencent LiteAV SuperPlayer module (not served by any registry here): a video held by the cloud VOD service.
package com.tencent.liteav.demo.play;

public class SuperPlayerVideoId {
    public String fileId;
}
