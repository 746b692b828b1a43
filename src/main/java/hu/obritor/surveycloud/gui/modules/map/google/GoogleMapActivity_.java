/*
 * Subclass of GoogleMapActivity that fills in the activity's collaborators, launch extras and view
 * fields, plus a builder for the Intent that opens it. In onCreate, init_ runs before
 * super.onCreate: it registers this object with the notifier that onCreate has made current, looks
 * up the shared managers and DAOs, reads the extras and requests the no-title feature. After
 * super.onCreate the layout is inflated, and each setContentView overload fires the notifier,
 * which calls onViewChanged to bind views, attach click handlers, find the map fragment and
 * finally call onViewsCreated. IntentBuilder_ writes the same extra keys that injectExtras_ reads
 * back, and setIntent reads them again when the intent is replaced.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.MapFragment;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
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

public final class GoogleMapActivity_
    extends GoogleMapActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These extra keys are shared by IntentBuilder_ (which writes them) and injectExtras_ (which
     * reads them), so both sides stay in step only while they use these constants.
     */
    public final static String SHOW_SWITCHER_EXTRA = "show_switcher";
    public final static String SHOW_PLUS_BUTTON_EXTRA = "show_plus_button";
    /**
     * Holds the listener registered in init_; every setContentView overload below fires it once
     * the new content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier the current one lets the registration in init_ land on
        // it; the previous notifier is restored right after super.onCreate so later registrations
        // elsewhere go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the injected fields and extras are already set when
        // the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are bound only when a setContentView overload fires the notifier, so before
        // this call they are still unset.
        setContentView(R.layout.activity_map_google);
    }

    /**
     * The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
     * assigns the result.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        moduleManager = ModuleManager_.getInstance_(this);
        locationManager = LocationManager_.getInstance_(this);
        addressDAO = AddressDAO_.getInstance_(this);
        taskDAO = TaskDAO_.getInstance_(this);
        preferencesManager = PreferencesManager_.getInstance_(this);
        injectExtras_();
        // Android accepts window features only before any content is added, which is why this
        // happens in init_, ahead of the setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the views exist by the time onViewChanged
        // looks them up.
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
     * Entry points for launching this activity, for example
     * intent(context).showSwitcher(true).startForResult(code); the fragment variants let the
     * result go back to that fragment.
     */
    public static GoogleMapActivity_ .IntentBuilder_ intent(Context context) {
        return new GoogleMapActivity_ .IntentBuilder_(context);
    }

    public static GoogleMapActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GoogleMapActivity_ .IntentBuilder_(fragment);
    }

    public static GoogleMapActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GoogleMapActivity_ .IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast of the stored bean; a mismatched class would fail at the caller.
        return ((T) beans_.get(clazz));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout has no such id, which is why every
        // listener below is attached only after a null check.
        btnNewAddress = ((LinearLayout) hasViews.internalFindViewById(R.id.btnNewAddress));
        infoBox = ((LinearLayout) hasViews.internalFindViewById(R.id.infoBox));
        btnStart = ((LinearLayout) hasViews.internalFindViewById(R.id.btnStart));
        btnListView = ((LinearLayout) hasViews.internalFindViewById(R.id.btnListView));
        filterPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.filterPanel));
        idValue = ((TextView) hasViews.internalFindViewById(R.id.idValue));
        addressValue = ((TextView) hasViews.internalFindViewById(R.id.addressValue));
        coordinateValue = ((TextView) hasViews.internalFindViewById(R.id.coordinateValue));
        descriptionValue = ((TextView) hasViews.internalFindViewById(R.id.descriptionValue));
        radioMapTypeNormal = ((ImageView) hasViews.internalFindViewById(R.id.radioMapTypeNormal));
        radioMapTypeSatellite = ((ImageView) hasViews.internalFindViewById(R.id.radioMapTypeSatellite));
        radioMapTypeGeoX = ((ImageView) hasViews.internalFindViewById(R.id.radioMapTypeGeoX));
        radioMapTypeOSM = ((ImageView) hasViews.internalFindViewById(R.id.radioMapTypeOSM));
        cbOpen = ((ImageView) hasViews.internalFindViewById(R.id.cbOpen));
        cbSuspended = ((ImageView) hasViews.internalFindViewById(R.id.cbSuspended));
        cbSuccessful = ((ImageView) hasViews.internalFindViewById(R.id.cbSuccessful));
        cbUnsuccessful = ((ImageView) hasViews.internalFindViewById(R.id.cbUnsuccessful));
        // btnView is held only locally because nothing but its click handler is needed.
        View view_btnView = hasViews.internalFindViewById(R.id.btnView);
        if (btnStart!= null) {
            btnStart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnSelectClicked();
                }

            }
            );
        }
        if (btnNewAddress!= null) {
            btnNewAddress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnNewClicked();
                }

            }
            );
        }
        if (btnListView!= null) {
            btnListView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnListViewClicked();
                }

            }
            );
        }
        if (view_btnView!= null) {
            view_btnView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnViewClicked();
                }

            }
            );
        }
        if (radioMapTypeNormal!= null) {
            radioMapTypeNormal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRadioMapTypeNormal();
                }

            }
            );
        }
        if (radioMapTypeSatellite!= null) {
            radioMapTypeSatellite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRadioMapTypeSatellite();
                }

            }
            );
        }
        if (radioMapTypeGeoX!= null) {
            radioMapTypeGeoX.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRadioMapTypeGeoX();
                }

            }
            );
        }
        if (radioMapTypeOSM!= null) {
            radioMapTypeOSM.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRadioMapTypeOSM();
                }

            }
            );
        }
        if (cbOpen!= null) {
            cbOpen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnOpenClicked();
                }

            }
            );
        }
        if (cbSuspended!= null) {
            cbSuspended.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtncbSuspendedClicked();
                }

            }
            );
        }
        if (cbUnsuccessful!= null) {
            cbUnsuccessful.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnUnsuccessfulClicked();
                }

            }
            );
        }
        if (cbSuccessful!= null) {
            cbSuccessful.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBtnSuccessfulClicked();
                }

            }
            );
        }
        // Looked up through the platform FragmentManager, so the layout must host a platform
        // MapFragment under this id or the cast fails.
        mapFragment = ((MapFragment) findNativeFragmentById(R.id.mapFragment));
        // Called last so the subclass hook sees every field bound and every listener attached.
        onViewsCreated();
    }

    private android.app.Fragment findNativeFragmentById(int id) {
        return getFragmentManager().findFragmentById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey checks leave a field at its default when the key is absent, instead
            // of overwriting it with getBoolean's false.
            if (extras_.containsKey(SHOW_SWITCHER_EXTRA)) {
                showSwitcher = extras_.getBoolean(SHOW_SWITCHER_EXTRA);
            }
            if (extras_.containsKey(SHOW_PLUS_BUTTON_EXTRA)) {
                showPlusButton = extras_.getBoolean(SHOW_PLUS_BUTTON_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Extras are read again so showSwitcher and showPlusButton follow the replacement intent.
        super.setIntent(intent);
        injectExtras_();
    }

    /**
     * Fluent builder; each extra setter returns the builder, and startForResult chooses who
     * launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoogleMapActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoogleMapActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the Context, while the fragment is kept so
            // startForResult can route the result to it.
            super(fragment.getActivity(), GoogleMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GoogleMapActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context; any other Context uses plain startActivity, so requestCode is dropped and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload that takes an options Bundle exists only from JELLY_BEAN on, so
                    // older versions launch without lastOptions.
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
         * Stores the flag under SHOW_SWITCHER_EXTRA, where injectExtras_ on the launched activity
         * picks it up.
         */
        public GoogleMapActivity_ .IntentBuilder_ showSwitcher(boolean showSwitcher) {
            return super.extra(SHOW_SWITCHER_EXTRA, showSwitcher);
        }

        public GoogleMapActivity_ .IntentBuilder_ showPlusButton(boolean showPlusButton) {
            return super.extra(SHOW_PLUS_BUTTON_EXTRA, showPlusButton);
        }

    }

}
