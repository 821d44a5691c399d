/*
 * BaseModel subclass wrapping a UserBase list that may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class FollowUser extends BaseModel {

    private List<UserBase> userBaseList;

    public List<UserBase> getUserBaseList() {
        return userBaseList;
    }
}
