/*
 * Wraps StartPointActivity so that its collaborators are filled in and its views bound before its
 * own code uses them. onCreate installs this instance's notifier and runs init_, which registers
 * for view changes, fetches the application, adapter and module manager instances and removes the
 * title bar; only then does the base onCreate run. The layout is set last, and every
 * setContentView call fires the notifier, which calls onViewChanged to look up the title and list
 * views and then onViewsCreated. The nested IntentBuilder_ builds intents aimed at this subclass
 * and picks how to launch them.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the start point adapter and module manager of StartPointActivity, binds the title and
 * the list, then calls onViewsCreated.
 */
public final class StartPointActivity_
    extends StartPointActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it is the current one only while init_ runs, so the listener
     * registration in init_ lands here and not on another activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through putBean, one per class key; empty unless something calls putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static, process-wide state, so the previous one is saved here
        // and put back after super.onCreate, leaving nothing of this activity installed
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the fields are already set when the base onCreate
        // runs, and so requestWindowFeature comes before any content is added, which Android
        // requires.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the notifier, so title and listStartPoint
        // are bound and onViewsCreated runs here, after the base onCreate has finished.
        setContentView(R.layout.activity_startpoint);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The requested type is not checked here: a mismatched view type fails with
        // ClassCastException where the result is assigned, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        // The adapter is obtained with a null root fragment, using this activity as its context
        // like the other beans.
        startPointAdapter = StartPointAdapter_.getInstance_(this, null);
        moduleManager = ModuleManager_.getInstance_(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires the notifier after the base call, so replacing the
        // layout later rebinds both views and calls onViewsCreated again.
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

    /**
     * The returned builder's intent targets StartPointActivity_, not the base class, so launching
     * through it gets the injection above.
     */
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
        // Returns null when nothing was put for that class; the cast is unchecked, so the value is
        // whatever putBean stored.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is null if the current layout lacks that id; both are reassigned on every
        // notification.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        listStartPoint = ((ListView) hasViews.internalFindViewById(R.id.listStartPoint));
        // Called only after both fields are assigned, so onViewsCreated can use them.
        onViewsCreated();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StartPointActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's host activity; keeping the fragment lets
            // startForResult deliver the result to the fragment instead.
            super(fragment.getActivity(), StartPointActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StartPointActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch routes in priority order: support fragment, framework fragment, then the
            // context. Example: built from an Activity with requestCode 5, both fragment fields
            // are null and context is an Activity, so ActivityCompat starts it with code 5 and
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options overload of Fragment.startActivityForResult exists only from API
                    // 16 (JELLY_BEAN), so older devices launch without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code goes unused and a plain start is made.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
