/*
 * An input row that holds an address column name, a label, a default value and a required flag.
 * The constructor only stores these values; the label and field are filled once the views have
 * been bound after inflation.
 */
package hu.obritor.surveycloud.gui.modules.formaddress.extension;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.form_address_ext)
public class FormAddressExt extends LinearLayout {

    @ViewById
    TextView labelTV;
    @ViewById
    FieldElem field;
    private String columnName;
    private String labelText;
    private String defaultValue;

    boolean required;

    public FormAddressExt(Context context) {
        super(context);
    }

    /**
     * Views are not bound yet at this point, so the values are kept in fields and applied later in
     * onViewsCreated.
     */
    public FormAddressExt(Context context, String columnName, String labelText, String defaultValue, boolean required) {
        super(context);
        this.columnName = columnName;
        this.labelText = labelText;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    @AfterViews
    void onViewsCreated() {
        // The label is shown with a trailing colon, for example "Street:".
        labelTV.setText(labelText + ":");
        field.setText(defaultValue);
    }

    public String getValue() {
        return field.getValue();
    }

    public String getColumnName() {
        return columnName;
    }

    public String getLabelText() {
        return labelText;
    }

    /**
     * Passes the type straight to the field; the activity uses 2 for its numeric columns.
     */
    public void updateFieldByType(int type) {
        field.updateFieldByType(type);
    }

    public boolean isRequired() {
        return required;
    }
}
