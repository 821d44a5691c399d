/*
 * Read-only video entry: a video URL, a thumbnail URL and an int audit status, 0 when unset.
 */
package cool.qmuh.kbj.data.model;

public class TUserVideoShow {

    private String videoUrl;
    private String thumbnailUrl;
    private int auditStatus;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }
}
