/*
 * Text field for one response item. It sets its keyboard type from the item's type, its height
 * from the question's line count, and its text from any stored result. Every constructor applies
 * the base text style. The data constructor and updateTypes then call updateField, which needs
 * question and responseItem to be set. getValue returns the current text as typed.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

public class FieldElem extends EditText {

    private Question question;
    private ResponseItem responseItem;
    private Result result;

    public FieldElem(Context context) {
        super(context);
        initField();
    }

    public FieldElem(Context context, Question question, ResponseItem responseItem, Result result) {
        super(context);
        this.question = question;
        this.responseItem = responseItem;
        this.result = result;
        initField();
        updateField();
    }

    public FieldElem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initField();
    }

    public FieldElem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initField();
    }

    private void initField() {
        setInputType(InputType.TYPE_CLASS_TEXT);
        setBackgroundResource(R.drawable.textfield);
        setTextColor(getResources().getColor(R.color.content_text));
    }

    /**
     * Replaces the question, item and result and reapplies them; earlier line settings and input
     * type are not reset first.
     */
    public void updateTypes(Question question, ResponseItem responseItem, Result result) {
        this.question = question;
        this.responseItem = responseItem;
        this.result = result;
        updateField();
    }

    private void updateField() {
        updateFieldByType(responseItem.getType());
        Integer lineCount = question.getLineCount();
        // A line count of 3, for example, allows up to 3 lines and sets the height to 180 pixels;
        // a null count or a count of 1 keeps the single-line field.
        if (lineCount != null && lineCount > 1) {
            setSingleLine(false);
            setMaxLines(lineCount);
            setHeight(lineCount * 60);
        }

        // Without a stored result, the existing text is left as it is.
        if (result != null) {
            setText(result.getValue());
        }
    }

    /**
     * Replaces any existing input filters with a single length limit.
     */
    public void setMaxLength(int length) {
        setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)
        });
    }

    /**
     * Types 1, 2, 4, 5 and 6 choose plain text, unsigned integer, signed integer, unsigned decimal
     * and signed decimal input; any other type keeps the current input type.
     */
    public void updateFieldByType(int type) {
        switch (type) {
            case 1:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case 5:
                setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 6:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                break;
        }
    }

    public String getValue() {
        return getText().toString();
    }

}
