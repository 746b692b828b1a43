/*
 * Tree node that keeps a question together with its response items, child questions and a
 * per-response map of SetTaskData lists. InjectionManager walks these trees recursively, and grid
 * questions keep their rows as subquestions. clone copies the question and each response item
 * through CloneUtils and copies every subquestion by recursion, but copies the set-task map one
 * level only.
 */
package hu.obritor.surveycloud.control.questionnaire;

import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.utils.CloneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionData implements Serializable {
	private Question question;
	private List<ResponseItem> responseItems;
	private List<QuestionData> subQuestions;
	/**
	 * Left null by both constructors until setResponseSetTasks is called.
	 */
	private Map<Long, List<SetTaskData>> responseSetTasks;

	public QuestionData(Question question) {
		this(question, new ArrayList<ResponseItem>(), new ArrayList<QuestionData>());
	}

	public QuestionData(Question question, List<ResponseItem> responseItems, List<QuestionData> subQuestions) {
		this.question = question;
		this.responseItems = responseItems;
		this.subQuestions = subQuestions;
	}
	
	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public List<ResponseItem> getResponseItems() {
		return responseItems;
	}

	public void setResponseItems(List<ResponseItem> responseItems) {
		this.responseItems = responseItems;
	}
	
	public Map<Long, List<SetTaskData>> getResponseSetTasks() {
		return responseSetTasks;
	}

	public void setResponseSetTasks(Map<Long, List<SetTaskData>> responseSetTasks) {
		this.responseSetTasks = responseSetTasks;
	}

	public List<QuestionData> getSubQuestions() {
		return subQuestions;
	}

	public void setSubQuestions(List<QuestionData> subQuestions) {
		this.subQuestions = subQuestions;
	}
	
	/**
	 * Merges this node's map with those of its direct subquestions. Grandchildren are not visited,
	 * and a later subquestion's key replaces an earlier one. Every map involved must be set, since
	 * HashMap.putAll throws on null.
	 */
	public Map<Long, List<SetTaskData>> getAllResponseSetTasks() {
		Map<Long, List<SetTaskData>> resultResponseSetTasks = new HashMap<Long, List<SetTaskData>>();
		resultResponseSetTasks.putAll(responseSetTasks);
		for (QuestionData subQuestion : subQuestions) {
			Map<Long, List<SetTaskData>> responseSetTasks = subQuestion.getResponseSetTasks();
			resultResponseSetTasks.putAll(responseSetTasks);
		}
		return resultResponseSetTasks;
	}
	
	@Override
	public QuestionData clone() {
		List<ResponseItem> clonedResponseItems = cloneResponseItems();
		List<QuestionData> subQuestionDatas = new ArrayList<QuestionData>();
		for (QuestionData subQuestion : subQuestions) {
			QuestionData clonedQD = subQuestion.clone();
			subQuestionDatas.add(clonedQD);
		}
		QuestionData clonedData = new QuestionData(
			CloneUtils.clone(question), 
			clonedResponseItems, 
			subQuestionDatas
		);
		// The new HashMap shares the same SetTaskData lists with the original, so changing a list
		// affects both copies.
		if (responseSetTasks != null) {
			clonedData.setResponseSetTasks(new HashMap<Long, List<SetTaskData>>(responseSetTasks));
		}
		return clonedData;
	}
	
	private List<ResponseItem> cloneResponseItems() {
		List<ResponseItem> clonedResponseItems = new ArrayList<ResponseItem>();
		for (ResponseItem responseItem : responseItems) {
			clonedResponseItems.add(CloneUtils.clone(responseItem));
		}
		return clonedResponseItems;
	}

	@Override
	public String toString() {
		// Needs a non-null question; response items and subquestions show only their counts.
		return "\nQuestionData [q=" + question.getId() + ", resItems=" + responseItems.size() + 
				", subQ=" + subQuestions.size() + 
				", responseSetTasks=" + responseSetTasks + "]";
	}

}
