/*
 * Shows one choice as a text tile that is coloured once at construction with the unselected-tile
 * colours. Each tap passes the tile's id to the given listener. The tile keeps no selected state,
 * so a tap never changes how it looks.
 */
package so.plotline.insights.OptionModals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import so.plotline.insights.Helpers.ThemeUtils;
import so.plotline.insights.R;

/**
 * One option of a single-select question; a tap hands its option id to the listener.
 */
public class SingleSelectOption extends TextView {
    public interface OptionSelectListener {
        void onSelect(String optionId);
    }

    public SingleSelectOption(Context context, final String optionId, String optionText, final OptionSelectListener listener) {
        super(context);
        setText(optionText);
        setPadding(32, 24, 32, 24);
        setBackgroundColor(ThemeUtils.getColor(getContext(), ThemeUtils.PROGRESS_BACKGROUND_COLOR, R.color.plotline_progress_background));
        setTextColor(ThemeUtils.getColor(getContext(), ThemeUtils.TITLE_COLOR, R.color.plotline_title));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // optionId and listener are final so the click handler can capture them, and the
                // id is not kept in a field.
                listener.onSelect(optionId);
            }
        });
    }
}
