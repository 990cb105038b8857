package so.plotline.insights.Listeners;

import java.util.List;

/**
 * Handed in by the host app; a question view calls it once the question is answered or closed.
 */
public interface AnswerListener {
    /**
     * isClosed is true when the close button was pressed, and then selectedOptionIds is empty.
     */
    void onAnswer(String questionId, Integer questionIndex, Boolean isClosed, List<String> selectedOptionIds);
}
