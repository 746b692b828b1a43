/*
 * Fills placeholders in a question's text and response labels just before use. Question text goes
 * through three passes in order. First, bracketed table references are resolved through
 * ConditionManager. Next, precondition blocks are kept or removed depending on their condition.
 * Last, <add> sums and [customId#position] injections are replaced with answers found through
 * QuestionManager's questions and the application's result map. Response labels get only the
 * injection pass, and subquestions are processed the same way recursively.
 */
package hu.obritor.surveycloud.control.questionnaire;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.db.dao.PreconditionDAO;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.utils.QuestionUtils;
import hu.obritor.surveycloud.utils.RegexUtils;
import hu.obritor.surveycloud.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;

@EBean(scope = EBean.Scope.Singleton)
public class InjectionManager {

	@App
	SCApplication				scApplication;
	@Bean
	QuestionManager				questionManager;
	@Bean
	PreconditionDAO				preconditionDAO;
	@Bean
	ConditionManager			conditionManager;

	
	/**
	 * Modifies the Question and ResponseItem objects inside questionData in place; nothing is
	 * returned.
	 */
	public void replaceInjectionsAndPreconditions(QuestionData questionData) {
		String value = questionData.getQuestion().getValue();
		value = replaceTableValues(value);
		value = replacePreconditionValues(value);
		value = replaceInjectionValues(value);
		questionData.getQuestion().setValue(value);
		
		for (ResponseItem responseItem : questionData.getResponseItems()) {
			String label = responseItem.getLabel();
			label = replaceInjectionValues(label);
			responseItem.setLabel(label);
		}
		for (QuestionData subQuestionData : questionData.getSubQuestions()) {
			replaceInjectionsAndPreconditions(subQuestionData);
		}
	}
	
	/**
	 * Example: Task: [tasks.name] becomes Task: followed by that column's value. A null lookup
	 * result prints -, while no selected start point gives an empty string.
	 */
	private String replaceTableValues(String text) {
		String result = text.replaceAll("\\[(projects|tasks|addresses|address_start_point)\\.[0-9A-Za-z_]+\\]", "#$0#");
		Set<String> tableElements = RegexUtils.textElementSet(text, "\\[(projects|tasks|addresses|address_start_point)\\.[0-9A-Za-z_]+\\]");
		for (String tableElement : tableElements) {
			String tableElementName = tableElement.replace("[", "").replace("]", "");
			String tableValue = conditionManager.getTableElementValue(tableElementName);
			String value = tableValue != null ? tableValue : "-";
			result = result.replace("#" + tableElement + "#", value);
		}
		return result;
	}
	
	/**
	 * Example: <precondition id='7'>Hi</precondition> leaves Hi when precondition 7 holds and
	 * nothing otherwise. The id is the text between the first pair of single quotes.
	 */
	private String replacePreconditionValues(String text) {
		Set<String> preconditionTexts = RegexUtils.textElementSet(text, "<precondition id='(.*?)'>(.*?)</precondition>");
		for (String preconditionText : preconditionTexts) {
			String preconditionBeginPart = RegexUtils.textElement(preconditionText, "<precondition id='(.*?)'>");
			String id = preconditionBeginPart.split("'")[1];
			Precondition precondition = preconditionDAO.getItemById(Long.parseLong(id));
			// Wrapping the single precondition in a list reuses the OR logic, so an empty
			// definition counts as true.
			boolean result = conditionManager.calculateCondition(Arrays.asList(precondition));
			if (result) {
				String replacement = preconditionText.replace(preconditionBeginPart, "").replace("</precondition>", "");
				text = text.replace(preconditionText, replacement);
			} else {
				text = text.replace(preconditionText, "");
			}
		}
		return text;
	}

	private String replaceInjectionValues(String text) {
		// Sums run first. Otherwise the plain pass would replace the injections inside <add> with
		// raw text and leave the sum nothing to read.
		text = replaceAddInjectionValues(text);
		text = replaceNormalInjectionValues(text);
		return text;
	}
	
	/**
	 * Example: <add>[Q1#1] [Q2#2]</add> with answers 3 and 4 becomes 7. Values that
	 * StringUtils.isNumeric rejects add nothing, and the whole tag, including any other text in
	 * it, is replaced by the sum.
	 */
	private String replaceAddInjectionValues(String text) {
		Set<String> addTexts = RegexUtils.textElementSet(text, "<add>(.*?)</add>");
		for (String addText : addTexts) {
			int resultValue = 0;
			Set<String> injections = RegexUtils.textElementSet(addText, "\\[(.*?)#(.*?)\\]");
			for (String injection : injections) {
				String injectionValue = getInjectionValue(injection);
				if (StringUtils.isNumeric(injectionValue)) {
					resultValue += Integer.parseInt(injectionValue);
				}
			}
			text = text.replace(addText, String.valueOf(resultValue));
		}
		return text;
	}
	
	/**
	 * Repeats until the text holds no [x#y] pattern, so an injected value that itself contains an
	 * injection is resolved as well.
	 */
	private String replaceNormalInjectionValues(String text) {
		Set<String> injections = RegexUtils.textElementSet(text, "\\[(.*?)#(.*?)\\]");
		if(CollectionUtils.isEmpty(injections)) {
			return text;
		}
		for (String injection : injections) {
			String injectionValue = getInjectionValue(injection);
			text = text.replace(injection, injectionValue);
		}
		return replaceNormalInjectionValues(text);
	}

	/**
	 * Example: [Q5#2] gives custom id Q5 and position 2. The first question with that custom id
	 * wins. For grid questions only their subquestions are compared, and no match yields an empty
	 * string.
	 */
	private String getInjectionValue(String injection) {
		String injectionElements[] = injection.split("#");
		String customId = injectionElements[0].substring(1);
		int position = Integer.parseInt(injectionElements[1].substring(0, injectionElements[1].length() - 1));
		List<QuestionData> questions = questionManager.getQuestions();
		for (QuestionData questionData : questions) {
			if (!QuestionUtils.isGridQuestion(questionData.getQuestion())) {
				String currentQCustomId = questionData.getQuestion().getCustomId();
				if (currentQCustomId.equals(customId)) {
					return getInjectionValueFromQuestion(questionData, position);
				}
			} else {
				List<QuestionData> subQuestions = questionData.getSubQuestions();
				for (QuestionData subQuestionData : subQuestions) {
					String currentQCustomId = subQuestionData.getQuestion().getCustomId();
					if (currentQCustomId.equals(customId)) {
						return getInjectionValueFromQuestion(subQuestionData, position);
					}
				}
			}
		}
		return "";
	}

	/**
	 * Position is compared with the response item's order, and the answer is read from the result
	 * map under questionId.responseItemId. An unanswered item or an unknown position gives an
	 * empty string.
	 */
	private String getInjectionValueFromQuestion(QuestionData questionData, int position) {
		Question question = questionData.getQuestion();
		for (ResponseItem responseItem : questionData.getResponseItems()) {
			if (responseItem.getOrder() == position) {
				Result result = scApplication.getResultMap().get(question.getId() + "." + responseItem.getId());
				if (result == null) {
					return "";
				}
				// items of type 3 inject their label instead of the stored value
				if (responseItem.getType() == 3) {
					return responseItem.getLabel();
				}
				return result.getValue();
			}
		}
		return "";
	}
}
