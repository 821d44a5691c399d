package cool.qmuh.kbj.data.model;

/**
 * 资料页轮播的一项: 图片, 或视频及其封面
 */
public class VideoOrImage {

    private String bitmapUrl;
    private boolean isVideo;
    private String videoUrl;
    private String guid;

    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl) {
        this(bitmapUrl, isVideo, videoUrl, null);
    }

    public VideoOrImage(String bitmapUrl, boolean isVideo, String videoUrl, String guid) {
        this.bitmapUrl = bitmapUrl;
        this.isVideo = isVideo;
        this.videoUrl = videoUrl;
        this.guid = guid;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getGuid() {
        return guid;
    }
}
