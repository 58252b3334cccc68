/*
 * Shows the learning topics stored in the learning SQLite database as a list, and opens
 * LearningMaster for the topic the user taps. onCreate inflates the layout into the base frame,
 * then loads the topics with getQuestionListFromDb, turns each TutorialList into a ListData row in
 * getDataInList, and binds those rows through MyBaseAdapter. Row positions are matched to topics
 * by index, so questions and myList must keep the same order and length.
 */
package bratarex.basicelectronics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class adFreeLearnerActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	private static final String DB_NAME = "electronicslearningV12.sqlite3";
	private static final String TABLE_NAME = "questions";
	private static final String FRIEND_ID = "displayname";
	private static final String FRIEND_NAME = "noofquestions";

	private SQLiteDatabase database;
	private ArrayList<String> friends;
	private ListView listView;

	ListView lvDetail;

	/**
	 * Replaced wholesale by getQuestionListFromDb; entry i here backs row i of myList and of the
	 * list view.
	 */
	private List<TutorialList> questions = new ArrayList<TutorialList>();
	Context context = this;
	ArrayList<ListData> myList = new ArrayList<ListData>();

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// set content view
		super.onCreate( savedInstanceState );
		// Inflates into frameLayout, which is inherited from BaseActivity, so this screen's
		// content sits inside the base layout.
		getLayoutInflater().inflate(R.layout.adfreehomeactivity, frameLayout);

		// list item selected
		mDrawerList.setItemChecked(position, true);

		// set title
		setTitle(listArray[position]);

		lvDetail = (ListView) findViewById(R.id.lvCustomList);

		// get question list from db
		getQuestionListFromDb();

		// Must run after getQuestionListFromDb; otherwise questions is still the empty initial
		// list and no rows are shown.
		getDataInList();

		MyBaseAdapter baseadapter = new MyBaseAdapter(context, myList);
		lvDetail.setAdapter(baseadapter);
		lvDetail.setOnItemClickListener(this);
	}

	private void getDataInList() {

		for (int i = 0; i < questions.size(); i++) {
			TutorialList tutorialList = questions.get(i);
			ListData data1 = new ListData();
			data1.setTitle(tutorialList.getTopictitle());

			// The favorites entry gets a blank subtitle. Any other topic shows its page count, so
			// a topic with 12 pages reads "12 questions".
			if (tutorialList.getTablename().equalsIgnoreCase("favorites")) {
				data1.setDescription("");
			} else {
				data1.setDescription("" + tutorialList.getNoofpages() + " questions");
			}

			data1.setImagename(tutorialList.getImagename());
			myList.add(data1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent nextDetailScreenIntent = new Intent(this.getApplicationContext(),
				LearningMaster.class);
				// The clicked position indexes questions directly, which works only because myList
				// was built from questions in the same order.
				TutorialList tutorialList = questions.get(position);

				nextDetailScreenIntent.putExtra("tablename", tutorialList.getTablename());
				nextDetailScreenIntent.putExtra("imagename", tutorialList.getImagename());


        // deliver intent to next screen
        startActivity(nextDetailScreenIntent);

	}


		/**
		 * Get question list from db
		 */
		public void getQuestionListFromDb() throws Error
		{
			// The topics are read while the database is open, and then the helper is closed, so
			// later clicks use only the in-memory questions list.
			DBHelper dbHelper = null;

			// get db helper
			dbHelper = new DBHelper(this,DB_NAME);

			// open database
			database = dbHelper.openDataBase();

			//get question list
			questions = dbHelper.getQuestionList();

			// close database
			dbHelper.close();

		}

	//region Dialog create
		private Dialog createExitDialog()
		{
			// The positive button finishes the activity; the negative listener does nothing, so
			// that button only dismisses the dialog.
			return new AlertDialog.Builder(this)
			.setTitle(getString(R.string.exit_dialog_header))
			.setMessage(getString(R.string.exit_dialog_text))
			.setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener())
			.setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener())
			.create();
		}
	//endregion

	//region Listeners
		private DialogInterface.OnClickListener createPositiveAnswerListener()
		{
			return new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// close this activity
					finish();
				}
			};
		}
		private DialogInterface.OnClickListener createNegativeAnswerListener()
		{
			return new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			};
		}
		//endregion
}
