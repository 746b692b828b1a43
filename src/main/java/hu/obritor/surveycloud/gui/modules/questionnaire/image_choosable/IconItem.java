/*
 * Grid cell that shows one answer image and toggles its selection when a touch is released. Once
 * its child views are bound, onViewsCreated applies the stored selected flag and installs the
 * touch handler. Each release flips the box's selected state, writes it into the IconData and
 * reports it to the listener. A recycled cell is pointed at another IconData through updateData,
 * which needs the views to be bound already.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.RecyclingImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.icon_item)
public class IconItem extends LinearLayout {

  @ViewById
  LinearLayout iconBox;

  @ViewById
  RecyclingImageView imageView;

  private IconData iconData;

  private SelectResponseListener responseSelectListener;

  public IconItem(Context context) {
    super(context);
  }

  /**
   * Stores only the data and the listener; the views are bound later, so nothing here may touch
   * iconBox or imageView.
   */
  public IconItem(Context context, IconData iconData, final SelectResponseListener responseSelectListener) {
    super(context);
    this.iconData = iconData;
    this.responseSelectListener = responseSelectListener;
  }

  @AfterViews
  void onViewsCreated() {
    updateSelection(iconData.isSelected());
    iconBox.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only the release completes a toggle; other actions return false and are not consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          boolean isSelected = !iconBox.isSelected();
          updateSelection(isSelected);
          responseSelectListener.onSelectResponse(iconData.getQuestion(), iconData.getResponseItem(), isSelected);
          return true;
        }
        return false;
      }

    });
  }

  /**
   * Keeps the box's selected state and the IconData flag equal, so a later rebind through
   * updateData shows the same state.
   */
  private void updateSelection(final boolean isSelected) {
    requestLayout();
    invalidate();
    refreshDrawableState();
    iconBox.setSelected(isSelected);
    iconData.setSelected(isSelected);
  }

  public RecyclingImageView getImageView() {
    return imageView;
  }

  public void updateLayout(AbsListView.LayoutParams layoutParams) {
    setLayoutParams(layoutParams);
  }

  public void updateData(IconData iconData) {
    this.iconData = iconData;
    updateSelection(iconData.isSelected());
  }

}
