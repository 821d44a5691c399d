/*
 * Holds a web URL and a referer string, both returned as stored, plus the inherited success flag.
 */
package cool.qmuh.kbj.data.model;

/**
 * 调起微信根据此实体
 */

public class WeChatH5Pay extends BaseModel {

    private String referer;
    private String webUrl;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
