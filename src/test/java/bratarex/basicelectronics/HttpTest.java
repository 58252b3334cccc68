/*
 * Tests the daily quiz and login screens against a QuizWebServer started for each test. setUp
 * writes a tab-separated quiz file with two rows for today and one for another day, then starts
 * the server. It routes HTTP and HTTPS through the server using JVM proxy properties and a default
 * SSL socket factory built from the server's keys. tearDown clears the properties and stops the
 * server. AsyncTask work runs on the calling thread, so after idle() the screens already hold the
 * fetched data. Tests then check quiz content, scoring and review, and that login posts and stores
 * user details only when the email and network allow it.
 */
package bratarex.basicelectronics;

import static bratarex.basicelectronics.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	/**
	 * Columns are date, question, answer, four options and explanation. The date never equals
	 * today, so this row never appears in today's quiz.
	 */
	private static final String OTHER_DAY = "2001-01-01\tWhat is 1+1?\tTwo\tOne\tTwo\tThree\tFour\tArithmetic.";
	/**
	 * Computed once when the class loads, in the yyyy-MM-dd form of the file's first column.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File data;
	private QuizWebServer server;

	@Before
	public void setUp() throws Exception {
		// TemporaryFolder removes the file after each test; writeQuiz can overwrite it before a
		// screen loads.
		data = folder.newFile("dailyquiz.tsv");
		writeQuiz(TODAY + "\tWhat is the unit of electrical resistance?\tOhm\tVolt\tOhm\tAmpere\tWatt\tNamed after Ohm.",
				TODAY + "\tWhich component stores charge?\tCapacitor\tResistor\tInductor\tCapacitor\tDiode\tBetween its plates.",
				OTHER_DAY);
		// The ports the server ends up on are read back through getPort and getSecurePort for the
		// proxy settings below.
		server = QuizWebServer.start(0, 0, data);
		// These properties send the app's URL connections, whatever host they name, to the local
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getSecurePort()));
		// The app's HTTPS requests trust the stand-in's certificate.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Trust managers are built from the server's keys. Setting the default socket factory
		// affects every HttpsURLConnection created afterwards in this JVM.
		trust.init(QuizWebServer.keys());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// Runnable::run executes each AsyncTask on the submitting thread instead of a background
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// The properties are JVM-wide, so they are cleared before the server stops; otherwise
		// later tests would still be proxied to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		server.stop();
	}

	@Test
	public void dailyQuizShowsTodaysQuestionsAndScoresThem() {
		Intent intent = fromHome(R.id.dailyQuizBtn, DailyQuizMaster.class);
		// The daily quiz button passes today's date as the table name.
		assertEquals(TODAY, intent.getStringExtra("tablename"));
		DailyQuizMaster quiz = Robolectric.buildActivity(DailyQuizMaster.class, intent).setup().get();
		idle();
		// Only the two rows dated today are loaded, so the label reads 1/2.
		assertEquals("1/2", text(quiz, R.id.label));
		assertEquals("What is the unit of electrical resistance?", text(quiz, R.id.question));
		assertEquals("Volt", text(quiz, R.id.answer1));

		click(quiz, R.id.answer2); // Ohm: right
		click(quiz, R.id.nextBtn);
		assertEquals("2/2", text(quiz, R.id.label));
		assertEquals("Which component stores charge?", text(quiz, R.id.question));
		click(quiz, R.id.answer1); // Resistor: wrong
		// Going back restores question 1 with its earlier choice, answer2, still checked.
		click(quiz, R.id.prevBtn);
		assertEquals("1/2", text(quiz, R.id.label));
		assertTrue(checked(quiz, R.id.answer2));
		click(quiz, R.id.nextBtn);

		click(quiz, R.id.finish);
		AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Score", shadowOf(score).getTitle().toString());
		// Ohm right and Resistor wrong give 2 questions, 1 correct and 1 wrong.
		assertEquals("Total Questions:2\nCorrect Answers:1\nWrong Answers:1", shadowOf(score).getMessage().toString());
		click(score, AlertDialog.BUTTON_NEGATIVE); // Show Answers
		assertEquals("1/2", text(quiz, R.id.label));
		assertFalse(checked(quiz, R.id.answer1)); // question 2's check stays off question 1

		// The exit item opens a confirmation dialog; the home item starts HomeActivity.
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
		assertEquals(quiz.getString(R.string.exit_dialog_header), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		quiz.onOptionsItemSelected(new RoboMenuItem(R.id.home));
		started(quiz, HomeActivity.class);
	}

	@Test
	public void dateWithoutQuizSaysNoItemsAndScoresNothing() throws Exception {
		// This rewrites the data file after setUp, leaving no row for today when the screens load.
		writeQuiz(OTHER_DAY);
		Intent intent = fromHome(R.id.dailyQuizBtn, DailyQuizMaster.class);
		for (Class<? extends Activity> screen : Arrays.asList(DailyQuizMaster.class, adFreeDailyQuizMaster.class)) {
			// setClass points the same intent, with its extras, at each screen class in turn.
			Activity quiz = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
			idle();
			assertEquals("No items present", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(quiz, R.id.question));
			finishAndReviewEmptyQuiz(quiz);
		}
	}

	@Test
	public void memberDailyQuizReloadsFromTheUpButtonAndReviews() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), adFreeDailyQuizMaster.class)
				.putExtra("tablename", TODAY);
		adFreeDailyQuizMaster quiz = Robolectric.buildActivity(adFreeDailyQuizMaster.class, intent).setup().get();
		idle();
		// The Up button on the member screen starts the same screen again. follow builds that new
		// activity, which fetches the quiz again.
		quiz.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		adFreeDailyQuizMaster reloaded = follow(quiz, adFreeDailyQuizMaster.class);
		idle();
		assertEquals("1/2", text(reloaded, R.id.label));
		assertEquals("What is the unit of electrical resistance?", text(reloaded, R.id.question));

		click(reloaded, R.id.answer2);
		click(reloaded, R.id.nextBtn);
		click(reloaded, R.id.answer1);
		click(reloaded, R.id.finish);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE); // Show Answers
		assertEquals("1/2", text(reloaded, R.id.label));
		assertFalse(checked(reloaded, R.id.answer1)); // question 2's check stays off question 1
	}

	@Test
	public void userDetailsArePostedStoredAndShown() {
		LoginActivity login = openLogin();
		assertEquals("Guest", text(login, R.id.username));
		assertEquals("Guest Email", text(login, R.id.useremail));

		// On success the name is sent to the server, the name and email are saved in preferences,
		// and the forum screen is started showing both.
		submit(login, "Ada", "ada@example.com");
		assertEquals("Ada", server.getUserName("ada@example.com"));
		assertEquals("Ada", prefs().getString("username", null));
		assertEquals("ada@example.com", prefs().getString("useremail", null));
		Intent next = started(login, UserForumContribute.class);
		UserForumContribute forum = Robolectric.buildActivity(UserForumContribute.class, next).setup().get();
		assertEquals("Welcome to the user forum, Ada (ada@example.com)", text(forum, R.id.forumUser));
	}

	@Test
	public void invalidOrEmptyEmailShowsEmailErrorAndPostsNothing() {
		LoginActivity login = openLogin();
		// The default "Guest Email" text and an empty string both fail the email check. The dialog
		// closes on OK, nothing is posted, and no preference or forum screen follows.
		for (String email : Arrays.asList("Guest Email", "")) {
			submit(login, "Ada", email);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Email Error", shadowOf(dialog).getTitle().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
			assertNull(server.getUserName(email));
		}
		assertFalse(prefs().contains("useremail"));
		assertNull(next(login, UserForumContribute.class));
	}

	@Test
	public void noNetworkShowsConnectivityDialogAndPostsNothing() {
		LoginActivity login = openLogin();
		// Setting the active network info to null makes the app see no connection.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(login, "Ada", "ada@example.com");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Connection", shadowOf(dialog).getTitle().toString());
		assertNull(server.getUserName("ada@example.com"));
		assertFalse(prefs().contains("useremail"));
		assertNull(next(login, UserForumContribute.class));
	}

	private void writeQuiz(String... lines) throws Exception {
		// Each argument becomes one UTF-8 line, replacing the file's whole content.
		Files.write(data.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
	}

	private LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class, fromHome(R.id.userForumBtn, LoginActivity.class)).setup().get();
	}

	/** Types the name and email and presses the form's button (the only view with onButtonClick). */
	private void submit(LoginActivity login, String name, String email) {
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.useremail)).setText(email);
		// The button is located by position, as the last child of the layout holding the name
		// field; moving it in the layout breaks every login test.
		ViewGroup form = (ViewGroup) login.findViewById(R.id.username).getParent();
		form.getChildAt(form.getChildCount() - 1).performClick();
		idle();
	}

	private Intent fromHome(int button, Class<?> screen) {
		// A fresh home screen is built for each call, and the intent its button started is
		// returned so the test can build the target screen itself.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home, button);
		return started(home, screen);
	}
}
