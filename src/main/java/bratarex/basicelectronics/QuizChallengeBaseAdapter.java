/*
 * Adapts a list of QuizChallengeListData to rows of quiz_challenge_layout_list_item, each showing
 * a title, score text, accuracy text and a status icon. getView reuses a recycled row when the
 * ListView supplies one and keeps the row's child views in a MyViewHolder stored as the row's tag,
 * so the view lookups run once per row view instead of on every bind.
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

public class QuizChallengeBaseAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	ArrayList<QuizChallengeListData> myList = new ArrayList<QuizChallengeListData>(); 
	
	public QuizChallengeBaseAdapter(Context context, ArrayList<QuizChallengeListData> myList) {
		// The caller's list object itself is kept, so the rows show whatever that list holds when
		// the ListView next draws.
		this.myList = myList;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public QuizChallengeListData getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		   MyViewHolder  mViewHolder;
		if( view== null) 
		{
			view = inflater.inflate(R.layout.quiz_challenge_layout_list_item, parent, false);
			mViewHolder  = new MyViewHolder(view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}
		QuizChallengeListData item = getItem(position);
		mViewHolder.tvTitle.setText(item.getTitle());
		mViewHolder.tvDesc.setText(item.getDescription());
		mViewHolder.tvAccuracy.setText(item.getAccuracy());
		// The status name is resolved to a drawable at runtime; for example "star_green" yields
		// the id of the drawable with that name, and getIdentifier returns 0 when no drawable has
		// that name.
		int id = context.getResources().getIdentifier(item.getStatusImagename(), "drawable", context.getPackageName());
		mViewHolder.ivStatus.setImageResource(id);

		return view;
	}

	/**
	 * Holds the looked-up child views of one row so that recycled rows skip findViewById.
	 */
	private class MyViewHolder 
	{
		TextView tvTitle, tvDesc, tvAccuracy;
		ImageView ivIcon, ivStatus;

		public MyViewHolder(View item) 
		{
			tvTitle = (TextView) item.findViewById(R.id.tvTitle);
			tvDesc = (TextView) item.findViewById(R.id.tvDesc);
			tvAccuracy = (TextView) item.findViewById(R.id.tvAccuracy);
			ivStatus = (ImageView) item.findViewById(R.id.ivStatus);
		}
	}
}
