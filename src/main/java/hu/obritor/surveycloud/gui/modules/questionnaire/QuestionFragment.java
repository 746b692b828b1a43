/*
 * Abstract base for one question screen placed in the questionnaire container. Subclasses load
 * their question and results in initData, which runs during onCreate, and return the answers given
 * on screen through getNewResults. The question title is rendered from HTML, and each inline image
 * is loaded by getDrawable from the selected project's questionnaire folder. A container can set
 * an enter animation and a listener before showing the fragment. onCreateAnimator then uses that
 * animator for entering only and forwards its start and end events to the listener. The popup flag
 * is only stored here for the container to read.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.gui.BaseFragment;
import hu.obritor.surveycloud.thrift.object.Result;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class QuestionFragment extends BaseFragment implements Html.ImageGetter {
	protected HashMap<String, Result> resultMap;
	/**
	 * Must be set by initData before either text setter runs, because both dereference it without
	 * a null check.
	 */
	protected QuestionData questionData;
	/**
	 * Null means no custom enter animation, so onCreateAnimator falls back to the default.
	 */
	private Integer animationId = null;
	private Animator.AnimatorListener animatorListener;
	private boolean popupQuestion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs after the base onCreate and before any views exist, so subclasses can rely
		// on its data when building their views.
		initData();
	}

	protected abstract void initData();

	public abstract List<Result> getNewResults();

	protected void setQuestionNumberText(TextView tvQuestionNumber) {
		String customId = questionData.getQuestion().getCustomId();
		// StringUtils.isEmpty treats both null and "" as empty. The view is only ever made visible
		// here and never hidden, so without a custom id it keeps the visibility set in its layout.
		if (!StringUtils.isEmpty(customId)) {
			tvQuestionNumber.setText(customId);
			tvQuestionNumber.setVisibility(View.VISIBLE);
		}
	}

	protected void setQuestionText(TextView tvTitle) {
		String htmlBody = questionData.getQuestion().getValue();
		// Passing this as the ImageGetter makes every img tag in the question body call
		// getDrawable. No tag handler is given.
		tvTitle.setText(Html.fromHtml(htmlBody, this, null));
	}

	@Override
	public Drawable getDrawable(String source) {
		SCApplication app = (SCApplication) getActivity().getApplication();
		int questionnaireId = app.getSelectedProject().getQuestionnaireId();

		// The source is resolved relative to the questionnaire id. For example, id 12 and source
		// "a.png" give resourceFolder/12/a.png.
		File photo = new File(app.getResourceFolder(),
				questionnaireId + File.separator + source);
		if (!photo.exists()) {
			return null;
		}

		Drawable d = Drawable.createFromPath(photo.getAbsolutePath());
		if (d == null) {
			return null;
		}

		// Drawable bounds start empty, so without intrinsic-size bounds the image span would draw
		// nothing.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;

	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		// Only an entering fragment with an animation set gets the custom animator. Every other
		// transition goes through the base implementation.
		if (animationId != null && enter) {
			Animator animator = AnimatorInflater.loadAnimator(getActivity(),
					animationId);
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					animatorListener.onAnimationEnd(animation);
				}

				@Override
				public void onAnimationStart(Animator animation) {
					animatorListener.onAnimationStart(animation);
				}
			});
			return animator;
		} else {
			return super.onCreateAnimator(transit, enter, nextAnim);
		}
	}

	/**
	 * Must be called before the fragment is added, because the id is read when the framework asks
	 * for the enter animator.
	 */
	public void setCustomAnimation(Integer animationRes,
			Animator.AnimatorListener listener) {
		this.animationId = animationRes;
		this.animatorListener = listener;
	}

	public boolean isPopupQuestion() {
		return popupQuestion;
	}

	public void setPopupQuestion(boolean popupQuestion) {
		this.popupQuestion = popupQuestion;
	}

}
