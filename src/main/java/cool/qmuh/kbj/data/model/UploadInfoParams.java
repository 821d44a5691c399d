/*
 * Write-only profile edit parameters with no getters.
 */
package cool.qmuh.kbj.data.model;

/**
 * 修改资料的参数, 以Gson序列化后作为 uploadInfoParams 发送; 未设置的字段不发送
 */
public class UploadInfoParams {

    private String nickName;
    /**
     * age, height and weight are Strings, so the caller must convert any numbers before setting
     * them.
     */
    private String age;
    private String height;
    private String weight;
    private String relationshipId;
    private String ownWords;
    private String sign;

    /**
     * Setting null is the same as never setting, since both leave the field null and so unsent.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
