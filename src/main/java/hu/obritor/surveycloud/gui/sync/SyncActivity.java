/*
 * Runs a fixed sequence of 33 network steps against the server. The early steps upload data and
 * media created or changed on the device; the later steps download server changes into the local
 * DAOs and files. Each step sets the status text, sends one request through requestManager,
 * applies the answer to the DAOs in its callback and then calls onAfterRequest. onAfterRequest
 * decides from the success flag and the exception type whether to advance, repeat the step, log in
 * again or stop. continueSync maps syncIndex to a step method, and the next step starts only from
 * the previous step's callback, so steps run one after another. The activity finishes with
 * RESULT_CODE_OK after the last step, or with RESULT_CODE_ERROR after repeated failures.
 */
package hu.obritor.surveycloud.gui.sync;

import android.util.Base64;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.ActivityConstants;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.control.request.object.AddressResponse;
import hu.obritor.surveycloud.control.request.object.ContactSheetResponse;
import hu.obritor.surveycloud.control.request.object.IconResponse;
import hu.obritor.surveycloud.control.request.object.JumpResponse;
import hu.obritor.surveycloud.control.request.object.LanguageResponse;
import hu.obritor.surveycloud.control.request.object.ModuleResponse;
import hu.obritor.surveycloud.control.request.object.PreconditionResponse;
import hu.obritor.surveycloud.control.request.object.PsuResponse;
import hu.obritor.surveycloud.control.request.object.QuotaResultResponse;
import hu.obritor.surveycloud.control.request.object.ResourceResponse;
import hu.obritor.surveycloud.control.request.object.ResultResponse;
import hu.obritor.surveycloud.control.request.object.SetTaskResponse;
import hu.obritor.surveycloud.control.request.object.StartPointResponse;
import hu.obritor.surveycloud.control.request.object.TaskResponse;
import hu.obritor.surveycloud.control.request.object.TaskTryingResponse;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.CSItemStructDAO;
import hu.obritor.surveycloud.db.dao.ContactSheetDAO;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO;
import hu.obritor.surveycloud.db.dao.IconDAO;
import hu.obritor.surveycloud.db.dao.JumpDAO;
import hu.obritor.surveycloud.db.dao.LanguageDAO;
import hu.obritor.surveycloud.db.dao.ModuleDAO;
import hu.obritor.surveycloud.db.dao.PersonDAO;
import hu.obritor.surveycloud.db.dao.PreconditionDAO;
import hu.obritor.surveycloud.db.dao.ProjectDAO;
import hu.obritor.surveycloud.db.dao.PsuDAO;
import hu.obritor.surveycloud.db.dao.QuestionDAO;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO;
import hu.obritor.surveycloud.db.dao.QuestionnaireDAO;
import hu.obritor.surveycloud.db.dao.QuotaDefDAO;
import hu.obritor.surveycloud.db.dao.ResourceDAO;
import hu.obritor.surveycloud.db.dao.ResponseItemDAO;
import hu.obritor.surveycloud.db.dao.ResultDAO;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.dao.StartPointDAO;
import hu.obritor.surveycloud.db.dao.SyncDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.client.RequestManager;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheet;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.MediaData;
import hu.obritor.surveycloud.thrift.object.Questionnaire;
import hu.obritor.surveycloud.thrift.object.Resource;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TranslationData;
import hu.obritor.surveycloud.utils.RegexUtils;
import hu.obritor.surveycloud.utils.ZipElem;
import hu.obritor.surveycloud.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EActivity(R.layout.activity_sync)
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class SyncActivity extends BaseActivity {
    
    private static Logger logger = LoggerFactory.getLogger(SyncActivity.class);
    
    @App
    SCApplication scApplication;
    
    @Bean
    RequestManager requestManager;
    
    @Bean
    PersonDAO personDAO;
    
    @Bean
    ProjectDAO projectDAO;
    
    @Bean
    AddressDAO addressDAO;
    
    @Bean
    SyncDAO syncDAO;
    
    @Bean
    ContactSheetDAO contactSheetDAO;
    
    @Bean
    ContactSheetItemDAO contactSheetItemDAO;
    
    @Bean
    CSItemStructDAO csItemStructDAO;
    
    @Bean
    TaskDAO taskDAO;
    
    @Bean
    TaskTryingDAO taskTryingDAO;

    @Bean
    StartPointDAO addressStartPointDAO;
    
    @Bean
    QuestionerRouteDAO questionerRouteDAO;

    @Bean
    QuestionnaireDAO questionnaireDAO;
    
    @Bean
    QuestionDAO questionDAO;
    
    @Bean
    PsuDAO psuDAO;
    
    @Bean
    ResponseItemDAO responseItemDAO;
    
    @Bean
    JumpDAO jumpDAO;
    
    @Bean
    ResultDAO resultDAO;
    
    @Bean
    LanguageDAO languageDAO;
    
    @Bean
    SetTaskDAO setTaskDAO;

    @Bean
    PreconditionDAO preconditionDAO;
    
    @Bean
    QuotaDefDAO quotaDefDAO;
    
    @Bean
    ModuleDAO moduleDAO;

    @Bean
    ResourceDAO resourceDAO;
    
    @Bean
    IconDAO iconDAO;
    
    @ViewById
    TextView actualRequestTV;
    
    @ViewById
    ProgressBar loaderBar;
    
    // Index of the current step in continueSync's switch. Step 0 is started directly by
    // onViewsCreated, so the first successful callback moves this to 1.
    private int syncIndex = 0;
    // Number of steps. It must equal the number of cases in continueSync's switch (0 to 32):
    // continueSync finishes with OK when syncIndex reaches it, and updateBarState divides by it.
    private int syncCount = 33;
    // Counts consecutive failures, shared by login retries and step retries. Every successful
    // non-login step resets it to 0; a failure that raises it above 2 (the third in a row)
    // interrupts the sync.
    private int requestTrying = 0;
    
    @AfterViews
    void onViewsCreated() {
	insertQuestionerRoutes();
    }
    
    // Re-authenticates with the application's user identity. The callback passes isLogin=true, so
    // a successful login goes straight to continueSync(true); after the syncIndex decrement in
    // onAfterRequest, this repeats the step that hit the invalid session.
    private void login() {
	requestManager.login(scApplication.getUserIdentity(), new RequestListener() {

	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		onAfterRequest(success, exceptionType, true);
	    }
	});
    }
    
    // Uploads stored questioner routes as a list of parts. The callback deletes locally only the
    // parts whose indexes the server reported, so any part that was not stored stays for the next
    // sync. For example, a result of [0, 2] deletes the first and third part.
    private void insertQuestionerRoutes() {
	actualRequestTV.setText(getStr(R.string.upload_new_questionnaires_routes));
	// routes are fetched in parts of 200 items; the server returns the indexes of the stored parts
	final List questionerRoutes = questionerRouteDAO.getAllInParts(200);
	
	if (!CollectionUtils.isEmpty(questionerRoutes)) {
	    requestManager.insertQuestionerRoutes(questionerRoutes, new RequestListener() {
		
		@Override
		@SuppressWarnings("unchecked")
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    // Each returned index selects one sublist of questionerRoutes, and that sublist is
		    // passed whole to deleteItems.
		    for (Integer index : (List<Integer>)result) {
			questionerRouteDAO.deleteItems((List) questionerRoutes.get(index));
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    // Nothing to upload counts as a successful step, so the sequence advances. The other
	    // optional steps use the same pattern.
	    onAfterRequest(true, null, false);
	}
    }
    
    // Uploads addresses created on the device. The server answers with new ids in list order, and
    // these replace the local ids in the address table and in the start points, tasks and persons
    // that referred to them. Running as step 1, before insertTasks, means the tasks uploaded next
    // already hold server address ids.
    private void insertAddresses() {
	actualRequestTV.setText(getStr(R.string.upload_new_addresses));
	final List<Address> newAddresses = addressDAO.getNewAddresses();
	if (newAddresses.size() > 0) {
	    requestManager.insertAddresses(newAddresses, new RequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List<Long> ids = (List<Long>)result;
			// Ids are matched by position: the i-th returned id belongs to the i-th address in
			// newAddresses.
			addressDAO.updateIds(newAddresses, ids);
			addressStartPointDAO.updateLastCreatedAddressIds(newAddresses, ids);
			taskDAO.updateAddressIds(newAddresses, ids);
			personDAO.updateAddressIds(newAddresses, ids);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Uploads tasks created on the device and writes the server ids, matched by position, into
    // results, task rows, subtask parent ids and task tryings. Because this runs before
    // insertResults (step 6) and insertTaskTryings (step 7), those later uploads reference server
    // task ids.
    private void insertTasks() {
	actualRequestTV.setText(getStr(R.string.upload_new_tasks));
	final List<Task> newTasks = taskDAO.getNewTasks();
	if (!CollectionUtils.isEmpty(newTasks)) {
	    requestManager.insertTasks(newTasks, new RequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List<Long> ids = (List<Long>)result;
			resultDAO.updateTaskIds(newTasks, ids);
			taskDAO.updateIds(newTasks, ids);
			taskDAO.updateParentIds(newTasks, ids);
			taskTryingDAO.updateTaskIds(newTasks, ids);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Sends addresses changed locally. Nothing is written back on success.
    private void updateAddresses() {
	actualRequestTV.setText(getStr(R.string.upload_modified_addresses));
	final List<Address> modifiedAddresses = addressDAO.getModifiedAddresses();
	if (!CollectionUtils.isEmpty(modifiedAddresses)) {
	    requestManager.updateAddresses(modifiedAddresses, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Sends tasks changed locally. As with addresses, only the success flag is used.
    private void updateTasks() {
	actualRequestTV.setText(getStr(R.string.upload_modified_tasks));
	final List<Task> modifiedTasks = taskDAO.getModifiedTasks();
	if (!CollectionUtils.isEmpty(modifiedTasks)) {
	    requestManager.updateTasks(modifiedTasks, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Reports results deleted on the device. Only on success are the ids passed to
    // deleteFromSynchronization; after a failure, a retry of this step queries them again and
    // resends them.
    private void deleteResults() {
	actualRequestTV.setText(getStr(R.string.delete_results));
	final List deletedResultIds = resultDAO.getDeletedResults();
	if (!CollectionUtils.isEmpty(deletedResultIds)) {
	    requestManager.deleteResults(deletedResultIds, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			resultDAO.deleteFromSynchronization(deletedResultIds);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
	
    }
    
    // Uploads new results in chunks of 200, starting with part 0. The chain of insertResultPart
    // callbacks reports the outcome of the whole step.
    private void insertResults() {
	actualRequestTV.setText(getStr(R.string.upload_new_results));
	final List<Result> newResults = resultDAO.getNewResults();
	if (!CollectionUtils.isEmpty(newResults)) {
	    insertResultPart(0, 200, newResults);
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Builds the inclusive range of one chunk. Example with 450 results and partSize 200: part 0
    // covers 0..199 and part 1 covers 200..399; part 2 computes toIndex 599, which is clamped to
    // endIndex 449. Each successful part requests the next one from its callback. A failed part
    // reports failure for the whole step.
    private void insertResultPart(final int partIndex, final int partSize, final List<Result> allItems) {
	int fromIndex = partIndex * partSize;
	int toIndex = (partIndex + 1) * partSize - 1;
	final int endIndex = allItems.size() - 1;
	if (toIndex > endIndex) toIndex = endIndex;
	
	final List<Result> partOfResults = new ArrayList<>();
	for (int i = fromIndex; i <= toIndex; i++) {
	    partOfResults.add(allItems.get(i));
	}
	// The anonymous listener can only capture effectively final variables, and toIndex may have
	// been reassigned by the clamp above.
	final int finalToIndex = toIndex;
	
	requestManager.insertResults(partOfResults, new RequestListener() {
	    @SuppressWarnings("unchecked")
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List<Long> newIds = (List<Long>)result;
		    // Server ids are matched to partOfResults by position. updateFileNames then renames
		    // the media files so that their names carry the server result id before step 8 uploads
		    // them.
		    resultDAO.updateIds(partOfResults, newIds);
		    updateFileNames(partOfResults,newIds);
		    if (finalToIndex == endIndex) {
			// The last chunk ends the step: it reports success together with whatever
			// exceptionType this final callback received.
			onAfterRequest(true, exceptionType, false);
		    } else {
			insertResultPart(partIndex + 1, partSize, allItems);
		    }
		} else {
		    onAfterRequest(false, exceptionType, false);
		}
	    }
	});
    }
    
    // For each result, looks for a media file named unsynchronized_<local id>, trying the audio
    // folder (.3gpp), then video (.mp4), then photo (.jpg). The first file found is renamed to
    // unsynchronized_<server id>. Example: local id 5 and server id 1042 turn
    // unsynchronized_5.3gpp into unsynchronized_1042.3gpp. Results without a file are skipped, and
    // at most one file per result is renamed. The prefix stays so that getUnsyncMediaFiles still
    // finds the file.
    private void updateFileNames(List<Result> results, List<Long> newIds) {

	for (int i = 0;i<results.size();i++) {
	    Result res = results.get(i);
	    long newId = newIds.get(i);
	    File file = new File(scApplication.getAudioFolder(), "unsynchronized_" + res.getId() + ".3gpp");
	    if(file.exists()){
		    file.renameTo(new File(scApplication.getAudioFolder(), "unsynchronized_" + newId + ".3gpp"));
	    } else {
		file =  new File(scApplication.getVideoFolder(), "unsynchronized_" + res.getId() + ".mp4");
		if(file.exists()){
			file.renameTo(new File(scApplication.getVideoFolder(), "unsynchronized_" + newId+ ".mp4"));
		} else {
		    file =  new File(scApplication.getPhotoFolder(), "unsynchronized_" + res.getId() + ".jpg");
		    if(file.exists()){
			    file.renameTo(new File(scApplication.getPhotoFolder(), "unsynchronized_" + newId + ".jpg"));
		    }
		}
	    }
	    
	}
	
    }
    
    // Uploads new task tryings; the server ids are written back by position through updateIds.
    private void insertTaskTryings() {
	actualRequestTV.setText(getStr(R.string.upload_new_tasktryings));
	final List tts = taskTryingDAO.getNewTaskTryings();
	if (!CollectionUtils.isEmpty(tts)) {
	    requestManager.insertTaskTryings(tts, new RequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List<Long> ids = (List<Long>)result;
			taskTryingDAO.updateIds(tts, ids);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Sends every file still carrying the unsynchronized_ prefix as base64 MediaData. The callback
    // then renames the files whose ids come back, which removes them from the next scan.
    private void insertMediaList() {
	actualRequestTV.setText(getStr(R.string.upload_new_photos_and_videos));
	final List<MediaData> mediaList = getUnsyncedMediaData();
	if (!CollectionUtils.isEmpty(mediaList)) {
	    requestManager.insertMediaList(mediaList, new RequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    
		    // Each returned id names a file unsynchronized_<id>, and renameMediaFiles renames it
		    // to the bare <id>.
		    List<Long> ids = (List<Long>)result;
			renameMediaFiles(ids);
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Gathers audio, then video, then photo files. For each file, the id is taken from the name
    // with RegexUtils.longElement and the pattern \\d+, and it is looked up as a result id.
    // Example: unsynchronized_1042.jpg gives 1042, so result 1042 supplies the task, project,
    // audio/video flag and question. Any exception for one file, such as a read error, a missing
    // result or a missing question, is logged and only that file is left out.
    private List<MediaData> getUnsyncedMediaData() {
	List<File> audioList = getUnsyncMediaFiles(scApplication.getAudioFolder(), ".3gpp");
	List<File> videoList = getUnsyncMediaFiles(scApplication.getVideoFolder(), ".mp4");
	List<File> photoList =getUnsyncMediaFiles(scApplication.getPhotoFolder(), ".jpg");
	List<File> allList = new ArrayList<File>();
	allList.addAll(audioList);
	allList.addAll(videoList);
	allList.addAll(photoList);
	List<MediaData> mediaList = new ArrayList<MediaData>();
	for (File file : allList) {
	    try {
		long oldMediaId = RegexUtils.longElement(file.getName(), "\\d+");
		Result result = resultDAO.getItemById(oldMediaId);
		// Base64.DEFAULT wraps the encoded text into lines. The whole file is read into memory
		// before encoding.
		String base64Text = new String(Base64.encode(FileUtils.readFileToByteArray(file), Base64.DEFAULT));
		// The question's custom id is sent, not its numeric id.
		String questionId = questionDAO.getItemById(result.getQuestionId()).getCustomId();
		MediaData mData = new MediaData(base64Text, oldMediaId,result.getTaskId(),questionId,result.getProjectId(),result.getIsAudioVideo());
		mediaList.add(mData);
	    } catch (Exception e) {
		logger.error("Error in media data reading", e);
	    }
	}
	return mediaList;
    }
    
    // Lists files whose whole name matches unsynchronized_, digits and the extension. The "\\%s"
    // escapes the extension's leading dot, so for ".mp4" the pattern becomes
    // unsynchronized_\d+\.mp4. unsynchronized_17.mp4 matches; 17.mp4 and unsynchronized_17.mp4.bak
    // do not.
    private List<File> getUnsyncMediaFiles(File parentFolder, final String extension) {
	File[] unsyncedFiles = parentFolder.listFiles(new FilenameFilter() {
	    @Override
	    public boolean accept(File dir, String filename) {
		return filename.matches(String.format("%s\\d+\\%s", "unsynchronized_", extension));
	    }
	});
	// File.listFiles returns null when the folder is missing or unreadable, so that case yields an
	// empty list instead.
	return (unsyncedFiles == null) ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(unsyncedFiles));
    }
    
    // Uses the same audio, video, photo lookup order as updateFileNames, but renames
    // unsynchronized_<id> to plain <id>. For example, unsynchronized_1042.jpg becomes 1042.jpg.
    // Ids with no matching file are ignored.
    private void renameMediaFiles(List<Long> ids) {
	for (Long newMediaId : ids) {
	    File file = new File(scApplication.getAudioFolder(), "unsynchronized_" + newMediaId + ".3gpp");
	    if(file.exists()){
		    file.renameTo(new File(scApplication.getAudioFolder(), newMediaId + ".3gpp"));
	    } else {
		file =  new File(scApplication.getVideoFolder(), "unsynchronized_" + newMediaId
			+ ".mp4");
		if(file.exists()){
			file.renameTo(new File(scApplication.getVideoFolder(), newMediaId
				+ ".mp4"));
		} else {
		    file =  new File(scApplication.getPhotoFolder(), "unsynchronized_" + newMediaId
				+ ".jpg");
		    if(file.exists()){
			    file.renameTo(new File(scApplication.getPhotoFolder(), newMediaId
			    			+ ".jpg"));
		    }
		}
	    }
	}
    }
    
    // Sends the ids of all local questionnaires and compares the versions returned. A local
    // questionnaire whose version differs is removed through deleteQuestionnaireData; the received
    // copies are only compared here, not stored. Returned questionnaires with no local copy are
    // skipped. Example: local version 3 and server version 4 deletes the local data. This runs as
    // step 9, before the steps from 19 on that download questionnaire content.
    private void getQuestionnaireChanges() {
	actualRequestTV.setText(getStr(R.string.download_questionnaire_changes));
	final List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	requestManager.getQuestionnaires(localQuestionnaireIds, new RequestListener() {
	    @SuppressWarnings("unchecked")
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List<Questionnaire> receivedQuestionnaires = (List<Questionnaire>)result;
		    Questionnaire localQuestionnaire;
		    int qVersion;
		    for (Questionnaire q : receivedQuestionnaires) {
			localQuestionnaire = questionnaireDAO.getQuestionnaireById(q.getId());
			qVersion = q.getVersion();
			if (localQuestionnaire != null && qVersion != localQuestionnaire.getVersion()) {
			    questionnaireDAO.deleteQuestionnaireData(localQuestionnaire);
			}
		    }
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Sends the ids held locally and applies the answer: the ids the server marks as deleted are
    // removed first, then the new addresses are inserted. Most later download steps follow this
    // same delete-then-insert pattern.
    private void getAddresses() {
	actualRequestTV.setText(getStr(R.string.download_addresses));
	final List<Long> localAddressIds = addressDAO.getAllIds();
	requestManager.getAddresses(localAddressIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    AddressResponse addressResponse = (AddressResponse) result;
		    addressDAO.deleteByIds(addressResponse.getDeletedIds());
		    addressDAO.insertItems(addressResponse.getNewAddresses());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Same delete-then-insert sync, applied to address start points.
    private void getStartPoints() {
	actualRequestTV.setText(getStr(R.string.download_address_startpoints));
	final List<Long> localStartPointIds = addressStartPointDAO.getAllIds();
	requestManager.getStartPoints(localStartPointIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    StartPointResponse startPointResponse = (StartPointResponse) result;
		    addressStartPointDAO.deleteByIds(startPointResponse.getDeletedIds());
		    addressStartPointDAO.insertItems(startPointResponse.getNewAddressStartPoints());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Same delete-then-insert sync, applied to PSUs.
    private void getPSUs() {
	actualRequestTV.setText(getStr(R.string.download_psus));
	final List<Integer> localPsuIds = psuDAO.getAllIds();
	requestManager.getPSUs(localPsuIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    PsuResponse psuResponse = (PsuResponse) result;
		    psuDAO.deleteByIds(psuResponse.getDeletedIds());
		    psuDAO.insertItems(psuResponse.getNewPsus());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Old projects are deleted locally first. Then only the ids from getNewProjectIds are
    // requested; if there are none, no request is made.
    private void getProjects() {
	actualRequestTV.setText(getStr(R.string.download_projects));
	
	projectDAO.deleteOldProjects();
	
	List<Integer> newProjectIds = projectDAO.getNewProjectIds();
	
	if (!CollectionUtils.isEmpty(newProjectIds)) {
	    requestManager.getProjects(newProjectIds, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List newProjects = (List) result;
			projectDAO.insertItems(newProjects);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Runs after getProjects, so the project ids include projects just downloaded. Each project is
    // sent with the byte length of its local zip. File.length() returns 0 for a missing file, so a
    // project with no zip is reported as length 0.
    private void getTranslationFiles() {
	actualRequestTV.setText(getStr(R.string.download_translation_files));
	Map<Integer, Long> projectsRequested = getTranslationFileLengthMap(projectDAO.getAllIds());
    	requestManager.getTranslationFiles(projectsRequested, new RequestListener() {
    	    @SuppressWarnings("unchecked")
    	    @Override
    	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
    		if (success) {
    		    Map<Integer, byte[]> zippedTranslations = (Map<Integer, byte[]>) result;
    		    createTranslationFiles(zippedTranslations);
    		}
    		onAfterRequest(success, exceptionType, false);
    	    }
    	});
    }
    
    // Maps each project id to the size of <id>.zip in the translation folder. Example: {7: 0} when
    // 7.zip does not exist.
    private Map<Integer, Long> getTranslationFileLengthMap(List<Integer> projectIds) {
	Map<Integer, Long> result = new HashMap<Integer, Long>();
	File translationFile;
	for (Integer projectId : projectIds) {
	    translationFile = new File(scApplication.getTranslationFileFolder(), projectId + ".zip");
	    result.put(projectId, translationFile.length());
	}
	return result;
    }
    
    // For each received project, replaces <id>.zip with the new bytes, so the next sync reports
    // the new length. It then deletes both <id>.xlsx and <id>.xls and writes the decompressed
    // entry under the extension that matches its name. Example: for project 7 with an entry ending
    // in xlsx, it writes 7.zip and 7.xlsx, and 7.xls is gone. An error on one project is logged
    // and the remaining projects are still processed.
    private void createTranslationFiles(Map<Integer, byte[]> zippedTranslations) {
	if (zippedTranslations.size() == 0) return;
	File parentFolder = scApplication.getTranslationFileFolder();
	for (Map.Entry<Integer, byte[]> entry : zippedTranslations.entrySet()) {
	    Integer projectId = entry.getKey();
	    try {
		File zipFile = new File(parentFolder, projectId + ".zip");
		if (zipFile.exists()) {
		    zipFile.delete();
		}
		FileUtils.writeByteArrayToFile(zipFile, entry.getValue());
		File xlsxFile = new File(parentFolder, projectId + ".xlsx");
		File xlsFile = new File(parentFolder, projectId + ".xls");
		
		xlsxFile.delete();
		xlsFile.delete();
		
		
		// The spreadsheet is unpacked from the received bytes in memory, not from the zip file
		// just written.
		ZipElem zipelem = ZipUtils.decompressByteArray(entry.getValue());
		if(zipelem.getName().endsWith("xlsx")){
		    	FileUtils.writeByteArrayToFile(xlsxFile, zipelem.getContent());
		} else {
			FileUtils.writeByteArrayToFile(xlsFile, zipelem.getContent());
		}
	    } catch (Exception e) {
		logger.error("Error in translation excelFile creating", e);
	    }
	}
    }
    
    // Old tasks are deleted before the ids are collected, so the server is told only about tasks
    // that remain. The answer is then applied delete-then-insert.
    private void getTasks() {
	actualRequestTV.setText(getStr(R.string.download_tasks));
	taskDAO.deleteOldTasks();
	
	List<Long> localTaskIds = taskDAO.getAllIds();
	requestManager.getTasks(localTaskIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    TaskResponse taskResponse = (TaskResponse) result;
		    taskDAO.deleteByIds(taskResponse.getDeletedIds());
		    taskDAO.insertItems(taskResponse.getNewTasks());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Sends both the local task ids and the local trying ids; deletions are applied before
    // insertions.
    private void getTaskTryings() {
	actualRequestTV.setText(getStr(R.string.download_tasktryings));
	List<Long> localTaskIds = taskDAO.getAllIds();
	List<Long> localTaskTryingIds = taskTryingDAO.getAllIds();
	
	requestManager.getTaskTryings(localTaskIds, localTaskTryingIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    TaskTryingResponse taskTryingResponse = (TaskTryingResponse) result;
		    taskTryingDAO.deleteByIds(taskTryingResponse.getDeletedIds());
		    taskTryingDAO.insertItems(taskTryingResponse.getNewTaskTryings());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Pairs received versions with localSheets by index, so the server must return versions in the
    // same order as the ids sent. Example: local sheets [A v2, B v5] and received [2, 6] delete
    // only B through deleteAllById. If the list is shorter, the remaining sheets are left
    // untouched.
    private void getContactSheetChanges() {
	actualRequestTV.setText(getStr(R.string.download_contactsheet_changes));
	final List<ContactSheet> localSheets = contactSheetDAO.getAll();
	final List<Integer> contactSheetIds = createContactSheetIdList(localSheets);
	requestManager.getContactSheetVersions(contactSheetIds, new RequestListener() {
	    @SuppressWarnings("unchecked")
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List<Integer> receivedVersions = (List<Integer>) result;
		    int receivedVersion;
		    for (int i = 0; i < receivedVersions.size(); i++) {
			receivedVersion = receivedVersions.get(i);
			if (localSheets.get(i).getVersion() != receivedVersion) {
			    contactSheetDAO.deleteAllById(localSheets.get(i).getId());
			}
		    }
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Keeps the order of the sheets, which the index pairing in getContactSheetChanges depends on.
    private List<Integer> createContactSheetIdList(List<ContactSheet> sheets) {
	List<Integer> result = new ArrayList<Integer>();
	for (ContactSheet sheet : sheets) {
	    result.add(sheet.getId());
	}
	return result;
    }
    
    // Sends three id lists and applies delete-then-insert, in turn, to sheets, sheet items and
    // item structs. It runs after step 17, which may have removed sheets whose version changed.
    private void getContactSheets() {
	actualRequestTV.setText(getStr(R.string.download_contactsheets));
	final List<Integer> localContactSheetIds = contactSheetDAO.getAllIds();
	final List<Integer> localContactsheetItemIds = contactSheetItemDAO.getAllIds();
	final List<Integer> localCSItemStructIds = csItemStructDAO.getAllIds();
	
	requestManager.getContactSheets(localContactSheetIds, localContactsheetItemIds, localCSItemStructIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    ContactSheetResponse contactSheetResponse = (ContactSheetResponse) result;
		    contactSheetDAO.deleteByIds(contactSheetResponse.getDelContactSheetIds());
		    contactSheetDAO.insertItems(contactSheetResponse.getContactSheets());

		    contactSheetItemDAO.deleteByIds(contactSheetResponse.getDelContactSheetItemIds());
		    contactSheetItemDAO.insertItems(contactSheetResponse.getContactSheetItems());

		    csItemStructDAO.deleteByIds(contactSheetResponse.getDelCSheetItemStructIds());
		    csItemStructDAO.insertItems(contactSheetResponse.getCsItemStructs());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Requests only questionnaires that belong to local projects but are missing locally.
    // CollectionUtils.subtract keeps the items of the first list not matched in the second:
    // project ids [1, 2, 3] minus local [2] gives [1, 3]. Questionnaires removed by
    // getQuestionnaireChanges are therefore requested here again.
    private void getQuestionnaires() {
	actualRequestTV.setText(getStr(R.string.download_questionnaires));
	List<Integer> projectQuestionnaireIds = questionnaireDAO.getAllIdsByProjects();
	List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	final List<Integer> newQuestionnaireIds = new ArrayList<>(CollectionUtils.subtract(projectQuestionnaireIds, localQuestionnaireIds));
	
	if (!CollectionUtils.isEmpty(newQuestionnaireIds)) {
	    requestManager.getQuestionnaires(newQuestionnaireIds, new RequestListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List<Questionnaire> newQuestionnaires = (List<Questionnaire>) result;
			questionnaireDAO.insertItems(newQuestionnaires);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Runs after step 19, so the questionnaire ids include the questionnaires just downloaded.
    // Received questions are only inserted; this step deletes nothing.
    private void getQuestion() {
	actualRequestTV.setText(getStr(R.string.download_questions));
	final List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	final List<Long> localQuestionIds = questionDAO.getAllIds();
	requestManager.getQuestions(localQuestionnaireIds, localQuestionIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List newQuestions = (List) result;
		    questionDAO.insertItems(newQuestions);
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Like getQuestion: it sends questionnaire ids and known response item ids, and only inserts
    // what comes back.
    private void getResponseItems() {
	actualRequestTV.setText(getStr(R.string.download_response_items));
	final List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	final List<Long> localResponseItemIds = responseItemDAO.getAllIds();
	requestManager.getResponseItems(localQuestionnaireIds, localResponseItemIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List newResponseItems = (List) result;
		    responseItemDAO.insertItems(newResponseItems);
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Sends the known jump ids and the questionnaire ids, then applies delete-then-insert.
    private void getJumps() {
	actualRequestTV.setText(getStr(R.string.download_jumps));
	final List<Long> localJumpIds = jumpDAO.getAllIds();
	final List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	requestManager.getJumps(localJumpIds, localQuestionnaireIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    JumpResponse jumpResponse = (JumpResponse) result;
		    jumpDAO.deleteByIds(jumpResponse.getDeletedIds());
		    jumpDAO.insertItems(jumpResponse.getNewJumps());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Same pattern as getJumps, applied to preconditions.
    private void getPreconditions() {
	actualRequestTV.setText(getStr(R.string.download_preconditions));
	List<Long> localPreconditionIds = preconditionDAO.getAllIds();
	List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	requestManager.getPreconditions(localPreconditionIds, localQuestionnaireIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    PreconditionResponse preconditionResponse = (PreconditionResponse) result;
		    preconditionDAO.deleteByIds(preconditionResponse.getDeletedIds());
		    preconditionDAO.insertItems(preconditionResponse.getNewPreconditions());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Sends the ids from getAllIdsWithNegatives together with the local result ids. Received
    // results are only inserted.
    private void getResults() {
	actualRequestTV.setText(getStr(R.string.download_results));
	List<Integer> localTestProjectIds = projectDAO.getAllIdsWithNegatives();
	final List<Long> localResultIds = resultDAO.getAllIds();
	requestManager.getResults(localResultIds, localTestProjectIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    ResultResponse resultResponse = (ResultResponse) result;
		    resultDAO.insertItems(resultResponse.getNewResults());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Removes the deleted languages and stores the new ones through insertLanguages. Step 26 reads
    // this table.
    private void getLanguages() {
	actualRequestTV.setText(getStr(R.string.download_languages));
	final List<Integer> localLanguageIds = languageDAO.getAllIds();
	requestManager.getLanguages(localLanguageIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    LanguageResponse languageResponse = (LanguageResponse) result;
		    languageDAO.deleteByIds(languageResponse.getDeletedIds());
		    languageDAO.insertLanguages(languageResponse.getNewLanguages());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Builds its request from languageDAO.getNewTranslationData, so it depends on step 25 having
    // stored the languages. If the list is empty, the request is skipped.
    private void getTranslations() {
	actualRequestTV.setText(getStr(R.string.download_translations));
	
	List<TranslationData> languageIdsAndVersions = languageDAO.getNewTranslationData();
	if (!CollectionUtils.isEmpty(languageIdsAndVersions)) {
	    requestManager.getTranslations(languageIdsAndVersions, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			List translations = (List) result;
			languageDAO.insertTranslations(translations);
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Delete-then-insert sync of set tasks by id.
    private void getSetTasks() {
	actualRequestTV.setText(getStr(R.string.download_set_tasks));
	final List<Integer> localSetTaskIds = setTaskDAO.getAllIds();
	requestManager.getSetTasks(localSetTaskIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    SetTaskResponse setTaskResponse = (SetTaskResponse) result;
		    setTaskDAO.deleteByIds(setTaskResponse.getDeletedIds());
		    setTaskDAO.insertItems(setTaskResponse.getNewSetTasks());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Sends the questionnaire ids from getAllIdsByProjects rather than getAllIds, together with
    // the known quota definition ids. Received definitions are only inserted.
    private void getQuotaDefs() {
	actualRequestTV.setText(getStr(R.string.download_quota_defs));
	List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIdsByProjects();
	List<Integer> localQuotaDefIds = quotaDefDAO.getAllIds();
	requestManager.getQuotaDefs(localQuestionnaireIds, localQuotaDefIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    List newQuotaDefs = (List) result;
		    quotaDefDAO.insertItems(newQuotaDefs);
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Builds the request from the response item ids of the quota definitions stored in step 28,
    // grouped in a map keyed by Integer. An empty map skips the request. Otherwise the deleted
    // quota results are removed from resultDAO and the received ones are inserted.
    private void getQuotaResults() {
	actualRequestTV.setText(getStr(R.string.download_quota_results));
	Map<Integer, Set<Long>> projectsWithResponseItems = quotaDefDAO.getQuotaResponseItems();
	if (projectsWithResponseItems.size() > 0) {
	    List<Long> localQuotaResultIds = resultDAO.getQuotaResultIds();
	    requestManager.getQuotaResults(projectsWithResponseItems, localQuotaResultIds, new RequestListener() {
		@Override
		public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		    if (success) {
			QuotaResultResponse quotaResultResponse = (QuotaResultResponse) result;
			resultDAO.deleteByIds(quotaResultResponse.getDeleteIds());
			resultDAO.insertItems(quotaResultResponse.getResults());
		    }
		    onAfterRequest(success, exceptionType, false);
		}
	    });
	} else {
	    onAfterRequest(true, null, false);
	}
    }
    
    // Delete-then-insert sync of modules by id.
    private void getModules() {
	actualRequestTV.setText(getStr(R.string.download_modules));
	List<Long> localModuleIds = moduleDAO.getAllIds();
	requestManager.getModules(localModuleIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    ModuleResponse moduleResponse = (ModuleResponse) result;
		    moduleDAO.deleteByIds(moduleResponse.getDeletedIds());
		    moduleDAO.insertItems(moduleResponse.getNewModules());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Only resources whose file exists on disk are reported as held, so the server is not told
    // about resources whose file is missing. For each resource marked deleted, the row and then
    // its file are removed. Each new resource replaces any existing row and has its file
    // rewritten.
    private void getResourceFiles() {
	actualRequestTV.setText(getStr(R.string.download_resources));
	List<Integer> localResourceIds = checkResourceFiles(resourceDAO.getAll());
	List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	requestManager.getResources(localResourceIds, localQuestionnaireIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    ResourceResponse resourceResponse = (ResourceResponse) result;
		    // The rows are read before deleteByIds because their questionnaire id and name are
		    // needed afterwards to find the files.
		    List<Resource> resourcesToDelete = resourceDAO.getItemsByIds(resourceResponse.getDeletedIds());
		    resourceDAO.deleteByIds(resourceResponse.getDeletedIds());
		    deleteResourcesFromFiles(resourcesToDelete);
		    
		    // Removing the received resources before inserting them replaces rows that already
		    // exist.
		    resourceDAO.deleteItems(resourceResponse.getNewResources());
		    resourceDAO.insertItems(resourceResponse.getNewResources());
		    writeResourceFiles(resourceResponse.getNewResources());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // Checks <resource folder>/<questionnaireId>/<name> for each resource. Example: questionnaire
    // 12 and name logo.png give 12/logo.png under the resource folder.
    private List<Integer> checkResourceFiles(List<Resource> resources) {
	List<Integer> resourceIds = new ArrayList<>();
	if (CollectionUtils.isEmpty(resources)) {
	    return resourceIds;
	}
	for (Resource resource : resources) {
	    if (new File(scApplication.getResourceFolder(), resource.getQuestionnaireId() + File.separator + resource.getName()).exists()) {
		resourceIds.add(Integer.valueOf(resource.getId()));
	    }
	}	
	return resourceIds;
    }
    
    // Deletes each resource file only if its canonical path lies inside the resource folder. A
    // name such as ../x that resolves outside the folder is skipped.
    private void deleteResourcesFromFiles(List<Resource> resources) {
	if (CollectionUtils.isEmpty(resources)) {
	    return;
	}
	for (Resource resource : resources) {
	    File resourceFolder = scApplication.getResourceFolder();
	    File resourceFile = new File(resourceFolder, resource.getQuestionnaireId() + File.separator + resource.getName());
	    if (isWithinFolder(resourceFolder, resourceFile)) {
		resourceFile.delete();
	    }
	}
    }
    
    // Compares canonical paths, so .. and symbolic links are resolved first. The trailing
    // separator stops /a/res from accepting /a/resources/x. Example: /a/res/12/../../x resolves to
    // /a/x and returns false. An IOException from resolving returns false.
    private static boolean isWithinFolder(File folder, File file) {
	try {
	    String folderPath = folder.getCanonicalPath();
	    String filePath = file.getCanonicalPath();
	    String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
	    return filePath.startsWith(prefix);
	} catch (IOException e) {
	    return false;
	}
    }
    
    // Decodes each resource's base64 text and writes it to <questionnaireId>/<name>.
    // FileUtils.writeByteArrayToFile creates the missing parent folders. Names that resolve
    // outside the folder are logged and skipped, and any other error on one resource is logged
    // without stopping the loop.
    private void writeResourceFiles(List<Resource> resources) {
	if (CollectionUtils.isEmpty(resources)) {
	    return;
	}
	for (Resource resource : resources) {
	    try {
		File resourceFolder = scApplication.getResourceFolder();
		File resourceFile = new File(resourceFolder, resource.getQuestionnaireId() + File.separator + resource.getName());
		if (!isWithinFolder(resourceFolder, resourceFile)) {
		    logger.error("Resource file name is outside of the resource folder: " + resource.getName());
		    continue;
		}
		FileUtils.writeByteArrayToFile(resourceFile,
			Base64.decode(resource.getBase64Text(), Base64.DEFAULT));
	    } catch (Exception e) {
		logger.error("Error in resource file creating", e);
	    }
	}
    }
    
    // Sends questionnaire ids, binding ids and the ids of icons whose file exists. Bindings are
    // applied delete-then-insert. Icons then follow the same order as resources: read, delete
    // rows, delete files, replace rows, write files.
    private void getIcons() {
	actualRequestTV.setText(getStr(R.string.download_icons));
	List<Integer> localQuestionnaireIds = questionnaireDAO.getAllIds();
	List<Long> localIconBindingIds = iconDAO.getAllIconBindingIds();
	List<Long> localIconIds = checkIconFiles(iconDAO.getAllIcon());
	requestManager.getIcons(localQuestionnaireIds, localIconBindingIds, localIconIds, new RequestListener() {
	    @Override
	    public void onFinishedRequest(boolean success, Object result, ExceptionType exceptionType) {
		if (success) {
		    IconResponse iconResponse = (IconResponse) result;
		    iconDAO.deleteBindingsByIds(iconResponse.getDeletedBindingIds());
		    iconDAO.insertBindings(iconResponse.getNewBindings());

		    // The icons are read before their rows are deleted, because deleteIconsFromFiles needs
		    // their questionnaire ids and names.
		    List<Icon> iconsToDelete = iconDAO.getIconsByIds(iconResponse.getDeletedIconIds());
		    iconDAO.deleteIconsByIds(iconResponse.getDeletedIconIds());
		    deleteIconsFromFiles(iconsToDelete);
		    iconDAO.deleteIcons(iconResponse.getNewIcons());
		    iconDAO.insertIcons(iconResponse.getNewIcons());
		    writeIconFiles(iconResponse.getNewIcons());
		}
		onAfterRequest(success, exceptionType, false);
	    }
	});
    }
    
    // An icon counts as held only if its file exists in the folder getIconFolder gives for its
    // questionnaire.
    private List<Long> checkIconFiles(List<Icon> icons) {
	List<Long> iconIds = new ArrayList<>();
	if (CollectionUtils.isEmpty(icons)) {
	    return iconIds;
	}
	for (Icon icon : icons) {
	    if (new File(scApplication.getIconFolder(icon.getQuestionnaireId()), icon.getName()).exists()) {
		iconIds.add(Long.valueOf(icon.getId()));
	    }
	}
	return iconIds;
    }
    
    // Removes icon files only when they resolve inside their questionnaire's icon folder.
    private void deleteIconsFromFiles(List<Icon> icons) {
	if (CollectionUtils.isEmpty(icons)) {
		return;
	}
	for (Icon icon : icons) {
	    File iconFolder = scApplication.getIconFolder(icon.getQuestionnaireId());
	    File iconFile = new File(iconFolder, icon.getName());
	    if (isWithinFolder(iconFolder, iconFile)) {
		iconFile.delete();
	    }
	}
    }
    
    // Writes each icon's bytes into its questionnaire's icon folder. Names that resolve outside it
    // are logged and skipped, and an error on one icon does not stop the rest.
    private void writeIconFiles(List<Icon> icons) {
	if (CollectionUtils.isEmpty(icons)) {
	    return;
	}
	for (Icon icon : icons) {
	    try {
		File iconFolder = scApplication.getIconFolder(icon.getQuestionnaireId());
		File iconFile = new File(iconFolder, icon.getName());
		if (!isWithinFolder(iconFolder, iconFile)) {
		    logger.error("Icon file name is outside of the icon folder: " + icon.getName());
		    continue;
		}
		FileUtils.writeByteArrayToFile(iconFile, icon.getContent());
	    } catch (Exception e) {
		logger.error("Error in icon file creating", e);
	    }
	}
    }
    
    // Central dispatcher for every callback. A login failure retries login until requestTrying
    // exceeds 2. A step failure with no exception type, a server error or a connection error
    // reruns the same step. Example: two connection errors and then success move requestTrying 1,
    // 2, then back to 0, and the sync advances; a third error instead gives 3 > 2 and interrupts.
    // A successful login leaves requestTrying unchanged.
    private void onAfterRequest(boolean success, ExceptionType exceptionType, boolean isLogin) {
	
	if (isLogin) {
	    if (success) {
		continueSync(true);
	    } else {
		requestTrying++;
		if (requestTrying > 2) {
		    interruptSync();
		} else {
		    login();
		}
	    }
	} else {
	    if (success) {
		requestTrying = 0;
		continueSync(true);
	    } else if (exceptionType == null 
		    || exceptionType == ExceptionType.SERVER_ERROR || exceptionType == ExceptionType.CONNECTION_ERROR) {
		
		requestTrying++;
		if (requestTrying > 2) {
		    interruptSync();
		} else {
		    continueSync(false);
		}
		
	    } else if (exceptionType == ExceptionType.INVALID_SESSION_ERROR) {
		// Steps back one index because the successful login calls continueSync(true), which
		// increments again. Example: at 15 the index becomes 14, the login succeeds, the index
		// returns to 15 and getTasks runs again.
		syncIndex--;
		login();
	    }
	}
    }

    private void interruptSync() {
	// Reports RESULT_CODE_ERROR to the activity that started the sync.
	setResult(ActivityConstants.RESULT_CODE_ERROR);	
	finish();
    }
    
    // With isNextStep true, advances the index and refreshes the bar; with false, reruns the
    // current index. When the index reaches syncCount, the result is set to OK and the activity
    // finishes. The switch then matches no case (33), so no further request starts.
    private void continueSync(boolean isNextStep) {
	if (isNextStep) {
	    syncIndex++;
	    updateBarState();
	    
	    if (syncIndex == syncCount) {
			setResult(ActivityConstants.RESULT_CODE_OK);
			finish();
		}
	}
	
	// The case numbers must run without gaps from 0 to syncCount - 1. Reordering them changes
	// dependencies such as new ids reaching later uploads, or versions being checked before
	// downloads.
	switch (syncIndex) {
	case 0:
	    insertQuestionerRoutes();
	    break;
	case 1:
	    insertAddresses();
	    break;
	case 2:
	    insertTasks();
	    break;
	case 3:
	    updateAddresses();
	    break;
	case 4:
	    updateTasks();
	    break;
	case 5:
	    deleteResults();
	    break;
	case 6:
	    insertResults();
	    break;
	case 7:
	    insertTaskTryings();
	    break;
	case 8:
	    insertMediaList();
	    break;
	case 9:
	    getQuestionnaireChanges();
	    break;
	case 10:
	    getAddresses();
	    break;
	case 11:
	    getStartPoints();
	    break;
	case 12:
	    getPSUs();
	    break;
	case 13:
	    getProjects();
	    break;
	case 14:
	    getTranslationFiles();
	    break;
	case 15:
	    getTasks();
	    break;
	case 16:
	    getTaskTryings();
	    break;
	case 17:
	    getContactSheetChanges();
	    break;
	case 18:
	    getContactSheets();
	    break;
	case 19:
	    getQuestionnaires();
	    break;
	case 20:
	    getQuestion();
	    break;
	case 21:
	    getResponseItems();
	    break;
	case 22:
	    getJumps();
	    break;
	case 23:
	    getPreconditions();
	    break;
	case 24:
	    getResults();
	    break;
	case 25:
	    getLanguages();
	    break;
	case 26:
	    getTranslations();
	    break;
	case 27:
	    getSetTasks();
	    break;
	case 28:
	    getQuotaDefs();
	    break;
	case 29:
	    getQuotaResults();
	    break;
	case 30:
	    getModules();
	    break;
	case 31:
	    getResourceFiles();
	    break;
	case 32:
	    getIcons();
	    break;
	}
    }
    
    private void updateBarState() {
	// Multiplies before dividing so that integer division still gives a percentage. Example: step
	// 10 of 33 gives 1000 / 33 = 30, and step 33 gives 100.
	loaderBar.setProgress(100 * syncIndex / syncCount);
    }
    
    // Left empty so that Back does nothing during the sync. The activity ends only through finish
    // in continueSync or interruptSync.
    @Override
    public void onBackPressed() {
    }
}
