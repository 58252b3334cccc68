/*
 * Reads the topic rows of the database named by the dbname extra and turns each into a ListData
 * with a page-count description. The rows are shown through MyBaseAdapter inside the shared drawer
 * frame. The tutorials list and the adapter rows are built in the same order, so a tap's position
 * picks the matching tutorial. That tutorial's database, table and icon are passed on to
 * LearningMaster.
 */
package bratarex.basicelectronics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tutorials of the database named by the "dbname" extra and opens the tapped one's pages
 * in LearningMaster.
 */
public class TutorialActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView lvDetail;
	Context context = this;
	ArrayList<ListData> myList = new ArrayList<ListData>();
	private List<TutorialList> tutorials = new ArrayList<TutorialList>();
	/**
	 * Kept so the tapped tutorial opens in the same database its list came from.
	 */
	private String dbName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.item_2_layout, frameLayout);
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);

		dbName = getIntent().getStringExtra("dbname");
		lvDetail = (ListView) findViewById(R.id.lvCustomList);
		// Must run before the loop, which builds the rows from tutorials.
		getTutorialListFromDb();
		for (TutorialList tutorial : tutorials) {
			ListData obj = new ListData();
			obj.setTitle(tutorial.getTopictitle());
			// A row with noofpages 12 reads "12 pages".
			obj.setDescription(tutorial.getNoofpages() + " pages");
			obj.setImagename(tutorial.getImagename());
			myList.add(obj);
		}
		lvDetail.setAdapter(new MyBaseAdapter(context, myList));
		lvDetail.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions line up because myList was filled from tutorials in the same order.
		TutorialList tutorial = tutorials.get(position);
		Intent launchIntent = new Intent(getApplicationContext(), LearningMaster.class);
		launchIntent.putExtra("dbname", dbName);
		launchIntent.putExtra("tablename", tutorial.getTablename());
		launchIntent.putExtra("imagename", tutorial.getImagename());
		startActivity(launchIntent);
	}

	public void getTutorialListFromDb() throws Error {
		DBHelper dbHelper = new DBHelper(this, dbName);
		dbHelper.openDataBase();
		// The database is open only for this one read.
		tutorials = dbHelper.getQuestionList();
		dbHelper.close();
	}
}
