/*
 * Subclass of ChoosableElem that inflates its layout, injects its services and binds its views.
 * Each constructor runs init_, which registers the instance with its own notifier and fills in the
 * input method service and the DAO. The static build methods then call onFinishInflate, which
 * inflates the layout into this view and fires the notifier. onViewChanged then looks up the child
 * views, wires the icon and label clicks to the parent's handlers, and calls onViewsCreated.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoosableElem_ extends ChoosableElem implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate can be called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChoosableElem_(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl) {
        super(context, q, ri, result, rsl);
        // Injection runs in the constructor, so the DAO and input method service are available
        // before any views are bound.
        init_();
    }

    public ChoosableElem_(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl, boolean useHTML) {
        super(context, q, ri, result, rsl, useHTML);
        init_();
    }

    public ChoosableElem_(Context context) {
        super(context);
        init_();
    }

    public static ChoosableElem build(Context context) {
        ChoosableElem_ instance_ = new ChoosableElem_(context);
        // Calling onFinishInflate by hand is what inflates and binds the views for instances
        // created in code rather than from XML.
        instance_.onFinishInflate();
        return instance_;
    }

    public static ChoosableElem build(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl) {
        ChoosableElem_ instance_ = new ChoosableElem_(context, q, ri, result, rsl);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ChoosableElem build(Context context, Question q, ResponseItem ri, Result result, SelectResponseListener rsl, boolean useHTML) {
        ChoosableElem_ instance_ = new ChoosableElem_(context, q, ri, result, rsl, useHTML);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The first call adds the layout's children to this view and triggers onViewChanged; later
        // calls only reach the parent's implementation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.response_choosable_elem, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped so the registration attaches to this instance only, and
        // the previous notifier is restored afterwards for whatever was being built around it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        setTaskDAO = SetTaskDAO_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        newLineBox = hasViews.internalFindViewById(R.id.newLineBox);
        newWithSeparatorBox = hasViews.internalFindViewById(R.id.newWithSeparatorBox);
        imgIcon = (ImageView) hasViews.internalFindViewById(R.id.imgIcon);
        tvAnswer = (TextView) hasViews.internalFindViewById(R.id.tvAnswer);
        tvAnswerLeft = (TextView) hasViews.internalFindViewById(R.id.tvAnswerLeft);
        tvAnswerRight = (TextView) hasViews.internalFindViewById(R.id.tvAnswerRight);
        fieldAnswer = (FieldElem) hasViews.internalFindViewById(R.id.fieldAnswer);
        labelAndFieldBox = (LinearLayout) hasViews.internalFindViewById(R.id.labelAndFieldBox);

        // Null checks allow a layout that lacks these views; clicks on the icon or main label both
        // toggle the selection.
        if (imgIcon != null) {
            imgIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChoosableElem_.this.onImageClicked();
                }
            });
        }

        if (tvAnswer != null) {
            tvAnswer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChoosableElem_.this.onAnswerClicked();
                }
            });
        }

        // Runs after every field is bound and the listeners are attached, since the parent's setup
        // reads all of these views.
        onViewsCreated();
    }
}
