/*
 * Extends ProjectFragment to supply the wiring its annotated fields need: onCreate injects the
 * project adapter, onCreateView inflates fragment_project when the parent returns no view, and
 * onViewCreated notifies this fragment's own listener, which looks up listProject and calls
 * onViewsCreated. The fragment registers itself on a per-instance notifier during onCreate, so
 * views are bound only after creation has run. Instances come from FragmentBuilder_, which
 * attaches the argument bundle, and beans_ stores objects by class for getBean and putBean.
 */
package hu.obritor.surveycloud.gui.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hu.obritor.surveycloud.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectFragment_ extends ProjectFragment implements BeanHolder, HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in init_ goes to the static notifier, so it is swapped for this instance's
		// one and restored after super.onCreate, leaving the static state as it was before the
		// call.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, because contentView_ is unset
		// in both cases.
		return (this.contentView_ == null) ? null : (T) this.contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view is used when it returns one; only a null result falls back to
		// inflating fragment_project, not attached to container.
		this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_project, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both references are dropped with the view; listProject is looked up again on the next
		// onViewCreated.
		contentView_ = null;
		listProject = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		projectAdapter = ProjectAdapter_.getInstance_(getActivity(), this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This notification runs onViewChanged, which binds listProject and calls onViewsCreated,
		// so it must follow super and the setting of contentView_.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onViewChanged(HasViews hasViews) {
		listProject = (ListView) hasViews.internalFindViewById(R.id.listProject);
		onViewsCreated();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProjectFragment> {

		@Override
		public ProjectFragment build() {
			ProjectFragment_ fragment_ = new ProjectFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
