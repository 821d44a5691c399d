/*
 * Read-only user search hit; isSayHello alone is write-only, changed through its setter and never
 * read here.
 */
package cool.qmuh.kbj.data.model;

public class SearchUser {

    /**
     * The field is spelled uesrId, and so is getUesrId; with field-name mapping, input must use
     * that key or the id stays 0.
     */
    private long uesrId;
    private String nickName;
    /**
     * age and gender are Strings here, whereas UserBase holds them as ints.
     */
    private String age;
    private String gender;
    private int height;
    private String city;
    /**
     * distance is a double, and no unit is given here.
     */
    private double distance;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String ownWords;
    private int status;
    private int onlineStatus;
    private int vipDays;
    private int isSayHello;

    public long getUesrId() {
        return uesrId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getCity() {
        return city;
    }

    public double getDistance() {
        return distance;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public int getStatus() {
        return status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getVipDays() {
        return vipDays;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
