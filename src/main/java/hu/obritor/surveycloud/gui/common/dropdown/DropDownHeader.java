/*
 * Closed-state view of the drop-down. It inflates drop_down_header into itself and shows one
 * title, with a disabled background when not enabled.
 */
package hu.obritor.surveycloud.gui.common.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

/** Custom class for the header of the DropDown list. */
public class DropDownHeader extends LinearLayout {

    private String titleText;
    private boolean enabled;

    /**
     * Leaves the layout empty, because only the three-argument constructor inflates content.
     */
    public DropDownHeader(Context context) {
        super(context);
    }

    public DropDownHeader(Context context, String titleText, boolean enabled) {
        super(context);
        this.titleText = titleText;
        this.enabled = enabled;
        initContent();
    }

    /**
     * Runs from the constructor after titleText and enabled are set, since both are read here. The
     * enabled flag can only add the disabled background, never remove it.
     */
    private void initContent() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.drop_down_header, this);

        TextView title = (TextView) findViewById(R.id.dropDownField);
        title.setText(titleText);

        if (!enabled) {
            title.setBackgroundResource(R.drawable.drop_down_disable_field);
        }
    }
}
