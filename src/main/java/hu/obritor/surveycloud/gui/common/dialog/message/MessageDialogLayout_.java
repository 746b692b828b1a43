/*
 * Concrete message layout created through build(). Construction registers it with its own
 * notifier. onFinishInflate then inflates the message view tree once, and the notifier calls
 * onViewChanged, which binds the title, message and button before onViewsCreated fills them.
 */
package hu.obritor.surveycloud.gui.common.dialog.message;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDialogLayout_
    extends MessageDialogLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageDialogLayout_(Context context, MessageDialog dialog) {
        super(context, dialog);
        init_();
    }

    public static MessageDialogLayout build(Context context, MessageDialog dialog) {
        MessageDialogLayout_ instance = new MessageDialogLayout_(context, dialog);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration call, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; yields null when the id is absent.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        btnOk = ((Button) hasViews.internalFindViewById(R.id.btnOk));
        // onViewsCreated uses all three views directly, with no null checks on them.
        onViewsCreated();
    }

}
