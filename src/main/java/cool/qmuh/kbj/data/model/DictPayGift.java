/*
 * Read-only gift catalogue entry with a string id, name and image URL and an int price; nothing
 * here assigns them.
 */
package cool.qmuh.kbj.data.model;

public class DictPayGift {

    private String giftId;
    private String giftName;
    private String giftUrl;
    private int price;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getPrice() {
        return price;
    }
}
