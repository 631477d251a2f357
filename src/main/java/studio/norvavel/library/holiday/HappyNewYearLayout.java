package studio.norvavel.library.holiday;

import android.app.Activity;

import studio.norvavel.library.R;

/**
 * The New Year greeting of 1 January: shown as the Chinese New Year greeting is, with fireworks,
 * and its own picture.
 */
public class HappyNewYearLayout extends HappyChineseNewYearLayout {

    public HappyNewYearLayout(Activity context, int viewWidth, int viewHeight) {
        super(context, viewWidth, viewHeight, R.drawable.happy_new_year_1);
    }
}
