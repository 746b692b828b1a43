/*
 * Keeps survey answers in two places: the application's in-memory result map, keyed
 * "questionId.responseItemId", and the result table reached through ResultDAO. It also writes
 * SET_FIELD answers back onto the selected task or address. The memory save must run before the
 * database save, because insertResultsToDB looks up each result's map entry to store the new row
 * id on it. Old answers are cleared in one of two ways: from the original question data, walking
 * sub-questions recursively, or from whatever results the map currently holds for the question.
 */
package hu.obritor.surveycloud.control.questionnaire;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.ResultDAO;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.QuestionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ResultManager {
    private static final Logger logger = LoggerFactory.getLogger(ResultManager.class);

    /**
     * Shared state read by every method here: the result map, the selected task and address, and
     * the original and actual question data.
     */
    @App
    SCApplication scApplication;
    @Bean
    TaskDAO taskDAO;
    @Bean
    ResultDAO resultDAO;
    @Bean
    AddressDAO addressDAO;
    @Bean
    SetTaskDAO setTaskDAO;
    @Bean
    QuestionManager questionManager;

    /**
     * With deleteOldResults set, every key built from the original question data is removed before
     * rList goes in, so answers absent from rList disappear. On a null or empty rList only the
     * deletion happens.
     */
    public void saveResultsMemory(final List<Result> rList, final boolean deleteOldResults) {
        if (deleteOldResults) {
            deleteResultsFromMemory(createDeleteResultList(scApplication.getOriginalQuestionData()));
        }
        insertResultsToMemory(rList);
    }

    /**
     * Must run after saveResultsMemory for the same list, since insertResultsToDB dereferences
     * each result's map entry.
     */
    public void saveResultsDB(final List<Result> rList, final boolean deleteOldResults) {
        logger.debug("ResultManager.saveResultsDB()");
        if (deleteOldResults) {
            deleteResultsFromDB(createDeleteResultList(scApplication.getOriginalQuestionData()));
        }
        insertResultsToDB(rList);
    }

    /**
     * Builds key-only Results, one per response item, each holding the question id, item id and
     * selected task id. A question with no items of its own and 3 sub-questions of 4 items yields
     * 12 entries.
     */
    private List<Result> createDeleteResultList(final QuestionData qd) {
        List<Result> deleteList = new ArrayList<Result>();

        for (ResponseItem ri : qd.getResponseItems()) {
            Result r = new Result();
            r.setQuestionId(qd.getQuestion().getId());
            r.setRiItemId(ri.getId());
            r.setTaskId(scApplication.getSelectedTask().getId());
            deleteList.add(r);
        }

        for (QuestionData q : qd.getSubQuestions()) {
            List<Result> deleteItems = createDeleteResultList(q);
            deleteList.addAll(deleteItems);
        }

        return deleteList;
    }

    public void saveFields(final List<Result> rList) {
        Map<Long, List<SetTaskData>> taskDataMap = scApplication.getActualQuestionData()
                .getAllResponseSetTasks();
        for (Result r : rList) {
            // Applies only definitions that match the whole pattern SET_FIELD(x,y), looked up by
            // the result's response item id.
            for (SetTaskData setTaskData : taskDataMap.get(r.getRiItemId())) {
                if (setTaskData.getDefinition().matches("SET_FIELD\\(.+,.+\\)")) {
                    saveField(setTaskData.getDefinition(), r);
                }
            }
        }
    }

    /**
     * Example: "SET_FIELD(task,status)" splits on "(" into "task,status)", drops the last
     * character to give "task,status", and yields table "task" and attribute "status". Only "task"
     * and "address" are handled. A non-null updated object replaces the selected one so later
     * reads see the new value.
     */
    private void saveField(final String setTaskDefinition, final Result result) {
        String params = setTaskDefinition.split("\\(")[1];
        params = params.substring(0, params.length() - 1);

        String[] data = params.split(",");
        final String tableName = data[0];
        final String attrName = data[1];
        Task task = null;
        Address address = null;
        if (tableName.equals("task")) {
            long taskId = scApplication.getSelectedTask().getId();
            task = taskDAO.updateTask(taskId, attrName, result.getValue());
            if (task != null) {
                scApplication.setSelectedTask(task);
            }
        } else if (tableName.equals("address")) {
            long addressId = scApplication.getSelectedAddress().getId();
            address = addressDAO.updateAddress(addressId, attrName, result.getValue());
            if (address != null) {
                scApplication.setSelectedAddress(address);
            }
        }
    }

    private void insertResultsToMemory(final List<Result> rList) {
        if (CollectionUtils.isEmpty(rList)) {
            return;
        }

        for (Result r : rList) {
            // Key format shared by every map access in these classes: question 12 with item 34
            // gives "12.34", and a later result with the same key replaces the earlier one.
            final String key = r.getQuestionId() + "." + r.getRiItemId();
            scApplication.getResultMap().put(key, r);
        }
    }

    private void insertResultsToDB(final List<Result> rList) {
        for (Result result : rList) {
            // The inserted row id is set on the map's stored object, not on the argument, which is
            // why that entry must already exist.
            final Result r = (Result) scApplication.getResultMap().get(result.getQuestionId() + "."
                    + result.getRiItemId());
            final long resultId = resultDAO.insertItem(result);
            r.setId(resultId);
        }
    }

    private void deleteResultsFromDB(final List<Result> rList) {
        resultDAO.deleteItems(rList, false, true);
    }

    private void deleteResultsFromMemory(final List<Result> rList) {
        if (CollectionUtils.isEmpty(rList)) {
            return;
        }

        for (Result r : rList) {
            final String key = r.getQuestionId() + "." + r.getRiItemId();
            scApplication.getResultMap().remove(key);
        }
    }

    /**
     * Nothing is deleted on a backward move or when the question's set task includes KEEP_RESULTS.
     * Otherwise the found results leave the map first and then the database.
     */
    public void deleteResultsFromAll(final QuestionData qd, final boolean backOperation) {
        if (backOperation) {
            return;
        }

        List<SetTaskData> setTaskDataList = setTaskDAO
                .getDefsByText(qd.getQuestion().getSetTask());
        if (setTaskDataList.contains(new SetTaskData("KEEP_RESULTS"))) {
            return;
        }

        List<Result> rList = getResultList(qd);
        if (CollectionUtils.isEmpty(rList)) {
            return;
        }

        logger.debug("ResultManager.deleteResultsFromAll() started");
        logger.debug("Size: " + rList.size());
        deleteResultsFromMemory(rList);
        deleteResultsFromDB(rList);
        logger.debug("ResultManager.deleteResultsFromAll() finished");
    }

    /**
     * Only results present in the map are collected. A grid uses each sub-question's id and items
     * and ignores the parent's own items.
     */
    private List<Result> getResultList(final QuestionData qd) {
        List<Result> rList = new ArrayList<Result>();

        if (!QuestionUtils.isGridQuestion(qd.getQuestion())) {
            for (ResponseItem ri : qd.getResponseItems()) {
                long questionId = qd.getQuestion().getId();
                long responseId = ri.getId();
                final Result result = (Result) scApplication.getResultMap().get(
                        questionId + "." + responseId);
                if (result != null) {
                    rList.add(result);
                }
            }
        } else {
            for (QuestionData q : qd.getSubQuestions()) {
                Long questionId = q.getQuestion().getId();
                for (ResponseItem ri : q.getResponseItems()) {
                    long responseId = ri.getId();
                    final Result result = (Result) scApplication.getResultMap().get(
                            questionId + "." + responseId);
                    if (result != null) {
                        rList.add(result);
                    }
                }
            }
        }

        return rList;
    }

}
