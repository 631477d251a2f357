/*
 * Checks DragListAdapter over a list of raw Maps. A "text" entry inflates the library's row layout
 * with the given text size and bottom padding, and a "view" entry is returned as the row itself.
 * Row ids come from "id", update moves one item, and isHidden hides the row at the position last
 * moved to.
 */
package studio.norvavel.library.view.dragListView;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.norvavel.library.R;

@RunWith(RobolectricTestRunner.class)
public class DragListAdapterTest {

    /**
     * Raw Map to match the adapter's list type; "id" is added only when given, so rows without it
     * test the fallback.
     */
    private static Map item(Object key, Object value, Object id) {
        Map map = new HashMap();
        map.put(key, value);
        if (id != null) map.put("id", id);
        return map;
    }

    @Test
    public void rowsReorderAndHideTheTarget() {
        Context context = RuntimeEnvironment.getApplication();
        View own = new View(context);
        List<Map> items = new ArrayList<>();
        items.add(item("text", "A", "7"));
        items.add(item("text", "B", null));
        items.add(item("view", own, null));
        DragListAdapter adapter = new DragListAdapter(context, 30, R.drawable.snow, items);
        FrameLayout parent = new FrameLayout(context);

        assertEquals(3, adapter.getCount());
        // The string "7" is read as the numeric id, and a row with no id gets -1.
        assertEquals(7, adapter.getItemId(0));
        assertEquals(-1, adapter.getItemId(1));
        View row = adapter.getView(0, null, parent);
        TextView text = row.findViewById(R.id.draglistText);
        assertEquals("A", text.getText().toString());
        // getTextSize reports pixels, so the 30 passed to the constructor is applied as a pixel
        // size.
        assertEquals(30f, text.getTextSize(), 0.01f);
        assertEquals((int) context.getResources().getDimension(R.dimen.cardItemDistanceBottom),
                row.findViewById(R.id.draglistItem).getPaddingBottom());
        // A "view" entry bypasses inflation and is returned as the same object.
        assertSame(own, adapter.getView(2, null, parent));

        // update(0, 2) takes the item at 0 out and puts it at 2, shifting the others up: [A, B,
        // view] becomes [B, view, A].
        adapter.update(0, 2);
        assertEquals("B", adapter.getItem(0).get("text"));
        assertSame(own, adapter.getItem(1).get("view"));
        assertEquals("A", adapter.getItem(2).get("text"));
        adapter.isHidden = true;
        // While isHidden is set, only the row at the last target position, 2, is invisible; other
        // rows stay visible.
        assertEquals(View.INVISIBLE, adapter.getView(2, null, parent).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).getVisibility());
        adapter.isHidden = false;
        assertEquals(View.VISIBLE, adapter.getView(2, null, parent).getVisibility());
    }
}
