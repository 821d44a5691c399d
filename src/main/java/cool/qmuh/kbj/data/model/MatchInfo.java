/*
 * Read-only match result: a String isMatcher flag, the matched UserBase and an attached
 * NettyMessage, either of which may be null.
 */
package cool.qmuh.kbj.data.model;

public class MatchInfo {

    // "1" 互相打过招呼
    private String isMatcher;
    private UserBase matcherUser;
    private NettyMessage message;

    public String getIsMatcher() {
        return isMatcher;
    }

    public UserBase getMatcherUser() {
        return matcherUser;
    }

    public NettyMessage getMessage() {
        return message;
    }
}
