/*
 * Hosts the questionnaire screen. Once views are ready, it passes the question id from the
 * launching intent to the embedded questionnaire fragment. It also receives that fragment's finish
 * callback. The back key opens a confirmation dialog. Confirming reloads the selected project's
 * contact sheet tree and set-task map for the "questionnaire" context into the application object,
 * then switches to the contact sheet screen. Finishing the questionnaire resets the question
 * manager before the module manager continues.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import android.content.Intent;
import android.view.Window;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.QuestionnaireListener;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.questionnaire.QuestionManager;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.object.ContactSheetItemGroup;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.modules.contactsheet.ContactSheetActivity_;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.WindowFeature;

@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_questionnaire)
public class QuestionnaireActivity extends BaseActivity implements
		QuestionnaireListener {

	@App
	SCApplication scApplication;

	@FragmentById
	QuestionnaireFragment questionnaireFragment;

	@Bean
	QuestionManager questionManager;
	@Bean
	ModuleManager moduleManager;
	@Bean
	ContactSheetItemDAO contactSheetItemDAO;
	@Bean
	SetTaskDAO setTaskDAO;

	/**
	 * A primitive long, so it stays 0 when the extra is missing, and the fragment treats 0 as
	 * "start at the default question".
	 */
	@Extra("question_id")
	long questionId;

	@AfterViews
	void onViewsCreated() {
		// Passing this activity as the listener routes the fragment's finish callback to
		// onFinishQuestionnaire.
		questionnaireFragment.startInitialization(this, questionId);
	}

	@Override
	public void onBackPressed() {
		// The base implementation is never called, so the back key only opens this dialog and
		// never closes the screen directly.
		final String title = getStr(R.string.interrupt);
		final String info = getStr(R.string.interrupt_questionnaire);
		final String btnLeft = getStr(R.string.yes);
		final String btnRight = getStr(R.string.no);

		final QuestionDialog dialog = new QuestionDialog(title, info, btnLeft,
				btnRight);
		dialog.createClickEvent(this, new QuestionEventListener() {

			@Override
			public void btnLeftPress() {
				dialog.close();
				// The tree and the set-task map are stored on the application object before the
				// contact sheet activity is started, so both are in place when it launches.
				Integer csId = scApplication.getSelectedProject()
						.getContactSheetId();
				ContactSheetItemGroup tree = contactSheetItemDAO
						.getContactSheetTree(csId,
								"questionnaire");
				scApplication.setContactSheetItemGroup(tree);
				List<ContactSheetItem> items = contactSheetItemDAO
						.getItemsSetTasks(csId,
								"questionnaire");
				scApplication.setSetTaskMap(setTaskDAO
						.getCSSetTaskMap(items));
				Intent intent = new Intent(QuestionnaireActivity.this,
						ContactSheetActivity_.class);
				startActivity(intent);
				// Finishing removes this activity, so going back from the contact sheet does not
				// return to the interrupted questionnaire.
				finish();
			}

			@Override
			public void btnRightPress() {
				dialog.close();
			}

			@Override
			public void btnBackPress() {
				dialog.close();
			}
		});

		dialog.show();

	}

	@Override
	public void onFinishQuestionnaire() {
		// The question manager is reset first, so its question state is cleared before the module
		// manager moves on.
		questionManager.reset();
		moduleManager.onContinue(this);
	}

}
