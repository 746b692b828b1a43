/*
 * One row of the start point list. It shows a start point as text and reports that start point to
 * a listener when its select button is pressed. The adapter calls bind every time the row is
 * displayed, so a recycled row always reports the start point it currently shows.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectStartPointListener;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.utils.SCUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.list_item_start_point)
public class StartPointItemView extends LinearLayout {

    @ViewById
    TextView title;

    @ViewById
    LinearLayout details;

    private StartPoint startPoint;

    private SelectStartPointListener startPointSelectListener;

    public StartPointItemView(Context context) {
        super(context);
    }

    public void bind(StartPoint startPoint, SelectStartPointListener startPointSelectListener) {

        this.startPoint = startPoint;
        this.startPointSelectListener = startPointSelectListener;

        // title is only assigned after the layout is inflated, which StartPointItemView_.build
        // does, so bind relies on the view having been built that way.
        title.setText(SCUtils.toString(startPoint));
    }

    @Click(value = R.id.btnSelect)
    void btnSelectClicked() {
        // Uses the listener from the last bind; if that listener was null, this call throws a
        // NullPointerException.
        startPointSelectListener.onSelectStartPoint(startPoint);
    }
}
