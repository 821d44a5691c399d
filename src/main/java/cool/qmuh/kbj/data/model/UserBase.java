/*
 * Read-only user profile with no setters, covering identity, login fields, demographics, location,
 * four icon fields and status codes.
 */
package cool.qmuh.kbj.data.model;

public class UserBase {

    /**
     * guid is a long here, while Country and THostAutoReply keep their guid as a String.
     */
    private long guid;
    private String account;
    private String password;
    private String nickName;
    private int age;
    /**
     * age, gender and height are ints, unlike in SearchUser, where age and gender are Strings.
     */
    private int gender;
    private int height;
    /**
     * UserDetail carries a separate distance field, and nothing here keeps the two equal.
     */
    private double distance;
    private String country;
    private String state;
    private String city;
    /**
     * A single String, whereas SearchCriteria takes spoken languages as a list.
     */
    private String spokenLanguage;
    /**
     * Four separate image fields, icon, iconUrl, iconUrlMiddle and iconUrlMininum, and none is
     * derived from another.
     */
    private String icon;
    private String iconUrl;
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String mobile;
    private String ownWords;
    private String sign;
    /**
     * status is a String here, while SearchUser keeps its status as an int.
     */
    private String status;
    // 1 主播
    private int userType;

    public long getGuid() {
        return guid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public double getDistance() {
        return distance;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getSpokenLanguage() {
        return spokenLanguage;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public int getUserType() {
        return userType;
    }
}
