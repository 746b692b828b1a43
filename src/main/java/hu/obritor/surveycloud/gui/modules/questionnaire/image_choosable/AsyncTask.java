/*
 * Subclasses of the platform task, plus one shared fixed pool of two threads for tasks that should
 * run two at a time.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The platform AsyncTask with an executor of two threads, so two images are decoded at a time.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

	/**
	 * The pool is used only when a task is started with executeOnExecutor; extra tasks wait in the
	 * pool's unbounded queue.
	 */
	public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
