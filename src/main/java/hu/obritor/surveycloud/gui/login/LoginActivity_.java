/*
 * Subclass of LoginActivity that supplies what its annotations declare. In onCreate it sets the
 * system service, application and bean fields and requests the no-title window, then sets the
 * layout. Every setContentView variant notifies that the views changed, which calls onViewChanged.
 * That method looks up each view by id, attaches the click handlers and finally runs
 * onViewsCreated. The class also keeps a class-keyed bean map and provides IntentBuilder_ for
 * starting this activity from a context or from either kind of fragment.
 */
package hu.obritor.surveycloud.gui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.DBManager_;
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

public final class LoginActivity_
        extends LoginActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. Listeners registered while it is the current notifier are called
     * when this activity's content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so the registration in init_ goes to it. The
        // previous notifier is restored afterwards, so later registrations elsewhere are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the fields are set and the window feature is requested
        // before any content exists. Android requires requestWindowFeature before setContentView.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. This triggers onViewChanged and through it onViewsCreated, with
        // the beans already injected.
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        scApplication = SCApplication_.getInstance();
        userDAO = UserDAO_.getInstance_(this);
        requestManager = RequestManager_.getInstance_(this);
        dbManager = DBManager_.getInstance_(this);
        preferencesManager = PreferencesManager_.getInstance_(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is in place, so the id lookups in onViewChanged
        // find the views.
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null. The click bindings below check for null, but
        // onViewsCreated uses the fields directly.
        tvVersion = ((TextView) hasViews.internalFindViewById(R.id.tvVersion));
        tvLoginedUser = ((TextView) hasViews.internalFindViewById(R.id.tvLoginedUser));
        fieldUserName = ((EditText) hasViews.internalFindViewById(R.id.fieldUserName));
        fieldPassword = ((EditText) hasViews.internalFindViewById(R.id.fieldPassword));
        onlineModeBox = ((LinearLayout) hasViews.internalFindViewById(R.id.onlineModeBox));
        btnPasswordEye = ((ImageView) hasViews.internalFindViewById(R.id.btnPasswordEye));
        rememberMeCB = ((ImageView) hasViews.internalFindViewById(R.id.rememberMeCB));
        onlineCB = ((ImageView) hasViews.internalFindViewById(R.id.onlineCB));
        View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
        if (btnPasswordEye!= null) {
            btnPasswordEye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPasswordEyeClicked();
                }
            });
        }
        if (rememberMeCB!= null) {
            rememberMeCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRememberMeCBClicked();
                }
            });
        }
        if (onlineCB!= null) {
            onlineCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOnlineCBClicked();
                }
            });
        }
        if (view_btnLogin!= null) {
            view_btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnLoginPress();
                }
            });
        }
        // Called last, so every view field and click listener is set before the setup logic runs.
        onViewsCreated();
    }

    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails with a ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    /**
     * Keyed by class, so putting a second bean of the same class replaces the first one.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, chosen by the constructor. startForResult tries the support
         * fragment first, then the platform fragment, then the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, while the fragment itself starts
            // the activity so that it receives the result.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only on API levels whose method accepts one.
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

    }

}
