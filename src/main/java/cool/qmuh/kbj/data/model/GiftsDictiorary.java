/*
 * BaseModel subclass wrapping a DictPayGift list that may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class GiftsDictiorary extends BaseModel {

    private List<DictPayGift> giftList;

    public List<DictPayGift> getGiftList() {
        return giftList;
    }
}
