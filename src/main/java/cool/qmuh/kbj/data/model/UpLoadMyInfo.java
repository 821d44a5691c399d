/*
 * BaseModel subclass whose only payload is a UserBase, possibly null.
 */
package cool.qmuh.kbj.data.model;

public class UpLoadMyInfo extends BaseModel {

    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
