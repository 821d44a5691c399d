/*
 * BaseModel subclass with one read-only msg string that nothing here assigns.
 */
package cool.qmuh.kbj.data.model;

public class Binding extends BaseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
