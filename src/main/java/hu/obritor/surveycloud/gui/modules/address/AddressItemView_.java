/*
 * Wires AddressItemView to its layout. The constructor fills the application and PsuDAO fields.
 * build then inflates list_item_address into the view, and the notifier calls onViewChanged, which
 * looks up each child view by id and routes clicks on btnSelect and addressBar to the parent's
 * handlers. Create instances through build so the child views exist before bind is called.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.PsuDAO_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressItemView_
    extends AddressItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating the layout twice, since build calls onFinishInflate itself and the
     * framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressItemView_(Context context) {
        super(context);
        init_();
    }

    public static AddressItemView build(Context context) {
        AddressItemView_ instance = new AddressItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_address, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration goes to it, then restores the previous
        // notifier so other views being set up keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        scApplication = SCApplication_.getInstance();
        psuDAO = PsuDAO_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        idTV = ((TextView) hasViews.internalFindViewById(R.id.idTV));
        titleTV = ((TextView) hasViews.internalFindViewById(R.id.titleTV));
        iconImg = ((ImageView) hasViews.internalFindViewById(R.id.iconImg));
        addressInfoBox = ((LinearLayout) hasViews.internalFindViewById(R.id.addressInfoBox));
        btnSelect = ((LinearLayout) hasViews.internalFindViewById(R.id.btnSelect));
        taskBox = ((LinearLayout) hasViews.internalFindViewById(R.id.taskBox));
        taskInfoBox = ((LinearLayout) hasViews.internalFindViewById(R.id.taskInfoBox));
        View addressBar = hasViews.internalFindViewById(R.id.addressBar);
        // A listener is attached only when the layout contains that view; a missing id leaves that
        // click unhandled.
        if (btnSelect!= null) {
            btnSelect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnSelectClicked();
                }

            }
            );
        }
        if (addressBar!= null) {
            addressBar.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    addressBarClicked();
                }

            }
            );
        }
    }

}
