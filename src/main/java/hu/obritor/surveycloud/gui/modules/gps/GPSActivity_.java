/*
 * Subclass of GPSActivity that carries out what its annotations declare and offers a typed intent
 * builder for starting it. onCreate installs this activity's notifier and injects the application,
 * beans and intent extras. It requests the no-title window feature before calling super.onCreate.
 * It then sets the layout, and every setContentView overload notifies listeners, which leads to
 * onViewChanged and so to onViewsCreated. It also acts as a BeanHolder backed by a map.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GPSActivity_ extends GPSActivity
    implements HasViews, OnViewChangedListener, BeanHolder {

    public static final String SHOW_ADDRESS_DISTANCE_EXTRA = "show_address_distance";
    public static final String SUSPENDABLE_EXTRA = "suspendable";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key; putBean with the same class replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration inside init_ goes to this activity's notifier; the previous
        // notifier is restored after super.onCreate so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content fires the notification that runs onViewsCreated, so the dialog or
        // the direct insert starts here.
        setContentView(R.layout.activity_gps);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return(T) findViewById(id);
    }

    /**
     * Beans and extras are injected before any view callback, so onViewsCreated can use them.
     */
    private void init_(Bundle savedInstanceState) {
        scApplication = SCApplication_.getInstance();
        moduleManager = ModuleManager_.getInstance_(this);
        locationManager = LocationManager_.getInstance_(this);
        taskTryingDAO = TaskTryingDAO_.getInstance_(this);
        addressDAO = AddressDAO_.getInstance_(this);
        taskDAO = TaskDAO_.getInstance_(this);
        injectExtras_();
        // Window features must be requested before content is added, which is why this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A missing bundle or key leaves the field unchanged, which is false on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOW_ADDRESS_DISTANCE_EXTRA)) {
                showAddressDistance = extras_.getBoolean(SHOW_ADDRESS_DISTANCE_EXTRA);
            }
            if (extras_.containsKey(SUSPENDABLE_EXTRA)) {
                suspendable = extras_.getBoolean(SUSPENDABLE_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras when a new intent is set, so the fields follow it; onViewsCreated is not
     * run again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        onViewsCreated();
    }

    /**
     * The fragment constructors remember the fragment so a result can be delivered to it instead
     * of to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GPSActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GPSActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GPSActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. Otherwise it uses a plain startActivity on the
         * context, which cannot return a result, so requestCode goes unused there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The Fragment overload taking launch options exists only from Jelly Bean on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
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
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under the key injectExtras_ reads, so a call like
         * showAddressDistance(true) shows the distance row.
         */
        public IntentBuilder_ showAddressDistance(boolean showAddressDistance) {
            return super.extra(SHOW_ADDRESS_DISTANCE_EXTRA, showAddressDistance);
        }

        /**
         * Stores the flag that later decides whether the dialog offers an exit button.
         */
        public IntentBuilder_ suspendable(boolean suspendable) {
            return super.extra(SUSPENDABLE_EXTRA, suspendable);
        }
    }
}
