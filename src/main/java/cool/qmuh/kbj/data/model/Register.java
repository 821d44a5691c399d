/*
 * BaseModel subclass wrapping one UserBase that may be null.
 */
package cool.qmuh.kbj.data.model;

public class Register extends BaseModel {

    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
