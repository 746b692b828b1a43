/*
 * Builds a tabulated grid question with a header row of response-item labels and one row per
 * sub-question, where every cell is a ChoosableElem prefilled from resultMap. initData supplies
 * questionData and resultMap, which onViewsCreated then reads to build the table. Each cell is
 * stored twice: once by row (sub-question id to item id) and once by column (item id to
 * sub-question id). onSelectResponse, which the cells call back because this fragment is their
 * listener, uses both indexes to clear conflicting selections. getNewResults walks the row index
 * to turn the selected cells into results.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.grid_tabulated;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.db.dao.IconDAO;
import hu.obritor.surveycloud.db.object.IconWithBinding;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem_;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;

@EFragment(R.layout.fragment_q_grid_tabulated)
public class GridTabulatedQFragment extends QuestionFragment implements SelectResponseListener {

    /**
     * Chooses the row styling in createTableRow: HEADER and EVEN rows get a background colour,
     * while ODD rows keep the default.
     */
    private enum RowType {
        HEADER,
        ODD,
        EVEN
    }

    @Bean
    IconDAO iconDAO;
    @App
    SCApplication scApplication;

    @ViewById
    TextView questionNumberTV;
    @ViewById
    TextView questionTV;
    @ViewById
    TableLayout responseTable;

    /**
     * Maps sub-question id to (response item id to cell); it is filled in initTableContent and
     * read by the selection logic and by getNewResults.
     */
    private Map<Long, Map<Long, ChoosableElem>> rowChoosableMap = new HashMap<>();
    /**
     * Holds the last selected cell per sub-question, but only for rows that allow one selection;
     * onSelectResponse updates it.
     */
    private Map<Long, ChoosableElem> rowSelectedChoosableMap = new HashMap<>();

    /**
     * Transposed index over the same cell objects as rowChoosableMap: response item id to
     * (sub-question id to cell).
     */
    private Map<Long, Map<Long, ChoosableElem>> columnChoosableMap = new HashMap<>();
    /**
     * Holds the last selected cell per response item column; it is used only when the parent
     * question type is 23 or 25.
     */
    private Map<Long, ChoosableElem> columnSelectedChoosableMap = new HashMap<>();

    /**
     * Filled only for question types 24 and 25; getSubQuestionView reads it to draw the row
     * images.
     */
    private Map<Long, File> questionImageMap = new HashMap<>();

    @Override
    protected void initData() {
        // Copies the current question and the saved results from the application, so the later
        // view-building steps read consistent data.
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);
        // Without response items no table is built, and only the number and question text are
        // shown.
        if (!CollectionUtils.isEmpty(questionData.getResponseItems())) {
            // The image map must be ready before initTableContent, because getSubQuestionView
            // looks images up in it; the header goes in first so that it becomes the top row.
            initQuestionImageMap();
            initTableHeader();
            initTableContent();
        }
        hideKeyBoard();
    }

    /**
     * Maps sub-question id to its icon file in its questionnaire's icon folder; left empty for
     * types other than 24 and 25.
     */
    private void initQuestionImageMap() {
        int questionType = questionData.getQuestion().getType();
        // question types 24 and 25 show an image for each sub-question
        if (questionType == 24 ||
                questionType == 25) {
            // Collects every sub-question id so that all icon bindings come back from one DAO
            // call.
            List<Long> questionIds = new ArrayList<>();
            for (QuestionData qData : questionData.getSubQuestions()) {
                questionIds.add(qData.getQuestion().getId());
            }
            int questionnaireId = scApplication.getSelectedProject().getQuestionnaireId();
            List<IconWithBinding> iconWithBindings = iconDAO.getItemBindings(questionIds, 2);
            for (IconWithBinding iconWithBinding : iconWithBindings) {
                long quesionId = iconWithBinding.getIconBinding().getItemId();
                String imageName = iconWithBinding.getIcon().getName();
                File imageFile = new File(scApplication.getIconFolder(questionnaireId), imageName);
                // If two bindings share an item id, the later one replaces the earlier one in the
                // HashMap.
                questionImageMap.put(quesionId, imageFile);
            }
        }
    }

    private void initTableHeader() {
        TableRow tableRow = createTableRow(RowType.HEADER);
        // The empty first cell keeps the labels aligned over the answer columns, to the right of
        // the sub-question column.
        View emptyCol = new View(getActivity());
        tableRow.addView(emptyCol);
        for (ResponseItem responseItem : questionData.getResponseItems()) {
            TextView colTV = new TextView(getActivity());
            colTV.setText(responseItem.getLabel());
            colTV.setGravity(Gravity.CENTER);
            colTV.setTextSize(18);
            // Width 0 with weight 1 gives every label column an equal share of the leftover row
            // width.
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            colTV.setLayoutParams(layoutParams);
            tableRow.addView(colTV);
        }
        responseTable.addView(tableRow);
    }

    private void initTableContent() {
        for (int i = 0; i < questionData.getSubQuestions().size(); i++) {
            // Index 0 gives an EVEN (coloured) row and index 1 an ODD row, so coloured rows
            // alternate starting from the first sub-question.
            TableRow tableRow = createTableRow(i % 2 == 0 ? RowType.EVEN : RowType.ODD);
            Question question = questionData.getSubQuestions().get(i).getQuestion();
            View subQuestionView = getSubQuestionView(question);
            tableRow.addView(subQuestionView);
            rowChoosableMap.put(question.getId(), new HashMap<Long, ChoosableElem>());
            for (ResponseItem responseItem : questionData.getResponseItems()) {
                // Saved results are keyed "questionId.itemId", so sub-question 7 with item 3 looks
                // up "7.3"; the lookup yields null when nothing was saved.
                Result result = resultMap.get("" + question.getId() + "." + responseItem.getId());
                ChoosableElem_ choosableElem = new ChoosableElem_(getActivity(), question, responseItem, result, this);
                // Items of type 3 show only their icon; the label is hidden because the header row
                // already shows it.
                choosableElem.setShowOnlyIcon(responseItem.getType() == 3);
                choosableElem.setShowLabel(false);
                choosableElem.setGravity(Gravity.CENTER);
                // row map set
                rowChoosableMap.get(question.getId()).put(responseItem.getId(), choosableElem);
                // column map set
                Map<Long, ChoosableElem> choosableMap = columnChoosableMap.get(responseItem.getId());
                // The first sub-question creates the map for each column, and later rows add their
                // cells to it.
                if (choosableMap == null) {
                    choosableMap = new HashMap<>();
                }
                choosableMap.put(question.getId(), choosableElem);
                columnChoosableMap.put(responseItem.getId(), choosableMap);

                // The element is constructed directly rather than inflated from XML, so the
                // framework never calls onFinishInflate; it is called here by hand before the
                // element is added.
                choosableElem.onFinishInflate();
                tableRow.addView(choosableElem);
            }
            responseTable.addView(tableRow);
        }
    }

    private View getSubQuestionView(Question question) {
        // The parent question's type, not the sub-question's, decides whether a row shows an image
        // or text.
        int questionType = questionData.getQuestion().getType();
        if (questionType == 24 ||
                questionType == 25) {
            Bitmap qImage = BitmapFactory.decodeFile(questionImageMap.get((long) question.getId()).getAbsolutePath());
            ImageView imageView = new ImageView(getActivity());
            // Caps the image at the first-column width so the answer columns keep room.
            imageView.setMaxWidth((int) getResources().getDimension(R.dimen.table_first_col_width));
            imageView.setImageBitmap(qImage);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            return imageView;
        } else {
            TextView rowTV = new TextView(getActivity());
            // Renders the sub-question as HTML, passing this fragment as the image getter for
            // embedded images.
            rowTV.setText(Html.fromHtml(question.getValue(), GridTabulatedQFragment.this, null));
            rowTV.setMaxWidth((int) getResources().getDimension(R.dimen.table_first_col_width));
            rowTV.setTextSize(18);
            rowTV.setPadding(10, 0, 0, 0);

            return rowTV;
        }
    }

    private TableRow createTableRow(RowType rowType) {
        TableRow tableRow = new TableRow(getActivity());
        if (rowType == RowType.HEADER) {
            tableRow.setBackgroundColor(getResources().getColor(R.color.bg_tab_grid_header));
        } else if (rowType == RowType.EVEN) {
            tableRow.setBackgroundColor(getResources().getColor(R.color.bg_tab_grid_even));
        }
        tableRow.setPadding(0, 6, 0, 6);
        tableRow.setGravity(Gravity.CENTER_VERTICAL);
        // WRAP_CONTENT here, together with the weighted header cells, lets TableLayout decide the
        // column widths.
        tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tableRow;
    }

    @Override
    public void onSelectResponse(Question question, ResponseItem responseItem, boolean value) {
        // Only selections (value true) are handled; deselecting a cell leaves both tracking maps
        // unchanged.
        int questionType = questionData.getQuestion().getType();
        // question types 23 and 25 also allow only one selection per column
        boolean isQuestionCheckbox = questionType == 23 ||
                questionType == 25;
        // When the parent type is 23 or 25, one-per-row applies whatever the sub-question type is.
        if (value && (question.getType() == 11 ||
                isQuestionCheckbox)) {
            // only one selection per row: deselect the previous one
            ChoosableElem choosedChoosable = rowSelectedChoosableMap.get(question.getId());
            // Example: sub-question 7 had item 2 selected and item 4 is now picked, so item 2 is
            // cleared and the map then points at item 4. Re-picking item 2 itself clears nothing.
            if (choosedChoosable != null && choosedChoosable.getResponseItemId() != responseItem.getId()) {
                choosedChoosable.setSelected(false);
            }
            ChoosableElem newChoosable = rowChoosableMap.get(question.getId()).get(responseItem.getId());
            rowSelectedChoosableMap.put(question.getId(), newChoosable);

            if (isQuestionCheckbox) {
                // In the same way, if sub-question 5 already holds the item 4 column, that cell is
                // cleared and sub-question 7 takes the column.
                ChoosableElem choosedColChoosable = columnSelectedChoosableMap.get(responseItem.getId());
                if (choosedColChoosable != null && choosedColChoosable.getQuestion().getId() != question.getId()) {
                    choosedColChoosable.setSelected(false);
                }

                ChoosableElem newColChoosable = columnChoosableMap.get(responseItem.getId()).get(question.getId());
                columnSelectedChoosableMap.put(responseItem.getId(), newColChoosable);
            }
        } else if (value && question.getType() == 12) {
            if (responseItem.getExclusive() == 1) {
                unSelectItems(question, responseItem);
            } else {
                unSelectExclusiveItems(question);
            }
        }
    }

    /**
     * Clears every cell in the sub-question's row except the one for the given response item.
     */
    private void unSelectItems(Question question, ResponseItem responseItem) {
        Map<Long, ChoosableElem> rowChoosableElems = rowChoosableMap.get(question.getId());
        for (Map.Entry<Long, ChoosableElem> choosableElemEntry : rowChoosableElems.entrySet()) {
            ChoosableElem choosableElem = choosableElemEntry.getValue();
            if (choosableElem.getResponseItemId() != responseItem.getId()) {
                choosableElem.setSelected(false);
            }
        }
    }

    /**
     * Clears the exclusive cells of the row; the caller reaches this only after a non-exclusive
     * item was picked.
     */
    private void unSelectExclusiveItems(Question question) {
        Map<Long, ChoosableElem> rowChoosableElems = rowChoosableMap.get(question.getId());
        for (Map.Entry<Long, ChoosableElem> choosableElemEntry : rowChoosableElems.entrySet()) {
            ChoosableElem choosableElem = choosableElemEntry.getValue();
            if (choosableElem.getResponseItem().getExclusive() == 1) {
                choosableElem.setSelected(false);
            }
        }
    }

    @Override
    public List<Result> getNewResults() {
        List<Result> results = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, ChoosableElem>> question : rowChoosableMap.entrySet()) {
            for (Map.Entry<Long, ChoosableElem> choosableElemEntry : question.getValue().entrySet()) {
                ChoosableElem choosableElem = choosableElemEntry.getValue();
                if (choosableElem.isSelected() && !StringUtils.isEmpty(choosableElem.getValue())) {
                    results.add(getResultsByChoosable(choosableElem));
                }
            }
        }
        return results;
    }

    /**
     * Packs the cell's sub-question id, item id and value into a Result through the application's
     * createResult.
     */
    private Result getResultsByChoosable(ChoosableElem choosable) {
        Long questionId = choosable.getQuestion().getId();
        Long itemId = choosable.getResponseItemId();
        String value = choosable.getValue();
        return scApplication.createResult(questionId, itemId, value);
    }
}
