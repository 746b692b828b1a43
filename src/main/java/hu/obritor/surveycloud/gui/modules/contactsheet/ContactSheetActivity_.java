/*
 * Subclass that supplies what the annotations on ContactSheetActivity declare. It fills the
 * injected beans and the openable extra before the base onCreate runs. Once a content view is set,
 * it binds contactElements and the OK button and then calls onViewsCreated. Each setContentView
 * variant is overridden so that every content change notifies the view listener. A nested intent
 * builder starts the activity from a context, a platform fragment or a support fragment, with
 * openable as an optional extra.
 */
package hu.obritor.surveycloud.gui.modules.contactsheet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;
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

public final class ContactSheetActivity_ extends ContactSheetActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Key under which the openable flag travels in the intent extras, the same key read by
     * injectExtras_.
     */
    public static final String OPENABLE_EXTRA = "openable";

    /**
     * The intent builder for the {@link ContactSheetActivity_} activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The intent builder for the {@link ContactSheetActivity_} activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * The intent builder for the {@link ContactSheetActivity_} activity.
     */
    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans stored through putBean; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one while init_ runs, so the
        // registration inside init_ goes to this activity; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout triggers onViewChanged, which binds views and runs onViewsCreated; it
        // comes after super.onCreate, so beans and extras are already in place.
        setContentView(R.layout.activity_contact_sheet);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        moduleManager = ModuleManager_.getInstance_(this);
        taskDAO = TaskDAO_.getInstance_(this);
        addressDAO = AddressDAO_.getInstance_(this);
        taskTryingDAO = TaskTryingDAO_.getInstance_(this);
        preferencesManager = PreferencesManager_.getInstance_(this);
        languageDAO = LanguageDAO_.getInstance_(this);
        injectExtras_();
        // The no-title feature must be requested before any content view is set, which is why it
        // is done inside init_ ahead of setContentView.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // contactElements must be bound before onViewsCreated renders into it.
        contactElements = ((LinearLayout) hasViews.internalFindViewById(R.id.contactElements));
        View view_btnOk = hasViews.internalFindViewById(R.id.btnOk);
        // The OK listener is attached only when the current layout contains that button.
        if (view_btnOk!= null) {
            view_btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactSheetActivity_.this.onOkClicked();
                }
            });
        }
        // onViewsCreated runs on every content view change, not only the first.
        onViewsCreated();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // openable keeps its current value when the intent carries no such extra, which for a
            // new activity is false.
            if (extras_.containsKey(OPENABLE_EXTRA)) {
                openable = extras_.getBoolean(OPENABLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the openable extra, but nothing here re-renders views that
        // were already built.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactSheetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactSheetActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ContactSheetActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment first, then the platform fragment, then the context;
         * a context that is not an Activity starts without a result and ignores requestCode, and
         * options are passed only from Jelly Bean up.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Sets the openable extra that the started activity reads back in injectExtras_.
         */
        public IntentBuilder_ openable(boolean openable) {
            return super.extra(OPENABLE_EXTRA, openable);
        }

    }

}
