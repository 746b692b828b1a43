/*
 * Builds an IconItem by inflating its layout into itself and then binding the child views. Each
 * constructor registers the instance as a view-change listener on its own notifier. Build then
 * calls onFinishInflate, which inflates once and fires that notifier. This reaches onViewChanged,
 * where both views are looked up by id before onViewsCreated runs. Because of this order, the
 * IconData passed to the constructor is already set when onViewsCreated reads it.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.RecyclingImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconItem_ extends IconItem implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public IconItem_(Context context) {
    super(context);
    init_();
  }

  public IconItem_(Context context, IconData paramIconData, SelectResponseListener paramResponseSelectListener) {
    super(context, paramIconData, paramResponseSelectListener);
    init_();
  }

  public static IconItem build(Context context) {
    IconItem_ instance = new IconItem_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second call, such as the framework's own after XML inflation, from
    // inflating the layout twice.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.icon_item, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The global notifier is swapped only for the registration, so the listener lands on this
    // instance's notifier; the previous notifier is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  public static IconItem build(Context context, IconData paramIconData, SelectResponseListener paramResponseSelectListener) {
    IconItem_ instance = new IconItem_(context, paramIconData, paramResponseSelectListener);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iconBox = (LinearLayout) hasViews.internalFindViewById(R.id.iconBox);
    imageView = (RecyclingImageView) hasViews.internalFindViewById(R.id.imageView);
    onViewsCreated();
  }

}
