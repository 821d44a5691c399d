/*
 * Base response model carrying an isSucceed flag kept as a string.
 */
package cool.qmuh.kbj.data.model;

public class BaseModel {

    private String isSucceed;

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

}
