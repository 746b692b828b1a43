/*
 * Content view of a question dialog. Once its views are bound, it copies the title, question and
 * button labels from the owning QuestionDialog and routes clicks on the two buttons back to that
 * dialog's press methods.
 */
package hu.obritor.surveycloud.gui.common.dialog.question;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Custom built layout for question dialogs.
 */
@EViewGroup(R.layout.dialog_question)
public class QuestionDialogLayout extends LinearLayout {

    /**
     * Supplies the texts and receives the clicks; it is fixed at construction.
     */
    private final QuestionDialog dialog;

    @ViewById
    TextView title;

    @ViewById
    TextView question;

    @ViewById
    Button btnLeft;

    @ViewById
    Button btnRight;

    public QuestionDialogLayout(Context context, QuestionDialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    /**
     * Runs only after the four views have been looked up by id, so the fields are set here;
     * touching them earlier would hit null.
     */
    @AfterViews
    void onViewsCreated() {
        title.setText(dialog.getTitle());
        question.setText(dialog.getQuestion());

        btnLeft.setText(dialog.getBtnLeftText());
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.btnLeftPress();
            }
        });

        btnRight.setText(dialog.getBtnRightText());
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.btnRightPress();
            }
        });
    }

}
