/*
 * Holds nine conversation fields set only by the constructor. With no getters, the values can be
 * read only reflectively, for example when the object is serialized.
 */
package cool.qmuh.kbj.data.model;

/**
 * 匹配成功时的环信会话用户
 */
public class HuanXinUser {

    private String guid;
    private String nickName;
    private String iconUrl;
    private String account;
    private String status;
    private String content;
    private int unreadCount;
    private String time;
    private int type;

    /**
     * Six String parameters run in a row from guid to content, so misordered arguments still
     * compile.
     */
    public HuanXinUser(String guid, String nickName, String iconUrl, String account, String status,
                       String content, int unreadCount, String time, int type) {
        this.guid = guid;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
        this.account = account;
        this.status = status;
        this.content = content;
        this.unreadCount = unreadCount;
        this.time = time;
        this.type = type;
    }
}
