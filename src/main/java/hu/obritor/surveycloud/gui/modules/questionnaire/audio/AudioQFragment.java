/*
 * Shows one audio-answer question: the user can launch the system sound recorder, play the
 * recording with start and stop buttons and a time label, or delete it after confirming. A
 * finished recording is moved into the app's audio folder under an "unsynchronized_" name with a
 * negative id. audioFile is the recording on disk, storedAudioResult is the answer already in
 * resultMap, and newAudio and deleteStoredAudio record what the user did. getNewResults turns
 * these fields into this question's answer list. Playback uses two Handlers: one refreshes the
 * label every second, the other stops playback once the clip's duration has elapsed.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.audio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EFragment(R.layout.fragment_q_audio)
public class AudioQFragment extends QuestionFragment {

	@ViewById
	TextView questionNumberTV;

	@ViewById
	TextView questionTV;
	
	@ViewById
	TextView playTime;
	
	@ViewById
	LinearLayout btnTakeAudio;
	
	@ViewById
	LinearLayout audioBox;
	
	@ViewById
	ImageView btnStart;
	
	@ViewById
	ImageView btnStop;
	
	@App
	SCApplication scApplication;

	@Bean
	ResultDAO resultDAO;
	
	private MediaPlayer mediaPlayer;

	/**
	 * Matched in onActivityResult to recognise the recorder's reply.
	 */
	private final int AUDIO_REQUEST_CODE = 3;
	
	private static final Logger logger = LoggerFactory.getLogger(AudioQFragment.class);
	
	private Handler timeUpdateHandler;
	
	private Handler endStopHandler;
	
	/**
	 * Re-posts itself every second for as long as updateTimeTexts reports the position short of
	 * the total.
	 */
	private Runnable timeUpdateThread;
	
	/**
	 * Calls stopPlaying once a full clip duration has passed since start.
	 */
	private Runnable endStopThread;
	
	/**
	 * Id of the first response item, or 0 when the question has none; it is part of the resultMap
	 * key and of any new result.
	 */
	private long responseItemId;
	
	private Result storedAudioResult = null;
	
	private File audioFile= null;
	
	/**
	 * Set when a recording that had a stored result is deleted, so getNewResults leaves that
	 * result out.
	 */
	private boolean deleteStoredAudio = false;
	
	/**
	 * Set only after a recording has been moved and rendered; it makes getNewResults create a
	 * fresh result instead of returning the stored one.
	 */
	private boolean newAudio = false;
	
	@Override
	protected void initData() {
		questionData = scApplication.getActualQuestionData();
		resultMap = scApplication.getResultMap();
	}

	@AfterViews
	void onViewsCreated(){
		setQuestionNumberText(this.questionNumberTV);
		setQuestionText(this.questionTV);
		initResponseItemId();
		// The key joins question id and response item id with a dot, so question 12 with item 40
		// gives "12.40"; initResponseItemId must run first.
		storedAudioResult = resultMap.get(this.questionData.getQuestion().getId() + "." + this.responseItemId);
		if(storedAudioResult != null){
			audioFile = getStoredAudioFile();
			renderAudio();
		}
		hideKeyBoard();
	}
	
	private void renderAudio(){
		// When the file is missing, nothing changes, so a stored result without its file leaves
		// the record button showing.
		if(audioFile!=null && audioFile.exists()){
			this.btnTakeAudio.setVisibility(View.GONE);
			this.audioBox.setVisibility(View.VISIBLE);
			// Cancels pending callbacks and frees any earlier player before the new file gets its
			// own.
			releasePlayer();
			this.mediaPlayer = MediaPlayer.create(this.getActivity(), Uri.fromFile(audioFile));
			this.btnStart.setVisibility(View.VISIBLE);
			this.btnStop.setVisibility(View.GONE);
			// Fills the label with position and total before any playback starts.
			updateTimeTexts();
		}
	}
	
	@Click(R.id.btnStart)
	void startPlaying(){
		this.btnStart.setVisibility(View.GONE);
		this.btnStop.setVisibility(View.VISIBLE);
		// Relies on renderAudio having created mediaPlayer; the start button is only made visible
		// there.
		this.mediaPlayer.start();
		startTimeUpdater();
		startEndUpdater();
	}
	
	private void startTimeUpdater(){
		timeUpdateHandler = new Handler();
		timeUpdateThread = new Runnable(){
			public void run() {
				if(updateTimeTexts()){
					timeUpdateHandler.postDelayed(this, 1000);
				}
			}
        };
        // The first refresh runs at once; later ones are chained by the runnable itself.
        timeUpdateHandler.post(timeUpdateThread);
	}
	
	private void startEndUpdater(){
		endStopHandler = new Handler();
		endStopThread = new Runnable(){
			public void run() {
				stopPlaying();
			}
        };
        // The delay is the whole duration in milliseconds, which fits because stopPlaying always
        // rewinds, so each start plays from position 0.
        endStopHandler.postDelayed(endStopThread, mediaPlayer.getDuration());
	}
	
	private boolean updateTimeTexts(){
		// Both values are truncated to whole seconds: duration 65400 ms and position 64900 ms give
		// 65 and 64, so the refresh chain continues until the position reaches 65 s.
		int totalTimeInSec = mediaPlayer.getDuration()/1000;
		int actualTimeInSec = mediaPlayer.getCurrentPosition()/1000;
		this.playTime.setText(TimeUtils.getClockText(actualTimeInSec) + " / " + TimeUtils.getClockText(totalTimeInSec));
		// False ends the once-per-second chain in startTimeUpdater.
		return actualTimeInSec<totalTimeInSec;
	}
	
	@Click(R.id.btnStop)
	void stopPlaying(){
		// Pausing and seeking to 0 keeps the player prepared for the next start, which stop()
		// would not.
		this.mediaPlayer.pause();
		this.mediaPlayer.seekTo(0);
		this.btnStop.setVisibility(View.GONE);
		this.btnStart.setVisibility(View.VISIBLE);
		updateTimeTexts();
		// Both pending runnables are cancelled so a manual stop is not followed by the scheduled
		// one; the handlers exist because stopping is only reachable after startPlaying.
		timeUpdateHandler.removeCallbacks(timeUpdateThread);
		endStopHandler.removeCallbacks(endStopThread);
	}
	
	private void initResponseItemId(){
		if(!CollectionUtils.isEmpty(questionData.getResponseItems())){
			this.responseItemId = questionData.getResponseItems().get(0).getId();
		}
		else{
			this.responseItemId=0;
		}
	}
	
	private File getStoredAudioFile(){
		File audioFolder = scApplication.getAudioFolder();
		File result;
		// Negative ids get the "unsynchronized_" prefix, matching the names given to new
		// recordings, so id -5 maps to unsynchronized_-5.3gpp and id 17 to 17.3gpp.
		if(storedAudioResult.getId()<0){
			result = new File(audioFolder,"unsynchronized_"+storedAudioResult.getId()+".3gpp");
		}
		else{
			result = new File(audioFolder,storedAudioResult.getId()+".3gpp");
		}
		return result;
	}
	
	@Click(R.id.btnTakeAudio)
	void onBtnTakeAudioClicked(){
		try{
			Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			// The target path is fixed before launching, using a fresh negative id from resultDAO;
			// onActivityResult moves the recording there.
			audioFile = new File(scApplication.getAudioFolder(), "unsynchronized_"+resultDAO.generateNegativeId()+".3gpp");
			this.startActivityForResult(intent, AUDIO_REQUEST_CODE);
		}
		catch (Exception e) {
			showMessage(this.getStr(R.string.error_take_sound));
			logger.error(this.getStr(R.string.error_take_sound), e);
		}
	}
	
	@Click(R.id.btnDeleteAudio)
	void onBtnDeleteAudioClicked(){
		// Only the left button deletes; the right button and back just close the dialog.
		final QuestionDialog dialog = new QuestionDialog(this.getStr(R.string.delete_sound),this.getStr(R.string.sure_delete_sound),this.getStr(R.string.yes),this.getStr(R.string.cancel));
		dialog.createClickEvent(getActivity(), new QuestionEventListener() {
			@Override
			public void btnRightPress() {
				dialog.close();
			}
			@Override
			public void btnBackPress() {
				dialog.close();
			}
			@Override
			public void btnLeftPress() {
				dialog.close();
				deleteAudio();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AUDIO_REQUEST_CODE) {
	        if (resultCode == Activity.RESULT_OK) {
	        	try {
	        		// Removes any file already at the target path, because FileUtils.moveFile
	        		// fails when the destination exists.
	        		if(this.audioFile!=null && audioFile.exists()){
	        			audioFile.delete();
	        		}
					// The recorder returns a content Uri; its file path is resolved through the
					// media store.
					File aimedDestination = this.getAudioFile(data.getData());
					if(aimedDestination == null){
						throw new IOException("Recorded audio has no file path");
					}
					// Moving, not copying, leaves the recording only under the app's own name.
					FileUtils.moveFile(aimedDestination, this.audioFile);
					this.renderAudio();
					// Set only after the move and render succeed, so a failed recording never
					// counts as an answer.
					this.newAudio = true;
				} catch (IOException e) {
					showMessage(this.getStr(R.string.error_take_sound));
					logger.error(this.getStr(R.string.error_take_sound), e);
				}
	        }
	    }
	}
	
	private File getAudioFile(Uri uri){
		Cursor cursor = this.getActivity().getContentResolver().query(uri, null, null, null, null);
	    try {
		    cursor.moveToFirst();
		    // Reads the DATA column of the first row; a missing column or null value returns null,
		    // which the caller turns into an IOException.
		    int idx = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
		    String path = idx < 0 ? null : cursor.getString(idx);
		    return path == null ? null : new File(path);
	    } finally {
		    // Closed in finally so the cursor is released whether the lookup returns or throws.
		    cursor.close();
	    }
	}

	/**
	 * Can be called repeatedly: each step checks for null, and the callbacks are removed before
	 * release so no runnable touches a released player.
	 */
	private void releasePlayer(){
		if(timeUpdateHandler != null){
			timeUpdateHandler.removeCallbacks(timeUpdateThread);
		}
		if(endStopHandler != null){
			endStopHandler.removeCallbacks(endStopThread);
		}
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	@Override
	public List<Result> getNewResults() {
		// Returns at most one result: a new one when a recording was made here, otherwise the
		// stored one unless it was deleted; an empty list means no audio answer.
		List<Result> result = new ArrayList<Result>();
		long questionId = this.questionData.getQuestion().getId();
		if(this.newAudio){
			// The timestamp is taken when this method runs, not when the recording was made.
			String now = TimeUtils.date2Str(TimeUtils.date2TimeZone("GMT+1"));
			Result res = scApplication.createResult(questionId, this.responseItemId,now);
			res.setIsAudioVideo(1);
			result.add(res);
		}
		else if(storedAudioResult!=null && !deleteStoredAudio){
			result.add(storedAudioResult);
		}
		return result;
	}
	
	private void deleteAudio(){
		this.audioBox.setVisibility(View.GONE);
		this.btnTakeAudio.setVisibility(View.VISIBLE);
		// The file is removed at once, while a stored answer is only flagged through
		// deleteStoredAudio and dropped from getNewResults.
		audioFile.delete();
		this.audioFile = null;
		// a deleted recording must not be reported as a new answer
		this.newAudio = false;
		if(this.storedAudioResult != null){
			deleteStoredAudio = true;
		}
	}
	
}
