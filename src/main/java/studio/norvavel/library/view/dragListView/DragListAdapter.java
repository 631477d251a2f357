/*
 * Adapts a list of maps to rows of a drag-to-reorder list. Each map gives either a ready-made view
 * under "view" or a "text" value for a default inflated row, plus an optional numeric "id". update
 * moves an item and remembers its new position. While isHidden is true, getView makes the row at
 * that position invisible, which leaves an empty slot during dragging. The adapter keeps the
 * caller's list itself, so moves made by update also change that list.
 */
package studio.norvavel.library.view.dragListView;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import studio.norvavel.library.R;

public class DragListAdapter extends BaseAdapter {
    /**
     * Position last passed to update as finishPosition; it starts at 0, so if isHidden is set
     * before any update, row 0 is hidden.
     */
    private int gDragToNewPosition;	//目标替换位置
    private int gItemTextSize=0;	//字体
    private Context context;
    private List<Map> gArrayItems;	//集合数据

    public boolean isHidden; //是否处于隐藏

    private int gItemBackgroundId =0;	//背景

    public DragListAdapter(Context context,int gItemTextSize, int gItemBackgroundId, List<Map> gArrayItems) {
        this.context = context;
        this.gArrayItems = gArrayItems;
        this.gItemTextSize=gItemTextSize;
        this.gItemBackgroundId =gItemBackgroundId;
    }

    public DragListAdapter(Context context,int gItemTextSize, List<Map> gArrayItems) {
        this.context = context;
        this.gArrayItems = gArrayItems;
        this.gItemTextSize=gItemTextSize;
    }

    @Override
    public int getCount() {
        return gArrayItems.size();
    }

    @Override
    public Map getItem(int position) {
        return gArrayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (gArrayItems.get(position).get("id")!=null) {
            // The "id" value may be any object whose string form parses as a long; a non-numeric
            // value throws NumberFormatException, and a map without "id" gives -1.
            return Long.parseLong(gArrayItems.get(position).get("id").toString());
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        //未設置VIEW時,目采用設配器默認的佈局
        if (gArrayItems.get(position).get("view")==null) {
            // A new row is inflated on every call and convertView is never reused.
            view = LayoutInflater.from(context).inflate(R.layout.drag_list_item_default, null);
            //自定义背景
            if (gItemBackgroundId !=0) {
                view.findViewById(R.id.draglistItem).setBackgroundResource(gItemBackgroundId);
                // The card padding is applied only together with a custom background.
                view.findViewById(R.id.draglistItem).setPadding(
                        (int)context.getResources().getDimension(R.dimen.cardItemDistanceLeft)
                        ,(int)context.getResources().getDimension(R.dimen.cardItemDistanceTop)
                        ,(int)context.getResources().getDimension(R.dimen.cardItemDistanceRight)
                        ,(int)context.getResources().getDimension(R.dimen.cardItemDistanceBottom)
                );
            }

            TextView text = view.findViewById(R.id.draglistText);
            text.setText(gArrayItems.get(position).get("text").toString());

            // The size is in raw pixels; a value of 0 or less keeps the layout's own size.
            if (gItemTextSize>0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, gItemTextSize);
        } else {
            view = (View) gArrayItems.get(position).get("view");
        }

        //处于隐藏状态时,目标位置的项不显示
        if (position == gDragToNewPosition&& isHidden) {
            // INVISIBLE keeps the row's space, so the other rows do not shift while the slot looks
            // empty.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    //拖动listview,更新数据
    public void update(int startPosition, int finishPosition) {
        gDragToNewPosition=finishPosition;

        Map remove = gArrayItems.get(startPosition);
        // The item is removed by index before it is inserted, so finishPosition indexes the
        // shortened list; moving 0 to 2 in [A,B,C] gives [B,C,A].
        gArrayItems.remove(startPosition);
        gArrayItems.add(finishPosition, remove);

        // Redraws the rows so the hidden slot follows the new position.
        notifyDataSetChanged();
    }
}
