/*
 * BaseModel subclass with one read-only token string that nothing here assigns.
 */
package cool.qmuh.kbj.data.model;

public class AgoraToken extends BaseModel {

    private String token;

    public String getToken() {
        return token;
    }
}
