package cool.qmuh.kbj.data.model;

public class WeChatInfo extends BaseModel {

    @Override
    public String toString() {
        return "WeChatInfo{" +
                "isSucceed='" + getIsSucceed() + '\'' +
                '}';
    }
}
