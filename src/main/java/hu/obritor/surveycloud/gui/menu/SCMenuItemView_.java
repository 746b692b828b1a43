/*
 * Wires up a menu row. The constructor registers this view for view-change notification. build
 * forces one inflation of sc_menu_item, after which the icon and label are looked up and a click
 * handler is attached to the row view. Unlike the header, there is no after-views hook here;
 * filling in the content is left to bind.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SCMenuItemView_
        extends SCMenuItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents inflating the row twice when onFinishInflate is reached both from build and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SCMenuItemView_(Context context) {
        super(context);
        init_();
    }

    public static SCMenuItemView build(Context context) {
        SCMenuItemView_ instance = new SCMenuItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sc_menu_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous one
        // so that other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        itemIcon = (ImageView) hasViews.internalFindViewById(R.id.itemIcon);
        itemLabel = (TextView) hasViews.internalFindViewById(R.id.itemLabel);
        // The click handler is attached only if the layout contains this id; otherwise clicks
        // never reach clickMenuItem.
        View view_menuItem = hasViews.internalFindViewById(R.id.menuItem);
        if (view_menuItem != null) {
            view_menuItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SCMenuItemView_.this.clickMenuItem();
                }
            });
        }
    }
}
