/*
 * Concrete QuestionDialogLayout that inflates dialog_question into itself, looks up the title,
 * question and button views by id, then calls onViewsCreated. build creates the instance and calls
 * onFinishInflate directly. The constructor has already registered the instance with its own
 * OnViewChangedNotifier, so the notification after inflation reaches onViewChanged.
 */
package hu.obritor.surveycloud.gui.common.dialog.question;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionDialogLayout_
    extends QuestionDialogLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes a second onFinishInflate call skip both inflating and rebinding the views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuestionDialogLayout_(Context context, QuestionDialog dialog) {
        super(context, dialog);
        init_();
    }

    public static QuestionDialogLayout build(Context context, QuestionDialog dialog) {
        QuestionDialogLayout_ instance = new QuestionDialogLayout_(context, dialog);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dialog_question, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call attaches to whichever notifier is current, so this instance's
        // notifier is swapped in for the call and the previous one put back for other objects
        // being built.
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
        // Unchecked cast: a wrong view type only shows up as a ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        question = ((TextView) hasViews.internalFindViewById(R.id.question));
        btnLeft = ((Button) hasViews.internalFindViewById(R.id.btnLeft));
        btnRight = ((Button) hasViews.internalFindViewById(R.id.btnRight));
        onViewsCreated();
    }

}
