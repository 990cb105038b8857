/*
 * Builds the Android view for a question that accepts several answers. It takes the question at
 * the given index, copies its options out of the JSON and inflates a layout. Every part of the
 * layout is themed through ThemeUtils, with resource colors as defaults. One MultiSelectOption
 * view is added for each option, and nothing is reported until a button is clicked. The close
 * button reports true with an empty list. The finish button gathers the ids of the selected option
 * views and reports them with false. A progress bar and an optional branding label complete the
 * view.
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
import so.plotline.insights.OptionModals.MultiSelectOption;
import so.plotline.insights.R;

public class MultiChoiceMultiCorrectModal extends LinearLayout {
    public AnswerListener answerListener;
    /**
     * Index of the shown question within the list passed in; the callbacks send the same value
     * back.
     */
    public Integer questionIndex;
    public Question question;
    public List<JSONObject> options;

    // Constructor for initializing in Java code
    public MultiChoiceMultiCorrectModal(Context context, final Integer currentQuestionIndex, final List<Question> questions, final AnswerListener answerListener, Boolean hidePlotline) {
        super(context);
        this.answerListener = answerListener;
        this.questionIndex = currentQuestionIndex;
        this.question = questions.get(currentQuestionIndex);

        // Create options
        options = new ArrayList<>();
        // An entry that cannot be read as a JSON object is printed and skipped, so this list may
        // be shorter than question.options.
        for(int i=0; i<this.question.options.length(); i++){
            try {
                options.add(this.question.options.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Inflate layout
        inflate(getContext(), R.layout.plotline_multi_choice_multi_correct_layout, this);
        // The layout has to be inflated into this view before any findViewById call here can find
        // its children.
        final LinearLayout parentLayout = findViewById(R.id.plotline_multi_choice_multi_correct_layout);

        parentLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), ThemeUtils.BACKGROUND_COLOR, R.color.plotline_background));

        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Close reports true with an empty list, so the listener receives no selection.
                answerListener.onAnswer(question.id, currentQuestionIndex, true, new ArrayList<String>());
            }
        });
        int descriptionColor = ThemeUtils.getColor(getContext(), ThemeUtils.DESCRIPTION_COLOR, R.color.plotline_description);
        // The description color is fetched once and reused for the close icon, the description
        // text and the branding text.
        closeButton.setImageDrawable(ThemeUtils.getTintedDrawable(getContext(), R.drawable.plotline_ic_close, descriptionColor));

        TextView questionText = findViewById(R.id.question_text);
        questionText.setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.TITLE_COLOR, R.color.plotline_title));
        questionText.setText(this.question.text);

        TextView descriptionText = findViewById(R.id.description_text);
        descriptionText.setTextColor(descriptionColor);
        // An empty description hides the text view with GONE, so it takes no space.
        if (this.question.description.equals("")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(this.question.description);
        }

        // Options layout
        final LinearLayout optionsLayout = findViewById(R.id.options_layout);

        // Add option to layout
        for (JSONObject option: options) {
            try {
                // An option missing optionId or optionText throws here and is left out, so fewer
                // options can be shown than were copied.
                MultiSelectOption optionModal = new MultiSelectOption(context, option.getString("optionId"), option.getString("optionText"));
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
        // Integer percentage over one more than the question count: with 3 questions, index 0
        // gives 100/4 = 25 and index 2 gives 300/4 = 75.
        progressBar.setProgress(((100 * (currentQuestionIndex + 1)) / (questions.size() + 1)));

        // Branding text
        TextView brandingTextView = findViewById(R.id.plotline);
        brandingTextView.setTextColor(descriptionColor);
        // The branding label stays visible unless hidePlotline is true.
        if (hidePlotline) {
            brandingTextView.setVisibility(GONE);
        }

        // Finish button
        TextView finishButton = findViewById(R.id.finish_button);
        int buttonBackgroundColor = ThemeUtils.getColor(getContext(), ThemeUtils.BUTTON_BACKGROUND_COLOR, R.color.plotline_button_background);
        // The button background drawable is tinted with the themed button color, and the button
        // text gets its own themed color.
        finishButton.setBackground(ThemeUtils.getTintedDrawable(getContext(), R.drawable.plotline_button_black, buttonBackgroundColor));
        finishButton.setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.BUTTON_TEXT_COLOR, R.color.plotline_button_text));
        finishButton.setText(this.question.buttonText);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> selectedOptions = new ArrayList<String>();
                for (int i=0;i<optionsLayout.getChildCount(); i++) {
                    // The cast needs every child of optionsLayout to be a MultiSelectOption, which
                    // is what the loop above adds; ids are collected in display order.
                    MultiSelectOption view = (MultiSelectOption) optionsLayout.getChildAt(i);
                    if (view.isSelected()) {
                        selectedOptions.add(view.getOptionId());
                    }
                }
                // The selection is read only when Finish is pressed, so an empty list is sent with
                // false if nothing was chosen.
                answerListener.onAnswer(question.id, currentQuestionIndex, false, selectedOptions);
            }
        });
    }
}
