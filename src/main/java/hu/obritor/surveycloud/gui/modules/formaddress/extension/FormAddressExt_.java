/*
 * Wires FormAddressExt to its layout. Each constructor registers the instance as a view-change
 * listener on its own notifier. The build methods then call onFinishInflate, which inflates the
 * layout once and fires the notifier. That triggers onViewChanged, which binds labelTV and field
 * by id and then calls onViewsCreated. Instances therefore need to come from build, or be inflated
 * by the framework, before their views are usable.
 */
package hu.obritor.surveycloud.gui.modules.formaddress.extension;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.FieldElem;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FormAddressExt_ extends FormAddressExt
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate runs again, such as a framework call
     * after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FormAddressExt_(Context context) {
        super(context);
        init_();
    }

    public FormAddressExt_(Context context, String columnName, String labelText, String defaultValue, boolean required) {
        super(context, columnName, labelText, defaultValue, required);
        init_();
    }

    public static FormAddressExt build(Context context) {
        FormAddressExt_ instance = new FormAddressExt_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.form_address_ext, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier as the current one so the registration
        // lands on it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FormAddressExt build(Context context, String columnName, String labelText, String defaultValue, boolean required) {
        FormAddressExt_ instance = new FormAddressExt_(context, columnName, labelText, defaultValue, required);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before onViewsCreated runs, so that method can use labelTV and field.
        labelTV = ((TextView) hasViews.internalFindViewById(R.id.labelTV));
        field = ((FieldElem) hasViews.internalFindViewById(R.id.field));
        onViewsCreated();
    }

}
