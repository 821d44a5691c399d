/*
 * Auto-reply entry whose fields are all Strings; useStatus is the only one with a setter.
 */
package cool.qmuh.kbj.data.model;

public class THostAutoReply {

    private String guid;
    // "1" 文字, 其余为语音
    private String contentType;
    private String content;
    /**
     * audioSecond is a String, so a duration must be parsed before use.
     */
    private String audioSecond;
    private String auditStatus;
    private String useStatus;

    public String getGuid() {
        return guid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    /**
     * Changes only this object; nothing here sends the new value anywhere.
     */
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
