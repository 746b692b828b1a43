/*
 * Prepares SyncActivity before its code runs by injecting the shared application, the request
 * manager and one DAO instance per stored entity type, then binding its status text and progress
 * bar. onCreate installs this instance's notifier just for init_, which registers this activity
 * for view changes, fetches every bean and removes the title bar; the base onCreate then runs with
 * all fields set. Setting the sync layout fires onViewChanged, which assigns actualRequestTV and
 * loaderBar and calls onViewsCreated. IntentBuilder_ creates intents targeting this subclass and
 * launches them from a fragment, an activity or a plain context.
 */
package hu.obritor.surveycloud.gui.sync;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.CSItemStructDAO_;
import hu.obritor.surveycloud.db.dao.ContactSheetDAO_;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO_;
import hu.obritor.surveycloud.db.dao.IconDAO_;
import hu.obritor.surveycloud.db.dao.JumpDAO_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
import hu.obritor.surveycloud.db.dao.ModuleDAO_;
import hu.obritor.surveycloud.db.dao.PersonDAO_;
import hu.obritor.surveycloud.db.dao.PreconditionDAO_;
import hu.obritor.surveycloud.db.dao.ProjectDAO_;
import hu.obritor.surveycloud.db.dao.PsuDAO_;
import hu.obritor.surveycloud.db.dao.QuestionDAO_;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO_;
import hu.obritor.surveycloud.db.dao.QuestionnaireDAO_;
import hu.obritor.surveycloud.db.dao.QuotaDefDAO_;
import hu.obritor.surveycloud.db.dao.ResourceDAO_;
import hu.obritor.surveycloud.db.dao.ResponseItemDAO_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.StartPointDAO_;
import hu.obritor.surveycloud.db.dao.SyncDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;
import hu.obritor.surveycloud.thrift.client.RequestManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the request manager and every DAO of SyncActivity and binds the progress views; the
 * sync starts in onViewsCreated once they are bound.
 */
public final class SyncActivity_
    extends SyncActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Own notifier for this activity; it is the current one only while init_ runs, which is when
     * this activity registers as a listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for getBean and putBean; init_ puts nothing into it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static state; saving it and putting it back keeps this
        // activity's notifier from staying current after onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Every DAO is assigned before super.onCreate, so the base class can use them from its own
        // onCreate onward.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call causes onViewChanged, so the sync views are bound only at this point, after
        // the base onCreate has finished.
        setContentView(R.layout.activity_sync);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The requested type is not checked; a wrong type throws ClassCastException at the
        // caller's assignment and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // The same RequestManager_ object other screens receive, since its getInstance_ returns
        // one shared instance.
        requestManager = RequestManager_.getInstance_(this);
        personDAO = PersonDAO_.getInstance_(this);
        projectDAO = ProjectDAO_.getInstance_(this);
        addressDAO = AddressDAO_.getInstance_(this);
        syncDAO = SyncDAO_.getInstance_(this);
        contactSheetDAO = ContactSheetDAO_.getInstance_(this);
        contactSheetItemDAO = ContactSheetItemDAO_.getInstance_(this);
        csItemStructDAO = CSItemStructDAO_.getInstance_(this);
        taskDAO = TaskDAO_.getInstance_(this);
        taskTryingDAO = TaskTryingDAO_.getInstance_(this);
        // The field addressStartPointDAO receives the StartPointDAO_ instance.
        addressStartPointDAO = StartPointDAO_.getInstance_(this);
        questionerRouteDAO = QuestionerRouteDAO_.getInstance_(this);
        questionnaireDAO = QuestionnaireDAO_.getInstance_(this);
        questionDAO = QuestionDAO_.getInstance_(this);
        psuDAO = PsuDAO_.getInstance_(this);
        responseItemDAO = ResponseItemDAO_.getInstance_(this);
        jumpDAO = JumpDAO_.getInstance_(this);
        resultDAO = ResultDAO_.getInstance_(this);
        languageDAO = LanguageDAO_.getInstance_(this);
        setTaskDAO = SetTaskDAO_.getInstance_(this);
        preconditionDAO = PreconditionDAO_.getInstance_(this);
        quotaDefDAO = QuotaDefDAO_.getInstance_(this);
        moduleDAO = ModuleDAO_.getInstance_(this);
        resourceDAO = ResourceDAO_.getInstance_(this);
        iconDAO = IconDAO_.getInstance_(this);
        // Must precede any content view, which is why it sits in init_ and not after
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so replacing the layout again rebinds both
        // views and repeats onViewsCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> beanClass) {
        // Null if nothing was stored for the class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        // Replaces any earlier bean stored for the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout lacks this id; the field is then still null when onViewsCreated runs.
        actualRequestTV = ((TextView) hasViews.internalFindViewById(R.id.actualRequestTV));
        loaderBar = ((ProgressBar) hasViews.internalFindViewById(R.id.loaderBar));
        // Runs last, after both progress views are assigned.
        onViewsCreated();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SyncActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context; the fragment is kept so a result can go back to
            // it.
            super(fragment.getActivity(), SyncActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SyncActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null launcher wins: support fragment, then framework fragment, then
            // the context itself. Example: from a support fragment with code 3, only that
            // fragment's startActivityForResult runs.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Options are passed only on API 16 (JELLY_BEAN) and later, where this
                    // overload exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity context gets a real request code through ActivityCompat; any
                    // other context can only start the activity, with no result.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Lets the caller chain more calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
