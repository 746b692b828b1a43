/*
 * Makes the RequestManager calls asynchronous and keeps one shared instance for the process.
 * getInstance_ builds the object on first use, with its application and location manager filled in
 * by init_, and hands that same object to every later caller. Each public request method wraps the
 * matching base method in a task for the AndroidAnnotations BackgroundExecutor and returns at
 * once, so the work leaves the caller's thread. The two completion hooks, onFinishedRequest and
 * onPartFinishedRequest, hop back to the UI thread, so listener code runs there although the
 * request ran in the background. Failures inside a task go to the default uncaught exception
 * handler.
 */
package hu.obritor.surveycloud.thrift.client;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.control.request.RequestPartListener;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Log;
import hu.obritor.surveycloud.thrift.object.MediaData;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.TranslationData;
import hu.obritor.surveycloud.thrift.object.UserIdentity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton RequestManager with its beans injected. The server calls run on the background
 * executor and the listener callbacks on the UI thread.
 */
public final class RequestManager_
    extends RequestManager
{

    /**
     * Context given to the constructor; getInstance_ always passes the application context, and
     * init_ copies it into the base class's context field.
     */
    private Context context_;
    private Object rootFragment_;
    /**
     * The single shared instance; null until the first getInstance_ call, and nothing here resets
     * it.
     */
    private static RequestManager_ instance_;

    /**
     * Private, so instances come only from getInstance_.
     */
    private RequestManager_(Context context) {
        context_ = context;
    }

    private RequestManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The context argument matters only on the first call; afterwards it is ignored and the
     * existing instance returned. Example: a call from the project screen creates the instance,
     * and a later call from the sync screen gets that same object back.
     */
    public static RequestManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // With no current notifier during construction, nothing created inside init_ registers
            // for view changes of whichever activity is starting; the saved notifier is put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the singleton holds no activity.
            instance_ = new RequestManager_(context.getApplicationContext());
            // init_ runs after the field is assigned, so a getInstance_ call made while the beans
            // are being fetched gets this instance, possibly before init_ has finished, rather
            // than building a second one.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        // Every caller shares this object, so state the base class keeps in its fields is seen by
        // all screens.
        return instance_;
    }

    private void init_() {
        scApplication = SCApplication_.getInstance();
        // The location manager is also obtained with the application context.
        locationManager = LocationManager_.getInstance_(context_);
        // The base class reads its context from this field, which therefore always holds the
        // application context.
        context = context_;
    }

    @Override
    protected void onFinishedRequest(final boolean success, final Object obj, final ExceptionType exceptionType, final RequestListener requestListener) {
        // The base implementation is posted to the UI thread with no delay instead of running on
        // the calling thread, so the calling thread goes on without waiting for the listener code.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Qualified super call: calling plain onFinishedRequest here would re-enter this
                // override and post again endlessly.
                RequestManager_.super.onFinishedRequest(success, obj, exceptionType, requestListener);
            }
        }, 0L);
    }

    @Override
    protected void onPartFinishedRequest(final int part, final RequestPartListener requestPartListener) {
        // Progress for one part follows the same path: the part number and listener are captured
        // as finals and delivered on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RequestManager_.super.onPartFinishedRequest(part, requestPartListener);
            }
        }, 0L);
    }

    /**
     * Returns before the login is attempted; the outcome reaches requestListener only later,
     * through whatever the base method reports.
     */
    @Override
    public void login(final UserIdentity userIdentity, final RequestListener requestListener) {
        // Queued with zero delay; the parameters are final so the anonymous task can read them
        // when it runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Runs the base login on the worker thread; the explicit super reference keeps
                    // the call from looping back into this wrapper.
                    RequestManager_.super.login(userIdentity, requestListener);
                } catch (Throwable e) {
                    // Any exception or error is handed to the process-wide default handler instead
                    // of being lost in the executor; on Android that handler normally ends the
                    // process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes only a listener; like every wrapper here it returns nothing, so callers learn the
     * result through the listener alone.
     */
    @Override
    public void unlink(final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.unlink(requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The nested lists are the caller's own objects, not copies, so modifying them before the
     * worker runs changes what the base method receives.
     */
    @Override
    public void insertQuestionerRoutes(final List<List<QuestionerRoute>> questionerRouteBlockList, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertQuestionerRoutes(questionerRouteBlockList, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The call is queued and this method returns straight away even for an empty or null list,
     * which is passed through unchecked.
     */
    @Override
    public void insertAddresses(final List<Address> addresses, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertAddresses(addresses, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each call creates a fresh task, so two quick calls with the same list give two independent
     * base calls; nothing here removes duplicates.
     */
    @Override
    public void insertTasks(final List<Task> tasks, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertTasks(tasks, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same signature as insertAddresses, so picking the wrong one still compiles; only the method
     * name selects the base behaviour.
     */
    @Override
    public void updateAddresses(final List<Address> addresses, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.updateAddresses(addresses, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * As with addresses, updateTasks and insertTasks share a signature and differ only in the base
     * method they reach.
     */
    @Override
    public void updateTasks(final List<Task> tasks, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.updateTasks(tasks, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The id list is forwarded as is, so duplicate ids or an empty list reach the base method
     * unchanged.
     */
    @Override
    public void deleteResults(final List<Long> resultIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.deleteResults(resultIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Full Result objects go to insertResults, while deleteResults takes only Long ids.
     */
    @Override
    public void insertResults(final List<Result> results, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertResults(results, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * A failure thrown on the worker cannot reach this caller, which has already returned; it
     * surfaces only through the default handler.
     */
    @Override
    public void insertTaskTryings(final List<TaskTrying> taskTryings, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertTaskTryings(taskTryings, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The caller's thread is freed immediately because the base call runs inside the task,
     * whatever the size of mediaList.
     */
    @Override
    public void insertMediaList(final List<MediaData> mediaList, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertMediaList(mediaList, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The get methods below share this shape: the id lists are passed in unchanged and any result
     * is reported through requestListener, never as a return value.
     */
    @Override
    public void getQuestionnaires(final List<Integer> questionnaireIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getQuestionnaires(questionnaireIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Address ids are Long while questionnaire ids are mostly Integer; the generic types let the
     * compiler reject a list of the wrong element type.
     */
    @Override
    public void getAddresses(final List<Long> localAddressIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getAddresses(localAddressIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getStartPoints(final List<Long> localStartPointIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getStartPoints(localStartPointIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * PSU ids are Integer, like project ids, so passing a Long list does not compile.
     */
    @Override
    public void getPSUs(final List<Integer> localPsuIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getPSUs(localPsuIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getProjects(final List<Integer> localProjectIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getProjects(localProjectIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes a map instead of a list: each Integer key is paired with a Long value, and the
     * caller's map object itself is forwarded.
     */
    @Override
    public void getTranslationFiles(final Map<Integer, Long> localTransFileToLength, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getTranslationFiles(localTransFileToLength, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getTasks(final List<Long> localTaskIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getTasks(localTaskIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Both parameters are List<Long>, so the compiler cannot catch them passed in the wrong order;
     * questionnaireIds comes first, and here its ids are Long, unlike the Integer ids in
     * getQuestions.
     */
    @Override
    public void getTaskTryings(final List<Long> questionnaireIds, final List<Long> localTaskTryingIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getTaskTryings(questionnaireIds, localTaskTryingIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Project ids are Integer; the list is forwarded without any check for null or emptiness.
     */
    @Override
    public void getContactSheetVersions(final List<Integer> projectIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getContactSheetVersions(projectIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * All three id lists have the same type, so their order (sheets, items, item structs) is fixed
     * only by position and a swap still compiles.
     */
    @Override
    public void getContactSheets(final List<Integer> localContactSheetIds, final List<Integer> localContactSheetItemIds, final List<Integer> localContactSheetItemStructIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getContactSheets(localContactSheetIds, localContactSheetItemIds, localContactSheetItemStructIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * questionnaireIds comes first here and in getResponseItems, but second in getJumps,
     * getPreconditions, getResults and getResources.
     */
    @Override
    public void getQuestions(final List<Integer> questionnaireIds, final List<Long> localQuestionIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getQuestions(questionnaireIds, localQuestionIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getResponseItems(final List<Integer> questionnaireIds, final List<Long> localResponseItemIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getResponseItems(questionnaireIds, localResponseItemIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Local jump ids first, questionnaire ids second; the differing element types let the compiler
     * catch a swap.
     */
    @Override
    public void getJumps(final List<Long> localJumpIds, final List<Integer> questionnaireIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getJumps(localJumpIds, questionnaireIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getPreconditions(final List<Long> localPreconditionIds, final List<Integer> questionnaireIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getPreconditions(localPreconditionIds, questionnaireIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getResults(final List<Long> localResultIds, final List<Integer> questionnaireIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getResults(localResultIds, questionnaireIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Language ids are Integer; like the other getters the call returns before any lookup begins.
     */
    @Override
    public void getLanguages(final List<Integer> localLangIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getLanguages(localLangIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Takes TranslationData objects rather than ids; they are handed over uncopied.
     */
    @Override
    public void getTranslations(final List<TranslationData> translationDatas, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getTranslations(translationDatas, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getSetTasks(final List<Integer> localSetTaskIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getSetTasks(localSetTaskIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Two List<Integer> parameters with questionnaire ids first; getResources uses the same types
     * in the opposite order, so a copied call site can swap them silently.
     */
    @Override
    public void getQuotaDefs(final List<Integer> questionnaireIds, final List<Integer> localQuotaDefIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getQuotaDefs(questionnaireIds, localQuotaDefIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The map groups a Set of Long address ids under each Integer questionnaire key, so one key
     * cannot list the same address twice.
     */
    @Override
    public void getQuotaResults(final Map<Integer, Set<Long>> questionnaireAddressIdMap, final List<Long> localQuotaResultIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getQuotaResults(questionnaireAddressIdMap, localQuotaResultIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Module ids are Long here, unlike the Integer ids of projects and languages.
     */
    @Override
    public void getModules(final List<Long> localModuleIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getModules(localModuleIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Resource ids come before questionnaire ids, both Integer, the reverse of getQuotaDefs.
     */
    @Override
    public void getResources(final List<Integer> localResourceIds, final List<Integer> questionnaireIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getResources(localResourceIds, questionnaireIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The second and third lists are both List<Long>, binding ids before icon ids; the compiler
     * cannot tell them apart.
     */
    @Override
    public void getIcons(final List<Integer> questionnaireIds, final List<Long> localIconBindingIds, final List<Long> localIconIds, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.getIcons(questionnaireIds, localIconBindingIds, localIconIds, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * A single Log object rather than a list; a failure while sending it goes to the default
     * handler like any other task.
     */
    @Override
    public void insertLog(final Log log, final RequestListener requestListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RequestManager_.super.insertLog(log, requestListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
