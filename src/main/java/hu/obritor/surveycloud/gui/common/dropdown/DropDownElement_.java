/*
 * Concrete DropDownElement that inflates drop_down_element into itself and binds nameTV by id.
 * build creates it and calls onFinishInflate directly, and the notifier registered in the
 * constructor delivers the inflation to onViewChanged.
 */
package hu.obritor.surveycloud.gui.common.dropdown;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownElement_
    extends DropDownElement
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls skip inflation and rebinding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DropDownElement_(Context context) {
        super(context);
        init_();
    }

    public static DropDownElement build(Context context) {
        DropDownElement_ instance = new DropDownElement_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.drop_down_element, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call targets whichever notifier is current, so this one is swapped
        // in for the call and the previous one restored.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only looks up the view; there is no after-views step, so the text arrives later through
        // bind.
        nameTV = ((TextView) hasViews.internalFindViewById(R.id.nameTV));
    }

}
