/*
 * Translates the actual question's text and response labels in place, after choosing a language
 * code for the selected project. The source is the application's translation map when it has
 * entries, otherwise the language tables in the database. Both paths cover the actual question and
 * its direct sub-questions only, one level deep. The text is written back onto the Question and
 * ResponseItem objects, so later reads of the question data see the translation.
 */
package hu.obritor.surveycloud.control.questionnaire;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.LanguageDAO;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.utils.TranslationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang3.StringUtils;

@EBean(scope = EBean.Scope.Singleton)
public class TranslationManager {

    @App
    SCApplication scApplication;
    @Bean
    PreferencesManager preferencesManager;
    @Bean
    LanguageDAO languageDAO;

    /**
     * The preference "language_<projectId>" wins (project 7 reads "language_7"). When it is empty,
     * the project's default language id is used, and an id below 1 means no translation at all. A
     * short name that is still empty also stops here.
     */
    public void translateQuestion() {
        final Project p = scApplication.getSelectedProject();
        String languageCode = preferencesManager.getString("language_" + p.getId());
        if (StringUtils.isEmpty(languageCode)) {
            final int languageId = p.getDefaultLanguage();
            if (languageId < 1) {
                return;
            }
            languageCode = languageDAO.getLanguageById(languageId).getShortName();
        }

        if (StringUtils.isEmpty(languageCode)) {
            return;
        }

        final Map<String, Map<String, String>> translations = scApplication.getTranslations();
        if (translations == null || translations.isEmpty()) {
            updateTranslationsByDB(languageCode);
        } else {
            updateTranslationByFile(languageCode, translations);
        }
    }

    private void updateTranslationByFile(final String languageCode,
            final Map<String, Map<String, String>> translations) {
        updateQuestionDataByTranslationFile(scApplication.getActualQuestionData(), languageCode,
                translations);

        for (QuestionData qd : scApplication.getActualQuestionData().getSubQuestions()) {
            updateQuestionDataByTranslationFile(qd, languageCode, translations);
        }
    }

    /**
     * Used for the parent and each sub-question alike. The file lookup receives the current text
     * and the language code, with no id.
     */
    private void updateQuestionDataByTranslationFile(final QuestionData qd,
            final String languageCode, final Map<String, Map<String, String>> translations) {
        final Question q = qd.getQuestion();
        q.setValue(TranslationUtils.getFileTranslation(q.getValue(), languageCode, translations));
        for (ResponseItem ri : qd.getResponseItems()) {
            ri.setLabel(TranslationUtils.getFileTranslation(ri.getLabel(), languageCode,
                    translations));
        }
    }

    /**
     * Gathers the ids of the question and every sub-question, plus all their response item ids, so
     * two DAO lookups (passed "questions" and "response_item") cover the whole screen before any
     * text changes.
     */
    private void updateTranslationsByDB(final String languageCode) {
        final QuestionData currentQuestionData = scApplication.getActualQuestionData();

        List<Long> qIds = new ArrayList<Long>();
        qIds.add(currentQuestionData.getQuestion().getId());
        List<Long> riIds = new ArrayList<Long>();
        riIds.addAll(getResponseItemIds(currentQuestionData));

        for (QuestionData qd : currentQuestionData.getSubQuestions()) {
            qIds.add(qd.getQuestion().getId());
            riIds.addAll(getResponseItemIds(qd));
        }

        final Map<Long, String> questionTranslations = languageDAO.getTranlations(languageCode,
                qIds, "questions");
        final Map<Long, String> responseTranslations = languageDAO.getTranlations(languageCode,
                riIds, "response_item");

        updateTranslationsByDB(currentQuestionData, questionTranslations, responseTranslations);
        for (QuestionData qd : currentQuestionData.getSubQuestions()) {
            updateTranslationsByDB(qd, questionTranslations, responseTranslations);
        }

    }

    private List<Long> getResponseItemIds(final QuestionData qd) {
        List<Long> riIds = new ArrayList<Long>();
        for (ResponseItem ri : qd.getResponseItems()) {
            riIds.add(ri.getId());
        }

        return riIds;
    }

    /**
     * Question ids are resolved only against the question map and item ids only against the
     * response map, since the two are fetched separately.
     */
    private void updateTranslationsByDB(final QuestionData qd, final Map<Long, String> tranlations,
            final Map<Long, String> responseTranslations) {
        final Question question = qd.getQuestion();
        final String questionTranslation = TranslationUtils.getDBTranslation(question.getId(),
                question.getValue(), tranlations);
        question.setValue(questionTranslation);
        for (ResponseItem ri : qd.getResponseItems()) {
            final String riTranslation = TranslationUtils.getDBTranslation(ri.getId(),
                    ri.getLabel(), responseTranslations);
            ri.setLabel(riTranslation);
        }
    }
}
