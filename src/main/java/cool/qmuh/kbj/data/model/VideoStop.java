package cool.qmuh.kbj.data.model;

public class VideoStop extends BaseModel {

    private float totalIncome;
    private int beanCount;

    public float getTotalIncome() {
        return totalIncome;
    }

    public int getBeanCount() {
        return beanCount;
    }
}
