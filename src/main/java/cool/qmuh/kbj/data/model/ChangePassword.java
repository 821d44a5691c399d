/*
 * BaseModel subclass exposing only a msg string, which no code here assigns.
 */
package cool.qmuh.kbj.data.model;

public class ChangePassword extends BaseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
