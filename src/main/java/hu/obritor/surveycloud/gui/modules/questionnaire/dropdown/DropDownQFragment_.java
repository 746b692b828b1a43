/*
 * Subclass of DropDownQFragment that does the AndroidAnnotations wiring at runtime. onCreate
 * injects the application singleton. onCreateView inflates fragment_question when the parent class
 * supplies no view. onViewCreated triggers onViewChanged, which looks up the three @ViewById
 * fields and then calls onViewsCreated. onDestroyView clears the view references so that the next
 * view creation binds them again. Instances come from builder(), which also carries the fragment
 * arguments.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.dropdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownQFragment_ extends DropDownQFragment implements BeanHolder, HasViews, OnViewChangedListener {
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The private notifier is the current static one only while init_ and super.onCreate run,
		// so registerOnViewChangedListener attaches this fragment to its own notifier. The
		// previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before a view exists and after onDestroyView, so a lookup in those windows
		// leaves the fields null.
		return contentView_ == null ? null : (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A non-null view from the parent class takes precedence. The layout is inflated only as a
		// fallback, with attachToRoot false, because the fragment system adds the returned view to
		// its container.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_question, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With contentView_ cleared, internalFindViewById returns null until a new view is
		// created, and the old hierarchy is no longer referenced from here.
		contentView_ = null;
		questionNumberTV = null;
		questionTV = null;
		contentElements = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		scApplication = SCApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only after the view exists, so onViewChanged finds real views. onViewsCreated
		// therefore runs on every view creation and builds a fresh drop-down each time.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> interf) {
		// Beans are keyed by their class, and a class that was never registered yields null.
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
		onViewsCreated();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DropDownQFragment> {

		@Override
		public DropDownQFragment build() {
			DropDownQFragment_ fragment_ = new DropDownQFragment_();
			// args holds whatever the FragmentBuilder base collected before build was called.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
