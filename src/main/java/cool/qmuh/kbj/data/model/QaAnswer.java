/*
 * Read-only answer option: an answerId string and its answer text.
 */
package cool.qmuh.kbj.data.model;

public class QaAnswer {

    private String answerId;
    private String answer;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }
}
