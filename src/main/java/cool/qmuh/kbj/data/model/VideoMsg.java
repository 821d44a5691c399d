package cool.qmuh.kbj.data.model;

public class VideoMsg {

    private String nickname;
    private String message;
    // 0 自己, 1 对方
    private int type;

    public VideoMsg() {
    }

    public VideoMsg(String nickname, String message, int type) {
        this.nickname = nickname;
        this.message = message;
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
