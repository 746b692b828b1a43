/*
 * Generated AndroidAnnotations subclass that supplies the ModuleManager singleton. getInstance_
 * builds the one instance from the application context, and init_ fills the injected fields. The
 * init override hands the base method to a background executor, and the afterInit override posts
 * it to the UI thread.
 */
package hu.obritor.surveycloud.control.modules;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO_;
import hu.obritor.surveycloud.db.dao.ModuleDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModuleManager_
    extends ModuleManager
{

    private Context context_;
    private Object rootFragment_;
    /**
     * Shared instance; created on the first getInstance_ call and returned on every later call.
     */
    private static ModuleManager_ instance_;

    private ModuleManager_(Context context) {
        context_ = context;
    }

    private ModuleManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The context passed on later calls is ignored. The view-changed notifier is set to null while
     * the instance is built and then restored.
     */
    public static ModuleManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ModuleManager_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        scApplication = SCApplication_.getInstance();
        contactSheetItemDAO = ContactSheetItemDAO_.getInstance_(context_);
        setTaskDAO = SetTaskDAO_.getInstance_(context_);
        taskDAO = TaskDAO_.getInstance_(context_);
        moduleDAO = ModuleDAO_.getInstance_(context_);
        preferencesManager = PreferencesManager_.getInstance_(context_);
        // The base class's context is the application context, so activities it starts need
        // FLAG_ACTIVITY_NEW_TASK.
        context = context_;
    }

    @Override
    void afterInit() {
        // Posts the base afterInit to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ModuleManager_.super.afterInit();
            }
        }, 0);
    }

    @Override
    void init() {
        // Runs the base init on the background executor; any Throwable is passed to the thread's
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ModuleManager_.super.init();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
