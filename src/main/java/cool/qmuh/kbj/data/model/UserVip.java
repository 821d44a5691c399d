package cool.qmuh.kbj.data.model;

public class UserVip {

    private String nickName;
    private String serviceName;
    private String startTime;

    public String getNickName() {
        return nickName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStartTime() {
        return startTime;
    }
}
