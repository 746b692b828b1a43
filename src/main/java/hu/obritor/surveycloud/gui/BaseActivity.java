/*
 * Every screen extends this Activity, so LocaleManager's language is applied before any of the
 * screen's resources are read, and the helpers act the same on every screen. The helpers wrap
 * framework calls: Toast and MessageDialog for messages, resources for strings, the input method
 * manager for the keyboard, TelephonyManager and PackageManager for device and app data, and the
 * compat libraries for runtime permissions. It keeps no state of its own.
 */
package hu.obritor.surveycloud.gui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.locale.LocaleManager;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageDialog;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageEventListener;

/**
 * Base of every screen: runs it in the app language chosen in the settings and gives the
 * helpers the screens share (messages, strings, keyboard, device data, permissions).
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void attachBaseContext(Context base) {
		// The configured context carries the stored app language, so every string of the screen
		// is read in that language.
		super.attachBaseContext(LocaleManager.updateLanguage(base));
	}

	/**
	 * Short notice that disappears by itself.
	 */
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Message in a dialog that stays until its OK button or back is pressed.
	 */
	public void showMessagePopup(String message) {
		// The title is the empty-string resource, so the dialog shows only the message and its OK
		// button.
		final MessageDialog dialog = new MessageDialog(getStr(R.string.empty), message, getStr(R.string.ok));
		dialog.createClickEvent(this, new MessageEventListener() {
			@Override
			public void btnPress() {
				dialog.close();
			}

			@Override
			public void btnBackPress() {
			}
		});
		dialog.show();
	}

	public String getStr(int resId) {
		return getResources().getString(resId);
	}

	/**
	 * Hides the soft keyboard now and keeps it closed when the screen opens.
	 */
	public void hideKeyBoard() {
		// ALWAYS_HIDDEN also keeps the keyboard from opening when the window gets focus again
		// later.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token belongs to the whole window, so this works whichever view has
		// focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * The phone's device id (IMEI or MEID); it needs the READ_PHONE_STATE permission that the login
	 * screen asks for. Not named getDeviceId: since API 34 Context has an int getDeviceId() (the
	 * virtual device), which a String method of that name cannot override.
	 */
	@SuppressWarnings("deprecation")
	public String getPhoneDeviceId() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Without READ_PHONE_STATE the call throws SecurityException.
		return telephonyManager.getDeviceId();
	}

	/**
	 * The versionName of the installed app, which the server compares with the newest version.
	 */
	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public boolean hasPermission(String permission) {
		// The compat call also covers devices below API 23, where permissions are granted at
		// install time.
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The answer comes back in onRequestPermissionsResult with the given request code.
	 */
	public void requestPermission(String permission, int requestCode) {
		// Below API 23 the result is delivered straight away with the install-time grant state.
		ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
	}

	public String value(EditText editText) {
		// Gives the text exactly as typed, untrimmed.
		return editText.getText().toString();
	}
}
