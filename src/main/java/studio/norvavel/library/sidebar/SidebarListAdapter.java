/*
 * Adapts five parallel lists to drawer rows. names sets the row count, and the other three lists
 * are read at the same position, each allowed to be shorter. getView inflates sidebar_list or
 * reuses a recycled row, then sets every part of it on each call.
 */
package studio.norvavel.library.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import studio.norvavel.library.R;

/**
 * One drawer row per name: the left icon, the name, its description and the right icon. An icon
 * id of 0 shows no icon, and an empty description no second line.
 */
public class SidebarListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<String> descriptions;
    private final ArrayList<Integer> uncheckImages;
    private final ArrayList<Integer> checkImages;

    public SidebarListAdapter(Context context, ArrayList<String> names, ArrayList<String> descriptions,
                              ArrayList<Integer> uncheckImages, ArrayList<Integer> checkImages) {
        this.context = context;
        this.names = names;
        this.descriptions = descriptions;
        this.uncheckImages = uncheckImages;
        this.checkImages = checkImages;
    }

    @Override
    public int getCount() {
        // Only names sets the count; a shorter list leaves its part of the later rows empty.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, icons and visibility, so each is set again below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.sidebar_list, parent, false);
        ((TextView) view.findViewById(R.id.sidebarlistText)).setText(names.get(position));
        // An absent or null description hides the second line: with two descriptions, position 2
        // gets no text and GONE.
        String description = position < descriptions.size() ? descriptions.get(position) : "";
        TextView desc = view.findViewById(R.id.sidebarlistTextDesc);
        desc.setText(description);
        desc.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        setIcon(view.findViewById(R.id.sidebarlistIcon), uncheckImages, position);
        setIcon(view.findViewById(R.id.sidebarlistIconForRight), checkImages, position);
        return view;
    }

    private static void setIcon(ImageView icon, ArrayList<Integer> images, int position) {
        // An absent entry counts as id 0, and 0 hides the icon with GONE, so it takes no space.
        int id = position < images.size() ? images.get(position) : 0;
        if (id == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(id);
            icon.setVisibility(View.VISIBLE);
        }
    }
}
