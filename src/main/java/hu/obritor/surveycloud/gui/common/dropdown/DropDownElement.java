/*
 * Row view for the open drop-down list that shows one label in nameTV.
 */
package hu.obritor.surveycloud.gui.common.dropdown;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/** Custom layout for DropDown Elements. */
@EViewGroup(R.layout.drop_down_element)
public class DropDownElement extends LinearLayout {

    @ViewById
    protected TextView nameTV;

    public DropDownElement(Context context) {
        super(context);
    }

    /** Bind values. */
    public void bind(String name) {
        nameTV.setText(name);
    }
}
