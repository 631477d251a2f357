/*
 * Overlays a New Year greeting picture and a firework view on an activity, then hides the picture
 * three seconds later. The constructor sizes the picture from the given view size and adds a
 * vertical container and the firework view directly to the activity's content. It then posts a
 * runnable on the container that makes it invisible; only the container is hidden, and the
 * firework view stays.
 */
package studio.norvavel.library.holiday;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import studio.norvavel.library.R;
import studio.norvavel.library.effect.FireworkLayout;

public class HappyChineseNewYearLayout extends View {
    private final Activity gContext;

    private final LinearLayout ll;

    public HappyChineseNewYearLayout(Activity context, int viewWidth, int viewHeight) {
        // The picture follows the default locale's language: "zh" gets happy_new_year_chinese_2,
        // and any other language gets happy_new_year_chinese_1.
        this(context, viewWidth, viewHeight, Locale.getDefault().getLanguage().equals("zh")
                ? R.drawable.happy_new_year_chinese_2 : R.drawable.happy_new_year_chinese_1);
    }

    // The greeting with the given picture; HappyNewYearLayout gives its own.
    protected HappyChineseNewYearLayout(Activity context, int viewWidth, int viewHeight, int pictureId) {
        super(context);
        gContext = context;
        int textWidth = 0;
        int textHeight = 0;
        // 800 by 224 is the ratio the picture is scaled to keep.
        int picRealWidth = 800;
        int picRealHeight = 224;
        // In portrait the picture fills the width: 720x1280 gives textWidth 720 and textHeight
        // 720*224/800 = 201. Otherwise it takes half the height: 1280x720 gives textHeight 360 and
        // textWidth 1285, which can exceed viewWidth.
        if (viewWidth < viewHeight) {
            textWidth = viewWidth;
            textHeight = (int) (textWidth * picRealHeight / (float) picRealWidth);
        } else {
            textHeight = (int) (viewHeight / 2f);
            textWidth = (int) (textHeight * picRealWidth / (float) picRealHeight);
        }
        ll = new LinearLayout(gContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        // The container is 1.5 picture heights: an empty TextView half a picture high sits on top
        // as a spacer, then the picture.
        gContext.addContentView(ll, new ViewGroup.LayoutParams(viewWidth, (int) (textHeight * 1.5d)));

        TextView tv = new TextView(gContext);
        tv.setText("");
        ll.addView(tv, new ViewGroup.LayoutParams(textWidth, (int) (textHeight / 2f)));
        ImageView im = new ImageView(gContext);
        im.setImageResource(pictureId);
        ll.addView(im, new ViewGroup.LayoutParams(textWidth, textHeight));

        // The firework view gets the spacer height and the picture size computed above, and it
        // fills the screen.
        FireworkLayout fl = new FireworkLayout(gContext, 0, (int) (textHeight / 2f), textWidth, textHeight, true, 12, 1);
        gContext.addContentView(fl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Despite its name, the runnable runs on the UI thread through the container's handler
        // after 3000 ms; no thread is started.
        ll.postDelayed(new TutorialThread(this), 3000);
    }

    private class TutorialThread implements Runnable {
        private final HappyChineseNewYearLayout panel;

        public TutorialThread(HappyChineseNewYearLayout layout) {
            panel = layout;
        }

        @Override
        public void run() {
            try {
                panel.ll.setVisibility(INVISIBLE);
            } catch (Exception e) {

            }

        }
    }


}
