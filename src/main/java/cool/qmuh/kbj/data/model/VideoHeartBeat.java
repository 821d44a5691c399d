package cool.qmuh.kbj.data.model;

public class VideoHeartBeat extends BaseModel {

    private String connectStatus;
    private String beanStatus;
    private int avalibleSeconds;

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getBeanStatus() {
        return beanStatus;
    }

    public int getAvalibleSeconds() {
        return avalibleSeconds;
    }
}
