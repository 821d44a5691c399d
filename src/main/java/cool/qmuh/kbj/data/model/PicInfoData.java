/*
 * Pairs an int type with a PicInfo; type is write-only, with no getter.
 */
package cool.qmuh.kbj.data.model;

/**
 * 视频通话中发送的礼物消息
 */
public class PicInfoData {

    private int type;
    private PicInfo data;

    public PicInfoData(int type, PicInfo data) {
        this.type = type;
        this.data = data;
    }

    public PicInfo getData() {
        return data;
    }
}
