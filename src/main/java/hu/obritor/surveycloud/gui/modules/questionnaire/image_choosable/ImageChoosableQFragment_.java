/*
 * Wires ImageChoosableQFragment into the AndroidAnnotations lifecycle. It injects the application
 * and the DAO, inflates the layout when the base class returns no view, and binds the three views
 * before onViewsCreated runs. The order is onCreate (register the listener, inject, then the base
 * onCreate that reads scApplication), then onCreateView, then onViewCreated. onViewCreated fires
 * the notifier and so reaches onViewChanged. Views are dropped in onDestroyView and bound again on
 * the next onViewCreated.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.IconDAO_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageChoosableQFragment_ extends ImageChoosableQFragment implements BeanHolder, HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public ImageChoosableQFragment_() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The global notifier points at this fragment's own notifier only while init_ registers the
    // listener, and is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Injection must come before super.onCreate, because its initData and ImageWorker setup use
    // scApplication.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null between onDestroyView and the next onCreateView.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Fallback inflation, not attached to the container, because the fragment manager adds the
      // view itself.
      contentView_ = inflater.inflate(R.layout.fragment_image_question, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the references lets the old view tree be freed while the fragment itself lives on.
    contentView_ = null;
    questionNumberTV = null;
    questionTV = null;
    contentElements = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    scApplication = SCApplication_.getInstance();
    iconDAO = IconDAO_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    questionNumberTV = (TextView) hasViews.internalFindViewById(R.id.questionNumberTV);
    questionTV = (TextView) hasViews.internalFindViewById(R.id.questionTV);
    contentElements = (GridView) hasViews.internalFindViewById(R.id.contentElements);
    // Runs only after the three lookups, so onViewsCreated sees the current views.
    onViewsCreated();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ImageChoosableQFragment> {

    @Override
    public ImageChoosableQFragment build() {
      // Arguments collected by the builder are passed to the new instance.
      ImageChoosableQFragment_ fragment_ = new ImageChoosableQFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
