/*
 * Subclass of StartPointItemView that inflates list_item_start_point into itself and then resolves
 * its child views and click handler. The constructor registers this view with its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates the layout once and
 * fires that notifier. The notifier's callback, onViewChanged, assigns title and details and wires
 * btnSelect to btnSelectClicked. Creating rows through build rather than the constructor is what
 * makes the children exist before bind.
 */
package hu.obritor.surveycloud.gui.modules.startpoint;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartPointItemView_
        extends StartPointItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StartPointItemView_(Context context) {
        super(context);
        init_();
    }

    public static StartPointItemView build(Context context) {
        StartPointItemView_ instance = new StartPointItemView_(context);
        // Called directly because a view constructed in code never receives onFinishInflate from a
        // layout inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_start_point, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a static current notifier. This view's own notifier is swapped
        // in, the view is registered, and the previous notifier is put back so other views'
        // registration is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        details = (LinearLayout) hasViews.internalFindViewById(R.id.details);
        View view_btnSelect = hasViews.internalFindViewById(R.id.btnSelect);
        // If the layout has no btnSelect, no handler is attached and the row never reports a
        // selection.
        if (view_btnSelect != null) {
            view_btnSelect.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StartPointItemView_.this.btnSelectClicked();
                }
            });
        }
    }
}
