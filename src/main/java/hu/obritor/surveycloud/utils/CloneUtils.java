/*
 * Builds copies of Question and ResponseItem objects by creating an empty instance and passing
 * each listed property from the source's getter to the new object's matching setter. The two
 * methods share no state. A property with no line here keeps the value the no-argument constructor
 * gives it, so a field added to either type needs a setter call here too.
 */
package hu.obritor.surveycloud.utils;

import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

public class CloneUtils {
    
    /**
     * The argument must not be null, because the first getter call would then throw a
     * NullPointerException. The identifier is copied as well, so the result carries the same id as
     * the source rather than standing for a new record.
     */
    public static Question clone(Question question) {
        Question newQuestion = new Question();
        
        newQuestion.setCustomId(question.getCustomId());
        newQuestion.setId(question.getId());
        newQuestion.setJump(question.getJump());
        newQuestion.setLineCount(question.getLineCount());
        newQuestion.setMaxResponseCount(question.getMaxResponseCount());
        newQuestion.setOrder(question.getOrder());
        newQuestion.setParent(question.getParent());
        newQuestion.setPrecondition(question.getPrecondition());
        newQuestion.setQuestionnaireId(question.getQuestionnaireId());
        newQuestion.setQuota(question.getQuota());
        newQuestion.setReport(question.getReport());
        newQuestion.setRotate(question.getRotate());
        newQuestion.setSectionId(question.getSectionId());
        newQuestion.setSetTask(question.getSetTask());
        newQuestion.setType(question.getType());
        newQuestion.setUserId(question.getUserId());
        newQuestion.setValue(question.getValue());
        newQuestion.setWeight(question.getWeight());
        
        return newQuestion;
    }
    
    /**
     * Works like the Question overload: the copy keeps the source's own id and its questionnaire
     * and question ids, so it stays linked to the same parents.
     */
    public static ResponseItem clone(ResponseItem responseItem) {
        ResponseItem newResponseItem = new ResponseItem();
        
        newResponseItem.setCheck(responseItem.getCheck());
        newResponseItem.setExclusive(responseItem.getExclusive());
        newResponseItem.setId(responseItem.getId());
        newResponseItem.setLabel(responseItem.getLabel());
        newResponseItem.setOrder(responseItem.getOrder());
        newResponseItem.setPrecondition(responseItem.getPrecondition());
        newResponseItem.setQuestionnaireId(responseItem.getQuestionnaireId());
        newResponseItem.setQuestionId(responseItem.getQuestionId());
        newResponseItem.setRotation(responseItem.getRotation());
        newResponseItem.setSetTask(responseItem.getSetTask());
        newResponseItem.setType(responseItem.getType());
        newResponseItem.setValue(responseItem.getValue());
        newResponseItem.setValueMax(responseItem.getValueMax());
        newResponseItem.setValueMin(responseItem.getValueMin());
        newResponseItem.setVariableName(responseItem.getVariableName());
        newResponseItem.setWeight(responseItem.getWeight());
        
        return newResponseItem;
    }
    
}
