package bratarex.basicelectronics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The first screen. It starts the parts that the drawer does not reach: the daily quiz, the user
 * forum, purchase and restore purchase.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_home, frameLayout);
		mDrawerList.setItemChecked(position, true);
		setTitle(listArray[position]);

		findViewById(R.id.dailyQuizBtn).setOnClickListener(this);
		findViewById(R.id.userForumBtn).setOnClickListener(this);
		findViewById(R.id.purchaseBtn).setOnClickListener(this);
		findViewById(R.id.restoreBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dailyQuizBtn:
			// The daily quiz is fetched by today's date, which the masters post as "date".
			Intent quiz = new Intent(this, goldenMember ? adFreeDailyQuizMaster.class : DailyQuizMaster.class);
			quiz.putExtra("tablename", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
			startActivity(quiz);
			break;
		case R.id.userForumBtn:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.purchaseBtn:
			purchaseNow();
			break;
		case R.id.restoreBtn:
			retrieveNow();
			break;
		}
	}
}
