/*
 * Drives the questionnaire screen. A loading dialog is shown while the question manager loads its
 * data. Then the current question fragment is placed in the frame, and the progress bar and
 * previous/next buttons are updated. Each step collects the current fragment's results and may
 * trim them at random. The results are stored in memory and validated. Only on success are they
 * saved to the database and fields, after which the question manager supplies the next or previous
 * fragment. Buttons stay disabled during a step until the entering animation ends or a failure
 * path re-enables them. The fragment also reacts to the project and app language preferences while
 * it exists.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.AnimationType;
import hu.obritor.surveycloud.control.constant.QuestionStep;
import hu.obritor.surveycloud.control.events.QuestionnaireListener;
import hu.obritor.surveycloud.control.locale.LocaleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.control.questionnaire.QuestionManager;
import hu.obritor.surveycloud.control.questionnaire.ResultManager;
import hu.obritor.surveycloud.control.questionnaire.Validation;
import hu.obritor.surveycloud.control.questionnaire.ValidationManager;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.gui.BaseFragment;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.project.settings.PopupSettings;
import hu.obritor.surveycloud.gui.project.settings.PopupSettings_;
import hu.obritor.surveycloud.thrift.object.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(R.layout.fragment_questionnaire)
public class QuestionnaireFragment extends BaseFragment implements
		Animator.AnimatorListener, QuestionnaireInitListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	private static final Logger logger = LoggerFactory
			.getLogger(QuestionnaireFragment.class);

	@App
	SCApplication scApplication;

	@Bean
	QuestionManager questionManager;
	@Bean
	PreferencesManager preferencesManager;
	@Bean
	ResultManager resultManager;
	@Bean
	ValidationManager validationManager;

	@ViewById
	TextView btnPrevious, btnNext;
	@ViewById
	ProgressBar statusBar;
	@ViewById
	FrameLayout frameQuestion;

	/**
	 * Null until onFinishedInit finds a first question. The button and step methods dereference
	 * it.
	 */
	private QuestionFragment questionFragment;
	private ProgressDialog initLoader;
	private long startQuestionId;
	private QuestionnaireListener questionnaireListener;

	/**
	 * The loader must be shown before initData is started, because onFinishedInit hides it. The
	 * listener stored here receives the finish callback.
	 */
	public void startInitialization(QuestionnaireListener listener,
			long startQuestionId) {
		this.questionnaireListener = listener;
		this.startQuestionId = startQuestionId;
		showInitLoader();
		questionManager.initData(this);
		preferencesManager.addChangeListener(
				"language_"
						+ scApplication.getSelectedProject().getId(), this);
		preferencesManager
				.addChangeListener("app_language", this);
	}

	@Override
	public void onFinishedInit() {
		hideInitLoader();

		// A start id of 0 means no specific question was requested, so the default step is used.
		if (startQuestionId != 0) {
			questionFragment = questionManager.stepQuestion(startQuestionId);
		} else {
			questionFragment = questionManager
					.stepQuestion(QuestionStep.DEFAULT);
		}

		if (questionFragment != null) {
			renderActualFragment(AnimationType.NONE);
			updateBar();
			enableButtons();
		} else {
			// With no question to show, the questionnaire is closed and the host is told it has
			// finished at once.
			questionManager.closeQuestionnaire();
			questionnaireListener.onFinishQuestionnaire();
		}
	}

	private void renderActualFragment(AnimationType animType) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// With NONE, no custom animation is set and the caller re-enables the buttons. With a
		// slide, the question fragment gets the same enter animator with this class as listener,
		// so onAnimationEnd re-enables the buttons.
		if (animType == AnimationType.LEFT_TO_RIGHT) {
			questionFragment.setCustomAnimation(
					R.animator.slide_in_from_left_alpha,
					QuestionnaireFragment.this);
			ft.setCustomAnimations(R.animator.slide_in_from_left_alpha,
					R.animator.slide_out_to_right_alpha);
		} else if (animType == AnimationType.RIGHT_TO_LEFT) {
			questionFragment.setCustomAnimation(
					R.animator.slide_in_from_right_alpha,
					QuestionnaireFragment.this);
			ft.setCustomAnimations(R.animator.slide_in_from_right_alpha,
					R.animator.slide_out_to_left_alpha);
		}
		// Replacing the frame's content drops the previous question fragment. The tag is fixed.
		ft.replace(R.id.frameQuestion, questionFragment, "questionFragment");
		// Allows the commit even after the activity state has been saved. In that case the change
		// can be lost if the state is restored.
		ft.commitAllowingStateLoss();
	}

	@Click(R.id.btnSettings)
	void onSettingsClicked() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		PopupSettings content = PopupSettings_.build(getActivity());
		alertDialog.setView(content);
		AlertDialog dialog = alertDialog.create();
		content.setDialog(dialog);
		dialog.show();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("language_"
				+ scApplication.getSelectedProject().getId())) {
			// Questions are rebuilt for the new language; restart from the first question.
			QuestionFragment newQuestionFragment = questionManager
					.stepQuestion(QuestionStep.DEFAULT);
			// If the manager returns no fragment, the current question and button state are left
			// unchanged.
			if (newQuestionFragment != null) {
				questionFragment = newQuestionFragment;
				renderActualFragment(AnimationType.NONE);
				updateBar();
				enableButtons();
			}
		}
		if (key.equals("app_language")) {
			// Creating a Resources object with the new locale updates the shared asset configuration.
			Configuration conf = new Configuration(getResources().getConfiguration());
			conf.locale = new Locale(LocaleManager.getLanguage(this.getActivity()));

			DisplayMetrics dm = new DisplayMetrics();

			@SuppressWarnings("deprecation")
			Resources resources = new Resources(getActivity().getAssets(), dm, conf);

			// The labels are read again so the buttons show the text for the new language.
			btnPrevious.setText(getString(R.string.previous));
			btnNext.setText(getString(R.string.next));
		}
	}

	@Click(R.id.btnPrevious)
	void onPreviousClicked() {
		stepQuestion(QuestionStep.PREV, AnimationType.LEFT_TO_RIGHT);
	}

	@Click(R.id.btnNext)
	void onNextClicked() {
		stepQuestion(QuestionStep.NEXT, AnimationType.RIGHT_TO_LEFT);
	}

	private void stepQuestion(int questionStep, AnimationType animType) {
		hideKeyBoard();
		disableButtons();
		// Results are stored in memory even when validation then fails. Only a valid step writes
		// them to the database and fields.
		List<Result> newResults = randomResultSelect(questionFragment
				.getNewResults());
		resultManager.saveResultsMemory(newResults, true);
		Validation questionValidation = validationManager
				.validateQuestion(questionStep);
		if (questionValidation.isValid()) {
			resultManager.saveResultsDB(newResults, true);
			resultManager.saveFields(newResults);
		} else {
			// No animation follows a failed validation, so the buttons must be re-enabled here or
			// they would stay locked.
			enableButtons();
			showMessage(questionValidation.getErrorMessage());
			return;
		}

		logger.debug("QuestionnaireFragment.stepQuestion()");
		QuestionFragment newQuestionFragment = questionManager
				.stepQuestion(questionStep);
		if (newQuestionFragment != null) {
			// The buttons stay disabled until the new fragment's enter animation ends. Both
			// callers pass a slide animation, so onAnimationEnd will fire.
			questionFragment = newQuestionFragment;
			renderActualFragment(animType);
			updateBar();
		} else {
			enableButtons();
			// Running out of questions going back only unlocks the buttons. Going forward asks
			// whether to finish.
			if (questionStep == QuestionStep.NEXT) {
				confirmQuestionnaireFinish();
			}
		}
	}
	
	private List<Result> randomResultSelect(List<Result> newResults) {
		// Relies on SetTaskData equality matching an entry created with only this name. The
		// parameter is parsed as an int, so a non-numeric value throws NumberFormatException.
		int randomQuestionIdx = questionManager.getSetTaskDefs().indexOf(new SetTaskData("RANDOM_QUESTION"));
		if (randomQuestionIdx== -1) {
			return newResults;
		}
		int numberOfQuestions = Integer.parseInt(questionManager.getSetTaskDefs().get(randomQuestionIdx).getParameter());
		// When there are no more results than the limit, the list is returned unchanged, in its
		// original order.
		if (newResults.size()<= numberOfQuestions) {
			return newResults;
		}
		
		List<Integer> randomNumberList = new ArrayList<Integer>();
		for (int i = 0; i < newResults.size(); i++) {
			randomNumberList.add(i);
		}
		
		List<Result> returnResultList = new ArrayList<Result>();
		for (int i = 0; i < numberOfQuestions; i++) {
			// Indices are drawn without replacement, so no result is picked twice. For example,
			// with 5 results and a limit of 2, drawing index 3 and then index 0 returns results 3
			// and 0 in that order.
			int randomIndex = randomNumberList.remove(new Random().nextInt(randomNumberList.size()));
			returnResultList.add(newResults.get(randomIndex));
		}
		
		return returnResultList;
	}

	/**
	 * Confirming closes the questionnaire and notifies the host. Declining or pressing back only
	 * closes the dialog and leaves the user on the last question.
	 */
	private void confirmQuestionnaireFinish() {
		final String title = getStr(R.string.finish_questioning);
		final String info = getStr(R.string.finish_questioning_content);
		final String btnLeft = getStr(R.string.yes);
		final String btnRight = getStr(R.string.no);

		final QuestionDialog dialog = new QuestionDialog(title, info, btnLeft,
				btnRight);
		dialog.createClickEvent(getActivity(), new QuestionEventListener() {

			@Override
			public void btnLeftPress() {
				dialog.close();
				questionManager.closeQuestionnaire();
				questionnaireListener.onFinishQuestionnaire();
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

	private void updateBar() {
		statusBar.setProgress(questionManager.getRateOfQuestionnaire());
	}

	private void disableButtons() {
		btnPrevious.setEnabled(false);
		btnPrevious.setTextColor(getResources().getColor(R.color.btn_prev_next_text_disabled));
		btnNext.setEnabled(false);
		btnNext.setTextColor(getResources().getColor(R.color.btn_prev_next_text_disabled));
	}

	private void enableButtons() {
		btnPrevious.setEnabled(true);
		btnPrevious.setTextColor(getResources().getColor(R.color.btn_darkgrey_text_enabled));
		btnNext.setEnabled(true);
		btnNext.setTextColor(getResources().getColor(R.color.btn_darkgrey_text_enabled));

		// Previous is hidden on the first question, when the history holds one entry, or when
		// NO_BACK_QUESTION is set. A popup question relabels Previous as "ok" and hides Next, so
		// confirming it steps back. A hidden button is still left enabled.
		boolean previousDisable = questionManager.getQuestionIndexHistory()
				.size() == 1
				|| questionManager.getSetTaskDefs().contains(
						new SetTaskData("NO_BACK_QUESTION"));
		if (previousDisable) {
			btnPrevious.setVisibility(View.GONE);
		} else {
			if (questionFragment.isPopupQuestion()) {
				btnPrevious.setVisibility(View.VISIBLE);
				btnPrevious.setText(getResources().getString(R.string.ok));
				btnNext.setVisibility(View.GONE);
			} else {
				btnPrevious.setVisibility(View.VISIBLE);
				btnPrevious.setText(getResources().getString(R.string.previous));
				btnNext.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showInitLoader() {
		String title = getResources().getString(R.string.empty);
		String content = getString(R.string.questionnaire_init_in_progress);
		initLoader = ProgressDialog.show(getActivity(), title, content);
	}

	private void hideInitLoader() {
		// Guards against cancelling a loader that was never shown or is already closed.
		if (initLoader != null && initLoader.isShowing()) {
			initLoader.cancel();
		}
	}

	@Override
	public void onAnimationStart(Animator paramAnimator) {
	}

	@Override
	public void onAnimationEnd(Animator paramAnimator) {
		// This is where a successful step unlocks the buttons once the new question has slid in.
		enableButtons();
	}

	@Override
	public void onAnimationCancel(Animator paramAnimator) {
	}

	@Override
	public void onAnimationRepeat(Animator paramAnimator) {
	}

	@Override
	public void onDestroy() {
		// Must build the same key used at registration, so the selected project must still be the
		// same one here.
		preferencesManager.removeChangeListener(
				"language_"
						+ scApplication.getSelectedProject().getId(), this);
		preferencesManager
				.removeChangeListener("app_language", this);
		super.onDestroy();
	}

}
