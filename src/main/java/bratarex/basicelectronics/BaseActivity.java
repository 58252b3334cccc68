/*
 * Runs a navigation-drawer activity: onCreate reads stored preferences, fills the drawer with six
 * captioned entries under a header view, and sends each tap to openActivity, which starts a screen
 * or shows a dialog. The static position recorded there picks the action-bar title when the drawer
 * closes, and the static isLaunch flag makes only the first creation in the process open the home
 * screen. Exit requests from the drawer or the options menu pass through chains of AlertDialogs
 * whose answers write the exitRemindLater preference, which decides what the next exit request
 * shows.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import java.util.ArrayList;

/**
 * Holds the drawer views plus preference-backed flags that openActivity and the dialog listeners
 * read; frameLayout is the content area and stays null until onCreate looks it up.
 */
public class BaseActivity extends Activity {
    protected ArrayList<Items> _items;
    protected FrameLayout frameLayout;
    private DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Twelve identical titles indexed by the static position; openActivity only stores values 0 to
     * 6, so every title read on drawer close falls inside the array and is always the same text.
     */
    protected String[] listArray = {"Basic Electronics", "Basic Electronics", "Basic Electronics", "Basic Electronics",
            "Basic Electronics", "Basic Electronics", "Basic Electronics", "Basic Electronics", "Basic Electronics",
            "Basic Electronics", "Basic Electronics", "Basic Electronics"};
    /**
     * Set once in onCreate from the stored "membership" int; a later change to that stored value
     * is not seen until the activity is created again.
     */
    public boolean goldenMember=false;
    public boolean isLoadSuccess=false;
    public boolean feedbackshown=false;
    /**
     * Starts true and is re-read from preferences on every exit request, where true shows the
     * feedback dialog chain and false the plain confirm dialog.
     */
    public boolean exitRemindLater=true;

    int careerProgressLevel=0;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    String openstatus;
    /**
     * Static, so every instance of this class shares the last position passed to openActivity; a
     * newly created activity titles its closed drawer with whatever was last chosen in any of
     * them.
     */
    protected static int position;
    /**
     * Static and true once per process; the first onCreate clears it, so later activities built on
     * this class do not open the home screen again.
     */
    private static boolean isLaunch=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_base_layout);
        // All state in this class lives in this one private file, under the keys membership,
        // level, feedbackshown, openstatus and exitRemindLater.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Only a stored value of exactly 1 counts as membership; a missing key reads as 0 and
        // gives false.
        goldenMember=sharedpreferences.getInt("membership",0)==1;
        careerProgressLevel=sharedpreferences.getInt("level",0);
       feedbackshown=sharedpreferences.getBoolean("feedbackshown",false);

          frameLayout = (FrameLayout)findViewById(R.id.content_frame);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        _items = new ArrayList<Items>();
        // six drawer entries
    for(int i=0;i<6;i++){

            String caption1 = null,caption2=null;
            long image=R.drawable.streamline_jolicons_home_2;
            switch (i){
                case 0  : caption1="Tutorials";caption2="basic notes";image=R.drawable.ic_tutorial_orange;break;
                case 1  : caption1="QUIZ";caption2="(offline)";image=R.drawable.ic_quiz_offline_orange;break;
                case 2  : caption1="QUIZ";caption2="challenge(online)";image=R.drawable.ic_quiz_online_orange;break;
                case 3  : caption1="Purchase";caption2="buy coins";image=R.drawable.ic_purchase;break;
                case 4  : caption1="More";caption2="related apps";image=R.drawable.ic_more;break;
                case 5  : caption1="Exit";caption2="";image=R.drawable.ic_exit;break;
            }

            _items.add(new Items(caption1,caption2,image));
        }
        View view_list_header=getLayoutInflater().inflate(R.layout.list_view_header_layout,null);
        // The header takes list position 0 and pushes every entry down by one, so tapping
        // Tutorials (item 0) reports position 1 and tapping the header reports 0, which opens the
        // home screen; it is added before setAdapter, which older ListView versions require for
        // header views.
        mDrawerList.addHeaderView(view_list_header);
        NavigationDrawerListAdapter navigationDrawerListAdapter=new NavigationDrawerListAdapter(this,_items);
        mDrawerList.setAdapter(navigationDrawerListAdapter);

        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw list position, header included, is passed on unchanged, which is why
                // openActivity's cases are shifted by one against the entries in _items.
                openActivity(position);
            }
        });

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9d0000")));

        // Links the drawer to the action-bar home icon; on close the title comes from listArray,
        // on open it is the app name, and invalidateOptionsMenu makes the system call
        // onPrepareOptionsMenu again.
        actionBarDrawerToggle=new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_drawer,R.string.open_drawer,R.string.close_drawer){
            @Override
            public void onDrawerClosed(View drawerView) {

                getActionBar().setTitle(listArray[position]);
                invalidateOptionsMenu();
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(getString(R.string.app_name));
                invalidateOptionsMenu();
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }

        };
        // Registers the toggle so its open and close callbacks above actually fire.
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);

        if(isLaunch==true) {
            isLaunch=false;
            // Goes through openActivity like a header tap, so position becomes 0 and HomeActivity
            // is started on top of this activity.
            openActivity(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after state restoration so the drawer indicator matches whether the drawer is
        // currently open.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Always closes the drawer and stores position before dispatching; a value outside 0 to 6
     * starts nothing but is still stored. Example: tapping Purchase (item 3) arrives as 4 and
     * starts InAppBillingActivity.
     */
    protected void openActivity(int position) {
        mDrawerLayout.closeDrawer(mDrawerList);
        this.position=position;

        switch(position){
            case 0: startActivity(new Intent(this,HomeActivity.class));break;
            case 1:
                if(goldenMember){
                // Members and non-members get the same tutorial screen and database name.
                Intent intent = new Intent(getApplicationContext(),TutorialActivity.class);
                intent.putExtra("dbname","electronicstutorialsV12.sqlite3");
                startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(getApplicationContext(),TutorialActivity.class);
                    intent.putExtra("dbname","electronicstutorialsV12.sqlite3");
                    startActivity(intent);
                }
                break;
            case 2: createQuizSelectionDialog().show();break;
            case 3:
                // Defaults to "closed", so only a stored value equal to "open", ignoring case,
                // reaches the challenge home screen; a missing key or any other text shows the
                // rules screen.
                openstatus=sharedpreferences.getString("openstatus","closed");
                if(openstatus.equalsIgnoreCase("open")) {
                    startActivity(new Intent(getApplicationContext(), QuizChallengeHomeActivity.class));
                }
                else {
                    startActivity(new Intent(getApplicationContext(), QuizChallengeRules.class));
                }
                break;
            case 4: startActivity(new Intent(this,InAppBillingActivity.class));break;
            case 5:startActivity(new Intent(getApplicationContext(), MoreApps.class));break;
            case 6:
                // Read fresh here because the exit dialogs commit new values, and the field read
                // in onCreate would still hold the old one.
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                exitRemindLater=sharedpreferences.getBoolean("exitRemindLater",true);
                if(exitRemindLater)
                    createNewExitDialog().show();
                else
                    createDirectExitDialog().show();
                break;
        }
    }

    /**
     * Builds a new dialog on each call; the caller has to show it.
     */
    public Dialog createQuizSelectionDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quiz_dialog_header));
        builder.setMessage(getString(R.string.quiz_dialog_text));
        // "Learn" opens the learner screen and "exam" opens the quiz, which has an ad-free variant
        // for members.
        builder.setPositiveButton(getString(R.string.quiz_learn), createQuizPositiveAnswerListener());
        builder.setNegativeButton(getString(R.string.quiz_exam), createQuizNegativeAnswerListener());

        return builder.create();
    }
    private DialogInterface.OnClickListener createQuizPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                quizLearner();


            }
        };
    }

    private DialogInterface.OnClickListener createQuizNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                quizExam();

            }
        };
    }

    /**
     * Both branches start the same learner screen, so membership does not change the destination
     * here.
     */
    private void quizLearner()
    {
        if(goldenMember==true)
            startActivity(new Intent(this,adFreeLearnerActivity.class));
        else
            startActivity(new Intent(this,adFreeLearnerActivity.class));
    }

    /**
     * Uses the membership snapshot from onCreate: members get the ad-free quiz, everyone else gets
     * QuizActivity.
     */
    private void quizExam()
    {

        if(goldenMember==true)
            startActivity(new Intent(this, adFreeQuizActivity.class));
        else
            startActivity(new Intent(this,QuizActivity.class));
    }
    /**
     * Sends a plain-text message whose body is a fixed sentence plus a store link built from this
     * app's package name; the chooser lets the user pick the receiving app each time.
     */
    public void onSharePressed() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String url="http://play.google.com/store/apps/details?id="+getPackageName();
        String ShareSub="Hi, I am using The Basic Electronics MCQ Android app. Why don't you check it out on your android phone? ";

        Uri appUri = Uri.parse(url);
        String ShareBody=ShareSub+" "+appUri;
        String ShareText="Basic Electronics- Android App";
        intent.putExtra(Intent.EXTRA_SUBJECT, ShareText);
        intent.putExtra(Intent.EXTRA_TEXT, ShareBody);

        startActivity(Intent.createChooser(intent, "Share via"));
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toggle gets the first chance, so a tap on the home icon opens or closes the drawer and
     * returns true before any menu id is checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(actionBarDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        int id = item.getItemId();

        switch(id){

            // Same exit logic as drawer position 6; after showing the dialog it breaks out and
            // still returns the result of super.
            case R.id.action_exit:  sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                exitRemindLater=sharedpreferences.getBoolean("exitRemindLater",true);
                if(exitRemindLater)
                    createNewExitDialog().show();
                else
                    createDirectExitDialog().show();
                break;
            // Consumed with no action, so settings does nothing.
            case R.id.action_settings:return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Offers sharing or leaving; sharing opens the chooser and does not send the app home.
     */
    private Dialog createShareExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.exit_dialog_header));
        builder.setMessage(getString(R.string.shareExit_dialog_text));

        builder.setPositiveButton(getString(R.string.shareExitpositive_ans), createShareExitPositiveAnswerListener());
        builder.setNegativeButton(getString(R.string.shareExitnegative_ans), createShareExitNegativeAnswerListener());

        return builder.create();
    }

    private DialogInterface.OnClickListener createShareExitPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                onSharePressed();


            }
        };
    }

    private DialogInterface.OnClickListener createShareExitNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Starting the launcher's home intent moves the app to the background instead of
                // finishing this activity, so it stays in the back stack.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        };
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        mDrawerLayout.isDrawerOpen(mDrawerList);


        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Never calls super, so Back only opens or closes the drawer and never leaves the activity.
     */
    @Override
    public void onBackPressed(){
        if(mDrawerLayout.isDrawerOpen(mDrawerList)){
            mDrawerLayout.closeDrawer(mDrawerList);
        }else{
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    /**
     * Positive answer goes to the home screen; the negative listener is empty, so that button only
     * closes the dialog.
     */
    private Dialog createExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.exit_dialog_header));
        builder.setMessage(getString(R.string.exit_dialog_text));

        builder.setPositiveButton(getString(R.string.positive_ans), createPositiveAnswerListener());
        builder.setNegativeButton(getString(R.string.negative_ans), createNegativeAnswerListener());

        return builder.create();
    }

    private DialogInterface.OnClickListener createPositiveAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        };
    }

    /**
     * AlertDialog closes itself when a button is pressed, so an empty listener is enough to just
     * close.
     */
    private DialogInterface.OnClickListener createNegativeAnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        };
    }

    /**
     * Tries the store app's market scheme first; if no installed app can handle it, the
     * ActivityNotFoundException falls back to opening the web listing.
     */
    public void rateMe()
    {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Same market-then-web fallback as rateMe, but for a fixed package id instead of this app's.
     */
    public void onMoreAppComputerPressed() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "bratarex.computerawarenessmcq")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "bratarex.computerawarenessmcq")));
        }
    }
    public void onMoreAppElectricalPressed() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "bratarex.electricalquiz")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "bratarex.electricalquiz")));
        }
    }

    /**
     * Starts the same billing screen as drawer position 4.
     */
    public void purchaseNow() {
        //In_App Billing Activity
        startActivity(new Intent(this, InAppBillingActivity.class));
    }

    public void retrieveNow() {
        startActivity(new Intent(this, RetrievePurchaseActivity.class));
    }
    /**
     * First step of the feedback exit chain, shown while exitRemindLater is true: "Yes,Sure" leads
     * to the rating dialog, "Not really" to the farewell dialog.
     */
    public Dialog createNewExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Just a few seconds....");
        builder.setMessage("Did the application as a whole meet your expectations.......");

        builder.setPositiveButton("Yes,Sure", createPositiveAnswerListener1());
        builder.setNegativeButton("Not really", createNegativeAnswerListener1());
        return builder.create();
    }
    private DialogInterface.OnClickListener createPositiveAnswerListener1() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                createExitPostiveDialog().show();

            }
        };
    }

    private DialogInterface.OnClickListener createNegativeAnswerListener1() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Commits false before showing the follow-up, so later exit requests skip this
                // chain and show the direct confirm dialog.
                SharedPreferences.Editor edit=sharedpreferences.edit();
                edit.putBoolean("exitRemindLater",false);
                edit.commit();
                createExitNegativeDialog().show();


            }
        };
    }
    /**
     * Three outcomes: rate (stops asking, opens the store), never ask again (stops asking, goes
     * home), or not now (keeps asking, goes home).
     */
    private Dialog createExitPostiveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate and Exit....");
        builder.setMessage("Would you like to help us by giving 5 star rating..");

        builder.setPositiveButton("Yes,Sure", createPositive1AnswerListener());
        builder.setNeutralButton("Never ask again", createNeutral1AnswerListener());
        builder.setNegativeButton("Not Now, Exit", createNegative1AnswerListener());
        return builder.create();
    }
    /**
     * Clears the reminder and opens the store listing, but does not send the app home.
     */
    private DialogInterface.OnClickListener createPositive1AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences.Editor edit=sharedpreferences.edit();
                edit.putBoolean("exitRemindLater",false);
                edit.commit();
                rateMe();
            }
        };
    }
    private DialogInterface.OnClickListener createNeutral1AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences.Editor edit=sharedpreferences.edit();
                edit.putBoolean("exitRemindLater",false);
                edit.commit();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }
    /**
     * Writes true so the next exit request shows the feedback chain again.
     */
    private DialogInterface.OnClickListener createNegative1AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences.Editor edit=sharedpreferences.edit();
                edit.putBoolean("exitRemindLater",true);
                edit.commit();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }

    /**
     * Has only a negative button, so the choices are to exit now or dismiss the dialog and stay.
     */
    private Dialog createExitNegativeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit....");
        builder.setMessage("Please keep this application and check for updates. You may like the new version. Wish you all the best...");

        builder.setNegativeButton("Exit Now", createNegative2AnswerListener());
        return builder.create();
    }
    /**
     * Builds a listener that opens the rating flow through rateMe.
     */
    private DialogInterface.OnClickListener createPositive2AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                rateMe();
            }
        };
    }
    private DialogInterface.OnClickListener createNegative2AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        };
    }
    /**
     * Plain confirm dialog used once exitRemindLater is false: "Yes" goes to the home screen, and
     * "No" only closes the dialog.
     */
    public Dialog createDirectExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit....");
        builder.setMessage("Are you sure to exit.......");

        builder.setPositiveButton("Yes", createPositive3AnswerListener());
        builder.setNegativeButton("No", createNegative3AnswerListener());
        return builder.create();
    }
    private DialogInterface.OnClickListener createPositive3AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        };
    }

    private DialogInterface.OnClickListener createNegative3AnswerListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        };
    }
}
