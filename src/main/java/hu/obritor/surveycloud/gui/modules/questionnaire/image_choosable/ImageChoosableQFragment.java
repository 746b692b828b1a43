/*
 * Shows a question whose answers are images in a grid and tracks which of them are chosen.
 * onCreate takes the question data and the result map from the application and sets up an
 * ImageWorker with a memory cache. Once the views are bound, response items are indexed by id, and
 * each icon binding becomes an IconData that feeds the adapter. Cells report selection changes
 * through onSelectResponse, which applies the question type's rules to the shared IconData objects
 * and refreshes the grid. getNewResults turns the selected entries into results.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.db.dao.IconDAO;
import hu.obritor.surveycloud.db.object.IconWithBinding;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.fragment_image_question)
public class ImageChoosableQFragment extends QuestionFragment implements SelectResponseListener {

  @App
  SCApplication scApplication;

  @ViewById
  TextView questionNumberTV;

  @ViewById
  TextView questionTV;

  @ViewById
  GridView contentElements;

  @Bean
  IconDAO iconDAO;

  /**
   * Response items keyed by id, filled in onViewsCreated before createIconDataList looks them up.
   */
  private Map<Long, ResponseItem> responseItemMap = new HashMap<Long, ResponseItem>();
  /**
   * Holds the same IconData objects as the adapter, so changes made here appear after
   * notifyDataSetChanged.
   */
  private Map<Long, IconData> iconDataMap = new HashMap<Long, IconData>();
  private ImageAdapter imageAdapter;
  /**
   * Most recently chosen entry, used by type 13 questions to drop the previous choice.
   */
  private IconData selectedIconData = null;
  private ImageWorker imageWorker;

  @Override
  protected void initData() {
    this.questionData = scApplication.getActualQuestionData();
    this.resultMap = scApplication.getResultMap();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
    cacheParams.setMemCacheSizePercent(0.25f);

    int questionnaireId = scApplication.getSelectedProject().getQuestionnaireId();
    imageWorker = new ImageWorker(getActivity(), scApplication.getIconFolder(questionnaireId));
    imageWorker.setLoadingImage(R.drawable.empty_photo);
    imageWorker.addImageCache(getActivity().getFragmentManager(), cacheParams);
  }

  @AfterViews
  void onViewsCreated() {
    setQuestionNumberText(questionNumberTV);
    setQuestionText(questionTV);
    // Must run before initGridImages, because building the icon list looks up response items in
    // this map.
    initResponseItemMap();
    initGridImages();
  }

  private void initResponseItemMap() {
    for (ResponseItem responseItem : questionData.getResponseItems()) {
      responseItemMap.put(responseItem.getId(), responseItem);
    }
  }

  private void initGridImages() {
    imageAdapter = new ImageAdapter(getActivity(), imageWorker, createIconDataList(), this);
    contentElements.setAdapter(imageAdapter);
    // Image work is unpaused whenever the grid is not flinging.
    contentElements.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_FLING) {
          imageWorker.setPauseWork(false);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

      }
    });
    // Item size waits for the grid's measured width, which onViewRendered receives.
    addViewRenderedListener(contentElements);
  }

  @Override
  protected void onViewRendered(View rootView) {
    // Counts items at 220 width each and subtracts 20 for each gap between them. A 700-wide grid
    // gives 3 items and a height of (700 - 2*20) / 3 = 220. A grid narrower than 220 gives 0
    // items, and the adapter stays empty.
    int itemCount = (int) Math.floor(contentElements.getWidth() / 220);
    if (itemCount > 0) {
      int heightToAdapter = (contentElements.getWidth() - ((itemCount - 1) * 20)) / itemCount;
      imageAdapter.setItemHeight(heightToAdapter);
    }
  }

  private List<IconData> createIconDataList() {
    Question question = questionData.getQuestion();
    List<IconData> iconDataList = new ArrayList<IconData>();
    // Only response items with an icon binding appear; each binding becomes one cell, in the order
    // returned.
    List<IconWithBinding> iconWithBindings = iconDAO.getItemBindings(new ArrayList<Long>(responseItemMap.keySet()), 1);
    for (IconWithBinding iconWithBinding : iconWithBindings) {
      String fileName = iconWithBinding.getIcon().getName();
      long responseItemId = iconWithBinding.getIconBinding().getItemId();
      ResponseItem responseItem = responseItemMap.get(responseItemId);
      // Existing results are keyed as questionId.responseItemId, e.g. 42.7, and a match marks the
      // icon as already chosen. With several matches, the last one becomes selectedIconData.
      Result result = resultMap.get(question.getId() + "." + responseItemId);
      IconData iconData = new IconData(fileName, question, responseItem, result != null);
      if (result != null) {
        selectedIconData = iconData;
      }
      iconDataList.add(iconData);
      iconDataMap.put(responseItemId, iconData);
    }
    return iconDataList;
  }

  @Override
  public void onSelectResponse(Question question, ResponseItem responseItem, boolean isSelected) {
    // The cell has already updated its own IconData, so this only clears the others. Type 13 keeps
    // a single choice by unselecting the previous entry. Type 14 clears all other items when an
    // exclusive item is chosen, and clears the exclusive items when an ordinary one is chosen. A
    // deselection changes nothing else.
    if (isSelected && question.getType() == 13) {
      if (selectedIconData != null && selectedIconData.getResponseItem().getId() != responseItem.getId()) {
        selectedIconData.setSelected(false);
      }
      selectedIconData = iconDataMap.get(responseItem.getId());

    } else if (isSelected && question.getType() == 14) {
      if (responseItem.getExclusive() == 1) {
        unSelectItems(responseItem);
      } else {
        unSelectExclusiveItems();
      }
    }
    // Rebinds the visible cells so that entries unselected above lose their highlight.
    imageAdapter.notifyDataSetChanged();
  }

  private void unSelectExclusiveItems() {
    for (Map.Entry<Long, IconData> entry : iconDataMap.entrySet()) {
      IconData currentIconData = entry.getValue();
      if (currentIconData.getResponseItem().getExclusive() == 1) {
        currentIconData.setSelected(false);
      }
    }
  }

  private void unSelectItems(ResponseItem actualResponseItem) {
    for (Map.Entry<Long, IconData> entry : iconDataMap.entrySet()) {
      IconData currentIconData = entry.getValue();
      if (currentIconData.getResponseItem().getId() != actualResponseItem.getId()) {
        currentIconData.setSelected(false);
      }
    }
  }

  @Override
  public List<Result> getNewResults() {
    List<Result> newResults = new ArrayList<Result>();
    for (Map.Entry<Long, IconData> entry : iconDataMap.entrySet()) {
      IconData iconData = entry.getValue();
      Result result = getResultsByIconData(iconData);
      // A selected entry whose response item value is null or empty yields no result.
      if (iconData.isSelected() && !StringUtils.isEmpty(result.getValue())) {
        newResults.add(result);
      }
    }
    return newResults;
  }

  /**
   * Builds the result from the question id, the response item id and the response item's own
   * value.
   */
  private Result getResultsByIconData(IconData iconData) {
    Long questionId = questionData.getQuestion().getId();
    Long responseItemId = iconData.getResponseItem().getId();
    String additionalValue = iconData.getResponseItem().getValue();
    return scApplication.createResult(questionId, responseItemId, additionalValue);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Lets image loads run normally again after onPause set them to exit early, then rebinds the
    // cells.
    imageWorker.setExitTasksEarly(false);
    imageAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPause() {
    super.onPause();
    imageWorker.setPauseWork(false);
    imageWorker.setExitTasksEarly(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The image cache is emptied and closed when the fragment is destroyed.
    imageWorker.clearCache();
    imageWorker.closeCache();
  }

}
