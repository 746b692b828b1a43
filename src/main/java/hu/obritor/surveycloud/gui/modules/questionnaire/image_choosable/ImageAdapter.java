/*
 * Supplies IconItem cells for a grid of answer images. It creates a cell for each new slot and
 * rebinds a recycled cell to the IconData at its position. Every getView call also starts loading
 * that position's image file into the cell through the ImageWorker. The grid stays empty until
 * setItemHeight provides a non-zero height.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import hu.obritor.surveycloud.control.events.SelectResponseListener;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

  private Context context;

  private ImageWorker imageWorker;

  private List<IconData> iconDataList;

  private AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);

  private SelectResponseListener responseSelectListener;

  private int height = 0;

  public ImageAdapter(Context context, ImageWorker imageWorker, List<IconData> iconDataList, SelectResponseListener responseSelectListener) {
    this.context = context;
    this.imageWorker = imageWorker;
    this.iconDataList = iconDataList;
    this.responseSelectListener = responseSelectListener;
  }

  public int getCount() {
    // Reports no items until a height is known, so no cell is built with the default full-size
    // layout params.
    if (height == 0) {
      return 0;
    }
    return iconDataList.size();
  }

  public Object getItem(int position) {
    return iconDataList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup viewGroup) {
    IconItem iconItem;
    if (convertView == null) {
      iconItem = IconItem_.build(context, iconDataList.get(position), responseSelectListener);
      iconItem.updateLayout(layoutParams);
    } else {
      iconItem = (IconItem) convertView;
      iconItem.updateData(iconDataList.get(position));
    }
    // Runs for new and recycled cells alike, so a reused cell is given the image of its new
    // position.
    imageWorker.loadImage(iconDataList.get(position).getFileName(), iconItem.getImageView());
    return iconItem;
  }

  public void setItemHeight(int paramInt) {
    // The same height is a no-op, which avoids a refresh each time the size is reported. A new
    // height rebuilds the params that cells created afterwards receive.
    if (height == paramInt) {
      return;
    }
    height = paramInt;
    layoutParams = new AbsListView.LayoutParams(-1, height);
    notifyDataSetChanged();
  }

}
