/*
 * Keeps all survey data in memory, keyed first by struct class and then by id in a TreeMap, so id
 * lists come back in ascending order and each new id is one past the largest stored. The
 * constructor reads each top-level JSON array into rows of the thrift class of that name in
 * UserIdentity's package, filling fields by their thrift metadata. Rows marked "enabled": false go
 * into disabledUsers, which login rejects. It also turns translationFiles into zipped one-sheet
 * workbooks and replaces each icon's and resource's colour text with an 8x8 PNG. Most service
 * methods come in pairs: an ids call filters rows by the user, the user's projects and contact
 * sheets, or the given questionnaires, and a get call returns the rows of the ids asked for. The
 * methods that filter by user read the field user, which must hold session(key)'s result for the
 * call being served. Inserts assign new ids, updates replace only rows already stored, and
 * uploaded media is written as files into mediaFolder.
 */
package stubs.survey;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TType;
import org.json.JSONArray;
import org.json.JSONObject;

import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheet;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.ContactSheetItemStruct;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;
import hu.obritor.surveycloud.thrift.object.Jump;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Log;
import hu.obritor.surveycloud.thrift.object.MediaData;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.thrift.object.PSU;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.Questionnaire;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;
import hu.obritor.surveycloud.thrift.object.QuotaDef;
import hu.obritor.surveycloud.thrift.object.Resource;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.SetTask;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.thrift.object.SurveyCloudException;
import hu.obritor.surveycloud.thrift.object.SurveyCloudService;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.Translation;
import hu.obritor.surveycloud.thrift.object.TranslationData;
import hu.obritor.surveycloud.thrift.object.UserIdentity;

/**
 * Stand-in for the survey server's service (SurveyCloudService, src/main/thrift/surveycloud.thrift),
 * written from the app's calls in RequestManager and the IDL's comments. It holds the rows of
 * survey-data.json and what the app uploads, for the rest of its run. SurveyCloudServer serves it
 * over HTTP; session(key) gives the user of a call, or INVALID_SESSION_ERROR.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SurveyCloudHandler implements SurveyCloudService.Iface {

	private final Map<Class<?>, TreeMap<Long, TBase>> tables = new HashMap<>();
	private final Set<Integer> disabledUsers = new HashSet<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<Integer, byte[]> translationFiles = new HashMap<>();
	/** The crash reports sent. */
	public final List<Log> logs = new ArrayList<>();
	/** The media files sent, named resultId.3gpp, .mp4 or .jpg. */
	public final File mediaFolder;
	/** The user of the call being served. */
	int user;

	public SurveyCloudHandler(InputStream data) throws Exception {
		mediaFolder = Files.createTempDirectory("survey-media").toFile();
		JSONObject json = new JSONObject(new String(data.readAllBytes(), StandardCharsets.UTF_8));
		for (String name : names(json)) {
			if (name.equals("translationFiles")) {
				JSONObject files = json.getJSONObject(name);
				for (String project : names(files)) {
					translationFiles.put(Integer.valueOf(project), zippedXlsx(project, files.getJSONArray(project)));
				}
			} else if (!name.equals("about")) {
				Class type = Class.forName(UserIdentity.class.getPackage().getName() + "." + name);
				JSONArray rows = json.getJSONArray(name);
				for (int i = 0; i < rows.length(); i++) {
					TBase row = read(type, rows.getJSONObject(i));
					table(type).put(id(row), row);
					if (!rows.getJSONObject(i).optBoolean("enabled", true)) {
						disabledUsers.add((int) id(row));
					}
				}
			}
		}
		for (Icon icon : rows(Icon.class)) {
			icon.setContent(png(new String(icon.getContent(), StandardCharsets.UTF_8)));
		}
		for (Resource resource : rows(Resource.class)) {
			resource.setBase64Text(Base64.getEncoder().encodeToString(png(resource.getBase64Text())));
		}
	}

	// --- the data ---

	public <T extends TBase> Collection<T> rows(Class<T> type) {
		return (Collection<T>) table(type).values();
	}

	public <T extends TBase> T row(Class<T> type, long id) {
		return (T) table(type).get(id);
	}

	private TreeMap<Long, TBase> table(Class<?> type) {
		return tables.computeIfAbsent(type, t -> new TreeMap<>());
	}

	private <T extends TBase> List<T> rows(Class<T> type, Predicate<T> filter) {
		return rows(type).stream().filter(filter).collect(Collectors.toList());
	}

	/** The ids of the rows that pass the filter, in id order. */
	private <T extends TBase> List<Long> ids(Class<T> type, Predicate<T> filter) {
		return rows(type, filter).stream().map(SurveyCloudHandler::id).collect(Collectors.toList());
	}

	private <T extends TBase> List<Integer> intIds(Class<T> type, Predicate<T> filter) {
		return ids(type, filter).stream().map(Long::intValue).collect(Collectors.toList());
	}

	/** The rows of exactly the ids asked, in their order; unknown ids give nothing. */
	private <T extends TBase> List<T> get(Class<T> type, List<? extends Number> ids) {
		List<T> found = new ArrayList<>();
		for (Number id : ids) {
			T row = row(type, id.longValue());
			if (row != null) {
				found.add(row);
			}
		}
		return found;
	}

	/** Rows of the given questionnaires. */
	private <T extends TBase> Predicate<T> ofQuestionnaires(List<Integer> questionnaireIds) {
		return row -> questionnaireIds.contains(((Number) value(row, "questionnaireId")).intValue());
	}

	/** Stores each row under a new id, larger than any stored; the ids in the order of the rows. */
	private <T extends TBase> List<Long> insert(Class<T> type, List<T> rows) {
		List<Long> ids = new ArrayList<>();
		for (T row : rows) {
			long id = table(type).isEmpty() ? 1 : table(type).lastKey() + 1;
			TFieldIdEnum field = field(type, "id");
			row.setFieldValue(field, meta(type, field).type == TType.I32 ? (Object) (int) id : (Object) id);
			table(type).put(id, row);
			ids.add(id);
		}
		return ids;
	}

	/** Replaces the stored rows of the same ids; rows of unknown ids are left out. */
	private <T extends TBase> boolean update(Class<T> type, List<T> rows) {
		for (T row : rows) {
			table(type).replace(id(row), row);
		}
		return true;
	}

	/** The projects of the user's addresses and start points. */
	private Set<Integer> projects() {
		Set<Integer> projects = new HashSet<>();
		rows(Address.class, a -> a.getUserUploaderId() == user).forEach(a -> projects.add(a.getProjectId()));
		rows(StartPoint.class, s -> s.getUserUploaderId() == user).forEach(s -> projects.add(s.getProjectId()));
		return projects;
	}

	/** The contact sheets of the user's projects. */
	private Set<Integer> contactSheets() {
		return projects().stream().map(p -> row(Project.class, p)).filter(p -> p != null)
				.map(Project::getContactSheetId).collect(Collectors.toSet());
	}

	/** Whether the result is of the project key: p its questionnaire's, -p its qsQId questionnaire's. */
	private boolean ofProject(Result result, int key) {
		Project project = row(Project.class, Math.abs(key));
		return project != null && result.getProjectId() == project.getId()
				&& result.getQuestionnaireId() == (key > 0 ? project.getQuestionnaireId() : project.getQsQId());
	}

	/** The session's user; no live session throws INVALID_SESSION_ERROR. */
	int session(String key) throws SurveyCloudException {
		Integer user = sessions.get(key);
		if (user == null) {
			throw new SurveyCloudException(ExceptionType.INVALID_SESSION_ERROR, "No live session");
		}
		return user;
	}

	// --- the service ---

	/** A new session for the user; the user's earlier session ends. The device is linked to the user. */
	@Override
	public UserIdentity login(UserIdentity identity) throws SurveyCloudException {
		UserIdentity account = rows(UserIdentity.class, u -> u.getUserName().equals(identity.getUserName()))
				.stream().findFirst().orElse(null);
		if (account == null || !account.getPassword().equals(identity.getPassword())) {
			throw new SurveyCloudException(ExceptionType.WRONG_ACCOUNT, "Wrong user name or password");
		}
		if (disabledUsers.contains(account.getId())) {
			throw new SurveyCloudException(ExceptionType.DISABLED_USER, "Disabled user");
		}
		String device = identity.getDeviceId();
		if (device != null && !rows(UserIdentity.class, u -> device.equals(u.getDeviceId()) && u.getId() != account.getId()).isEmpty()) {
			throw new SurveyCloudException(ExceptionType.LINKED_USER_PROBLEM, "The device is linked to another user");
		}
		if (device != null) {
			account.setDeviceId(device);
		}
		sessions.values().remove(account.getId());
		String key = UUID.randomUUID().toString();
		sessions.put(key, account.getId());
		return new UserIdentity(account.getId(), account.getUserName(), identity.getPassword(), account.getName(), key,
				device, identity.getVersion());
	}

	@Override
	public boolean unlink() {
		row(UserIdentity.class, user).unsetDeviceId();
		return true;
	}

	@Override
	public boolean insertQuestionerRoutes(List<QuestionerRoute> questionerRoutes) {
		insert(QuestionerRoute.class, questionerRoutes);
		return true;
	}

	/** The addresses are stored as uploaded by the session's user. */
	@Override
	public List<Long> insertAddresses(List<Address> addresses) {
		addresses.forEach(a -> a.setUserUploaderId(user));
		return insert(Address.class, addresses);
	}

	@Override
	public List<Long> insertTasks(List<Task> tasks) {
		return insert(Task.class, tasks);
	}

	@Override
	public boolean updateAddresses(List<Address> addresses) {
		return update(Address.class, addresses);
	}

	@Override
	public boolean updateTasks(List<Task> tasks) {
		return update(Task.class, tasks);
	}

	@Override
	public boolean deleteResults(List<Long> resultIds) {
		resultIds.forEach(table(Result.class)::remove);
		return true;
	}

	@Override
	public List<Long> insertResults(List<Result> results) {
		return insert(Result.class, results);
	}

	@Override
	public List<Long> insertTaskTryings(List<TaskTrying> taskTryings) {
		return insert(TaskTrying.class, taskTryings);
	}

	/** Writes the file as resultId with the extension of its kind (1 audio, 2 video, 3 photo). */
	@Override
	public boolean insertMediaData(MediaData mediaData) throws SurveyCloudException {
		String[] extensions = { null, ".3gpp", ".mp4", ".jpg" };
		try {
			Files.write(new File(mediaFolder, mediaData.getResultId() + extensions[mediaData.getIsAudioVideo()]).toPath(),
					Base64.getMimeDecoder().decode(mediaData.getBase64Text()));
		} catch (IOException e) {
			throw new SurveyCloudException(ExceptionType.SERVER_ERROR, e.toString());
		}
		return true;
	}

	@Override
	public boolean insertLog(Log log) {
		logs.add(log);
		return true;
	}

	@Override
	public List<Questionnaire> getQuestionnaires(List<Integer> questionnaireIds) {
		return get(Questionnaire.class, questionnaireIds);
	}

	@Override
	public List<Long> getAddressIds() {
		return ids(Address.class, a -> a.getUserUploaderId() == user);
	}

	@Override
	public List<Address> getAddresses(List<Long> addressIds) {
		return get(Address.class, addressIds);
	}

	@Override
	public List<Long> getStartPointIds() {
		return ids(StartPoint.class, s -> s.getUserUploaderId() == user);
	}

	@Override
	public List<StartPoint> getStartPoints(List<Long> startPointIds) {
		return get(StartPoint.class, startPointIds);
	}

	@Override
	public List<Integer> getPsuIds() {
		Set<Integer> projects = projects();
		return intIds(PSU.class, p -> projects.contains(p.getProjectId()));
	}

	@Override
	public List<PSU> getPSUs(List<Integer> psuIds) {
		return get(PSU.class, psuIds);
	}

	@Override
	public List<Project> getProjects(List<Integer> projectIds) {
		return get(Project.class, projectIds);
	}

	@Override
	public long getTranslationFileLength(int projectId) {
		return translationFiles.getOrDefault(projectId, new byte[0]).length;
	}

	@Override
	public String getTranslationFile(int projectId) {
		return Base64.getEncoder().encodeToString(translationFiles.getOrDefault(projectId, new byte[0]));
	}

	/** The tasks of the user and those on the user's addresses. */
	@Override
	public List<Long> getTaskIds() {
		Set<Long> addresses = new HashSet<>(getAddressIds());
		return ids(Task.class, t -> t.getUserId() == user || addresses.contains(t.getAddressId()));
	}

	@Override
	public List<Task> getTasks(List<Long> taskIds) {
		return get(Task.class, taskIds);
	}

	@Override
	public List<Long> getTaskTryingIds(List<Long> taskIds) {
		return ids(TaskTrying.class, t -> taskIds.contains(t.getTaskId()));
	}

	@Override
	public List<TaskTrying> getTaskTryings(List<Long> taskTryingIds) {
		return get(TaskTrying.class, taskTryingIds);
	}

	/** One version a sheet, -1 for an unknown sheet. */
	@Override
	public List<Integer> getContactSheetVersions(List<Integer> contactSheetIds) {
		return contactSheetIds.stream().map(id -> row(ContactSheet.class, id) == null ? -1
				: row(ContactSheet.class, id).getVersion()).collect(Collectors.toList());
	}

	@Override
	public List<Integer> getContactSheetIds() {
		Set<Integer> sheets = contactSheets();
		return intIds(ContactSheet.class, s -> sheets.contains(s.getId()));
	}

	@Override
	public List<ContactSheet> getContactSheets(List<Integer> contactSheetIds) {
		return get(ContactSheet.class, contactSheetIds);
	}

	/** The items placed in the user's contact sheets. */
	@Override
	public List<Integer> getContactSheetItemIds() {
		Set<Integer> items = get(ContactSheetItemStruct.class, getContactSheetItemStructIds()).stream()
				.map(ContactSheetItemStruct::getCsItemId).collect(Collectors.toSet());
		return intIds(ContactSheetItem.class, i -> items.contains(i.getId()));
	}

	@Override
	public List<ContactSheetItem> getContactSheetItems(List<Integer> contactSheetItemIds) {
		return get(ContactSheetItem.class, contactSheetItemIds);
	}

	@Override
	public List<Integer> getContactSheetItemStructIds() {
		Set<Integer> sheets = contactSheets();
		return intIds(ContactSheetItemStruct.class, s -> sheets.contains(s.getCsId()));
	}

	@Override
	public List<ContactSheetItemStruct> getContactSheetItemStructs(List<Integer> contactSheetItemStructIds) {
		return get(ContactSheetItemStruct.class, contactSheetItemStructIds);
	}

	@Override
	public List<Long> getQuestionIds(List<Integer> questionnaireIds) {
		return ids(Question.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<Question> getQuestions(List<Long> questionIds) {
		return get(Question.class, questionIds);
	}

	@Override
	public List<Long> getResponseItemIds(List<Integer> questionnaireIds) {
		return ids(ResponseItem.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<ResponseItem> getResponseItems(List<Long> responseItemIds) {
		return get(ResponseItem.class, responseItemIds);
	}

	@Override
	public List<Long> getJumpIds(List<Integer> questionnaireIds) {
		return ids(Jump.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<Jump> getJumps(List<Long> jumpIds) {
		return get(Jump.class, jumpIds);
	}

	@Override
	public List<Long> getPreconditionIds(List<Integer> questionnaireIds) {
		return ids(Precondition.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<Precondition> getPreconditions(List<Long> preconditionIds) {
		return get(Precondition.class, preconditionIds);
	}

	@Override
	public List<Long> getResultIds(List<Integer> projectIds) {
		return ids(Result.class, r -> projectIds.stream().anyMatch(p -> ofProject(r, p)));
	}

	@Override
	public List<Result> getResults(List<Integer> projectIds, List<Long> resultIds) {
		return get(Result.class, resultIds);
	}

	@Override
	public List<Integer> getLanguageIds() {
		return intIds(Language.class, l -> true);
	}

	@Override
	public List<Language> getLanguages(List<Integer> languageIds) {
		return get(Language.class, languageIds);
	}

	@Override
	public List<Translation> getTranslations(List<TranslationData> translationDatas) {
		List<Translation> translations = new ArrayList<>();
		for (TranslationData data : translationDatas) {
			translations.addAll(rows(Translation.class, t -> t.getType() == data.getType()
					&& t.getLanguageShortName().equals(data.getLangShortName()) && data.getIds().contains(t.getItemId())));
		}
		return translations;
	}

	@Override
	public List<Integer> getSetTaskIds() {
		return intIds(SetTask.class, s -> true);
	}

	@Override
	public List<SetTask> getSetTasks(List<Integer> setTaskIds) {
		return get(SetTask.class, setTaskIds);
	}

	@Override
	public List<Integer> getQuotaDefIds(List<Integer> questionnaireIds) {
		return intIds(QuotaDef.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<QuotaDef> getQuotaDefs(List<Integer> quotaDefIds) {
		return get(QuotaDef.class, quotaDefIds);
	}

	/** The results of the project key that answer one of the items in a successful task. */
	@Override
	public List<Long> getQuotaResultIds(int projectId, List<Long> responseItemIds) {
		return ids(Result.class, r -> ofProject(r, projectId) && responseItemIds.contains(r.getRiItemId())
				&& row(Task.class, r.getTaskId()) != null && row(Task.class, r.getTaskId()).getSuccessful() == 1);
	}

	@Override
	public List<Long> getModuleIds() {
		return ids(Module.class, m -> true);
	}

	@Override
	public List<Module> getModules(List<Long> moduleIds) {
		return get(Module.class, moduleIds);
	}

	@Override
	public List<Integer> getResourceIds(List<Integer> questionnaireIds) {
		return intIds(Resource.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<Resource> getResources(List<Integer> resourceIds) {
		return get(Resource.class, resourceIds);
	}

	@Override
	public List<Long> getIconBindingIds(List<Integer> questionnaireIds) {
		return ids(IconBinding.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<IconBinding> getIconBindings(List<Long> iconBindingIds) {
		return get(IconBinding.class, iconBindingIds);
	}

	@Override
	public List<Long> getIconIds(List<Integer> questionnaireIds) {
		return ids(Icon.class, ofQuestionnaires(questionnaireIds));
	}

	@Override
	public List<Icon> getIcons(List<Long> iconIds) {
		return get(Icon.class, iconIds);
	}

	// --- reading the data file ---

	private static long id(TBase row) {
		return ((Number) value(row, "id")).longValue();
	}

	private static Object value(TBase row, String name) {
		return row.getFieldValue(field(row.getClass(), name));
	}

	private static Map<TFieldIdEnum, FieldMetaData> fields(Class<?> type) {
		return FieldMetaData.getStructMetaDataMap((Class) type);
	}

	private static TFieldIdEnum field(Class<?> type, String name) {
		for (TFieldIdEnum field : fields(type).keySet()) {
			if (field.getFieldName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private static FieldValueMetaData meta(Class<?> type, TFieldIdEnum field) {
		return fields(type).get(field).valueMetaData;
	}

	/** A struct of the given type from a JSON object with its field names; other names are left out. */
	private static TBase read(Class<?> type, JSONObject json) throws Exception {
		TBase row = (TBase) type.getDeclaredConstructor().newInstance();
		for (String name : names(json)) {
			TFieldIdEnum field = field(type, name);
			if (field == null || json.isNull(name)) {
				continue;
			}
			FieldValueMetaData meta = meta(type, field);
			Object value = json.get(name);
			if (meta.type == TType.I32) {
				value = ((Number) value).intValue();
			} else if (meta.type == TType.I64) {
				value = ((Number) value).longValue();
			} else if (meta.type == TType.DOUBLE) {
				value = ((Number) value).doubleValue();
			} else if (meta.type == TType.STRUCT) {
				// NullableInt and NullableLong: the number is their value
				value = read(((StructMetaData) meta).structClass, new JSONObject().put("value", value));
			} else if (meta.isBinary()) {
				value = value.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				value = value.toString();
			}
			row.setFieldValue(field, value);
		}
		return row;
	}

	private static Iterable<String> names(JSONObject json) {
		return json::keys;
	}

	/** An 8x8 PNG image of one colour, such as "#3366cc". */
	private static byte[] png(String colour) throws IOException {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				image.setRGB(x, y, Color.decode(colour).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A zip whose one entry is <project>.xlsx, its first sheet holding the given rows. */
	private static byte[] zippedXlsx(String project, JSONArray rows) throws Exception {
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet();
			for (int i = 0; i < rows.length(); i++) {
				Row row = sheet.createRow(i);
				for (int j = 0; j < rows.getJSONArray(i).length(); j++) {
					row.createCell(j).setCellValue(rows.getJSONArray(i).getString(j));
				}
			}
			workbook.write(xlsx);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(project + ".xlsx"));
			xlsx.writeTo(out);
			out.closeEntry();
		}
		return zip.toByteArray();
	}
}
