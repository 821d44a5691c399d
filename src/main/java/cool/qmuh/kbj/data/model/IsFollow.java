/*
 * Holds the follow state as a string, not a boolean, beside the inherited success flag.
 */
package cool.qmuh.kbj.data.model;

/**
 * 这是判断是否关注某个用户的实体
 */

public class IsFollow extends BaseModel {

    private String isFollow;

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
