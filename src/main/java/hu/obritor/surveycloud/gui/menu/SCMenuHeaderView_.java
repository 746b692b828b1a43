/*
 * Wires up the menu header. The constructor injects the application and the preferences manager.
 * build then forces a single inflation of sc_menu_header, after which the notifier binds the three
 * views and calls onViewsCreated. Creating an instance with the bare constructor leaves the views
 * unbound until onFinishInflate runs.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SCMenuHeaderView_
        extends SCMenuHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SCMenuHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static SCMenuHeaderView build(Context context) {
        SCMenuHeaderView_ instance = new SCMenuHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sc_menu_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one, so that the registration
        // below attaches to it. The previous notifier is then restored, leaving other views under
        // construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected in the constructor, before inflation, so both are available when onViewsCreated
        // runs from onViewChanged.
        scApplication = SCApplication_.getInstance();
        preferencesManager = PreferencesManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        modeIcon = (ImageView) hasViews.internalFindViewById(R.id.modeIcon);
        userName = (TextView) hasViews.internalFindViewById(R.id.userName);
        modeText = (TextView) hasViews.internalFindViewById(R.id.modeText);
        // Runs only after the three lookups, so onViewsCreated can use the fields. They will be
        // non-null if the layout contains those ids.
        onViewsCreated();
    }
}
