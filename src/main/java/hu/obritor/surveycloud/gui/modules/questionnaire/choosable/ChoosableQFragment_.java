/*
 * Subclass of ChoosableQFragment that supplies its dependencies, inflates its layout and binds its
 * views. onCreate installs this instance's notifier while init_ injects the application, DAO and
 * request manager and registers the fragment as a view listener. After the view is created,
 * onViewCreated fires the notifier, which makes onViewChanged look up the views and then call
 * onViewsCreated. onDestroyView clears the view fields, which the parent's request callback
 * checks. A nested builder creates instances and attaches their arguments.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.choosable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.thrift.client.RequestManager_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosableQFragment_
        extends ChoosableQFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so registerOnViewChangedListener in init_ attaches to
        // this instance's notifier; the previous one is restored afterwards so other components
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, since contentView_ is unset
        // then.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the question layout is inflated without attaching it,
        // and the container adds it instead.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_question, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling contentElements here is what the parent's geocoding callback tests to avoid
        // touching a destroyed view.
        contentView_ = null;
        questionNumberTV = null;
        questionTV = null;
        contentElements = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration happens under the swapped notifier, so this fragment receives only its own
        // view-changed events.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        setTaskDAO = SetTaskDAO_.getInstance_(getActivity());
        requestManager = RequestManager_.getInstance_(getActivity());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after the view exists, so the lookups in onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        questionNumberTV = (TextView) hasViews.internalFindViewById(R.id.questionNumberTV);
        questionTV = (TextView) hasViews.internalFindViewById(R.id.questionTV);
        contentElements = (LinearLayout) hasViews.internalFindViewById(R.id.contentElements);
        // Views are bound before the parent's onViewsCreated is called, since that method uses all
        // three.
        onViewsCreated();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ChoosableQFragment> {

        @Override
        public ChoosableQFragment build() {
            ChoosableQFragment_ fragment_ = new ChoosableQFragment_();
            // Each build produces a fresh instance that carries the builder's argument bundle.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
