/*
 * Read-only host pricing and earnings values with no setters, held inside UserDetail.
 */
package cool.qmuh.kbj.data.model;

public class HostInfo {

    /**
     * The amounts use mixed types: price, totalIncome, incomeBalance and balanceCash are float,
     * audioPrice is an int and monthlyIncome a long, so each needs formatting by its own type.
     */
    private float price;
    private int audioPrice;
    private float totalIncome;
    private float incomeBalance;
    private long monthlyIncome;
    // whole diamonds: MyWalletActivity parses it as an int
    private int balance;
    private float balanceCash;
    /**
     * The three sent-message counters are plain ints and are 0 when unset.
     */
    private int totalSendText;
    private int totalSendPhoto;
    private int totalSendVideo;

    public float getPrice() {
        return price;
    }

    public int getAudioPrice() {
        return audioPrice;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public float getIncomeBalance() {
        return incomeBalance;
    }

    public long getMonthlyIncome() {
        return monthlyIncome;
    }

    public int getBalance() {
        return balance;
    }

    public float getBalanceCash() {
        return balanceCash;
    }

    public int getTotalSendText() {
        return totalSendText;
    }

    public int getTotalSendPhoto() {
        return totalSendPhoto;
    }

    public int getTotalSendVideo() {
        return totalSendVideo;
    }
}
