/*
 * Message entity with sender and receiver details, type fields, content, a URL, an audio length
 * and an ext map, with all text fields kept as strings.
 */
package cool.qmuh.kbj.data.model;

import java.util.Map;

/**
 * 说 明：判断前端过滤接口
 */

public class ResultMessage {
    private String msgId;
    private String sendUserName;
    private String sendUserIcon;
    private String sendUserId;
    private String sendUserFrom;
    private String sendTime;
    private String sendUserAccount;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    private String recvUserId;
    private String recvUserFrom;
    private String baseType;
    private String extendType;
    private String content;
    private String url;
    /**
     * Seconds of audio, stored as a string rather than a number.
     */
    private String audioSeconds;
    /**
     * Extra key-value pairs, printed by toString through the map's own toString.
     */
    private Map<String, String> ext;

    /**
     * content is the only field with a getter and a setter; the other fields are read here only by
     * toString.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists every field, ext included. Null fields print as null, and string fields are wrapped in
     * single quotes, e.g. msgId='a1'.
     */
    @Override
    public String toString() {
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserFrom='" + sendUserFrom + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", recvUserFrom='" + recvUserFrom + '\'' +
                ", baseType='" + baseType + '\'' +
                ", extendType='" + extendType + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds='" + audioSeconds + '\'' +
                ", ext=" + ext +
                '}';
    }
}
