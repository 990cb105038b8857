/*
 * Looks up theme colours for the question views and applies already-resolved colours to drawables
 * and progress bars. getColor reads the preferences file on every call, so a colour saved there
 * reaches whichever view asks next, while views already coloured keep the int they were given. The
 * other three methods only apply a colour the caller passes in.
 */
package so.plotline.insights.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

/**
 * Colours of the question views: a theme colour saved as an int under one of the keys below in the
 * "plotline_theme" SharedPreferences wins over the library's colour resource.
 */
public class ThemeUtils {
    public static final String THEME_PREFERENCES = "plotline_theme";

    public static final String BACKGROUND_COLOR = "background_color";
    public static final String TITLE_COLOR = "title_color";
    public static final String DESCRIPTION_COLOR = "description_color";
    public static final String PROGRESS_VALUE_COLOR = "progress_value_color";
    public static final String PROGRESS_BACKGROUND_COLOR = "progress_background_color";
    public static final String BUTTON_BACKGROUND_COLOR = "button_background_color";
    public static final String BUTTON_TEXT_COLOR = "button_text_color";

    public static int getColor(Context context, String key, int colorRes) {
        SharedPreferences theme = context.getSharedPreferences(THEME_PREFERENCES, Context.MODE_PRIVATE);
        // contains is checked first so that a saved colour of 0 is still returned rather than
        // treated as absent, and the 0 default of getInt does not come into play here.
        if (theme.contains(key)) {
            return theme.getInt(key, 0);
        }
        return context.getResources().getColor(colorRes);
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
        drawable.setTint(color);
        return drawable;
    }

    public static void setProgressColor(ProgressBar progressBar, int color) {
        // ColorStateList.valueOf builds a list holding this one colour for every state, so the bar
        // keeps the same tint when pressed, disabled or focused.
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public static void setProgressBackgroundColor(ProgressBar progressBar, int color) {
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }
}
