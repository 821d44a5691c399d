/*
 * Holds a guid, a nickName, an integer type, an imageUrl and an account. toString lists them in
 * that order, quoting the four strings and printing type bare.
 */
package cool.qmuh.kbj.event;

public class YeMeiMessageEvent {

    private String guid;
    private String nickName;
  private int type;
  private String imageUrl;
  private String account;

  @Override
  public String toString() {
    return "YeMeiMessageEvent{" +
        "guid='" + guid + '\'' +
        ", nickName='" + nickName + '\'' +
        ", type=" + type +
        ", imageUrl='" + imageUrl + '\'' +
        ", account='" + account + '\'' +
        '}';
  }
}
