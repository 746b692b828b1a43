/*
 * Logs any uncaught throwable with a localized crash message, then starts the crash screen on a
 * new thread with the exception text in the "log_message" extra and ends the process. It acts only
 * once it is installed as a thread's uncaught-exception handler.
 */
package hu.obritor.surveycloud.control.crash;

import android.content.Context;
import android.content.Intent;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.gui.crash.CrashActivity_;
import hu.obritor.surveycloud.utils.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final Logger logger = LoggerFactory
			.getLogger(CrashHandler.class);
	private Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable throwable) {
		logger.error(context.getString(R.string.application_crashed), throwable);

		new Thread() {
			public void run() {
				Intent intent = new Intent(context, CrashActivity_.class);
				// Starting an activity from a context that is not an activity requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("log_message",
						ExceptionUtils.getExceptionText(throwable));
				context.startActivity(intent);
				// Exits only after startActivity has been called.
				System.exit(-1);
			}

		}.start();

	}
}
