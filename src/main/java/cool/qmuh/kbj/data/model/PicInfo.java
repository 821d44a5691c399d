/*
 * Mutable gift description whose id, name, price, count and icon are all Strings.
 */
package cool.qmuh.kbj.data.model;

/**
 * 礼物信息, 以JSON作为礼物消息的内容
 */
public class PicInfo {

    private String picId;
    private String picName;
    private String picPrice;
    private String picNum;
    private String picIcon;

    /**
     * Leaves every field null, for later setters or reflective population to fill.
     */
    public PicInfo() {
    }

    /**
     * Argument order is id, name, price, count, icon; all are Strings, so a swap still compiles.
     */
    public PicInfo(String picId, String picName, String picPrice, String picNum, String picIcon) {
        this.picId = picId;
        this.picName = picName;
        this.picPrice = picPrice;
        this.picNum = picNum;
        this.picIcon = picIcon;
    }

    /**
     * picId can be written here but has no getter.
     */
    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPrice() {
        return picPrice;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getPicIcon() {
        return picIcon;
    }

    public void setPicIcon(String picIcon) {
        this.picIcon = picIcon;
    }
}
