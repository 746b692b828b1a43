/*
 * Subclass of GridQFragment that does the AndroidAnnotations wiring at runtime. Before the
 * parent's onCreate, onCreate installs the fragment's own notifier, registers this fragment with
 * it and injects the application singleton, the SetTaskDAO and the RequestManager. onViewCreated
 * fires the notifier, so onViewChanged binds the three views and then calls onViewsCreated, which
 * may start the geocoding request. onDestroyView nulls the view fields, and the request callback
 * checks contentElements for that.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid;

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

public final class GridQFragment_ extends GridQFragment implements BeanHolder, HasViews, OnViewChangedListener {
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Dependencies are injected inside this window, so they are set before super.onCreate
		// runs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Null before onCreateView and after onDestroyView.
		return contentView_ == null ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the parent class wins; fragment_question is inflated only when that view is
		// null, without attaching it to the container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_question, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		questionNumberTV = null;
		questionTV = null;
		// contentElements becoming null here is what lets a late geocoding callback return without
		// touching any views.
		contentElements = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		scApplication = SCApplication_.getInstance();
		// The DAO and the request manager are obtained with the host activity as their context.
		setTaskDAO = SetTaskDAO_.getInstance_(getActivity());
		requestManager = RequestManager_.getInstance_(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only once the view exists, so onViewChanged finds the real labels and container.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> interf) {
		return (T) (beans_.get(interf));
	}

	@Override
	public <T> void putBean(Class<T> interf, T object) {
		beans_.put(interf, object);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		questionNumberTV = (TextView) hasViews.internalFindViewById(R.id.questionNumberTV);
		questionTV = (TextView) hasViews.internalFindViewById(R.id.questionTV);
		contentElements = (LinearLayout) hasViews.internalFindViewById(R.id.contentElements);
		// The fields are bound first, because onViewsCreated reads all three and passes
		// contentElements to renderElements.
		onViewsCreated();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GridQFragment> {

		@Override
		public GridQFragment build() {
			GridQFragment_ fragment_ = new GridQFragment_();
			// args holds whatever the FragmentBuilder base collected before build was called.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
