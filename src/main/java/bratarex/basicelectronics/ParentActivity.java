/*
 * A base activity that gives subclasses a connectivity check, a no-network dialog and the
 * isLoadSuccess flag, which LoginActivity sets from background work and reads afterwards.
 */
package bratarex.basicelectronics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ParentActivity extends Activity {
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when there is no active network at all, which the null test below handles
		// before isConnected is called.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Each activity instance starts with false, and the value stays until a subclass overwrites
	 * it.
	 */
	public boolean isLoadSuccess =false; 
	
	// Error dialog. if there is no network connectivity
	public Dialog createConnectivityDialog() {
		// create our AlertDialog
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.connectivity_dialog_header))
				.setMessage(getString(R.string.connectivity_dialog_text))
				.setNegativeButton(getString(R.string.connectivity_negative_ans), createConnectivityPositiveAnswerListener())
				.create();
		// The only button is a negative one, and its listener below does nothing, so tapping it
		// just dismisses the dialog.
		return dialog;
	}
	
	
	// listener that does nothing; the dialog just closes
		private DialogInterface.OnClickListener createConnectivityPositiveAnswerListener() {
			DialogInterface.OnClickListener ansPositive = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			};
			return ansPositive;
		}
}
