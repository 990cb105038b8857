/*
 * Drives the question views inside an Activity built by Robolectric. setUp builds three questions
 * that share the same three options, and each test builds one view, clicks it as a user would, and
 * checks its text, visibility, progress and colours. Every listener call is stored in answers as a
 * four-item list, so a whole sequence of callbacks can be compared with one equals.
 */
package so.plotline.insights.Modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.plotline.insights.Helpers.ThemeUtils;
import so.plotline.insights.Listeners.AnswerListener;
import so.plotline.insights.Models.Question;
import so.plotline.insights.R;

@RunWith(RobolectricTestRunner.class)
public class QuestionViewsTest {
    private Activity activity;
    private final List<Question> questions = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();
    private final AnswerListener listener = new AnswerListener() {
        @Override
        public void onAnswer(String questionId, Integer questionIndex, Boolean isClosed, List<String> selectedOptionIds) {
            answers.add(Arrays.asList(questionId, questionIndex, isClosed, selectedOptionIds));
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String id : new String[] {"q1", "q2", "q3"}) {
            Question question = new Question();
            question.id = id;
            question.text = "Which do you use?";
            // Only q1 has a description, and q2 and q3 get an empty one, which the tests expect to
            // hide the description view.
            question.description = id.equals("q1") ? "Pick any" : "";
            question.buttonText = "Done";
            question.options = new JSONArray();
            for (String option : new String[] {"A", "B", "C"}) {
                question.options.put(new JSONObject().put("optionId", option).put("optionText", "Option " + option));
            }
            questions.add(question);
        }
    }

    private View show(View view) {
        // setContentView replaces the previous content, so when a test shows a second view, only
        // the view under test is attached.
        activity.setContentView(view);
        return view;
    }

    private static void tap(View view, int id) {
        view.findViewById(id).performClick();
    }

    private static View option(View view, int index) {
        // Options are read by position as children of options_layout, so index 1 is option B in
        // the order the JSON lists them.
        return ((LinearLayout) view.findViewById(R.id.options_layout)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void multiSelectShowsTheQuestionAndAnswersSelectedIdsInViewOrder() {
        View view = show(new MultiChoiceMultiCorrectModal(activity, 0, questions, listener, false));
        assertEquals("Which do you use?", text(view, R.id.question_text));
        assertEquals("Pick any", text(view, R.id.description_text));
        assertEquals("Option B", ((TextView) option(view, 1)).getText().toString());
        assertEquals("Done", text(view, R.id.finish_button));
        // A last constructor argument of false leaves the plotline view visible, and true hides
        // it, as the next test checks.
        assertEquals(View.VISIBLE, view.findViewById(R.id.plotline).getVisibility());
        // Index 0 of three questions expects progress 25, and the single-select test expects 75
        // for index 2.
        assertEquals(25, ((ProgressBar) view.findViewById(R.id.progressbar)).getProgress());

        option(view, 2).performClick();
        option(view, 0).performClick();
        tap(view, R.id.finish_button);
        // C is tapped before A, yet the ids come back as A then C, which follows option order
        // rather than tap order.
        assertEquals(Collections.singletonList(Arrays.asList("q1", 0, false, Arrays.asList("A", "C"))), answers);
    }

    @Test
    public void multiSelectTogglesVisiblyAndCloses() {
        View view = show(new MultiChoiceMultiCorrectModal(activity, 1, questions, listener, true));
        View optionB = option(view, 1);
        // setBackgroundColor leaves a ColorDrawable, so the tile's colour can be read back before
        // and after each tap.
        int unselected = ((ColorDrawable) optionB.getBackground()).getColor();
        optionB.performClick();
        // With no theme colour saved, the selected tile shows the button background resource
        // colour.
        assertEquals(activity.getColor(R.color.plotline_button_background), ((ColorDrawable) optionB.getBackground()).getColor());
        optionB.performClick();
        assertFalse(optionB.isSelected());
        assertEquals(unselected, ((ColorDrawable) optionB.getBackground()).getColor());
        assertEquals(View.GONE, view.findViewById(R.id.description_text).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.plotline).getVisibility());

        tap(view, R.id.close_button);
        // Closing reports q2 at index 1 with isClosed true and an empty id list.
        assertEquals(Collections.singletonList(Arrays.asList("q2", 1, true, Collections.emptyList())), answers);
    }

    @Test
    public void singleSelectAnswersTheTappedOptionAtOnce() {
        View view = show(new MultiChoiceSingleCorrectModal(activity, 2, questions, listener, false));
        assertEquals("Option C", ((TextView) option(view, 2)).getText().toString());
        // The single-select view has no finish button, because a tap answers at once.
        assertNull(view.findViewById(R.id.finish_button));
        assertEquals(75, ((ProgressBar) view.findViewById(R.id.progressbar)).getProgress());

        option(view, 1).performClick();
        tap(view, R.id.close_button);
        // Both callbacks are expected, since answering with B does not stop the close button from
        // reporting afterwards.
        assertEquals(Arrays.asList(Arrays.asList("q3", 2, false, Collections.singletonList("B")),
                Arrays.asList("q3", 2, true, Collections.emptyList())), answers);
    }

    @Test
    public void savedThemeColourReplacesTheResourceColour() {
        View before = show(new MultiChoiceSingleCorrectModal(activity, 0, questions, listener, false));
        assertEquals(activity.getColor(R.color.plotline_title), ((TextView) before.findViewById(R.id.question_text)).getCurrentTextColor());
        // commit writes the colour before the second view is built, and only that newly built view
        // is checked for the saved colour.
        activity.getSharedPreferences(ThemeUtils.THEME_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(ThemeUtils.TITLE_COLOR, 0xFF00AA00).commit();
        View after = show(new MultiChoiceSingleCorrectModal(activity, 0, questions, listener, false));
        assertEquals(0xFF00AA00, ((TextView) after.findViewById(R.id.question_text)).getCurrentTextColor());
    }
}
