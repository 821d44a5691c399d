package cool.qmuh.kbj.data.model;

public class UserDetailforOther extends BaseModel {

    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }
}
