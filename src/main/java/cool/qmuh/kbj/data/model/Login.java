/*
 * BaseModel subclass with a msg string and a UserDetail that may be null.
 */
package cool.qmuh.kbj.data.model;

public class Login extends BaseModel {

    private String msg;
    private UserDetail userDetail;

    public String getMsg() {
        return msg;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
