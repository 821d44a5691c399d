/*
 * BaseModel subclass wrapping a single UserDetail that may be null.
 */
package cool.qmuh.kbj.data.model;

public class MyInfo extends BaseModel {

    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
