/*
 * BaseModel subclass holding a single read-only int block flag, 0 by default.
 */
package cool.qmuh.kbj.data.model;

public class BlockBean extends BaseModel {

    // 0 未拉黑
    private int isBlock;

    public int getIsBlock() {
        return isBlock;
    }
}
