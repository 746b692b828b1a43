/*
 * Holds the app-wide session state of the survey client and builds new records from it. The
 * selected project, address, start point and task, plus the user identity, question data, results,
 * translations, contact-sheet group and set-task map, each live in a field that doubles as a cache
 * over a preference entry. Getters return the field when it is non-null and otherwise deserialize
 * the stored string through ParseUtils; setters write both the field and the serialized
 * preference. The factory methods combine that state with the last known location and stamp each
 * record with a generated client id. Startup installs multidex, the crash handler, the language
 * and the server URL, and other methods hand out folders under external storage.
 */
package hu.obritor.surveycloud.control.application;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.constant.PreferencesConstants;
import hu.obritor.surveycloud.control.crash.CrashHandler;
import hu.obritor.surveycloud.control.locale.LocaleManager;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.control.questionnaire.QuestionData;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.object.ContactSheetItemGroup;
import hu.obritor.surveycloud.db.object.SetTaskMap;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import hu.obritor.surveycloud.utils.ParseUtils;
import hu.obritor.surveycloud.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.apache.commons.lang3.StringUtils;

@EApplication
public class SCApplication extends MultiDexApplication {

	/**
	 * Set to OUTSIDE in onAfterInject; no method here changes it afterwards.
	 */
	public enum ApplicationMode {
		OFFICE, OUTSIDE
	}

	/**
	 * Chooses which built-in server URL initThriftServerUrl uses as the default.
	 */
	public enum UrlMode {
		LOCAL, TEST, REAL
	}

	/**
	 * Only stored through setConnectionMode; isOnlineMode does not read it and checks a preference
	 * instead.
	 */
	public enum ConnectionMode {
		ONLINE, OFFLINE
	}

	/**
	 * This field and the other non-bean fields below act as in-memory caches of serialized
	 * preference entries, filled lazily by their getters.
	 */
	private Project selectedProject;
	private SetTaskMap setTaskMap;
	private Address selectedAddress;
	private Task selectedTask;
	private StartPoint selectedStartPoint;
	private UserIdentity userIdentity;
	private ConnectionMode connectionMode;
	private ApplicationMode applicationMode;
	/**
	 * Supplies the last known position for the factory methods; they leave coordinates unset when
	 * it returns null.
	 */
	@Bean
	LocationManager locationManager;
	/**
	 * Used only by startPoint2Address to look up the address last created from the selected start
	 * point.
	 */
	@Bean
	AddressDAO addressDAO;
	/**
	 * Set once by initThriftServerUrl during injection; no setter replaces it later.
	 */
	private String thriftServerURL;
	private UrlMode urlMode;
	private QuestionData actualQuestionData;
	private QuestionData originalQuestionData;
	private HashMap<String, Result> resultMap;
	private HashMap<String, Map<String, String>> translationMap;
	private ContactSheetItemGroup contactSheetItemGroup;
	/**
	 * Backs every getter/setter pair below; each pair uses its own fixed preference key.
	 */
	@Bean
	PreferencesManager preferencesManager;

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install runs right after the base context is attached and before the rest of
		// the app starts, so classes in secondary dex files can be loaded on platforms without
		// native multidex support.
		super.attachBaseContext(base);
		MultiDex.install(this);
		// Replaces the default handler for uncaught exceptions on every thread, so any crash not
		// caught elsewhere reaches CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the app language after each configuration change, as onAfterInject does at
		// startup.
		LocaleManager.updateLanguage(this);
	}

	@AfterInject
	void onAfterInject() {
		// Both modes are fixed here before initThriftServerUrl runs; it reads urlMode, so swapping
		// these lines would leave urlMode null and no default URL chosen.
		applicationMode = ApplicationMode.OUTSIDE;
		urlMode = UrlMode.REAL;

		initThriftServerUrl();

		LocaleManager.updateLanguage(this);
	}

	/**
	 * Picks a default URL from urlMode and then passes it as the fallback to the stored server URL
	 * setting. For example, with REAL mode and a saved SERVER_URL_KEY value, the saved value is
	 * used; without one, the REAL address is kept.
	 */
	private void initThriftServerUrl() {
		if (urlMode == UrlMode.LOCAL) {
			thriftServerURL = "http://192.168.88.221:8080/SurveyCloud/SurveyCloudServlet";
		} else if (urlMode == UrlMode.TEST) {
			thriftServerURL = "https://203.0.113.10:8443/SurveyCloud/SurveyCloudServlet";
		} else if (urlMode == UrlMode.REAL) {
			thriftServerURL = "https://203.0.113.20:8443/SurveyCloud/SurveyCloudServlet";
		}
		thriftServerURL = preferencesManager.getString(PreferencesConstants.SERVER_URL_KEY, thriftServerURL);
	}

	public ConnectionMode getConnectionMode() {
		return connectionMode;
	}

	public void setConnectionMode(ConnectionMode connectionMode) {
		this.connectionMode = connectionMode;
	}

	public ApplicationMode getApplicationMode() {
		return applicationMode;
	}

	/**
	 * Lazy read: a non-null cached value is returned at once; otherwise the "user_identity"
	 * preference is deserialized and cached. A null result is not cached as such, so later calls
	 * read the preference again.
	 */
	public UserIdentity getUserIdentity() {
		if (userIdentity != null) {
			return userIdentity;
		}
		userIdentity = (UserIdentity) ParseUtils.stringToObject(preferencesManager.getString("user_identity", null));
		return userIdentity;
	}

	/**
	 * Writes the cache and the preference together so the value is still there after the process
	 * restarts; clear() passes null here on logout.
	 */
	public void setUserIdentity(UserIdentity userIdentity) {
		this.userIdentity = userIdentity;
		preferencesManager.set("user_identity", ParseUtils.objectToString(userIdentity));
	}

	/**
	 * Same cache-then-preference pattern as getUserIdentity, under the "selected_project" key;
	 * createAddress, createTask, createTaskTrying, createResult and getExtraColumnNames call getId
	 * or other methods on its result.
	 */
	public Project getSelectedProject() {
		if (selectedProject != null) {
			return selectedProject;
		}
		selectedProject = (Project) ParseUtils.stringToObject(preferencesManager.getString("selected_project", null));
		return selectedProject;
	}

	public void setSelectedProject(Project selectedProject) {
		this.selectedProject = selectedProject;
		preferencesManager.set("selected_project", ParseUtils.objectToString(selectedProject));
	}

	public Address getSelectedAddress() {
		if (selectedAddress != null) {
			return selectedAddress;
		}
		selectedAddress = (Address) ParseUtils.stringToObject(preferencesManager.getString("selected_address", null));
		return selectedAddress;
	}

	public void setSelectedAddress(Address selectedAddress) {
		this.selectedAddress = selectedAddress;
		preferencesManager.set("selected_address", ParseUtils.objectToString(selectedAddress));
	}

	public StartPoint getSelectedStartPoint() {
		if (selectedStartPoint != null) {
			return selectedStartPoint;
		}
		selectedStartPoint = (StartPoint) ParseUtils.stringToObject(preferencesManager.getString("selected_startpoint",
				null));
		return selectedStartPoint;
	}

	public void setSelectedStartPoint(StartPoint selectedStartPoint) {
		this.selectedStartPoint = selectedStartPoint;
		preferencesManager.set("selected_startpoint", ParseUtils.objectToString(selectedStartPoint));
	}

	public Task getSelectedTask() {
		if (selectedTask != null) {
			return selectedTask;
		}
		selectedTask = (Task) ParseUtils.stringToObject(preferencesManager.getString("selected_task", null));
		return selectedTask;
	}

	public void setSelectedTask(Task selectedTask) {
		this.selectedTask = selectedTask;
		preferencesManager.set("selected_task", ParseUtils.objectToString(selectedTask));
	}

	/**
	 * The cast is unchecked because the deserialized object's type cannot be verified; a stored
	 * value of another type fails only when the map's entries are used.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Map<String, String>> getTranslations() {
		if (translationMap != null) {
			return translationMap;
		}
		translationMap = (HashMap<String, Map<String, String>>) ParseUtils
				.stringToObject(preferencesManager.getString("translations", null));
		return translationMap;
	}

	public void setTranslations(HashMap<String, Map<String, String>> translationMap) {
		this.translationMap = translationMap;
		preferencesManager.set("translations", ParseUtils.objectToString(translationMap));
	}

	/**
	 * The actual and original question data are kept under separate keys, so changing one never
	 * overwrites the other.
	 */
	public QuestionData getActualQuestionData() {
		if (actualQuestionData != null) {
			return actualQuestionData;
		}
		actualQuestionData = (QuestionData) ParseUtils
				.stringToObject(preferencesManager.getString("actual_question_data", null));
		return actualQuestionData;
	}

	public void setActualQuestionData(QuestionData actualQuestionData) {
		this.actualQuestionData = actualQuestionData;
		preferencesManager.set("actual_question_data", ParseUtils.objectToString(actualQuestionData));
	}

	public QuestionData getOriginalQuestionData() {
		if (originalQuestionData != null) {
			return originalQuestionData;
		}
		originalQuestionData = (QuestionData) ParseUtils.stringToObject(preferencesManager.getString("original_question_data",
				null));
		return originalQuestionData;
	}

	public void setOriginalQuestionData(QuestionData originalQuestionData) {
		this.originalQuestionData = originalQuestionData;
		preferencesManager.set("original_question_data", ParseUtils.objectToString(originalQuestionData));
	}

	/**
	 * Results are cached as a whole map; changing the returned map changes only the cached copy,
	 * and only a call to setResultMap stores the change.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Result> getResultMap() {
		if (resultMap != null) {
			return resultMap;
		}
		resultMap = (HashMap<String, Result>) ParseUtils.stringToObject(preferencesManager.getString("result_map", null));
		return resultMap;
	}

	public void setResultMap(HashMap<String, Result> resultMap) {
		this.resultMap = resultMap;
		preferencesManager.set("result_map", ParseUtils.objectToString(resultMap));
	}

	public ContactSheetItemGroup getContactSheetItemGroup() {
		if (contactSheetItemGroup != null) {
			return contactSheetItemGroup;
		}
		contactSheetItemGroup = (ContactSheetItemGroup) ParseUtils.stringToObject(preferencesManager.getString("contact_sheet_item_group", null));
		return contactSheetItemGroup;
	}

	public void setContactSheetItemGroup(ContactSheetItemGroup contactSheetItemGroup) {
		this.contactSheetItemGroup = contactSheetItemGroup;
		preferencesManager.set("contact_sheet_item_group", ParseUtils.objectToString(contactSheetItemGroup));
	}

	public SetTaskMap getSetTaskMap() {
		if (setTaskMap != null) {
			return setTaskMap;
		}
		setTaskMap = (SetTaskMap) ParseUtils.stringToObject(preferencesManager.getString("set_task_map", null));
		return setTaskMap;
	}

	public void setSetTaskMap(SetTaskMap setTaskMap) {
		this.setTaskMap = setTaskMap;
		preferencesManager.set("set_task_map", ParseUtils.objectToString(setTaskMap));
	}

	/**
	 * Builds an unsaved address with id 0 for the selected project and current user. isClosed true
	 * becomes 1, false becomes 0. Needs a selected project and a user identity, since getId is
	 * called on both.
	 */
	public Address createAddress(boolean isClosed) {
		Address address = new Address();
		address.setId(0L);
		// A missing location leaves lat and lon at whatever Address defaults to.
		Location location = locationManager.getLastKnownLocation();
		if (location != null) {
			address.setLat(location.getLatitude());
			address.setLon(location.getLongitude());
		}
		address.setProjectId(getSelectedProject().getId());
		address.setUserUploaderId(getUserIdentity().getId());
		address.setIsClosed(isClosed ? 1 : 0);
		address.setClientId(generateClientId());
		return address;
	}

	/**
	 * Builds an address from the selected start point; returns null when none is selected. Unlike
	 * createAddress, the project and uploader ids come from the start point rather than from the
	 * selected project and user.
	 */
	public Address startPoint2Address(boolean isClosed, boolean createNewWithSameAddress) {

		if (getSelectedStartPoint() == null) {
			return null;
		}
		Address address = new Address();
		address.setId(0L);

		Address createdAddressByStartpoint = null;
		// With createNewWithSameAddress, settlement and street are copied from the address whose
		// id the start point records as its last created one; if that lookup finds nothing, or the
		// flag is false, the start point's own settlement and street are used.
		if (createNewWithSameAddress) {
			createdAddressByStartpoint = addressDAO.getItemById(getSelectedStartPoint().getLastCreatedAddress());
		}
		if (createdAddressByStartpoint != null) {
			address.setSettlement(createdAddressByStartpoint.getSettlement());
			address.setStreet(createdAddressByStartpoint.getStreet());
		} else {
			address.setSettlement(getSelectedStartPoint().getSettlement());
			address.setStreet(getSelectedStartPoint().getStreet());
		}

		Location location = locationManager.getLastKnownLocation();
		if (location != null) {
			address.setLat(location.getLatitude());
			address.setLon(location.getLongitude());
		}

		address.setPostalCode(getSelectedStartPoint().getPostalCode());
		address.setCountry(getSelectedStartPoint().getCountry());
		address.setRegion(getSelectedStartPoint().getRegion());
		// The group id links the new address back to the start point it was made from.
		address.setGroupId(getSelectedStartPoint().getId());
		address.setProjectId(getSelectedStartPoint().getProjectId());
		address.setUserUploaderId(getSelectedStartPoint().getUserUploaderId());
		address.setIsClosed(isClosed ? 1 : 0);
		address.setExtra1(getSelectedStartPoint().getExtra1());
		address.setExtra2(getSelectedStartPoint().getExtra2());
		address.setExtra3(getSelectedStartPoint().getExtra3());
		address.setExtra4(getSelectedStartPoint().getExtra4());
		address.setExtra5(getSelectedStartPoint().getExtra5());
		address.setExtra6(getSelectedStartPoint().getExtra6());
		address.setExtra7(getSelectedStartPoint().getExtra7());
		address.setExtra8(getSelectedStartPoint().getExtra8());
		address.setExtra9(getSelectedStartPoint().getExtra9());
		address.setExtra10(getSelectedStartPoint().getExtra10());
		address.setClientId(generateClientId());
		return address;
	}

	/**
	 * Joins the user id, the current time in milliseconds and a random number from 0 to 99999 with
	 * dashes; user 7 at time T drawing 512 gives "7-T-512". Two ids clash only if both are made in
	 * the same millisecond and draw the same number.
	 */
	public String generateClientId() {
		return getUserIdentity().getId() + "-" + System.currentTimeMillis() + "-" + new Random().nextInt(100000);
	}

	/**
	 * A new task starts open (isClosed 0), not successful (0) and with tryCount 1, tied to the
	 * given address id and the selected project and user.
	 */
	public Task createTask(long addressId) {
		Task task = new Task();
		task.setId(0L);
		task.setAddressId(addressId);
		task.setClientId(generateClientId());
		task.setIsClosed(0);
		task.setProjectId(getSelectedProject().getId());
		task.setSuccessful(0);
		task.setTryCount(1);
		task.setUserId(getUserIdentity().getId());
		return task;
	}

	/**
	 * Records one attempt at the selected task, so getSelectedTask must not be null. The timestamp
	 * comes from TimeUtils with the fixed zone string "GMT+1", the same one createResult uses.
	 */
	public TaskTrying createTaskTrying(int csItemId, int csItemValue) {
		TaskTrying taskTrying = new TaskTrying();
		taskTrying.setId(0L);
		taskTrying.setTaskId(getSelectedTask().getId());
		taskTrying.setTryingDate(TimeUtils.date2TimeZone("GMT+1").getTime());
		taskTrying.setCsItemId(csItemId);
		taskTrying.setCsItemValue(csItemValue);
		Location location = locationManager.getLastKnownLocation();
		if (location != null) {
			taskTrying.setLat(location.getLatitude());
			taskTrying.setLon(location.getLongitude());
		}
		taskTrying.setUserId(getUserIdentity().getId());
		taskTrying.setProjectId(getSelectedProject().getId());
		// Accuracy is set only with a location; its float value is widened to double for the
		// record.
		if (location != null) {
			taskTrying.setAccuracy(Float.valueOf(location.getAccuracy()).doubleValue());
		}
		taskTrying.setClientId(generateClientId());
		return taskTrying;
	}

	/**
	 * Needs a selected project, task and user; the questionnaire id is taken from the selected
	 * project, not passed in.
	 */
	public Result createResult(long questionId, long riItemId, String value) {
		Result result = new Result();
		result.setId(0L);
		result.setActTime(TimeUtils.date2TimeZone("GMT+1").getTime());
		result.setIsAudioVideo(0);
		result.setProjectId(getSelectedProject().getId());
		result.setQuestionnaireId(getSelectedProject().getQuestionnaireId());
		result.setQuestionId(questionId);
		result.setRiItemId(riItemId);
		result.setTaskId(getSelectedTask().getId());
		result.setUserId(getUserIdentity().getId());
		result.setValue(value);
		result.setClientId(generateClientId());
		return result;
	}

	public File getLogFile() {
		// Unlike the folder getters below, this one does not create the surveycloud directory.
		File file = new File(Environment.getExternalStorageDirectory(), "surveycloud" + File.separator + "log.txt");
		return file;
	}

	public File getPhotoFolder() {
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + "surveycloud"
				+ File.separator + "pictures");
		// The result of mkdirs is ignored, so the returned folder may still be missing if it could
		// not be created.
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public File getVideoFolder() {
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + "surveycloud"
				+ File.separator + "videos");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public File getAudioFolder() {
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + "surveycloud"
				+ File.separator + "audios");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public File getResourceFolder() {
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + "surveycloud"
				+ File.separator + "resources");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Each user id gets its own subfolder under icons, e.g. userId 5 maps to surveycloud/icons/5.
	 */
	public File getIconFolder(int userId) {
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + "surveycloud"
				+ File.separator + "icons" + File.separator + userId);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public File getTranslationFileFolder() {
		File externalFilesDir = Environment.getExternalStorageDirectory();
		File tFolder = new File(externalFilesDir, File.separator + "surveycloud" + File.separator + "translations");
		if (!tFolder.exists()) {
			tFolder.mkdirs();
		}
		return tFolder;
	}

	public String getThriftServerURL() {
		return thriftServerURL;
	}

	/**
	 * Reads the "connection_mode" preference and compares it with the localized R.string.online
	 * text; a missing preference counts as offline.
	 */
	public boolean isOnlineMode() {
		String onLineMode = preferencesManager.getString("connection_mode");
		if (onLineMode != null && onLineMode.equals(getString(R.string.online))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A non-empty extraColumnNames value is split on ";", so "Age;Income" gives ["Age", "Income"];
	 * split drops trailing empty parts, and Arrays.asList returns a fixed-size list that rejects
	 * add and remove.
	 */
	public List<String> getExtraColumnNames() {
		List<String> list;
		String columnNames = getSelectedProject().getExtraColumnNames();
		if (!StringUtils.isEmpty(columnNames)) {
			list = Arrays.asList(columnNames.split(";"));
		} else {
			// Default labels: ten extra columns followed by ten respondent extra columns, in that
			// order.
			list = new ArrayList<>();

			list.add(getStr(R.string.extra_1));
			list.add(getStr(R.string.extra_2));
			list.add(getStr(R.string.extra_3));
			list.add(getStr(R.string.extra_4));
			list.add(getStr(R.string.extra_5));
			list.add(getStr(R.string.extra_6));
			list.add(getStr(R.string.extra_7));
			list.add(getStr(R.string.extra_8));
			list.add(getStr(R.string.extra_9));
			list.add(getStr(R.string.extra_10));

			list.add(getStr(R.string.respondent_extra_1));
			list.add(getStr(R.string.respondent_extra_2));
			list.add(getStr(R.string.respondent_extra_3));
			list.add(getStr(R.string.respondent_extra_4));
			list.add(getStr(R.string.respondent_extra_5));
			list.add(getStr(R.string.respondent_extra_6));
			list.add(getStr(R.string.respondent_extra_7));
			list.add(getStr(R.string.respondent_extra_8));
			list.add(getStr(R.string.respondent_extra_9));
			list.add(getStr(R.string.respondent_extra_10));

		}
		return list;
	}

	public String getStr(int resourceId) {
		return getResources().getString(resourceId);
	}

	/**
	 * Each setter is called with null, so both the cached field and its stored preference are
	 * replaced.
	 */
	public void clearSelection() {
		setSelectedStartPoint(null);
		setSelectedAddress(null);
		setSelectedTask(null);
	}

	/**
	 * Also drops results, question data, translations, the project and the user identity; the
	 * contact-sheet group and set-task map are not reset here.
	 */
	public void clear() {
		clearSelection();
		setResultMap(null);
		setOriginalQuestionData(null);
		setActualQuestionData(null);
		setTranslations(null);
		setSelectedProject(null);
		setUserIdentity(null);
	}

}
