/*
 * Runs one survey questionnaire session for the selected project and task. initData loads the
 * questions and reorders the rotatable runs of questions, response items and sections, or restores
 * the saved order from the task's history string. Each stepQuestion call then chooses the next
 * question from the step kind, quotas, jumps and preconditions, prepares a filtered copy of it and
 * returns a fragment for its type type. The fields questions, actualQuestionIndex,
 * questionIndexHistory and setTaskDefs hold the session state that these calls share. Each step
 * also writes that state back into the task, so a later initData can resume where the respondent
 * stopped.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;
import android.location.Location;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.QuestionStep;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.JumpDAO;
import hu.obritor.surveycloud.db.dao.LanguageDAO;
import hu.obritor.surveycloud.db.dao.PreconditionDAO;
import hu.obritor.surveycloud.db.dao.QuestionDAO;
import hu.obritor.surveycloud.db.dao.QuestionnaireDAO;
import hu.obritor.surveycloud.db.dao.QuotaDefDAO;
import hu.obritor.surveycloud.db.dao.ResultDAO;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireInitListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.audio.AudioQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.choosable.ChoosableQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.dropdown.DropDownQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.grid.GridQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.grid_tabulated.GridTabulatedQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable.ImageChoosableQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.instruction.InstructionQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.map_pin.GoogleMapPinQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.photo.PhotoQFragment_;
import hu.obritor.surveycloud.gui.modules.questionnaire.video.VideoQFragment_;
import hu.obritor.surveycloud.thrift.object.Jump;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.Questionnaire;
import hu.obritor.surveycloud.thrift.object.QuotaDef;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.utils.RegexUtils;
import hu.obritor.surveycloud.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * There is a single shared instance, so the session fields outlive a single screen and must be
 * cleared by reset before a new questionnaire is loaded.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuestionManager {
    private static final Logger logger = LoggerFactory.getLogger(QuestionManager.class);

    /**
     * The application object, the DAOs, the other managers and the root context are all injected
     * by AndroidAnnotations when the bean is built.
     */
    @App
    SCApplication scApplication;
    @Bean
    QuestionnaireDAO questionnaireDAO;
    @Bean
    QuestionDAO questionDAO;
    @Bean
    TaskTryingDAO taskTryingDAO;
    @Bean
    QuotaDefDAO quotaDefDAO;
    @Bean
    JumpDAO jumpDAO;
    @Bean
    TaskDAO taskDAO;
    @Bean
    ResultDAO resultDAO;
    @Bean
    SetTaskDAO setTaskDAO;
    @Bean
    LanguageDAO languageDAO;
    @Bean
    AddressDAO addressDAO;
    @Bean
    PreconditionDAO preconditionDAO;
    @RootContext
    Context context;
    @Bean
    ConditionManager conditionManager;
    @Bean
    ResultManager resultManager;
    @Bean
    ValidationManager validationManager;
    @Bean
    LocationManager locationManager;
    @Bean
    DBManager dbManager;
    @Bean
    InjectionManager injectionManager;
    @Bean
    TranslationManager translationManager;

    /**
     * The questions in the order they are shown after rotation or restore, with section markers
     * left out whenever rotateSections rebuilds the list; actualQuestionIndex and the history
     * entries are positions in this list.
     */
    private List<QuestionData> questions;
    /**
     * Set to -1 by reset; it moves only when a question is chosen, or when a saved history is
     * restored.
     */
    private int actualQuestionIndex;
    /**
     * Maps a task id to that task's answers, keyed by the numeric token that a quota expression
     * uses for a question; valueOfQuotaCount reads it through getQuotaValue.
     */
    private Map<Long, Map<String, Result>> taskResultMap;
    /**
     * Every task of the selected project; calculateQuota sums one 0 or 1 per task, so a quota
     * counts over all of them.
     */
    private List<Long> taskIds;
    /**
     * The parsed set-task flags of the question shown last. A NEXT step, closeQuestionnaire and
     * getRateOfQuestionnaire read them to detect a closing question.
     */
    private List<SetTaskData> setTaskDefs;
    /**
     * Works as a stack of visited indexes: NEXT and DEFAULT steps push the index being shown, and
     * PREV pops it, so the top entry is the current question.
     */
    private List<Integer> questionIndexHistory;


    /**
     * Runs on a background thread, because every load here is a database read; the listener is
     * called back on the UI thread once loading is done.
     */
    @Background
    public void initData(QuestionnaireInitListener listener) {
        // The singleton may still hold the previous session, so its state is cleared before
        // anything is loaded.
        reset();

        TaskTrying taskTrying = scApplication.createTaskTrying(-999, -999);
        taskTryingDAO.insertItem(taskTrying);

        Integer questionnareId = scApplication.getSelectedProject().getQuestionnaireId();
        // The questions arrive in stored order and are reordered below only when no saved history
        // exists.
        questions = questionDAO.getQuestionnaireData(questionnareId);
        taskIds = taskDAO.getTaskIdsForQuotas(scApplication.getSelectedProject().getId());
        taskResultMap = resultDAO.getTaskResults(taskIds);
        // The selected task's own answers go into the application-wide result map, apart from the
        // all-task map that quotas use.
        scApplication.setResultMap(resultDAO.getResults(scApplication.getSelectedTask().getId()));
        questionIndexHistory = new ArrayList<>();

        String questionsHistory = scApplication.getSelectedTask().getQuestionsHistory();
        // A history without Q_VER was never written by saveHistory, so the questionnaire gets a
        // fresh order; otherwise the saved order is restored, and the respondent sees the same
        // sequence as before.
        if (StringUtils.isEmpty(questionsHistory) || !questionsHistory.contains("Q_VER")) {
            // Rotation happens at four levels: questions, each question's response items, its
            // sub-questions, and each sub-question's response items.
            questions = rotateItems(questions);
            for (QuestionData questionData : questions) {
                questionData.setResponseItems(rotateItems(questionData.getResponseItems()));
                questionData.setSubQuestions(rotateItems(questionData.getSubQuestions()));
                for (QuestionData q : questionData.getSubQuestions()) {
                    q.setResponseItems(rotateItems(q.getResponseItems()));
                }
            }

            // Runs after the question-level pass, so whole sections are moved together with the
            // order already chosen inside them.
            rotateSections();

            // No question is chosen yet; a DEFAULT step looks forward from this position for the
            // first visible question.
            actualQuestionIndex = 0;
        } else {
            loadFromTaskHistory(questionsHistory);
        }

        // This is called from the background thread, but AndroidAnnotations posts the @UiThread
        // method to the main thread.
        afterInit(listener);
    }

    @UiThread
    void afterInit(QuestionnaireInitListener listener) {
        listener.onFinishedInit();
    }

    /**
     * Parses the string that saveHistory writes, for example
     * M(QUESTIONNAIRE)|Q_VER(3)|QI_ORDER(10,12,11)|QI_INDEX_HISTORY(0,2)|LAST_QI(11), and rebuilds
     * questions, actualQuestionIndex and questionIndexHistory from it.
     */
    private void loadFromTaskHistory(String questionsHistory) {
        String qiVerText = RegexUtils.textElement(questionsHistory, "Q_VER\\((.*?)\\)");
        int version = RegexUtils.intElement(qiVerText, "\\d+");

        // The stored version is compared with the current one to tell whether the saved indexes
        // still fit the loaded questions.
        Questionnaire q = questionnaireDAO.getQuestionnaireById(scApplication.getSelectedProject().getQuestionnaireId());

        String qiOrderText = RegexUtils.textElement(questionsHistory, "QI_ORDER\\((.*?)\\)");
        List<Long> qiOrders = RegexUtils.longElementList(qiOrderText, "\\d+");
        List<QuestionData> tempQuestionDatas = new ArrayList<>();

        // Same questionnaire version: QI_ORDER lists the saved question ids, without any removed
        // section markers, index by index. The saved order and index history are restored as they were, and the
        // last history entry becomes the current index.
        if (version == q.getVersion()) {
            for (int i = 0; i < qiOrders.size(); i++) {
                // If the question loaded at the same position already has the saved id, it is
                // reused; otherwise it is found by id, and findQuestion gives null when no
                // question has that id.
                if (questions.get(i).getQuestion().getId() == qiOrders.get(i)) {
                    tempQuestionDatas.add(questions.get(i));
                } else {
                    tempQuestionDatas.add(findQuestion((long) qiOrders.get(i)));
                }
            }
            questions = tempQuestionDatas;

            String qiIndexHistoryText = RegexUtils.textElement(questionsHistory, "QI_INDEX_HISTORY\\((.*?)\\)");
            questionIndexHistory = RegexUtils.intElementList(qiIndexHistoryText, "\\d+");
            actualQuestionIndex = questionIndexHistory.get(questionIndexHistory.size() - 1);
            // The next NEXT or DEFAULT step pushes the shown index again, so removing it here
            // keeps it from being listed twice.
            questionIndexHistory.remove(questionIndexHistory.size() - 1);
        } else {
            // The version differs, so saved ids are kept only for questions that still exist, in
            // their saved order.
            for (Long qi : qiOrders) {
                QuestionData q2 = findQuestion(qi);
                if (q2 != null) {
                    tempQuestionDatas.add(q2);
                }
            }

            // Each question missing from the saved order is inserted at its own position in the
            // loaded list. For example, loaded A,B,C,D with saved C,A gives C,A, then B goes in at
            // index 1 and D at index 3, for C,B,A,D.
            for (int i = 0; i < questions.size(); i++) {
                if (!qiOrders.contains(questions.get(i).getQuestion().getId())) {
                    tempQuestionDatas.add(i, questions.get(i));
                }
            }
            questions = tempQuestionDatas;

            String q_lastQiText = RegexUtils.textElement(questionsHistory, "LAST_QI\\((.*?)\\)");
            long lastQi = RegexUtils.longElement(q_lastQiText, "\\d+");

            // Replay the questionnaire until the last visited question is reached
            actualQuestionIndex = 0;
            // Saved indexes cannot be trusted after a version change, so the path is rebuilt by
            // stepping from the start; every step pushes onto the history and saves it again.
            QuestionFragment f = stepQuestion(QuestionStep.DEFAULT);
            while (f != null) {
                // Once the last visited question is reached, its index was just pushed, so popping
                // it yields that index and leaves the history as it was before that question.
                if (questions.get(actualQuestionIndex).getQuestion().getId() == lastQi) {
                    actualQuestionIndex = questionIndexHistory.remove(questionIndexHistory.size() - 1);
                    scApplication.setActualQuestionData(questions.get(actualQuestionIndex));
                    break;
                } else {
                    // The replay moves forward only while the current question's stored answers
                    // pass validation, so it stops at the first question that still needs an
                    // answer. The replay also ends when stepQuestion returns null, at the end of
                    // the questionnaire or on a question type with no fragment.
                    if (validationManager.validateQuestion(QuestionStep.NEXT).isValid()) {
                        f = stepQuestion(QuestionStep.NEXT);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Linear search by question id; gives null when no question in the current list matches.
     */
    private QuestionData findQuestion(long id) {
        for (QuestionData questionData : questions) {
            if (questionData.getQuestion().getId() == id) {
                return questionData;
            }
        }
        return null;
    }

    /**
     * Picks the target from the step kind and builds its fragment. The result is null when there
     * is no target, such as the end, a closing question or PREV at the start, and also when the
     * target's type has no fragment.
     */
    public QuestionFragment stepQuestion(int step) {
        QuestionData questionData = calculateQuestionByWay(step);
        QuestionFragment fragment = stepQuestion(questionData, step);
        return fragment;
    }

    /**
     * Goes straight to a chosen question; it counts as a NEXT step, so its index is pushed onto
     * the history. No precondition is checked for it.
     */
    public QuestionFragment stepQuestion(long selectedQuestionId) {
        QuestionData questionData = calculateQuestionById(selectedQuestionId);
        QuestionFragment fragment = stepQuestion(questionData, QuestionStep.NEXT);
        return fragment;
    }

    /**
     * Makes the given question current and returns the fragment that shows it. Two copies are
     * stored: the original one stays untouched, and the actual one is filtered, translated and
     * given its injections, so the entry in questions keeps its full set of items for later
     * visits.
     */
    public QuestionFragment stepQuestion(QuestionData questionData, int step) {
        if (questionData == null) {
            return null;
        }

        scApplication.setOriginalQuestionData(questionData.clone());
        scApplication.setActualQuestionData(questionData.clone());

        // Replaced on every shown question, so the next NEXT step and closeQuestionnaire both see
        // the flags of the question now on screen.
        setTaskDefs = setTaskDAO.getDefsByText(scApplication.getActualQuestionData().getQuestion().getSetTask());

        // For PREV, calculateQuestionByWay has already moved the index to the second-to-last
        // entry, so popping the top leaves the target on top. For example, history 0,2,5 gives
        // index 2 and history 0,2.
        if (step == QuestionStep.NEXT || step == QuestionStep.DEFAULT) {
            questionIndexHistory.add(actualQuestionIndex);
        } else if (step == QuestionStep.PREV) {
            questionIndexHistory.remove(questionIndexHistory.size() - 1);
        }
        // Must run after the actual question data is set, because the LAST_QI part reads it, and
        // after the history update, so the new position is saved.
        saveHistory();

        // Sub-questions are filtered before response items, so filterResponseItems only visits the
        // sub-questions that remain.
        filterSubQuestions(scApplication.getActualQuestionData());
        filterResponseItems(scApplication.getActualQuestionData());
        // Runs after filtering, so the set-task maps cover only the items that will be shown.
        updateResponseSetTasks();
        translationManager.translateQuestion();
        injectionManager.replaceInjectionsAndPreconditions(scApplication.getActualQuestionData());
        translationManager.translateQuestion();

        QuestionFragment fragment = getFragmentByQuestion();
        if (fragment != null) {
            // A popup question is one whose set-task flags contain IS_POPUP_QUESTION(true).
            fragment.setPopupQuestion(setTaskDefs.contains(new SetTaskData("IS_POPUP_QUESTION(true)")));
        }
        return fragment;
    }

    /**
     * Builds, for the actual question and its sub-questions, a map from response item id to that
     * item's parsed set-task flags.
     */
    private void updateResponseSetTasks() {
        {
            Map<Long, List<SetTaskData>> ris = new HashMap<>();
            for (ResponseItem ri : scApplication.getActualQuestionData().getResponseItems()) {
                List<SetTaskData> list = setTaskDAO.getDefsByText(ri.getSetTask());
                ris.put(ri.getId(), list);
            }
            scApplication.getActualQuestionData().setResponseSetTasks(ris);
        }

        {
            // One map is filled for all sub-questions and the same instance is handed to each of
            // them, so every sub-question ends up holding the entries of every sub-question's
            // items.
            Map<Long, List<SetTaskData>> sris = new HashMap<>();
            for (QuestionData sq : scApplication.getActualQuestionData().getSubQuestions()) {
                for (ResponseItem sri : sq.getResponseItems()) {
                    List<SetTaskData> list = setTaskDAO.getDefsByText(sri.getSetTask());
                    sris.put(sri.getId(), list);
                }
                sq.setResponseSetTasks(sris);
            }
        }
    }

    /**
     * Removes in place, through the iterator, each sub-question whose own preconditions evaluate
     * to false; an empty or null sub-question list is left as it is.
     */
    private void filterSubQuestions(QuestionData actualQuestionData) {
        if (CollectionUtils.isEmpty(actualQuestionData.getSubQuestions())) {
            return;
        }

        Iterator<QuestionData> iterator = actualQuestionData.getSubQuestions().iterator();
        while (iterator.hasNext()) {
            QuestionData subQuestion = iterator.next();

            List<Precondition> preconditions = preconditionDAO.getPreconditionsByIds(
                    subQuestion.getQuestion().getPrecondition());

            if (!conditionManager.calculateCondition(preconditions)) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps only the response items whose preconditions hold. All precondition ids of all items
     * are loaded in one query, then each item is checked against its own ids, with one error map
     * shared across the checks. When no item names a precondition, the items stay unchanged. The
     * method then recurses into the remaining sub-questions.
     */
    private void filterResponseItems(QuestionData actualQuestionData) {
        List<Long> preconditionIds = getResponseItemPreconditionIds(actualQuestionData.getResponseItems());
        if (!CollectionUtils.isEmpty(preconditionIds)) {
            Map<Long, Precondition> preconditionDefMap = preconditionDAO.getPreconditionsToMap(preconditionIds);
            HashMap<Long, Boolean> conditionErrorMap = new HashMap<>();

            List<ResponseItem> newResponseItems = new ArrayList<>();
            for (int i = 0; i < actualQuestionData.getResponseItems().size(); i++) {
                ResponseItem responseItem = actualQuestionData.getResponseItems().get(i);
                List<Long> ids = getPreconditionIds(responseItem.getPrecondition());
                List<Precondition> preconditions = getPreconditionsByIds(preconditionDefMap, ids);

                if (conditionManager.calculateCondition(preconditions, conditionErrorMap)) {
                    newResponseItems.add(responseItem);
                }
            }
            actualQuestionData.setResponseItems(newResponseItems);
        }

        for (QuestionData sq : actualQuestionData.getSubQuestions()) {
            filterResponseItems(sq);
        }
    }

    /**
     * Gives null when there are no ids or no loaded definitions; an id with no loaded definition
     * is skipped without error.
     */
    private List<Precondition> getPreconditionsByIds(Map<Long, Precondition> preconditionDefMap, List<Long> ids) {
        if (preconditionDefMap == null || preconditionDefMap.size() == 0 || CollectionUtils.isEmpty(ids)) {
            return null;
        }

        List<Precondition> preconditions = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Precondition precondition = preconditionDefMap.get(ids.get(i));
            if (precondition != null) {
                preconditions.add(precondition);
            }
        }

        return preconditions;
    }

    /**
     * Precondition text is a semicolon-separated id list, for example "12;15" gives 12 and 15;
     * empty text gives an empty list, and a token that is not numeric throws
     * NumberFormatException.
     */
    private List<Long> getPreconditionIds(String text) {
        if (StringUtils.isEmpty(text)) {
            return new ArrayList<>();
        }

        List<Long> ids = new ArrayList<>();
        String[] tokens = text.split(";");
        for (int i = 0; i < tokens.length; i++) {
            ids.add(Long.parseLong(tokens[i]));
        }

        return ids;
    }

    /**
     * Collects the union of all items' precondition ids, so that each definition is loaded once;
     * for example "1;2" and "2;3" give 1, 2 and 3 in no set order. An empty item list gives null.
     */
    private List<Long> getResponseItemPreconditionIds(List<ResponseItem> responseItems) {
        if (CollectionUtils.isEmpty(responseItems)) {
            return null;
        }

        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < responseItems.size(); i++) {
            List<Long> tmpList = getPreconditionIds(responseItems.get(i).getPrecondition());
            ids.addAll(tmpList);
        }

        return new ArrayList<>(ids);
    }

    /**
     * Several type codes share one fragment class; a code not listed, including the section marker
     * 61, gives null, and then stepQuestion returns null.
     */
    private QuestionFragment getFragmentByQuestion() {
        // Question type codes
        switch (scApplication.getActualQuestionData().getQuestion().getType()) {
            case 11:
            case 12:
                return new ChoosableQFragment_();
            case 13:
            case 14:
                return new ImageChoosableQFragment_();
            case 21:
                return new GridQFragment_();
            case 22:
            case 23:
            case 24:
            case 25:
                return new GridTabulatedQFragment_();
            case 31:
            case 32:
                return new DropDownQFragment_();
            case 41:
                return new PhotoQFragment_();
            case 42:
                return new AudioQFragment_();
            case 43:
                return new VideoQFragment_();
            case 71:
                return new GoogleMapPinQFragment_();
            case 51:
                return new InstructionQFragment_();
            default:
                return null;
        }
    }

    /**
     * DEFAULT looks forward from the current index, itself included. PREV goes back one history
     * entry without checking preconditions again. NEXT first checks for closing flags, then
     * quotas, then the current question's jumps, and only then plain order.
     */
    private QuestionData calculateQuestionByWay(int step) {
        if (step == QuestionStep.DEFAULT) {
            return stepToFirstVisibleQuestions(actualQuestionIndex);
        } else if (step == QuestionStep.PREV) {
            // The top entry is the current question, so at least two entries are needed to have
            // somewhere to go back to.
            if (questionIndexHistory.size() < 2) {
                return null;
            }

            actualQuestionIndex = questionIndexHistory.get(questionIndexHistory.size() - 2);
            return questions.get(actualQuestionIndex);
        } else if (step == QuestionStep.NEXT) {
            // A question that closes the task ends the questionnaire here, whatever its jumps or
            // quotas say.
            if (setTaskDefs.contains(new SetTaskData("EDIT_TASK(close_successful)"))
                    || setTaskDefs.contains(new SetTaskData("EDIT_TASK(close_unsuccessful)"))) {
                return null;
            }

            QuestionData next;
            next = calculateQuestionByQuotas();
            if (next != null) {
                return next;
            }

            next = calculateQuestionByJumps();
            if (next != null) {
                return next;
            }

            // The next sequential question would be past the end of the list.
            if (actualQuestionIndex == questions.size() - 1) {
                return null;
            }

            return stepToFirstVisibleQuestions(actualQuestionIndex + 1);
        }

        return null;
    }

    /**
     * Sets actualQuestionIndex to the first question with this id as a side effect; with no match
     * the index stays as it was, and the result is null.
     */
    private QuestionData calculateQuestionById(long selectedQuestionId) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getQuestion().getId() == selectedQuestionId) {
                actualQuestionIndex = i;
                return questions.get(i);
            }
        }
        return null;
    }

    /**
     * Checks the current question's quotas in order. For the first quota whose expression holds,
     * its jumps are tried in order, and the first jump whose condition is true decides the target.
     * A quota with no passing jump lets the search go on to the next quota.
     */
    private QuestionData calculateQuestionByQuotas() {
        List<QuotaDef> quotas = quotaDefDAO.getQuotasByIds(
                scApplication.getActualQuestionData().getQuestion().getQuota());

        if (CollectionUtils.isEmpty(quotas)) {
            return null;
        }

        boolean condition;
        for (QuotaDef quota : quotas) {
            condition = calculateQuota(quota);
            if (!condition) {
                continue;
            }

            List<Jump> jumps = jumpDAO.getJumpsByIds(quota.getJump());
            if (!CollectionUtils.isEmpty(jumps)) {
                for (Jump jump : jumps) {
                    if (conditionManager.calculateCondition(jump.getJumpDef())) {
                        return jump(jump);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Tries the current question's jumps in order and follows the first one whose condition holds.
     * If jump returns null, calculateQuestionByWay falls back to plain sequential order.
     */
    private QuestionData calculateQuestionByJumps() {
        List<Jump> jumps = jumpDAO.getJumpsByIds(scApplication.getActualQuestionData().getQuestion().getJump());

        if (CollectionUtils.isEmpty(jumps)) {
            return null;
        }

        for (Jump jump : jumps) {
            if (conditionManager.calculateCondition(jump.getJumpDef())) {
                return jump(jump);
            }
        }

        return null;
    }

    /**
     * Scans from index i upward. A saver question is saved and skipped, and is never shown. A
     * question whose preconditions fail has its answers deleted from everywhere. The first
     * question that passes becomes current, and null means the end has been reached.
     */
    private QuestionData stepToFirstVisibleQuestions(int i) {
        for (; i < questions.size(); i++) {
            QuestionData qd = questions.get(i);
            Question question = qd.getQuestion();
            boolean skipDelete = saveSaverQuestion(qd);
            if (!skipDelete) {
                List<Precondition> preconditions = preconditionDAO.getPreconditionsByIds(question.getPrecondition());

                if (conditionManager.calculateCondition(preconditions)) {
                    actualQuestionIndex = i;

                    return qd;
                } else {
                    resultManager.deleteResultsFromAll(qd, false);
                }
            }
        }

        return null;
    }

    /**
     * The local setTaskDefs hides the field, so checking a question here does not change the flags
     * of the question on screen. True means the question was saved automatically and must be
     * skipped without deleting its results.
     */
    private boolean saveSaverQuestion(QuestionData questionData) {
        List<SetTaskData> setTaskDefs = setTaskDAO.getDefsByText(questionData.getQuestion().getSetTask());
        if (setTaskDefs.contains(new SetTaskData("SAVER_QUESTION"))) {
            logger.debug("QuestionManager.saveSaverQuestion()");
            List<Result> results = createResultDataToSaverQuestion(questionData);
            resultManager.saveResultsMemory(results, false);
            resultManager.saveResultsDB(results, false);
            return true;
        }

        return false;
    }

    private List<Result> createResultDataToSaverQuestion(QuestionData questionData) {
        List<Result> results = new ArrayList<>();
        long questionId = questionData.getQuestion().getId();

        // Each response item can ask for several values; an item with
        // SAVE_COORD_AND_UPDATE_ADDRESS both stores the coordinates and writes them to the
        // selected address.
        for (int ii = 0; ii < questionData.getResponseItems().size(); ii++) {
            ResponseItem responseItem = questionData.getResponseItems().get(ii);
            List<SetTaskData> setTaskDefs = setTaskDAO.getDefsByText(responseItem.getSetTask());
            long responseItemId = responseItem.getId();

            if (setTaskDefs.contains(new SetTaskData("SAVE_TIME"))) {
                // The timestamp is taken in the GMT+1 zone, not the device zone, before it is
                // formatted.
                String time = TimeUtils.date2Str(TimeUtils.date2TimeZone("GMT+1"));
                results.add(scApplication.createResult(questionId, responseItemId, time));
            }
            if (setTaskDefs.contains(new SetTaskData("SAVE_COORD"))
                    || setTaskDefs.contains(new SetTaskData("SAVE_COORD_AND_UPDATE_ADDRESS"))) {
                String value;
                Location loc = locationManager.getLastKnownLocation();
                // Stored as latitude;longitude text, for example 1.5;2.25.
                value = loc.getLatitude() + ";" + loc.getLongitude();
                results.add(scApplication.createResult(questionId, responseItemId, value));

                if (setTaskDefs.contains(new SetTaskData("SAVE_COORD_AND_UPDATE_ADDRESS"))) {
                    long addressId = scApplication.getSelectedAddress().getId();
                    addressDAO.updateAddress(addressId, "lat", loc.getLatitude() + "");
                    addressDAO.updateAddress(addressId, "lon", loc.getLongitude() + "");
                }
            }
        }

        return results;
    }

    /**
     * Moves to a jump target. Going forward, the questions passed over have their results deleted,
     * unless the jump carries JUMP_WITHOUT_DELETE. Starting at the target, the first question
     * whose preconditions hold becomes current. Going backward, the first question from the target
     * onward whose preconditions hold becomes current, and nothing is deleted.
     */
    private QuestionData jump(Jump jump) {
        if (actualQuestionIndex == questions.size() - 1) {
            return null;
        }

        // The lookup skips the current question, so a jump to itself gives -1, and the method then
        // returns null.
        int jumpTargetIndex = getQuestionIndexById(jump.getJumpTarget());
        if (jumpTargetIndex == -1) {
            return null;
        }

        List<SetTaskData> setTaskDefs = setTaskDAO.getDefsByText(jump.getSetTask());
        boolean withoutDelete = setTaskDefs.contains(new SetTaskData("JUMP_WITHOUT_DELETE"));

        if (jumpTargetIndex > actualQuestionIndex) {
            boolean jumped = false;
            for (int i = actualQuestionIndex + 1; i < questions.size(); i++) {
                QuestionData questionData = questions.get(i);
                Question question = questionData.getQuestion();

                // For example, with current index 2 and target 5, indexes 3 and 4 are deleted.
                // Index 5 is checked first; if it fails, it is deleted and index 6 is checked, and
                // so on.
                boolean jumpReached = i == jumpTargetIndex;

                if (jumpReached || jumped) {
                    boolean skipDelete = saveSaverQuestion(questionData);
                    if (!skipDelete) {
                        List<Precondition> preconditions = preconditionDAO.getPreconditionsByIds(question.getPrecondition());

                        if (conditionManager.calculateCondition(preconditions)) {
                            actualQuestionIndex = i;
                            return questionData;
                        } else {
                            logger.debug("QuestionManager.jump() - After jump");
                            resultManager.deleteResultsFromAll(questionData, withoutDelete);
                        }
                    }

                    // Stays true after the target, so every later question takes the precondition
                    // path instead of being deleted before any check.
                    jumped = true;
                } else {
                    logger.debug("QuestionManager.jump() - Before jump");
                    resultManager.deleteResultsFromAll(questionData, withoutDelete);
                }
            }
        } else {
            // The backward scan stops before the current index, does not handle saver questions
            // and does not delete results.
            for (int i = jumpTargetIndex; i < actualQuestionIndex; i++) {
                QuestionData questionData = questions.get(i);
                Question question = questionData.getQuestion();

                List<Precondition> preconditions = preconditionDAO.getPreconditionsByIds(question.getPrecondition());

                if (conditionManager.calculateCondition(preconditions)) {
                    actualQuestionIndex = i;
                    return questionData;
                }
            }
        }

        return null;
    }

    /**
     * Searches forward from the question after the current one, then backward, so when an id
     * appears on both sides the forward match wins.
     */
    private int getQuestionIndexById(long jumpTarget) {
        for (int i = actualQuestionIndex + 1; i < questions.size(); i++) {
            if (questions.get(i).getQuestion().getId() == jumpTarget) {
                return i;
            }
        }

        for (int i = actualQuestionIndex - 1; i >= 0; i--) {
            if (questions.get(i).getQuestion().getId() == jumpTarget) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Splits the list into runs of consecutive items that share the same rotation flag. For
     * example, flags F,T,T,F,T give blocks 0 | 1,2 | 3 | 4. The runs are joined back in their
     * original order, and inside each run the order is whatever RotateBlock.rotate leaves in its
     * index list. An empty, null or single-item list is returned as the same instance.
     */
    private <T> List<T> rotateItems(List<T> list) {
        if (CollectionUtils.isEmpty(list) || list.size() == 1) {
            return list;
        }

        List<RotateBlock> rotatedBlocks = new ArrayList<>();
        RotateBlock rotateBlock = null;
        for (int i = 0; i < list.size(); i++) {
            boolean isRotation = isRotation(list.get(i));
            if (rotateBlock == null || rotateBlock.isRotate() != isRotation) {
                rotateBlock = new RotateBlock(isRotation);
                rotatedBlocks.add(rotateBlock);
            }
            rotateBlock.getRotateIndexes().add(i);
        }

        List<T> rotatedItems = new ArrayList<>();
        for (RotateBlock block : rotatedBlocks) {
            block.rotate();
            for (Integer index : block.getRotateIndexes()) {
                rotatedItems.add(list.get(index));
            }
        }

        return rotatedItems;
    }

    /**
     * Each type-61 question opens a new section, whose rotate flag decides whether the section
     * moves, and the marker itself is dropped. Questions before the first marker form a leading
     * section that takes its flag from the first question.
     */
    private void rotateSections() {
        List<Section> sections = new ArrayList<>();
        Section section = null;
        for (QuestionData questionData : questions) {
            Question question = questionData.getQuestion();
            // type 61 starts a new section and is not kept itself
            if (section == null || question.getType() == 61) {
                section = new Section(question.getRotate() == 1);
                sections.add(section);

                if (question.getType() == 61) {
                    continue;
                }
            }

            section.getQuestions().add(questionData);
        }

        // A single section holding every question means no marker exists, so the question order is
        // left alone.
        if (sections.size() == 1 && sections.get(0).getQuestions().size() == questions.size()) {
            return;
        }

        // For example, sections [Q1], [Q2,Q3] and [Q4], the last two marked to rotate, give runs
        // [Q1] and [Q2,Q3],[Q4]. Only the second run can change order, and the questions of each
        // section stay together.
        sections = rotateItems(sections);

        List<QuestionData> rotatedQuestions = new ArrayList<>();
        for (Section s : sections) {
            rotatedQuestions.addAll(s.getQuestions());
        }

        questions = rotatedQuestions;
    }

    /**
     * Response items use their rotation field and sections their own flag. Questions use their
     * rotate field, except section markers, which never rotate on their own. Anything else counts
     * as not rotating.
     */
    private boolean isRotation(Object item) {
        if (item == null) {
            return false;
        } else if (item instanceof ResponseItem) {
            return ((ResponseItem) item).getRotation() == 1;
        } else if (item instanceof QuestionData) {
            Question question = ((QuestionData) item).getQuestion();
            return question.getType() != 61 && question.getRotate() == 1;
        } else if (item instanceof Section) {
            return ((Section) item).isRotate();
        }

        return false;
    }

    /**
     * Each QUOTA(...) part of the definition is replaced by the number of the project's tasks for
     * which its inner condition holds, and the resulting text is evaluated as SQL. For example,
     * QUOTA(X)>=5 with 3 matching tasks becomes SELECT 3>=5 result, which is false.
     */
    private boolean calculateQuota(QuotaDef quota) {
        String quotaText = quota.getQuotaDef();

        Set<String> quotaMatches = RegexUtils.textElementSet(quotaText, "QUOTA\\((.*)\\)(.*)\\d+");
        for (String match : quotaMatches) {
            String quotaMatch = RegexUtils.textElement(match, "QUOTA\\((.*)\\)");

            int sum = 0;
            for (Long taskId : taskIds) {
                sum += valueOfQuotaCount(quotaMatch, taskId);
            }

            String replaced = match.replace(quotaMatch, String.valueOf(sum));
            quotaText = quotaText.replace(match, replaced);
        }

        // Itt értékelem ki a quota kifejezést
        return dbManager.booleanQuery("SELECT " + quotaText + " result");
    }

    /**
     * Gives 1 when the inner quota condition holds for this task's answers, and 0 when it does
     * not.
     */
    private int valueOfQuotaCount(String quotaText, Long taskId) {
        //QUOTA(EGYENLO(Q12;2)) -> EGYENLO(Q12;2)
        String quotaArguments = quotaText.substring(6, quotaText.length() - 1);

        // Bare numeric tokens, at the start, after a space or after an open parenthesis and not
        // followed by a quote, are treated as question keys. Wrapping them in # marks means
        // replacing token 1 cannot change part of token 12.
        Set<String> quoteMatches = RegexUtils.textElementSet(quotaArguments, "(^|(?<= )|(?<=\\())\\d+(\\.\\d+)?(?!')");
        String quotaTextModified = quotaArguments.replaceAll("(^|(?<= )|(?<=\\())\\d+(\\.\\d+)?(?!')", "#$0#");

        for (String match : quoteMatches) {
            String value = getQuotaValue(match, taskId);
            String word = "#" + match + "#";

            // For example, X(12) becomes X(#12#) and then X('yes'), when this task's answer for
            // key 12 is yes.
            quotaTextModified = quotaTextModified.replace(word, value);
        }

        String sql = "SELECT " + conditionManager.replaceTextToNumbers(quotaTextModified) + " result";

        boolean b = dbManager.booleanQuery(sql);

        return b ? 1 : 0;
    }

    /**
     * A missing answer becomes the empty literal '', and O'Neil becomes 'O''Neil'.
     */
    private String getQuotaValue(String question, Long taskId) {
        Result result = taskResultMap.get(taskId).get(question);
        // quotes are doubled so the answer stays a SQL string literal
        return result == null ? "''" : "'" + StringUtils.replace(result.getValue(), "'", "''") + "'";
    }

    /**
     * Closing counts as successful unless the question on screen carries
     * EDIT_TASK(close_unsuccessful), so reaching the end with no closing flag is a success. It
     * marks the task and the address closed and records a task trying. An unsuccessful close also
     * asks the address DAO to open an additional address.
     */
    public void closeQuestionnaire() {
        Task selectedTask = scApplication.getSelectedTask();
        boolean successful = !setTaskDefs.contains(new SetTaskData("EDIT_TASK(close_unsuccessful)"));

        if (successful) {
            taskDAO.updateTask(selectedTask.getId(), "successfull", "1");
        }

        taskDAO.updateTask(selectedTask.getId(), "is_closed", "1");

        long addressId = scApplication.getSelectedAddress().getId();
        addressDAO.updateAddress(addressId, "is_closed", "1");

        if (successful) {
            TaskTrying taskTrying = scApplication.createTaskTrying(-2, 1);
            taskTryingDAO.insertItem(taskTrying);
        } else {
            TaskTrying taskTrying = scApplication.createTaskTrying(-1, 0);
            taskTryingDAO.insertItem(taskTrying);

            addressDAO.openAdditionalAddress(scApplication.getSelectedAddress());
        }
    }

    /**
     * Writes the session as a pipe-separated list of NAME(value) parts: the questionnaire version,
     * the current question order, the index history and the current question id.
     * loadFromTaskHistory parses the same format.
     */
    public void saveHistory() {
        StringBuilder sb = new StringBuilder();

        sb.append("M(").append("QUESTIONNAIRE").append(")");

        int version = questionnaireDAO.getQuestionnaireById(
                scApplication.getSelectedProject().getQuestionnaireId()).getVersion();
        sb.append("|Q_VER(").append(version).append(")");

        String sep = "";
        sb.append("|QI_ORDER(");
        for (QuestionData qd : questions) {
            sb.append(sep).append(qd.getQuestion().getId());
            sep = ",";
        }
        sb.append(")");

        sep = "";
        sb.append("|QI_INDEX_HISTORY(");
        for (Integer i : questionIndexHistory) {
            sb.append(sep).append(i);
            sep = ",";
        }
        sb.append(")");

        sb.append("|LAST_QI(").append(scApplication.getActualQuestionData().getQuestion().getId()).append(")");

        // The task is read back after the update, so that the selected task in the application
        // object holds the new history that initData reads.
        taskDAO.updateTask(scApplication.getSelectedTask().getId(), "questions_history", sb.toString());
        Task task = taskDAO.getItemById(scApplication.getSelectedTask().getId());
        scApplication.setSelectedTask(task);
    }

    /**
     * Clears the session so that no state from a previous questionnaire is carried over.
     * setTaskDefs and taskIds are not cleared and keep their old values until they are next
     * loaded.
     */
    public void reset() {
        questions = null;
        scApplication.setActualQuestionData(null);
        actualQuestionIndex = -1;
        taskResultMap = null;
        scApplication.setResultMap(null);
        questionIndexHistory = null;
    }

    /**
     * These getters hand out the live session lists, so changes made by a caller also change the
     * manager's state.
     */
    public List<SetTaskData> getSetTaskDefs() {
        return setTaskDefs;
    }

    public List<QuestionData> getQuestions() {
        return questions;
    }

    public List<Integer> getQuestionIndexHistory() {
        return questionIndexHistory;
    }

    /**
     * Progress in thousandths of the list. It is 0 before any question is shown, and 1000 at the
     * last question or on a closing question. For example, index 3 of 7 questions gives 3*1000/6 =
     * 500. A list of one question always reaches the 1000 branch, so the division never uses zero.
     */
    public int getRateOfQuestionnaire() {
        if (CollectionUtils.isEmpty(questions) || scApplication.getActualQuestionData() == null) {
            return 0;
        }

        if (actualQuestionIndex == questions.size() - 1) {
            return 1000;
        } else if (setTaskDefs.contains(new SetTaskData("EDIT_TASK(close_successful)")) ||
                setTaskDefs.contains(new SetTaskData("EDIT_TASK(close_unsuccessful)"))) {
            return 1000;
        } else {
            return actualQuestionIndex * 1000 / (questions.size() - 1);
        }
    }
}
