package studio.norvavel.library.view;

import android.widget.RelativeLayout;

public class ViewProcess {

    // A width x height view placed x, y from the top left of its RelativeLayout.
    public static RelativeLayout.LayoutParams setRelativeLayoutParams(int width, int height, int x, int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }
}
