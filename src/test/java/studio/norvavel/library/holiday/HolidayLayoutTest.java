/*
 * Checks which holiday greeting HolidayLayout adds to an activity and how many days it counts from
 * each year's Chinese New Year. Each view test builds a real activity and replaces its content
 * with an empty FrameLayout. It then calls the layout code and walks the view tree with the shared
 * find helper. picture reads back the resource id of the single ImageView's drawable. daysSince
 * rebuilds the expected day count from local midnight, so the assertions track the current clock.
 */
package studio.norvavel.library.holiday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import studio.norvavel.library.R;
import studio.norvavel.library.effect.FireworkLayout;

import static studio.norvavel.iPlayRealAiPicture.free.LookTest.find;

@RunWith(RobolectricTestRunner.class)
public class HolidayLayoutTest {

    private static ViewGroup content(Activity act) {
        // android.R.id.content is the frame that holds whatever setContentView placed, here the
        // FrameLayout set by each test.
        return act.findViewById(android.R.id.content);
    }

    private static int picture(Activity act) {
        List<ImageView> images = find(content(act), ImageView.class);
        // Exactly one image must be present, otherwise the resource id read below would be
        // ambiguous.
        assertEquals(1, images.size());
        return shadowOf(images.get(0).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newYearGreetingOnFirstJanuary() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setContentView(new FrameLayout(act));
        // 2014's Chinese New Year is long past, so only the date picks the greeting.
        HolidayLayout.showLayout(act, 2014, 102, 480, 800);
        // With 102 the content keeps only the FrameLayout set above.
        assertEquals(1, content(act).getChildCount());
        // With 101 one HappyNewYearLayout is added, carrying one FireworkLayout.
        HolidayLayout.showLayout(act, 2014, 101, 480, 800);
        assertEquals(1, find(content(act), HappyNewYearLayout.class).size());
        assertEquals(1, find(content(act), FireworkLayout.class).size());
        assertEquals(R.drawable.happy_new_year_1, picture(act));
        View greeting = find(content(act), ImageView.class).get(0);
        // Advancing the main looper by three seconds runs the greeting's delayed step, after which
        // the image's parent container is invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, ((View) greeting.getParent()).getVisibility());
    }

    @Test
    public void chineseNewYearGreetingWithFireworksInItsLanguage() {
        // The default locale is saved here and restored in finally, so switching languages cannot
        // leak into other tests.
        Locale locale = Locale.getDefault();
        try {
            for (Locale language : new Locale[]{Locale.ENGLISH, Locale.CHINESE}) {
                Locale.setDefault(language);
                Activity act = Robolectric.buildActivity(Activity.class).setup().get();
                act.setContentView(new FrameLayout(act));
                new HappyChineseNewYearLayout(act, 480, 800);
                assertEquals(1, find(content(act), FireworkLayout.class).size());
                // The English locale picks the first Chinese New Year picture and the Chinese
                // locale picks the second.
                assertEquals(language == Locale.CHINESE ? R.drawable.happy_new_year_chinese_2
                        : R.drawable.happy_new_year_chinese_1, picture(act));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static long daysSince(int year, int month, int day) {
        long midnight = LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // floorDiv rounds toward negative infinity, so one millisecond before the target midnight
        // gives -1 rather than 0.
        return Math.floorDiv(System.currentTimeMillis() - midnight, 86400000L);
    }

    @Test
    public void daysFromTheChineseNewYearOfTheGivenYear() {
        // Each year maps to its table date, and the count is the number of whole days since that
        // date's local midnight.
        assertEquals(daysSince(2014, 1, 31), HolidayLayout.getToChineseNewYearDays(2014));
        assertEquals(daysSince(2026, 2, 17), HolidayLayout.getToChineseNewYearDays(2026));
        assertEquals(daysSince(2056, 2, 15), HolidayLayout.getToChineseNewYearDays(2056));
        // Years outside the table fall outside the greeting's days.
        assertEquals(Integer.MAX_VALUE, HolidayLayout.getToChineseNewYearDays(2013));
        assertEquals(Integer.MAX_VALUE, HolidayLayout.getToChineseNewYearDays(2057));
    }
}
