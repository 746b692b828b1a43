/*
 * Subclass that inflates the row layout into itself, binds its views and the delete click, then
 * calls onViewsCreated. The build methods construct an instance and call onFinishInflate at once,
 * because rows are made in code rather than from XML. The alreadyInflated_ flag makes inflation
 * and binding happen only once. init_ registers the instance with its own notifier, so inflation
 * notifies only this row.
 */
package hu.obritor.surveycloud.gui.modules.formperson;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FormPerson_ extends FormPerson
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FormPerson_(Activity activity, FormPersonListener formPersonListener, int index) {
        super(activity, formPersonListener, index);
        init_();
    }

    public FormPerson_(Context context) {
        super(context);
        init_();
    }

    public static FormPerson build(Context context) {
        FormPerson_ instance = new FormPerson_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.form_person, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in the row's own notifier during registration ties onViewChanged to this
        // instance; the previous notifier is then restored for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FormPerson build(Activity activity, FormPersonListener formPersonListener, int index) {
        FormPerson_ instance = new FormPerson_(activity, formPersonListener, index);
        // Inflation happens here, after the constructor has set activity, listener and index, so
        // onViewsCreated sees them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        formPersonBox = ((LinearLayout) hasViews.internalFindViewById(R.id.formPersonBox));
        radioGenderBox = ((LinearLayout) hasViews.internalFindViewById(R.id.radioGenderBox));
        btnDelete = ((LinearLayout) hasViews.internalFindViewById(R.id.btnDelete));
        field = ((FieldElem) hasViews.internalFindViewById(R.id.field));
        indexText = ((TextView) hasViews.internalFindViewById(R.id.indexText));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.errorText));
        // btnDelete gets no click listener if the layout lacks it.
        if ((btnDelete) != null) {
            (btnDelete).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDeleteClicked();
                }
            });
        }
        onViewsCreated();
    }

}
