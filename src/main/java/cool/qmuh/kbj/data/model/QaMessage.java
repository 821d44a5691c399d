/*
 * Read-only question: its text and a QaAnswer list, which may be null rather than empty.
 */
package cool.qmuh.kbj.data.model;

import java.util.List;

public class QaMessage {

    private String questionContent;
    private List<QaAnswer> answers;

    public String getQuestionContent() {
        return questionContent;
    }

    public List<QaAnswer> getAnswers() {
        return answers;
    }
}
