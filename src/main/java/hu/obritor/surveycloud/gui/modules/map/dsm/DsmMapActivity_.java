/*
 * Wires DsmMapActivity through AndroidAnnotations. onCreate injects the application, module
 * manager, DAOs and preferences, requests a window without a title, then sets the activity_map_dsm
 * layout. Every setContentView variant fires the view-changed notifier. Its onViewChanged binds
 * the views and the map fragment, attaches click listeners that call the base class handlers, and
 * calls onViewsCreated. The static intent methods return an IntentBuilder_ that starts this
 * activity from a context or a fragment, and beans can be held per class through getBean and
 * putBean.
 */
package hu.obritor.surveycloud.gui.modules.map.dsm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.pribeza.maps.MapFragment;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.modules.ModuleManager_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DsmMapActivity_
        extends DsmMapActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Only listeners registered while this notifier is current, during init_, receive its events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans stored per class; putBean replaces any earlier bean of the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so init_ registers on it; the previous notifier
        // is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate and setContentView, because Android requires
        // requestWindowFeature in init_ to come before any content is added.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and starts loading the map.
        setContentView(R.layout.activity_map_dsm);
    }

    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        moduleManager = ModuleManager_.getInstance_(this);
        addressDAO = AddressDAO_.getInstance_(this);
        taskDAO = TaskDAO_.getInstance_(this);
        preferencesManager = PreferencesManager_.getInstance_(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are bound whichever way content is set.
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
     * Entry points for starting this activity; the fragment versions let a result return to that
     * fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null when no bean of that class has been put.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null, and its click listener below is skipped.
        infoBox = ((LinearLayout) hasViews.internalFindViewById(R.id.infoBox));
        btnStart = ((LinearLayout) hasViews.internalFindViewById(R.id.btnStart));
        filterPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.filterPanel));
        idValue = ((TextView) hasViews.internalFindViewById(R.id.idValue));
        addressValue = ((TextView) hasViews.internalFindViewById(R.id.addressValue));
        coordinateValue = ((TextView) hasViews.internalFindViewById(R.id.coordinateValue));
        descriptionValue = ((TextView) hasViews.internalFindViewById(R.id.descriptionValue));
        cbOpen = ((ImageView) hasViews.internalFindViewById(R.id.cbOpen));
        cbSuspended = ((ImageView) hasViews.internalFindViewById(R.id.cbSuspended));
        cbSuccessful = ((ImageView) hasViews.internalFindViewById(R.id.cbSuccessful));
        cbUnsuccessful = ((ImageView) hasViews.internalFindViewById(R.id.cbUnsuccessful));
        View view_btnNewAddress = hasViews.internalFindViewById(R.id.btnNewAddress);
        View view_btnView = hasViews.internalFindViewById(R.id.btnView);
        if (btnStart != null) {
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnSelectClicked();
                }
            });
        }
        if (view_btnNewAddress != null) {
            view_btnNewAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnNewClicked();
                }
            });
        }
        if (view_btnView != null) {
            view_btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnViewClicked();
                }
            });
        }
        if (cbOpen != null) {
            cbOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnOpenClicked();
                }
            });
        }
        if (cbSuspended != null) {
            cbSuspended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnSuspendedClicked();
                }
            });
        }
        if (cbUnsuccessful != null) {
            cbUnsuccessful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnUnsuccessfulClicked();
                }
            });
        }
        if (cbSuccessful != null) {
            cbSuccessful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DsmMapActivity_.this.onBtnSuccessfulClicked();
                }
            });
        }
        // Looked up through the platform FragmentManager, so the map fragment must be an
        // android.app.Fragment. It must be set before onViewsCreated calls getMapAsync on it.
        mapFragment = ((MapFragment) findNativeFragmentById(R.id.mapFragment));
        onViewsCreated();
    }

    /**
     * Uses getFragmentManager, not the support fragment manager.
     */
    private android.app.Fragment findNativeFragmentById(int id) {
        return getFragmentManager().findFragmentById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on the constructor used;
         * startForResult checks the support fragment first.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DsmMapActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The intent is built on the fragment's activity, so the fragment must already be
            // attached.
            super(fragment.getActivity(), DsmMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DsmMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, platform fragment, an Activity
            // context, then any other context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                // The options bundle is passed only from API 16 on, where this overload exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the activity is simply started.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
