/*
 * Wires a GoogleMapPinQFragment at runtime through the AndroidAnnotations API. onCreate injects
 * the application and the location manager, and onCreateView keeps the root view. onViewCreated
 * then triggers onViewChanged, which binds the view fields, attaches click handlers, finds the
 * nested map fragment and finally calls onViewsCreated. internalFindViewById searches only the
 * stored root view, so lookups return null before onCreateView and after onDestroyView.
 * onDestroyView clears the root and the bound view fields, and builder creates instances with
 * their arguments attached.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.map_pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoogleMapPinQFragment_
    extends GoogleMapPinQFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. onCreate makes it current so that init_ registers this
     * fragment with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class, one per class. putBean with the same class replaces the earlier
     * bean, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. It is restored after
        // super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so scApplication and locationManager are already
        // set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Null until onCreateView has run, and null again after onDestroyView. In those cases
        // every lookup yields null, and onViewChanged leaves the matching field null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass takes precedence, and the layout is inflated only as
        // a fallback. It is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(hu.obritor.surveycloud.R.layout.fragment_q_google_map_pin, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps the fragment from holding views of a destroyed hierarchy
        // while the fragment object itself stays alive, for example on the back stack.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
        coordinateValue = null;
        radioMapTypeNormal = null;
        radioMapTypeSatellite = null;
        radioMapTypeGeoX = null;
        radioMapTypeOSM = null;
        filterPanel = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        locationManager = LocationManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the root, so internalFindViewById can reach its
        // children when onViewChanged binds them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GoogleMapPinQFragment_ .FragmentBuilder_ builder() {
        return new GoogleMapPinQFragment_ .FragmentBuilder_();
    }

    public <T >T getBean(Class<T> clazz) {
        return ((T) beans_ .get(clazz));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks its id. The null checks below then skip wiring
        // that view's click handler.
        questionNumberTV = ((TextView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.questionNumberTV));
        questionTV = ((TextView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.questionTV));
        coordinateValue = ((TextView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.coordinateValue));
        radioMapTypeNormal = ((ImageView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.radioMapTypeNormal));
        radioMapTypeSatellite = ((ImageView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.radioMapTypeSatellite));
        radioMapTypeGeoX = ((ImageView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.radioMapTypeGeoX));
        radioMapTypeOSM = ((ImageView) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.radioMapTypeOSM));
        filterPanel = ((LinearLayout) hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.filterPanel));
        // These two views are looked up only to attach click handlers and are not kept in fields.
        View view_btnView = hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.btnView);
        View view_btnMyLocation = hasViews.internalFindViewById(hu.obritor.surveycloud.R.id.btnMyLocation);
        if (view_btnView!= null) {
            view_btnView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onBtnViewClicked();
                }

            }
            );
        }
        if (radioMapTypeNormal!= null) {
            radioMapTypeNormal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onRadioMapTypeNormal();
                }

            }
            );
        }
        if (radioMapTypeSatellite!= null) {
            radioMapTypeSatellite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onRadioMapTypeSatellite();
                }

            }
            );
        }
        if (radioMapTypeGeoX!= null) {
            radioMapTypeGeoX.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onRadioMapTypeGeoX();
                }

            }
            );
        }
        if (radioMapTypeOSM!= null) {
            radioMapTypeOSM.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onRadioMapTypeOSM();
                }

            }
            );
        }
        if (view_btnMyLocation!= null) {
            view_btnMyLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoogleMapPinQFragment_ .this.onBtnMyLocationClicked();
                }

            }
            );
        }
        // The map is a nested fragment rather than a view, so it is found through the child
        // fragment manager.
        mapPinFragment = ((MapFragment) getChildFragmentManager().findFragmentById(hu.obritor.surveycloud.R.id.mapPinFragment));
        // Called last, after every field and handler is in place, so onViewsCreated can rely on
        // them.
        onViewsCreated();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GoogleMapPinQFragment_ .FragmentBuilder_, GoogleMapPinQFragment>
    {


        @Override
        public GoogleMapPinQFragment build() {
            // Builds the concrete subclass so that the injection and view binding above apply,
            // while the declared return type stays GoogleMapPinQFragment. args carries the
            // arguments collected on the builder.
            GoogleMapPinQFragment_ fragment_ = new GoogleMapPinQFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
