/*
 * Decides whether the answers for the actual question may be accepted, returning a Validation that
 * carries an error message when they may not. validateQuestion picks the path: backward moves and
 * type 51 pass, grid questions check each sub-question row, and other questions check their own
 * response items. Both paths read answers from the result map under "questionId.responseItemId"
 * keys. They consult set-task flags such as REQUIRED_FIELD, CAN_BE_EMPTY, MIN_RESPONSE_COUNT and
 * ONLY_ONE_QUESTION_HAS_RESULT(true), taken from the current question through QuestionManager or
 * from an item's own set-task text through SetTaskDAO.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.QuestionStep;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.thrift.object.NullableLong;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.utils.QuestionUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@EBean(scope = EBean.Scope.Singleton)
public class ValidationManager {

    @App
    SCApplication scApplication;
    @Bean
    QuestionManager questionManager;
    @Bean
    SetTaskDAO setTaskDAO;
    /**
     * Set to the application context and used only to look up resource strings for error messages.
     */
    @RootContext
    Context context;

    /**
     * A PREV step is checked only when the current question's set tasks include BACK_CHECKING. Any
     * other step, and PREV with that flag, goes on to the type and grid checks.
     */
    public Validation validateQuestion(final int step) {
        if (step == QuestionStep.PREV
                && !questionManager.getSetTaskDefs().contains(new SetTaskData("BACK_CHECKING"))) {
            return new Validation(true);
        }

        final Question q = scApplication.getActualQuestionData().getQuestion();
        if (q.getType() == 51) {
            return new Validation(true);
        }

        if (!QuestionUtils.isGridQuestion(q)) {
            return validateNonGridQuestion();
        } else {
            return validateGridQuestion();
        }
    }

    /**
     * Order of checks: no response items passes, then the response count, then each item in turn.
     * Each item returns on the first min/max failure or missing REQUIRED_FIELD answer. Last, a
     * question with no answers at all fails unless it has CAN_BE_EMPTY.
     */
    private Validation validateNonGridQuestion() {
        if (CollectionUtils.isEmpty(scApplication.getActualQuestionData().getResponseItems())) {
            return new Validation(true);
        }

        Validation responseCountValidation = validateResponseCount(scApplication
                .getActualQuestionData());
        if (!responseCountValidation.isValid()) {
            return responseCountValidation;
        }

        List<Result> rList = new ArrayList<Result>();
        for (ResponseItem ri : scApplication.getActualQuestionData().getResponseItems()) {
            long questionId = scApplication.getActualQuestionData().getQuestion().getId();
            long responseItemId = ri.getId();
            final Result result = (Result) scApplication.getResultMap().get(
                    questionId + "." + responseItemId);
            if (result != null) {
                Validation minMaxValidation = validateMinMax(scApplication.getActualQuestionData()
                        .getQuestion(), ri, result);
                if (!minMaxValidation.isValid()) {
                    return new Validation(false, minMaxValidation.getErrorMessage());
                }
                rList.add(result);
            } else {
                List<SetTaskData> setTaskDataList = setTaskDAO.getDefsByText(ri.getSetTask());
                if (setTaskDataList.contains(new SetTaskData("REQUIRED_FIELD"))) {
                    return new Validation(false, context.getResources().getString(
                            R.string.required_fields));
                }
            }
        }

        if (CollectionUtils.isEmpty(rList)
                && !questionManager.getSetTaskDefs().contains(new SetTaskData("CAN_BE_EMPTY"))) {
            return new Validation(false, context.getResources().getString(
                    R.string.required_fields));
        }

        return new Validation(true);
    }

    /**
     * CAN_BE_EMPTY on the parent question skips all row checks. A row with no response items is
     * skipped. A row with no answer marks the grid unfilled unless that row's own set task has
     * CAN_BE_EMPTY.
     */
    private Validation validateGridQuestion() {
        boolean canBeEmpty = questionManager.getSetTaskDefs().contains(
                new SetTaskData("CAN_BE_EMPTY"));
        if (canBeEmpty) {
            return new Validation(true);
        }

        // Counts rows that have at least one result; resultCount counts every result.
        int questionsWithResultCount = 0;
        int resultCount = 0;
        boolean didFilled = true;
        QuestionData currentQuestionData = scApplication.getActualQuestionData();
        for (QuestionData qd : currentQuestionData.getSubQuestions()) {
            if (CollectionUtils.isEmpty(qd.getResponseItems())) {
                continue;
            }

            Validation responseCountValidation = validateResponseCount(qd);
            if (!responseCountValidation.isValid()) {
                return responseCountValidation;
            }

            Long questionId = qd.getQuestion().getId();
            boolean actHasResult = false;
            for (ResponseItem ri : qd.getResponseItems()) {
                long responseItemId = ri.getId();
                final Result result = (Result) scApplication.getResultMap().get(
                        questionId + "." + responseItemId);
                if (result != null) {
                    Validation minMaxValidation = validateMinMax(qd.getQuestion(), ri, result);
                    if (!minMaxValidation.isValid()) {
                        return new Validation(false, minMaxValidation.getErrorMessage());
                    }
                    if (!actHasResult) {
                        questionsWithResultCount++;
                    }
                    resultCount++;
                    actHasResult = true;
                } else {
                    List<SetTaskData> setTaskDataList = setTaskDAO.getDefsByText(ri.getSetTask());
                    if (setTaskDataList.contains(new SetTaskData("REQUIRED_FIELD"))) {
                        return new Validation(false, context.getResources().getString(
                                R.string.required_fields));
                    }
                }
            }

            if (!actHasResult) {
                List<SetTaskData> taskDataList = setTaskDAO.getDefsByText(qd.getQuestion()
                        .getSetTask());
                if (!taskDataList.contains(new SetTaskData("CAN_BE_EMPTY"))) {
                    didFilled = false;
                }
            }
        }

        // Example with three rows and this flag set: answers in rows 1 and 2 give a count of 2 and
        // fail here. Answers only in row 2 give 1, which also passes the check below even though
        // rows 1 and 3 are empty.
        boolean onlyOneHasResult = questionManager.getSetTaskDefs().contains(
                new SetTaskData("ONLY_ONE_QUESTION_HAS_RESULT(true)"));
        if (onlyOneHasResult && questionsWithResultCount > 1) {
            return new Validation(false, context.getResources().getString(
                    R.string.only_one_response));
        }

        // Question types 23 and 25 pass when every response item has a result
        if (!didFilled
                && (!onlyOneHasResult || questionsWithResultCount != 1)) {
            // Compares the parent question's own item count with the answer total over all rows: 6
            // parent items and 6 answers across rows pass.
            int questionType = currentQuestionData.getQuestion().getType();
            if ((questionType == 23 || questionType == 25)
                    && currentQuestionData.getResponseItems().size() == resultCount) {
                return new Validation(true);
            }

            return new Validation(false, context.getResources().getString(
                    R.string.required_fields));
        }

        return new Validation(true);
    }

    /**
     * Counts results for qd's question id over qd's own response items. Maximum 0 or less means
     * unlimited.
     */
    private Validation validateResponseCount(final QuestionData qd) {
        final Question q = qd.getQuestion();
        int responseCount = 0;
        for (ResponseItem ri : qd.getResponseItems()) {
            if (scApplication.getResultMap().get(q.getId() + "." + ri.getId()) != null) {
                responseCount++;
            }
        }

        final int maxResponseCount = q.getMaxResponseCount();
        if (maxResponseCount > 0 && responseCount > maxResponseCount) {
            final String errorMsg = context.getResources().getString(R.string.max_responses)
                    + " " + maxResponseCount + ". " + "(" + q.getValue() + ")";
            return new Validation(false, errorMsg);
        }

        // The minimum comes from the current question's set tasks, not from qd, so in a grid the
        // same minimum applies to every row. Its parameter is parsed as an int. Example: a maximum
        // of 2 with 3 answers gives the max_responses text followed by " 2. (question text)".
        int index = questionManager.getSetTaskDefs().indexOf(new SetTaskData("MIN_RESPONSE_COUNT"));
        if (index != -1) {
            int minResponseCount = Integer.parseInt(((SetTaskData) questionManager.getSetTaskDefs()
                    .get(index)).getParameter());
            if (responseCount < minResponseCount) {
                final String errorMsg = context.getResources().getString(R.string.min_responses)
                        + " " + minResponseCount + ". " + "(" + q.getValue() + ")";
                return new Validation(false, errorMsg);
            }
        }

        return new Validation(true);
    }

    /**
     * Passes when the item has no bounds or the answer is not all digits per
     * StringUtils.isNumeric, so "-5" or "3.5" is never range-checked. The message names the item
     * label, or the question text when the label is empty. The minimum is checked first: min 18
     * with answer "16" gives the label, the should_be_greater text and "18!".
     */
    private Validation validateMinMax(final Question q, final ResponseItem ri, final Result result) {
        final NullableLong min = ri.getValueMin();
        final NullableLong max = ri.getValueMax();

        if (min == null && max == null) {
            return new Validation(true);
        }

        if (!StringUtils.isNumeric(result.getValue())) {
            return new Validation(true);
        }

        String questionName;
        if (!StringUtils.isEmpty(ri.getLabel())) {
            questionName = ri.getLabel();
        } else {
            questionName = q.getValue();
        }

        final long value = Long.parseLong(result.getValue());
        if (min != null && value < min.getValue()) {
            final String errorMsg = questionName + " "
                    + context.getResources().getString(R.string.should_be_greater) + " "
                    + min.getValue() + "!";
            return new Validation(false, errorMsg);
        }

        if (max != null && value > max.getValue()) {
            final String errorMsg = questionName + " "
                    + context.getResources().getString(R.string.should_be_less) + " "
                    + max.getValue() + "!";
            return new Validation(false, errorMsg);
        }

        return new Validation(true);
    }
}
