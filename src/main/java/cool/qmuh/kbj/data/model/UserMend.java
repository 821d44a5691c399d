package cool.qmuh.kbj.data.model;

public class UserMend {

    private String height;
    private String weight;
    private String relationshipId;
    private String isLogin;

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public String getIsLogin() {
        return isLogin;
    }
}
