/*
 * Wires up the menu. Each of the three constructors mirrors one in SCMenu and registers this view
 * for notification. Each build variant constructs an instance and forces inflation of sc_menu,
 * after which the notifier sets menuContainer and calls onViewsCreated. When the view is inflated
 * from XML, the framework's own onFinishInflate call performs the same step once.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SCMenu_
        extends SCMenu
        implements HasViews, OnViewChangedListener {

    /**
     * After the first onFinishInflate, later calls skip inflation but still reach the superclass
     * implementation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SCMenu_(Context context) {
        super(context);
        init_();
    }

    public SCMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SCMenu_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Unlike the constructors, build also inflates the layout, so the returned menu is ready for
     * renderMenuList.
     */
    public static SCMenu build(Context context, AttributeSet attrs, int defStyle) {
        SCMenu_ instance = new SCMenu_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static SCMenu build(Context context, AttributeSet attrs) {
        SCMenu_ instance = new SCMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SCMenu build(Context context) {
        SCMenu_ instance = new SCMenu_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sc_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // menuContainer is assigned only here, so calling renderMenuList before inflation would
        // fail with a NullPointerException.
        menuContainer = (LinearLayout) hasViews.internalFindViewById(R.id.menuContainer);
        onViewsCreated();
    }
}
