/*
 * Shows one choice as a coloured text tile whose selection is the View's own selected flag,
 * flipped on each tap. showSelection repaints the tile from that flag and reads the theme colours
 * afresh each time it runs. getOptionId exposes the tile's id to whoever reads the selection.
 */
package so.plotline.insights.OptionModals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import so.plotline.insights.Helpers.ThemeUtils;
import so.plotline.insights.R;

/**
 * One option of a multi-select question; a tap selects or unselects it, and a selected option
 * takes the button colours.
 */
public class MultiSelectOption extends TextView {
    private final String optionId;

    public MultiSelectOption(Context context, String optionId, String optionText) {
        super(context);
        this.optionId = optionId;
        setText(optionText);
        // These padding values are pixels, not density-independent units.
        setPadding(32, 24, 32, 24);
        // Runs before any tap, so a new tile starts with the unselected colours, because a View is
        // not selected by default.
        showSelection();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must change before showSelection runs, because showSelection picks the
                // colours from it.
                setSelected(!isSelected());
                showSelection();
            }
        });
    }

    public String getOptionId() {
        return optionId;
    }

    private void showSelection() {
        if (isSelected()) {
            setBackgroundColor(ThemeUtils.getColor(getContext(), ThemeUtils.BUTTON_BACKGROUND_COLOR, R.color.plotline_button_background));
            setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.BUTTON_TEXT_COLOR, R.color.plotline_button_text));
        } else {
            setBackgroundColor(ThemeUtils.getColor(getContext(), ThemeUtils.PROGRESS_BACKGROUND_COLOR, R.color.plotline_progress_background));
            setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.TITLE_COLOR, R.color.plotline_title));
        }
    }
}
