/*
 * Base for response views that turn the user's input into results.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.thrift.object.Result;

import java.util.List;

public abstract class ResponseLayout extends LinearLayout {

    public ResponseLayout(Context context) {
        super(context);
    }

    /**
     * Each subclass returns the results to store for its question.
     */
    public abstract  List<Result> getNewResults();


}
