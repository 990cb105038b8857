/*
 * Builds the Android view for a question with a single answer. It themes and fills an inflated
 * layout in the same way as the multi-answer modal, but it has no finish button and answers as
 * soon as an option is picked. Each SingleSelectOption gets a callback that sends the chosen id as
 * a one-element list with false. The close button sends true with an empty list. Options whose
 * JSON cannot be read are printed and skipped, both when copied from the question and when their
 * views are built.
 */
package so.plotline.insights.Modal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.plotline.insights.Helpers.ThemeUtils;
import so.plotline.insights.Listeners.AnswerListener;
import so.plotline.insights.Models.Question;
import so.plotline.insights.OptionModals.SingleSelectOption;
import so.plotline.insights.R;

public class MultiChoiceSingleCorrectModal extends LinearLayout {
    public AnswerListener answerListener;
    public Integer questionIndex;
    public Question question;
    public List<JSONObject> options;

    // Constructor for initializing in Java code
    public MultiChoiceSingleCorrectModal(Context context, final Integer currentQuestionIndex, final List<Question> questions, final AnswerListener answerListener, Boolean hidePlotline) {
        super(context);
        this.answerListener = answerListener;
        this.questionIndex = currentQuestionIndex;
        this.question = questions.get(currentQuestionIndex);

        // Create options
        options = new ArrayList<>();
        // The options are copied into a list first, so the loop that builds the views below reads
        // JSONObjects only.
        for(int i=0; i<this.question.options.length(); i++){
            try {
                options.add(this.question.options.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Inflate layout
        inflate(getContext(), R.layout.plotline_multi_choice_single_correct_layout, this);
        // findViewById only finds children after the inflate call above has attached the layout to
        // this view.
        final LinearLayout parentLayout = findViewById(R.id.plotline_multi_choice_single_correct_layout);

        parentLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), ThemeUtils.BACKGROUND_COLOR, R.color.plotline_background));

        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Close answers true with an empty list, which is how the listener tells it apart
                // from a picked option.
                answerListener.onAnswer(question.id, currentQuestionIndex, true, new ArrayList<String>());
            }
        });
        int descriptionColor = ThemeUtils.getColor(getContext(), ThemeUtils.DESCRIPTION_COLOR, R.color.plotline_description);
        // The description color is fetched once and reused for the close icon, the description
        // text and the branding text.
        closeButton.setImageDrawable(ThemeUtils.getTintedDrawable(getContext(), R.drawable.plotline_ic_close, descriptionColor));

        // Options layout
        final LinearLayout optionsLayout = findViewById(R.id.options_layout);

        TextView questionText = findViewById(R.id.question_text);
        questionText.setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.TITLE_COLOR, R.color.plotline_title));
        questionText.setText(this.question.text);

        TextView descriptionText = findViewById(R.id.description_text);
        descriptionText.setTextColor(descriptionColor);
        // An empty description is hidden with GONE rather than shown blank.
        if (this.question.description.equals("")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(this.question.description);
        }

        // Branding text
        TextView brandingTextView = findViewById(R.id.plotline);
        brandingTextView.setTextColor(descriptionColor);
        // The branding label stays visible unless hidePlotline is true.
        if (hidePlotline) {
            brandingTextView.setVisibility(GONE);
        }

        // Add option to layout; selecting an option answers the question
        for (JSONObject option: options) {
            try {
                // The callback reports the id it receives, so each answer list holds exactly one
                // entry; an option missing optionId or optionText throws before its view is added.
                SingleSelectOption optionModal = new SingleSelectOption(context, option.getString("optionId"), option.getString("optionText"), optionId -> {
                    final List<String> selectedOptions = new ArrayList<String>();
                    selectedOptions.add(optionId);
                    answerListener.onAnswer(question.id, currentQuestionIndex, false, selectedOptions);
                });
                optionsLayout.addView(optionModal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Progress bar
        ProgressBar progressBar = findViewById(R.id.progressbar);
        int progressValueColor = ThemeUtils.getColor(getContext(), ThemeUtils.PROGRESS_VALUE_COLOR, R.color.plotline_progress_value);
        int progressBackgroundColor = ThemeUtils.getColor(getContext(), ThemeUtils.PROGRESS_BACKGROUND_COLOR, R.color.plotline_progress_background);
        ThemeUtils.setProgressColor(progressBar, progressValueColor);
        ThemeUtils.setProgressBackgroundColor(progressBar, progressBackgroundColor);
        // Integer percentage over the question count plus one: index 1 of 4 questions gives 200/5
        // = 40.
        progressBar.setProgress(((100 * (currentQuestionIndex + 1)) / (questions.size() + 1)));
    }
}
