/*
 * Backs a grid with three parallel lists: links give the item count and the item itself, while
 * logos and names are read at the same position when a cell is built. The constructor keeps the
 * caller's lists rather than copying them. Logos and names need at least as many entries as links,
 * or getView throws IndexOutOfBoundsException for the extra positions.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telletor.screenmirroring.R;

import java.util.ArrayList;

/**
 * The exit screen's grid: one item a link, showing the logo loaded from its url and the name
 * at the same index.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> links;
    private final ArrayList<String> logos;
    private final ArrayList<String> names;

    public AppListAdapter(Context context, ArrayList<String> links, ArrayList<String> logos, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.logos = logos;
        this.names = names;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id stays tied to an item only while the lists keep
        // their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; both its logo and its name are overwritten below.
        if (convertView == null) {
            // attachToRoot is false because the grid adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.ary_app_item, parent, false);
        }
        Picasso.with(context).load(logos.get(position)).into((ImageView) convertView.findViewById(R.id.ivAppLogo));
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(names.get(position));
        return convertView;
    }
}
