/*
 * Read-only bundle of one user's profile: UserBase, UserBean, HostInfo, UserMend, lists of photos,
 * tags and video shows, plus VIP, follow and greeting fields. Any nested object or list may be
 * null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class UserDetail {

    private UserBase userBase;
    private UserBean userBean;
    private HostInfo hostInfo;
    private UserMend userMend;
    private List<UserPhoto> userPhotos;
    private List<UserTag> userTags;
    private List<TUserVideoShow> userVideoShows;
    /**
     * vipDays is a String here but an int in SearchUser, so values passed between the two need
     * converting.
     */
    private String vipDays;
    private int vipShow;
    /**
     * isFollow is a String, while isSayHello beside it is an int.
     */
    private String isFollow;
    private int isSayHello;
    private double distance;

    public UserBase getUserBase() {
        return userBase;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public UserMend getUserMend() {
        return userMend;
    }

    public List<UserPhoto> getUserPhotos() {
        return userPhotos;
    }

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public List<TUserVideoShow> getUserVideoShows() {
        return userVideoShows;
    }

    public String getVipDays() {
        return vipDays;
    }

    public int getVipShow() {
        return vipShow;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public double getDistance() {
        return distance;
    }
}
