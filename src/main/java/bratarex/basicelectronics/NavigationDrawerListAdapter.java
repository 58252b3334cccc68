/*
 * Binds each Items entry to a drawer row, showing both captions and the icon. It reuses a recycled
 * row when it is given one, but it looks up the row's child views on every bind.
 */
package bratarex.basicelectronics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the navigation drawer, showing both captions and the icon of each Items row.
 */
public class NavigationDrawerListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Items> items;

	public NavigationDrawerListAdapter(Context context, ArrayList<Items> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Items getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so row ids run 0, 1, 2 in list order.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.drawer_list_item, parent, false);
		}
		Items item = getItem(position);
		((TextView) view.findViewById(R.id.caption1)).setText(item.getCaption1());
		((TextView) view.findViewById(R.id.caption2)).setText(item.getCaption2());
		((ImageView) view.findViewById(R.id.icon)).setImageResource((int) item.getImage());
		return view;
	}
}
