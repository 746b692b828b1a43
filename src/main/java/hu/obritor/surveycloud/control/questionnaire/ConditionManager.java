/*
 * Decides whether survey preconditions hold by rewriting each expression into SQL and letting the
 * database evaluate it. calculateCondition handles literal true and false texts directly.
 * Otherwise it runs four text stages in a fixed order: COUNT(...) groups become sums of '1' and
 * '0', the remaining numeric elements become quoted answers from the application's result map,
 * table.column references become quoted database values, and quoted integers lose their quotes.
 * The order matters because each stage leaves text that the later stages will not match again,
 * such as the quoted count values that ELEMENT_REGEX skips. The list overloads combine several
 * preconditions with OR.
 */
package hu.obritor.surveycloud.control.questionnaire;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@EBean(scope = EBean.Scope.Singleton)
public class ConditionManager {
	public static final String QUOTA_PART_REGEX      = "QUOTA\\((.*)\\)";
	public static final String QUOTA_DEF_REGEX       = "QUOTA\\((.*)\\)(.*)\\d+";
	/**
	 * Lazy match, so in COUNT(1.1) + COUNT(2.1) each group is found separately. A group ends at
	 * its first closing parenthesis.
	 */
	public static final String	COUNT_REGEX          = "COUNT\\((.*?)\\)";
	/**
	 * Matches a number such as 7 or 12.3 that opens the text or follows a space or an opening
	 * parenthesis. A number right after a quote, like the '1' left by count replacement, is not
	 * matched.
	 */
	public static final String 	ELEMENT_REGEX        = "(^|(?<= )|(?<=\\())\\d+(\\.\\d+)?(?!')";

	@App
	SCApplication				scApplication;
	@Bean
	QuestionManager				questionManager;
	@Bean
	DBManager					dbManager;

	/**
	 * Null, empty, "true" in any case, or "1" all count as satisfied without touching the
	 * database.
	 */
	private boolean isTrueCondition(String preconditionDef) {
		return StringUtils.isEmpty(preconditionDef) ||
				StringUtils.lowerCase(preconditionDef).equals("true") || 
				preconditionDef.equals("1");
	}
	
	/**
	 * Only reached after isTrueCondition has rejected null and empty input, so preconditionDef is
	 * non-null here.
	 */
	private boolean isFalseCondition(String preconditionDef) {
		return StringUtils.lowerCase(preconditionDef).equals("false") || 
			   preconditionDef.equals("0");
	}
	
	/**
	 * Preconditions are OR-ed: an empty or null list is true, and evaluation stops at the first
	 * one that holds.
	 */
	public boolean calculateCondition(List<Precondition> preconditions) {
		if(CollectionUtils.isEmpty(preconditions)) {
			return true;
		}
		for(Precondition precondition : preconditions) {
			boolean preconditionResult = calculateCondition(precondition.getPreconditionDef());
			if (preconditionResult) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same OR logic, but the caller's map is filled with each evaluated result by precondition id
	 * and reused across calls.
	 */
	public boolean calculateCondition(List<Precondition> preconditions, Map<Long, Boolean> preconditionResults) {
		if (CollectionUtils.isEmpty(preconditions)) {
			return true;
		}
		for (Precondition precondition : preconditions) {
			// Only a cached true short-circuits. A cached false or a missing entry leads to a
			// fresh evaluation that overwrites the entry.
			Boolean cachedResult = preconditionResults.get(precondition.getId());
			if (cachedResult != null && cachedResult) {
				return true;
			}
			boolean preconditionResult = calculateCondition(precondition.getPreconditionDef());
			preconditionResults.put(precondition.getId(), preconditionResult);
			if (preconditionResult) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: with element 12.3 answered yes in the result map, 12.3 = 'yes' becomes 'yes' =
	 * 'yes' in stage 2 and is sent as SELECT 'yes' = 'yes' result.
	 */
	public boolean calculateCondition(String postfixExpression) {
		if (isTrueCondition(postfixExpression)) {
			return true;
		} else if (isFalseCondition(postfixExpression)) {
			return false;
		}
		// stage 1: count, questions, slot, ending
		String postfixExpressionWithoutNonCountElements = replaceCountText(postfixExpression);
		// stage 2: non count elements
		String postfixExpression2 = replaceNonCountText(postfixExpressionWithoutNonCountElements);
		// stage 3: table elements
		String postfixExpression3 = replaceTableColumnText(postfixExpression2);
		// restore string to numbers, because the number will be true string in sqlite.
		// this stage not clean, because maybe user use string in not string questions...
		// TODO modify regex for not replace string
		String postfixExpression4 = replaceTextToNumbers(postfixExpression3);
		// The rewritten expression becomes the single column of a SELECT aliased result, so the
		// database's own operators and comparisons decide the outcome.
		boolean result = dbManager.booleanQuery("SELECT " + postfixExpression4 + " result");
		return result;
	}

	/**
	 * Example: COUNT(1.1,1.2) with only 1.1 answered becomes COUNT(1.1, 1.2), then COUNT(#1.1#,
	 * #1.2#), then COUNT('1', '0'), and finally ('1'+ '0'). Stage four later turns this into (1+
	 * 0).
	 */
	private String replaceCountText(String preconditionDef) {
		// Adding a space after every comma lets elements that follow a comma satisfy the space
		// lookbehind in ELEMENT_REGEX.
		String preconditionDefResult = preconditionDef.replace(",", ", ");
		Set<String> countParts = RegexUtils.textElementSet(preconditionDefResult, COUNT_REGEX);
		for (String countPart : countParts) {
			// Wrapping matches in # marks each exact occurrence, so replacing 1.1 cannot also
			// alter a longer number such as 11.1.
			String countPartReplaced = countPart.replaceAll(ELEMENT_REGEX, "#$0#");
			Set<String> elements = RegexUtils.textElementSet(countPart, ELEMENT_REGEX);
			for (String element : elements) {
				String countElementValue = getCountElementValue(element);
				countPartReplaced = countPartReplaced.replace("#" + element + "#", countElementValue);
			}
			countPartReplaced = countPartReplaced.replace("COUNT", "");
			countPartReplaced = countPartReplaced.replace(",", "+");
			// String.replace swaps every identical occurrence of the group at once, so a repeated
			// COUNT group is handled in one pass.
			preconditionDefResult = preconditionDefResult.replace(countPart, countPartReplaced);
		}
		return preconditionDefResult;
	}
	
	/**
	 * Every number still standing is wrapped in # and then replaced by its quoted answer. Count
	 * results survive this stage because their digits sit right after a quote.
	 */
	private String replaceNonCountText(String preconditionDef) {
		String preconditionDefResult = preconditionDef.replaceAll(ELEMENT_REGEX, "#$0#");
		Set<String> elements = RegexUtils.textElementSet(preconditionDef, ELEMENT_REGEX);
		for (String element : elements) {
			String elementValue = getElementValue(element);
			preconditionDefResult = preconditionDefResult.replace("#" + element + "#", elementValue);
		}
		return preconditionDefResult;
	}

	/**
	 * References like tasks.status become quoted string literals holding that column's value for
	 * the currently selected row.
	 */
	private String replaceTableColumnText(String preconditionDef) {
		String preconditionDefResult = preconditionDef.replaceAll("(projects|tasks|addresses|address_start_point)\\.[0-9A-Za-z_]+", "#$0#");
		Set<String> tableElements = RegexUtils.textElementSet(preconditionDef, "(projects|tasks|addresses|address_start_point)\\.[0-9A-Za-z_]+");
		for (String tableElement : tableElements) {
			// quotes are doubled so the value stays a single SQL string literal
			String value = "'" + StringUtils.replace(getTableElementValue(tableElement), "'", "''") + "'";
			preconditionDefResult = preconditionDefResult.replace("#" + tableElement + "#", value);
		}
		return preconditionDefResult;
	}

	/**
	 * The first dot splits the table from the column. Projects, tasks and addresses need a
	 * selected object. Only a missing start point leaves id at 0, which returns an empty string
	 * without querying.
	 */
	public String getTableElementValue(String tableElement) {
		String tableName = tableElement.split("\\.")[0];
		String columnName = tableElement.split("\\.")[1];
		long id = 0;
		switch (tableName) {
		case "projects":
			id = scApplication.getSelectedProject().getId();
		break;

		case "tasks":
			id = scApplication.getSelectedTask().getId();
		break;

		case "addresses":
			id = scApplication.getSelectedAddress().getId();
		break;

		case "address_start_point":
			StartPoint startPoint = scApplication.getSelectedStartPoint();
			if (startPoint != null) {
				id = startPoint.getId();
			}
		break;
		}
		if (id != 0) {
			String sql = "SELECT " + columnName + " FROM " + tableName + " WHERE id = " + id;
			return dbManager.valueQuery(sql, columnName);
		}
		return "";
	}

	/**
	 * An unanswered element turns into the empty SQL string '' so that comparisons still parse.
	 */
	private String getElementValue(String element) {
		Result result = scApplication.getResultMap().get(element);
		if (result == null) {
			return "''";
		}
		// quotes are doubled so the value stays a single SQL string literal
		return "'" + StringUtils.replace(result.getValue(), "'", "''") + "'";
	}

	/**
	 * Inside COUNT only presence matters: an answered element counts as '1' and a missing one as
	 * '0', whatever the answer is.
	 */
	private String getCountElementValue(String element) {
		Result result = scApplication.getResultMap().get(element);
		if (result == null) {
			return "'0'";
		}
		return "'1'";
	}

	/**
	 * Example: '2' = '-3' becomes 2 = -3 so the database compares numbers. Decimals like '1.5'
	 * keep their quotes because the pattern takes only an optional minus and digits.
	 */
	public String replaceTextToNumbers(String preconditionDefResult) {
		Set<String> textToNumbers = RegexUtils.textElementSet(preconditionDefResult, "'[-]?\\d+'");
		for (String textToNumber : textToNumbers) {
			preconditionDefResult = preconditionDefResult.replace(
				textToNumber, 
				textToNumber.substring(1, textToNumber.length() - 1)
			);
		}
		return preconditionDefResult;
	}

}
