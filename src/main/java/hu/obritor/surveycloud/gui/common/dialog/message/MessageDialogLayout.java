/*
 * Fills the message view's title, text and button label from its MessageDialog and routes the
 * button's click back to it once the views are bound.
 */
package hu.obritor.surveycloud.gui.common.dialog.message;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_message)
public class MessageDialogLayout extends LinearLayout {
    private final MessageDialog dialog;
    @ViewById
    TextView title, message;
    @ViewById
    Button btnOk;

    public MessageDialogLayout(Context context, MessageDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @AfterViews
    void onViewsCreated() {
        title.setText(dialog.getTitle());
        message.setText(dialog.getQuestion());
        btnOk.setText(dialog.getBtnText());
        // The click handler is attached here rather than during binding, so it exists only after
        // onViewsCreated has run.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.btnPress();
            }
        });
    }

}
