/*
 * Shows one photo question. The user captures a picture with the camera app into a file in the
 * application's photo folder, sees it scaled into the content box, and can delete it after
 * confirming; getNewResults then reports what should be saved. On view creation, any stored answer
 * is looked up in the result map and its file is loaded. The outcome depends on three things:
 * newPhoto after a successful capture, deleteStoredPhoto after deleting a photo that had a stored
 * result, and the stored result itself. Rendering waits until the layout is measured, because
 * scaling depends on the box size.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.db.dao.ResultDAO;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionFragment;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(R.layout.fragment_q_photo)
public class PhotoQFragment
		extends QuestionFragment {

	private static final Logger logger = LoggerFactory.getLogger(PhotoQFragment.class);

	@App
	SCApplication scApplication;

	@Bean
	ResultDAO resultDAO;

	@ViewById
	TextView questionNumberTV, questionTV;

	@ViewById
	LinearLayout photoContentBox, btnTakePhoto;

	@ViewById
	FrameLayout photoImageBox;

	@ViewById
	ImageView imgPhoto;

	/**
	 * Request code sent with the camera intent. onActivityResult acts only on results that carry
	 * it.
	 */
	private final int	PHOTO_REQUEST_CODE	= 1;
	/**
	 * Id of the first response item, or 0 when the question has none. It forms part of the
	 * result-map key.
	 */
	private long		responseItemId;

	private Result	storedPhotoResult	= null;
	private File	photoFile			= null;

	private boolean	deleteStoredPhoto	= false;
	private boolean	newPhoto			= false;

	/**
	 * Decoded full-size photo. It is null until a file is loaded and again after deletion, and
	 * renderPhoto does nothing while it is null.
	 */
	private Bitmap	bitMap;

	@Override
	protected void initData() {
		questionData = scApplication.getActualQuestionData();
		resultMap = scApplication.getResultMap();
	}

	@AfterViews
	void onViewsCreated() {
		setQuestionNumberText(questionNumberTV);
		setQuestionText(questionTV);

		initResponseItemId();

		// The key is the question id, a dot, and the response item id. For example, question 12
		// with no response items gives "12.0".
		storedPhotoResult = resultMap.get(questionData.getQuestion().getId() + "." + responseItemId);

		if (storedPhotoResult != null) {
			photoFile = getStoredPhotoFile();
			loadPhoto();
		}

		hideKeyBoard();

		// re-render the photo once the layout size is known
		addViewRenderedListener(photoContentBox);
	}

	@Override
	protected void onViewRendered(View view) {
		renderPhoto();
	}

	private void renderPhoto() {
		if (bitMap != null) {
			// Two side margins plus the delete button margin are subtracted from both box
			// dimensions.
			float margin = getResources().getDimension(R.dimen.question_content_side_margin) * 2.0F
					+ getResources().getDimension(R.dimen.photo_delete_btn_margin);

			double w = photoContentBox.getMeasuredWidth() - margin;
			double h = photoContentBox.getMeasuredHeight() - margin;
			double bitMapW = bitMap.getWidth();
			double bitMapH = bitMap.getHeight();
			// Scales to the shorter box side while keeping the photo's aspect ratio. Example: a
			// box of 1000x600 after margins and a 4000x3000 photo give h < w, so w = 600 / 3000 *
			// 4000 = 800, and the photo is drawn at 800x600.
			if (h < w) {
				w = (h / bitMapH) * bitMapW;
			} else {
				h = (w / bitMapW) * bitMapH;
			}

			Bitmap myBitmap2 = Bitmap.createBitmap(bitMap);
			Bitmap scaled = Bitmap.createScaledBitmap(myBitmap2, (int) w, (int) h, false);
			imgPhoto.setImageBitmap(scaled);
		}
	}

	private void initResponseItemId() {
		if (CollectionUtils.isEmpty(questionData.getResponseItems())) {
			responseItemId = 0;
		} else {
			responseItemId = questionData.getResponseItems().get(0).getId();
		}
	}

	private File getStoredPhotoFile() {
		File resultFolder = scApplication.getPhotoFolder();
		// Results with negative ids use prefixed file names. For example, id -5 maps to
		// "unsynchronized_-5.jpg" and id 42 maps to "42.jpg" in the photo folder.
		return storedPhotoResult.getId() < 0 ? new File(resultFolder, "unsynchronized_" + storedPhotoResult.getId()
				+ ".jpg") : new File(resultFolder, storedPhotoResult.getId()
				+ ".jpg");
	}

	@Click(R.id.btnTakePhoto)
	void onBtnTakePhotoClicked() {
		try {
			Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The negative id gives the file the prefixed name that getStoredPhotoFile reads back.
			// The camera app writes the picture to this file through EXTRA_OUTPUT.
			photoFile = new File(scApplication.getPhotoFolder(), "unsynchronized_" + resultDAO.generateNegativeId()
					+ ".jpg");
			pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

			startActivityForResult(pictureIntent, PHOTO_REQUEST_CODE);
		} catch (Exception e) {
			// Any exception while building or starting the intent, such as an
			// ActivityNotFoundException when no camera app exists, is shown to the user and logged
			// instead of propagating.
			showMessage(getStr(R.string.error_take_photo));
			logger.error(getStr(R.string.error_take_photo), e);
		}
	}

	@Click(R.id.btnDeletePhoto)
	void onBtnDeletePhotoClicked() {

		final QuestionDialog dialog = new QuestionDialog(getStr(R.string.delete_photo),
				getStr(R.string.sure_delete_photo),
				getStr(R.string.yes),
				getStr(R.string.cancel));
		// Only the left button deletes. The right button and the back key just close the dialog.
		dialog.createClickEvent(getActivity(), new QuestionEventListener() {

			@Override
			public void btnRightPress() {
				dialog.close();
			}

			@Override
			public void btnLeftPress() {
				dialog.close();
				deletePhoto();
			}

			@Override
			public void btnBackPress() {
				dialog.close();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if ((requestCode == PHOTO_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
			// The camera app has written to photoFile, so it is decoded, scaled and flagged as a
			// new answer.
			loadPhoto();
			renderPhoto();
			newPhoto = true;
		}
	}

	@Override
	public List<Result> getNewResults() {
		List<Result> resultList = new ArrayList<Result>();

		Long questionId = questionData.getQuestion().getId();

		// A new capture takes precedence. Otherwise the stored result is kept unless the user
		// deleted it, and with neither the list is returned empty.
		if (newPhoto) {
			String date = TimeUtils.date2Str(TimeUtils.date2TimeZone("GMT+1"));
			Result newResult = scApplication.createResult(questionId, responseItemId, date);
			newResult.setIsAudioVideo(3);
			resultList.add(newResult);
		} else if (!deleteStoredPhoto && storedPhotoResult != null) {
			resultList.add(storedPhotoResult);
		}

		return resultList;
	}

	private void loadPhoto() {
		if ((photoFile != null) && photoFile.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitMap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

			// The switch to the image box happens only when the file exists, so a missing file
			// leaves the take-photo button showing.
			btnTakePhoto.setVisibility(View.GONE);
			photoImageBox.setVisibility(View.VISIBLE);
		}
	}

	private void deletePhoto() {
		bitMap = null;
		imgPhoto.setImageBitmap(bitMap);

		btnTakePhoto.setVisibility(View.VISIBLE);
		photoImageBox.setVisibility(View.GONE);
		photoFile.delete();
		// Clearing the flag means a capture deleted right after it was taken is not reported by
		// getNewResults.
		newPhoto = false;

		// The deletion is marked only when a stored result exists, so getNewResults stops
		// returning that result.
		if (storedPhotoResult != null) {
			deleteStoredPhoto = true;
		}
	}

}
