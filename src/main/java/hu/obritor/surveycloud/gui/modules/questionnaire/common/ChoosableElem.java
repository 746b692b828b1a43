/*
 * A single selectable answer row: an icon, a label that can be split around an input field, and an
 * optional text, date or time field. The row reads its response item's set-task definitions once
 * the views are bound, and those definitions decide line breaks, label splitting and the kind of
 * field. Toggling the selection updates the icon, enables the field, may raise the keyboard, and
 * reports the new state through the SelectResponseListener. getValue then yields the field text or
 * the item's fixed value, but only while the row is selected. Date and time fields open a dialog
 * instead of taking typed input, and they format the chosen value with the pattern given in the
 * definition.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeDialog;
import hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeEventListener;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.response_choosable_elem)
public class ChoosableElem extends LinearLayout {

    @Bean
    SetTaskDAO setTaskDAO;

    @ViewById
    View newLineBox;

    @ViewById
    View newWithSeparatorBox;

    @ViewById
    ImageView imgIcon;

    @ViewById
    TextView tvAnswer;

    @ViewById
    TextView tvAnswerLeft;

    @ViewById
    TextView tvAnswerRight;

    @ViewById
    FieldElem fieldAnswer;

    @ViewById
    LinearLayout labelAndFieldBox;

    @SystemService
    InputMethodManager inputMethodManager;

    /**
     * selected mirrors the icon state and gates getValue; popupShowed stops repeated taps from
     * stacking several date or time dialogs.
     */
    private boolean selected = false;
    private boolean useHTML = true;
    private boolean showOnlyIcon = false;
    private boolean showLabel = true;
    private boolean popupShowed = false;

    /**
     * Filled in onViewsCreated and used by every later check, so the field and popup helpers must
     * not run before that.
     */
    private List<SetTaskData> responseSetTasks;

    public ChoosableElem(Context context) {
        super(context);
    }

    private ResponseItem responseItem;
    private Question question;
    private Result result;
    private SelectResponseListener responseSelectListener;

    /**
     * useHTML decides whether labels shown through setText are parsed as HTML; the shorter
     * constructor defaults it to true.
     */
    public ChoosableElem(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl, boolean useHTML) {
        super(context);
        question = q;
        responseItem = ri;
        this.result = result;
        responseSelectListener = rsl;
        this.useHTML = useHTML;
    }

    public ChoosableElem(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl) {
        this(context, q, ri, result,  rsl, true);
    }

    @AfterViews
    void onViewsCreated() {
        // All later layout decisions read this list, so it is loaded before the icon, label and
        // field are set up.
        responseSetTasks = setTaskDAO.getDefsByText(responseItem.getSetTask());

        if (responseSetTasks.contains(new SetTaskData("NEW_LINE(true)"))) {
            newLineBox.setVisibility(VISIBLE);
        }

        if (responseSetTasks.contains(new SetTaskData("NEW_LINE_WITH_SEPARATOR"))) {
            newWithSeparatorBox.setVisibility(VISIBLE);
        }

        initIcon();

        initLabel();

        initField();

        // The show-only-icon and show-label flags are read here, so their setters only take effect
        // if called before this method runs.
        labelAndFieldBox.setVisibility(showOnlyIcon ? GONE : VISIBLE);

        // A result means the row was answered before; changeSelection flips the initial false to
        // true and also notifies the listener, so restored answers are reported again.
        if (result != null) {
            changeSelection();
        }
    }

    private void initIcon() {
        // Type 11 gets the radio drawable and type 12 the checkbox drawable; any other type leaves
        // the icon background unchanged.
        switch (question.getType()) {
            case 11:
                imgIcon.setBackgroundResource(R.drawable.custom_radio);
                break;
            case 12:
                imgIcon.setBackgroundResource(R.drawable.custom_checkbox);
                break;
        }
    }

    private void initLabel() {
        String label = responseItem.getLabel();

        // A hidden or empty label removes the main label view entirely, leaving only the icon and
        // any field.
        if (!showLabel || StringUtils.isEmpty(label)) {
            tvAnswer.setVisibility(GONE);
            return;
        }

        int fpos = responseSetTasks.indexOf(new SetTaskData("FIELD_POSITION"));

        if (fpos == -1) {
            setText(label);
            return;
        }

        // The definition's parameter must be an integer; Integer.parseInt throws for anything
        // non-numeric.
        fpos = Integer.parseInt(responseSetTasks.get(fpos).getParameter());

        // The label is split at that character index: label "Age years" with parameter 4 shows
        // "Age " on the left and "years" on the right. With 0 the left part is empty and stays
        // hidden, so the whole label appears on the right.
        if (fpos >= 0 && fpos < label.length()) {
            tvAnswer.setVisibility(GONE);

            String lText = label.substring(0, fpos);
            if (!StringUtils.isEmpty(lText)) {
                tvAnswerLeft.setVisibility(VISIBLE);
                tvAnswerLeft.setText(lText);
            }

            String rText = label.substring(fpos);
            if (!StringUtils.isEmpty(rText)) {
                tvAnswerRight.setVisibility(VISIBLE);
                tvAnswerRight.setText(rText);
            }
        } else {
            // An index past the label's end falls back to a single label, set directly without the
            // HTML parsing that setText would apply.
            tvAnswer.setText(label);
        }
    }

    private void initField() {
        // Items of type 3 have no input field, and getValue returns the item's fixed value for
        // them instead.
        if (!isFieldElem()) {
            fieldAnswer.setVisibility(GONE);
            return;
        }

        if (isDateField()) {
            // Making the field non-focusable stops the keyboard from opening, so a tap only opens
            // the popup.
            fieldAnswer.setFocusable(false);
            fieldAnswer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!popupShowed) {
                        popupShowed = true;
                        openDatePopup();
                    }
                }
            });
        }

        if (isTimeField()) {
            fieldAnswer.setFocusable(false);
            fieldAnswer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!popupShowed) {
                        popupShowed = true;
                        openTimePopup();
                    }
                }
            });
        }

        // Called for every field element, including date and time fields, with the previous result
        // so any existing value can be shown.
        fieldAnswer.updateTypes(question, responseItem, result);
    }

    private void openDatePopup() {
        final DateTimeDialog dialog = new DateTimeDialog(getResources().getString(R.string.set_date));

        dialog.createClickEvent(getContext(), new DateTimeEventListener() {
            @Override
            public void btnOkPress(Date date) {
                try {
                    // The DATE_FIELD parameter supplies the output pattern; a bad pattern makes
                    // SimpleDateFormat throw, which shows a toast and leaves the field unchanged.
                    int pos = responseSetTasks.indexOf(new SetTaskData("DATE_FIELD"));
                    String pattern = responseSetTasks.get(pos).getParameter();
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    String formattedDate = sdf.format(date);
                    fieldAnswer.setText(formattedDate);
                } catch (Exception e) {
                    Toast.makeText(getContext(), getResources().getString(R.string.invalid_date_format), Toast.LENGTH_LONG).show();
                }
                // Resetting the guard on every exit path lets the next tap open the popup again.
                popupShowed = false;
                dialog.close();
            }

            @Override
            public void btnCancelPress() {
                popupShowed = false;
                dialog.close();
            }

            @Override
            public void btnBackPress() {
                popupShowed = false;
                dialog.close();
            }
        });

        dialog.setType(1);

        // minimum date
        int minPos = responseSetTasks.indexOf(new SetTaskData("DATE_MINIMUM"));
        // Bounds are optional; when one is present, its parameter must parse with the fixed
        // year.month.day pattern below, independent of the field's own pattern.
        if (minPos != -1) {
            String minDateStr = responseSetTasks.get(minPos).getParameter();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date minimumDate = sdf.parse(minDateStr);
                dialog.setMinimumDate(minimumDate);
            } catch (ParseException e) {
                // An unparsable bound only shows a toast; the dialog still opens without that
                // limit.
                Toast.makeText(getContext(), getResources().getString(R.string.invalid_min_date), Toast.LENGTH_LONG).show();
            }
        }

        // maximum date
        int maxPos = responseSetTasks.indexOf(new SetTaskData("DATE_MAXIMUM"));
        if (maxPos != -1) {
            String maxDateStr = responseSetTasks.get(maxPos).getParameter();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date maximumDate = sdf.parse(maxDateStr);
                dialog.setMaximumDate(maximumDate);
            } catch (ParseException e) {
                Toast.makeText(getContext(), getResources().getString(R.string.invalid_max_date), Toast.LENGTH_LONG).show();
            }
        }

        // set current date
        String actValue = fieldAnswer.getValue();

        // An existing value is parsed back with the field's own pattern so the dialog opens on it;
        // if parsing fails, a toast is shown and the dialog keeps its default.
        if (!StringUtils.isEmpty(actValue)) {
            try {
                int pos = responseSetTasks.indexOf(new SetTaskData("DATE_FIELD"));
                String pattern = responseSetTasks.get(pos).getParameter();
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date currentDate = sdf.parse(actValue);
                dialog.setCurrentDate(currentDate);
            } catch (Exception e) {
                Toast.makeText(getContext(), getResources().getString(R.string.invalid_date_format), Toast.LENGTH_LONG).show();
            }
        }

        dialog.show();
    }

    private void openTimePopup() {
        final DateTimeDialog dialog = new DateTimeDialog(getResources().getString(R.string.set_time));

        dialog.createClickEvent(getContext(), new DateTimeEventListener() {
            @Override
            public void btnOkPress(Date date) {
                try {
                    int pos = responseSetTasks.indexOf(new SetTaskData("TIME_FIELD"));
                    String pattern = responseSetTasks.get(pos).getParameter();
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    String formattedDate = sdf.format(date);
                    fieldAnswer.setText(formattedDate);
                } catch (Exception e) {
                    Toast.makeText(getContext(), getResources().getString(R.string.invalid_date_format), Toast.LENGTH_LONG).show();
                }
                popupShowed = false;
                dialog.close();
            }

            @Override
            public void btnCancelPress() {
                popupShowed = false;
                dialog.close();
            }

            @Override
            public void btnBackPress() {
                popupShowed = false;
                dialog.close();
            }
        });

        dialog.setType(2);

        // set current time
        String actValue = fieldAnswer.getValue();

        // Same as the date popup, but the TIME_FIELD pattern is used and no minimum or maximum is
        // applied.
        if (!StringUtils.isEmpty(actValue)) {
            try {
                int pos = responseSetTasks.indexOf(new SetTaskData("TIME_FIELD"));
                String pattern = responseSetTasks.get(pos).getParameter();
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date currentDate = sdf.parse(actValue);
                dialog.setCurrentDate(currentDate);
            } catch (Exception e) {
                Toast.makeText(getContext(), getResources().getString(R.string.invalid_date_format), Toast.LENGTH_LONG).show();
            }
        }

        dialog.show();
    }

    private boolean isFieldElem() {
        // Response type 3 means a plain choice without an input; every other type has a field.
        return responseItem.getType() != 3;
    }

    private boolean isDateField() {
        return responseSetTasks.contains(new SetTaskData("DATE_FIELD"));
    }

    private boolean isTimeField() {
        return responseSetTasks.contains(new SetTaskData("TIME_FIELD"));
    }

    @Click(R.id.imgIcon)
    void onImageClicked() {
        changeSelection();
    }

    @Click(R.id.tvAnswer)
    void onAnswerClicked() {
        changeSelection();
    }

    public void changeSelection() {
        // Toggles the state first, so the listener always receives the new value, not the old one.
        this.setSelected(!selected);
        responseSelectListener.onSelectResponse(question, responseItem, selected);
    }

    public long getResponseItemId() {
        return responseItem.getId();
    }

    public ResponseItem getResponseItem() {
        return responseItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean sel) {
        selected = sel;

        imgIcon.setSelected(selected);

        // The field is editable only while its row is selected, so deselecting also locks any text
        // already entered.
        fieldAnswer.setEnabled(selected);

        // Focus and the soft keyboard are requested only for selected rows that have a field and
        // are not date fields.
        if (selected && isFieldElem() && !isDateField()) {
            fieldAnswer.requestFocus();
            inputMethodManager.showSoftInput(fieldAnswer, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public String getValue() {
        // Returning null for an unselected row lets callers tell an unchosen answer apart from a
        // chosen one with empty text.
        if (!selected) {
            return null;
        }

        if (isFieldElem()) {
            return fieldAnswer.getText().toString();
        }

        return responseItem.getValue();
    }

    public void setText(String text) {
        // Used by initLabel for the unsplit label.
        if (useHTML) {
            tvAnswer.setText(Html.fromHtml(text));
        } else {
            tvAnswer.setText(text);
        }
    }

    public String getText() {
        return tvAnswer.getText().toString();
    }

    public void setShowOnlyIcon(boolean sOnlyIcon) {
        showOnlyIcon = sOnlyIcon;
    }

    public void setShowLabel(boolean sLabel) {
        showLabel = sLabel;
    }

    public Question getQuestion() {
        return question;
    }
}
