/*
 * BaseModel subclass with one read-only key string that nothing here assigns.
 */
package cool.qmuh.kbj.data.model;

public class AgoraChannelKey extends BaseModel {

    private String key;

    public String getKey() {
        return key;
    }
}
