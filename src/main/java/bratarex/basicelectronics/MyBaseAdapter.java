/*
 * Supplies rows to a ListView from a list of ListData. It inflates the row layout only when the
 * list offers no recycled view. It caches that row's child views in a holder stored in the view's
 * tag, so a reused row skips the lookups.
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
 * Adapter for the topic lists, showing a title, a description and the icon named by imagename
 * for each row.
 */
public class MyBaseAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<ListData> myList = new ArrayList<ListData>();

	public MyBaseAdapter(Context context, ArrayList<ListData> myList) {
		this.myList = myList;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public ListData getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so click handlers must identify rows by position.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyViewHolder mViewHolder;
		// A recycled view already carries its holder in the tag, so findViewById runs once per
		// inflated row rather than on each bind.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_list_item, parent, false);
			mViewHolder = new MyViewHolder(view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}
		ListData item = getItem(position);
		mViewHolder.tvTitle.setText(item.getTitle());
		mViewHolder.tvDesc.setText(item.getDescription());
		// The icon is looked up by resource name on each bind; a name with no matching drawable
		// yields id 0.
		int id = context.getResources().getIdentifier(item.getImagename(), "drawable", context.getPackageName());
		mViewHolder.ivIcon.setImageResource(id);
		return view;
	}

	private class MyViewHolder {
		TextView tvTitle, tvDesc;
		ImageView ivIcon;

		public MyViewHolder(View item) {
			tvTitle = (TextView) item.findViewById(R.id.tvTitle);
			tvDesc = (TextView) item.findViewById(R.id.tvDesc);
			ivIcon = (ImageView) item.findViewById(R.id.ivIcon);
		}
	}
}
