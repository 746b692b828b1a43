/*
 * Concrete CrashActivity that fills in the managers and DAO, reads the log_message extra and turns
 * off the title bar. Once the content view is set, it binds the description field and both button
 * clicks. onCreate registers this activity with its own OnViewChangedNotifier, and each
 * setContentView overload fires that notifier, which runs onViewChanged. The nested IntentBuilder_
 * builds the launch intent and starts it from a context, a platform fragment or a support
 * fragment.
 */
package hu.obritor.surveycloud.gui.crash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.db.dao.UserDAO_;
import hu.obritor.surveycloud.thrift.client.RequestManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrashActivity_
    extends CrashActivity
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Same key that injectExtras_ reads and message() writes.
     */
    public final static String MESSAGE_EXTRA = "log_message";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backs getBean and putBean, keyed by class, with one bean per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so that the listener
        // registration lands on this activity's notifier. It is restored before setContentView,
        // which notifies through the field directly.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting content only now, after init_ requested the no-title feature, keeps the order
        // Android needs: window features must be requested before content is added.
        setContentView(R.layout.activity_crash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are assigned before the views exist; the click handlers that use them can only
        // fire after onViewChanged.
        requestManager = RequestManager_.getInstance_(this);
        locationManager = LocationManager_.getInstance_(this);
        userDAO = UserDAO_.getInstance_(this);
        injectExtras_();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    /**
     * Factories for the launch builder; the fragment variants start from the fragment's activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        descriptionField = ((EditText) hasViews.internalFindViewById(R.id.descriptionField));
        View view_btnExit = hasViews.internalFindViewById(R.id.btnExit);
        View view_btnSend = hasViews.internalFindViewById(R.id.btnSend);
        // If the layout lacks one of the buttons, that click is simply left unwired.
        if (view_btnExit!= null) {
            view_btnExit.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBtnExitClicked();
                }
            });
        }
        if (view_btnSend!= null) {
            view_btnSend.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBtnSendClicked();
                }
            });
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // message is only overwritten when the extra is present, so a missing key keeps the
        // previous value.
        if (extras_!= null) {
            if (extras_.containsKey("log_message")) {
                message = extras_.getString("log_message");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so that message follows the new intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CrashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CrashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CrashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, platform fragment, activity,
            // then any other context. The last path cannot return a result, so requestCode is
            // dropped there. lastOptions goes to the platform fragment and the plain context only
            // on Jelly Bean (API 16) or later.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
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
         * Stores the text under log_message, where the activity's injectExtras_ picks it up.
         */
        public IntentBuilder_ message(String message) {
            return super.extra("log_message", message);
        }

    }

}
