/*
 * BaseModel subclass carrying one nickName string, never assigned here.
 */
package cool.qmuh.kbj.data.model;

public class NickName extends BaseModel {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
