/*
 * Presents one video question of a questionnaire. It shows the question text, lets the user record
 * a clip with the system camera app into the application's video folder, plays the clip back, and
 * lets the user delete it. On view setup it looks up a result stored earlier in the shared result
 * map under the key "questionId.responseItemId". If that result's file exists, the player replaces
 * the capture button. The flags set by capture and delete decide what getNewResults reports: a
 * fresh result for a new recording, the stored result if it was kept, or nothing.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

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

@EFragment(R.layout.fragment_q_video)
public class VideoQFragment extends QuestionFragment {

    private static final Logger logger = LoggerFactory.getLogger(VideoQFragment.class);

    /**
     * Ties the capture intent to its reply, so onActivityResult ignores replies carrying any other
     * request code.
     */
    private final int VIDEO_REQUEST_CODE = 2;

    @App
    SCApplication scApplication;

    @Bean
    ResultDAO resultDAO;

    @ViewById
    TextView questionNumberTV;

    @ViewById
    TextView questionTV;

    @ViewById
    LinearLayout btnTakeVideo;

    @ViewById
    FrameLayout videoBox;

    @ViewById
    VideoView videoView;

    /**
     * Id of the question's first response item, or 0 when it has none; it forms the second half of
     * the result map key.
     */
    private long responseItemId;

    /**
     * Result recorded earlier for this question, found by key in onViewsCreated; it stays null
     * when the map has no entry.
     */
    private Result storedVideoResult = null;

    /**
     * File being shown or recorded into. It is rebuilt from the stored result's id, replaced with
     * a fresh name when capture starts, and cleared by deleteVideo.
     */
    private File videoFile = null;

    /**
     * Set only when the user deletes a video while a stored result exists, so getNewResults drops
     * that result.
     */
    private boolean deleteStoredVideo = false;

    /**
     * True after the camera app returns RESULT_OK, until the video is deleted.
     */
    private boolean newVideo = false;

    @Override
    protected void initData() {
        questionData = scApplication.getActualQuestionData();
        resultMap = scApplication.getResultMap();
    }

    @AfterViews
    void onViewsCreated() {
        setQuestionNumberText(questionNumberTV);
        setQuestionText(questionTV);

        // The id must be known before the key is built; for example, question 12 with first
        // response item 34 gives the key "12.34".
        initResponseItemId();
        storedVideoResult = resultMap.get(questionData.getQuestion().getId() + "." + responseItemId);
        if (storedVideoResult != null) {
            videoFile = getStoredVideoFile();
            renderVideo();
        }

        hideKeyBoard();
    }

    private void renderVideo() {
        // A stored result whose file is missing shows nothing new, so the capture button stays
        // visible.
        if (videoFile != null && videoFile.exists()) {
            btnTakeVideo.setVisibility(View.GONE);
            videoBox.setVisibility(View.VISIBLE);

            MediaController mediaController = new MediaController(getActivity());

            videoView.setMediaController(mediaController);
            videoView.setVideoPath((videoFile).getAbsolutePath());

            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Moves playback to the start as soon as the player is ready.
                    videoView.seekTo(0);
                }
            });
        }
    }

    private void initResponseItemId() {
        if (!CollectionUtils.isEmpty(questionData.getResponseItems())) {
            responseItemId = questionData.getResponseItems().get(0).getId();
        } else {
            responseItemId = 0;
        }
    }

    private File getStoredVideoFile() {
        File videoFolder = scApplication.getVideoFolder();
        File imageFile;

        // Negative ids use the "unsynchronized_" prefix that new recordings also get; id -5 gives
        // "unsynchronized_-5.mp4", while id 7 gives "7.mp4".
        if (storedVideoResult.getId() < 0) {
            imageFile = new File(videoFolder, "unsynchronized_" + storedVideoResult.getId() + ".mp4");
        } else {
            imageFile = new File(videoFolder, storedVideoResult.getId() + ".mp4");
        }
        return imageFile;
    }

    @Click(R.id.btnTakeVideo)
    void onBtnTakeVideoClicked() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

            // Each capture gets a new name from a negative id supplied by resultDAO, with the same
            // prefix that getStoredVideoFile uses for negative ids.
            videoFile = new File(scApplication.getVideoFolder(), "unsynchronized_" + resultDAO.generateNegativeId() + ".mp4");

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
            // Quality 0 asks the camera app for low quality, and the size limit is 3 * 1024 * 1024
            // = 3,145,728 bytes.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 3L);

            startActivityForResult(intent, VIDEO_REQUEST_CODE);
        } catch (Exception e) {
            showMessage(getStr(R.string.error_take_video));
            logger.error(getStr(R.string.error_take_video), e);
        }
    }

    @Click(R.id.btnDeleteVideo)
    void onBtnDeleteVideoClicked() {
        final QuestionDialog dialog = new QuestionDialog(getStr(R.string.delete_video), getStr(R.string.sure_delete_video),
                getStr(R.string.yes), getStr(R.string.cancel));
        // Only the left button deletes; the right button and back both just close the dialog.
        dialog.createClickEvent(getActivity(), new QuestionEventListener() {

            @Override
            public void btnLeftPress() {
                dialog.close();
                deleteVideo();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            renderVideo();
            // renderVideo shows the file whose path was set in onBtnTakeVideoClicked before the
            // camera app started.
            newVideo = true;
        }
    }

    @Override
    public List<Result> getNewResults() {
        // Holds at most one result.
        List<Result> list = new ArrayList<Result>();
        long questionId = questionData.getQuestion().getId();

        if (newVideo) {
            // The timestamp is taken in the fixed "GMT+1" zone, not the device's zone.
            String timezone = "GMT+1";
            String timeStamp = TimeUtils.date2Str(TimeUtils.date2TimeZone(timezone));
            Result result = scApplication.createResult(questionId, responseItemId, timeStamp);
            result.setIsAudioVideo(2);
            list.add(result);
        } else {
            // With no new recording, the stored result is kept unless it was deleted; with
            // neither, the list is empty.
            if (!deleteStoredVideo && storedVideoResult != null) {
                list.add(storedVideoResult);
            }
        }
        return list;
    }

    private void deleteVideo() {
        videoBox.setVisibility(View.GONE);
        btnTakeVideo.setVisibility(View.VISIBLE);

        videoFile.delete();
        videoFile = null;
        // After a delete, getNewResults returns an empty list until another capture succeeds.
        newVideo = false;

        if (storedVideoResult != null) {
            deleteStoredVideo = true;
        }
    }

}
