/*
 * Read-only holder of a single wxappid string, never assigned here.
 */
package cool.qmuh.kbj.data.model;

/**
 * sys/init.json 的后台配置
 */
public class FaceBookAccount {

    private String wxappid;

    public String getWxappid() {
        return wxappid;
    }
}
