/*
 * BaseModel subclass whose only payload is a UserPhoto, possibly null.
 */
package cool.qmuh.kbj.data.model;

public class UpLoadMyPhoto extends BaseModel {

    private UserPhoto userPhoto;

    public UserPhoto getUserPhoto() {
        return userPhoto;
    }
}
