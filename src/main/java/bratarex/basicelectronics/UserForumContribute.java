package bratarex.basicelectronics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The user forum screen that LoginActivity opens once the user's details are stored; it shows
 * the stored name and email.
 */
public class UserForumContribute extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forum_contribute);
		SharedPreferences sharedpreferences = getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.forumUser)).setText(getString(R.string.forum_user,
				sharedpreferences.getString("username", "Guest"), sharedpreferences.getString("useremail", "Guest Email")));
	}
}
