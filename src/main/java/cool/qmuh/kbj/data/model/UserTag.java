package cool.qmuh.kbj.data.model;

public class UserTag {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
