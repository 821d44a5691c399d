/*
 * BaseModel subclass listing PayDict options and UserVip entries plus an int vipSaleCutdown;
 * either list may be null.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class PayWay extends BaseModel {

    private List<PayDict> dictPayList;
    private List<UserVip> vipList;
    private int vipSaleCutdown;

    public List<PayDict> getDictPayList() {
        return dictPayList;
    }

    public List<UserVip> getVipList() {
        return vipList;
    }

    public int getVipSaleCutdown() {
        return vipSaleCutdown;
    }
}
