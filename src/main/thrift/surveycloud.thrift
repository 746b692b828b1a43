/*
 * The survey server's model and service (SurveyCloudService, spoken over HTTP with the compact
 * protocol by thrift/client/RequestManager). Project and Task are committed as Java and declared
 * in committed/surveycloud_committed.thrift; NullableInt and NullableLong are in
 * surveycloud_types.thrift. Ids of the Integer kind are i32, those of the Long kind i64, as the
 * DAOs and RequestManager use them. Flags the database keeps as integers (isClosed,
 * isAdditional, exclusive, ...) are i32 with 0 for no.
 */
namespace java hu.obritor.surveycloud.thrift.object

include "surveycloud_types.thrift"
include "committed/surveycloud_committed.thrift"

/** Why a call failed. CONNECTION_ERROR is never sent by the server: the client reports any
 *  transport or parse failure with it. */
enum ExceptionType {
	WRONG_ACCOUNT = 1,
	PERMISSION_ERROR = 2,
	DISABLED_USER = 3,
	LINKED_USER_PROBLEM = 4,
	INVALID_SESSION_ERROR = 5,
	SERVER_ERROR = 6,
	CONNECTION_ERROR = 7
}

exception SurveyCloudException {
	1: ExceptionType exceptionType,
	2: string message
}

/** The device's user. login returns it with sessionKey filled, which later calls send as the
 *  "key" header. */
struct UserIdentity {
	1: i32 id,
	2: string userName,
	3: string password,
	4: string name,
	5: string sessionKey,
	6: string deviceId,
	7: string version
}

/** An address to survey. A new one has a negative local id until insertAddresses gives the
 *  server's id; groupId is the start point (or address) it was made from. */
struct Address {
	1: i64 id,
	2: string country,
	3: string region,
	4: string settlement,
	5: string postalCode,
	6: string street,
	7: string houseNumber,
	8: string floor,
	9: string doorNumber,
	10: double lat,
	11: double lon,
	12: i64 groupId,
	13: i32 projectId,
	14: i32 psuId,
	15: i32 userUploaderId,
	16: i32 isAdditional,
	17: i32 isClosed,
	18: string description,
	19: i32 flatNumber,
	20: string manualId,
	21: string extra1,
	22: string extra2,
	23: string extra3,
	24: string extra4,
	25: string extra5,
	26: string extra6,
	27: string extra7,
	28: string extra8,
	29: string extra9,
	30: string extra10,
	31: string clientId
}

/** A place from which the questioner creates new addresses. */
struct StartPoint {
	1: i64 id,
	2: string country,
	3: string region,
	4: string settlement,
	5: string postalCode,
	6: string street,
	7: string houseNumber,
	8: string floor,
	9: string doorNumber,
	10: double lat,
	11: double lon,
	12: i32 projectId,
	13: i32 psuId,
	14: i32 userUploaderId,
	15: i32 isAdditional,
	16: i32 isClosed,
	17: i32 addressCountFromThis,
	18: string description,
	19: i64 lastCreatedAddress,
	20: i32 minCountOfSuccesfulTask,
	21: string extra1,
	22: string extra2,
	23: string extra3,
	24: string extra4,
	25: string extra5,
	26: string extra6,
	27: string extra7,
	28: string extra8,
	29: string extra9,
	30: string extra10
}

/** Primary sampling unit of a project. */
struct PSU {
	1: i32 id,
	2: i32 projectId,
	3: string psuName,
	4: i32 minQPerPsu
}

/** One attempt to reach a task's respondent, with the contact sheet outcome chosen. */
struct TaskTrying {
	1: i64 id,
	2: i64 taskId,
	3: i64 tryingDate,
	4: i32 csItemId,
	5: i32 csItemValue,
	6: double lat,
	7: double lon,
	8: i32 userId,
	9: i32 projectId,
	10: double accuracy,
	11: string clientId
}

/** One location fix of the questioner, uploaded in blocks at sync. */
struct QuestionerRoute {
	1: i64 id,
	2: double lat,
	3: double lon,
	4: double accuracy,
	5: i64 gpsTime,
	6: string gpsProvider,
	7: i32 userId,
	8: string mobileNetworkData
}

struct ContactSheet {
	1: i32 id,
	2: string name,
	3: i32 userId,
	4: i32 version
}

/** An outcome of a contact sheet. setTask lists set task ids separated by ",", each optionally
 *  with a value in parentheses; isVisible names the level it is shown at (e.g. "questionnaire"). */
struct ContactSheetItem {
	1: i32 id,
	2: string name,
	3: string description,
	4: i32 value,
	5: string setTask,
	6: string isVisible
}

/** Places a contact sheet item in a sheet's tree: under the item parent, at itemOrder. */
struct ContactSheetItemStruct {
	1: i32 id,
	2: i32 csId,
	3: i32 parent,
	4: i32 itemOrder,
	5: i32 csItemId
}

struct Questionnaire {
	1: i32 id,
	2: string name,
	3: string description,
	4: i32 userId,
	5: string wordDocPath,
	6: i32 subscriberUnit,
	7: i32 version
}

/** A question; a sub-question of a grid has its parent question's id in parent. jump,
 *  precondition and quota hold ids separated by ";". */
struct Question {
	1: i64 id,
	2: i32 userId,
	3: i32 type,
	4: string value,
	5: i32 questionnaireId,
	6: i32 order,
	7: i64 parent,
	8: i32 lineCount,
	9: i32 rotate,
	10: string jump,
	11: string precondition,
	12: string setTask,
	13: string quota,
	14: string customId,
	15: i32 maxResponseCount,
	16: string report,
	17: i32 weight,
	18: i64 sectionId
}

/** An answer option of a question (questionId). valueMin and valueMax are null when the item
 *  has no range. */
struct ResponseItem {
	1: i64 id,
	2: i32 questionnaireId,
	3: i64 questionId,
	4: i32 type,
	5: string label,
	6: string value,
	7: i32 order,
	8: i32 exclusive,
	9: string precondition,
	10: string setTask,
	11: surveycloud_types.NullableLong valueMin,
	12: surveycloud_types.NullableLong valueMax,
	13: i32 rotation,
	14: string variableName,
	15: i32 weight,
	16: string check
}

struct Jump {
	1: i64 id,
	2: string name,
	3: i32 userId,
	4: i32 questionnaireId,
	5: string jumpDef,
	6: i64 jumpTarget,
	7: string setTask
}

struct Precondition {
	1: i64 id,
	2: string name,
	3: i32 userId,
	4: i32 questionnaireId,
	5: string preconditionDef
}

/** An answer given in a task: riItemId is the response item of question questionId.
 *  isAudioVideo is 1 when a media file (photo, audio, video) belongs to the result. */
struct Result {
	1: i64 id,
	2: i32 projectId,
	3: i32 questionnaireId,
	4: i64 questionId,
	5: i64 riItemId,
	6: i64 taskId,
	7: string value,
	8: i32 userId,
	9: i32 isAudioVideo,
	10: i64 actTime,
	11: string clientId
}

/** A media file of a result, its content Base64 encoded; questionId is the question's customId. */
struct MediaData {
	1: string base64Text,
	2: i64 resultId,
	3: i64 taskId,
	4: string questionId,
	5: i32 projectId,
	6: i32 isAudioVideo
}

struct Language {
	1: i32 id,
	2: string shortName,
	3: string name
}

/** Asks for the translations of items of one type (1 contact sheet item, 2 question,
 *  3 response item, 4 project) into one language. */
struct TranslationData {
	1: string langShortName,
	2: i32 type,
	3: list<i64> ids
}

/** The translated text of item itemId of the given type (as in TranslationData). */
struct Translation {
	1: i64 id,
	2: i32 type,
	3: string languageShortName,
	4: i64 itemId,
	5: string value
}

/** A set task definition, such as "BACK_CHECKING". */
struct SetTask {
	1: i32 id,
	2: string definition,
	3: string description,
	4: string visibility
}

struct QuotaDef {
	1: i32 id,
	2: i32 projectId,
	3: i32 questionnaireId,
	4: string quotaDef,
	5: string quotaName,
	6: string jump,
	7: i32 userId
}

/** A module of the app's work flow, named by its view. */
struct Module {
	1: i64 id,
	2: string viewName,
	3: string description
}

/** A questionnaire's file, stored as resource folder/questionnaireId/name; base64Text is its
 *  content. */
struct Resource {
	1: i32 id,
	2: i32 type,
	3: string name,
	4: i32 questionnaireId,
	5: string base64Text
}

/** An image file of a questionnaire. */
struct Icon {
	1: i64 id,
	2: string name,
	3: i32 questionnaireId,
	4: binary content
}

/** Binds an icon to an item; type is "response_item" or "question". */
struct IconBinding {
	1: i64 id,
	2: i64 iconId,
	3: i64 itemId,
	4: string type,
	5: i32 questionnaireId
}

/** A crash report sent from the crash screen. */
struct Log {
	1: string deviceId,
	2: string version,
	3: double lat,
	4: double lon,
	5: string message,
	6: string description,
	7: i64 time
}

/**
 * Every call but login needs the session key header; without a valid one it throws
 * INVALID_SESSION_ERROR. The get...Ids calls give the ids the user may have, the matching get...
 * calls the objects of the ids asked for. Inserts return the server's ids in the order of the
 * list sent.
 */
service SurveyCloudService {
	UserIdentity login(1: UserIdentity userIdentity) throws (1: SurveyCloudException e),
	bool unlink() throws (1: SurveyCloudException e),

	bool insertQuestionerRoutes(1: list<QuestionerRoute> questionerRoutes) throws (1: SurveyCloudException e),
	list<i64> insertAddresses(1: list<Address> addresses) throws (1: SurveyCloudException e),
	list<i64> insertTasks(1: list<surveycloud_committed.Task> tasks) throws (1: SurveyCloudException e),
	bool updateAddresses(1: list<Address> addresses) throws (1: SurveyCloudException e),
	bool updateTasks(1: list<surveycloud_committed.Task> tasks) throws (1: SurveyCloudException e),
	bool deleteResults(1: list<i64> resultIds) throws (1: SurveyCloudException e),
	list<i64> insertResults(1: list<Result> results) throws (1: SurveyCloudException e),
	list<i64> insertTaskTryings(1: list<TaskTrying> taskTryings) throws (1: SurveyCloudException e),
	bool insertMediaData(1: MediaData mediaData) throws (1: SurveyCloudException e),
	bool insertLog(1: Log log) throws (1: SurveyCloudException e),

	list<Questionnaire> getQuestionnaires(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<i64> getAddressIds() throws (1: SurveyCloudException e),
	list<Address> getAddresses(1: list<i64> addressIds) throws (1: SurveyCloudException e),
	list<i64> getStartPointIds() throws (1: SurveyCloudException e),
	list<StartPoint> getStartPoints(1: list<i64> startPointIds) throws (1: SurveyCloudException e),
	list<i32> getPsuIds() throws (1: SurveyCloudException e),
	list<PSU> getPSUs(1: list<i32> psuIds) throws (1: SurveyCloudException e),
	list<surveycloud_committed.Project> getProjects(1: list<i32> projectIds) throws (1: SurveyCloudException e),
	/** Length of the project's zipped translation file, 0 when it has none. */
	i64 getTranslationFileLength(1: i32 projectId) throws (1: SurveyCloudException e),
	/** The project's zipped translation file, Base64 encoded. */
	string getTranslationFile(1: i32 projectId) throws (1: SurveyCloudException e),
	list<i64> getTaskIds() throws (1: SurveyCloudException e),
	list<surveycloud_committed.Task> getTasks(1: list<i64> taskIds) throws (1: SurveyCloudException e),
	/** Ids of the tryings of the given tasks. */
	list<i64> getTaskTryingIds(1: list<i64> taskIds) throws (1: SurveyCloudException e),
	list<TaskTrying> getTaskTryings(1: list<i64> taskTryingIds) throws (1: SurveyCloudException e),
	/** The version of each contact sheet, in the order of the ids given. */
	list<i32> getContactSheetVersions(1: list<i32> contactSheetIds) throws (1: SurveyCloudException e),
	list<i32> getContactSheetIds() throws (1: SurveyCloudException e),
	list<ContactSheet> getContactSheets(1: list<i32> contactSheetIds) throws (1: SurveyCloudException e),
	list<i32> getContactSheetItemIds() throws (1: SurveyCloudException e),
	list<ContactSheetItem> getContactSheetItems(1: list<i32> contactSheetItemIds) throws (1: SurveyCloudException e),
	list<i32> getContactSheetItemStructIds() throws (1: SurveyCloudException e),
	list<ContactSheetItemStruct> getContactSheetItemStructs(1: list<i32> contactSheetItemStructIds) throws (1: SurveyCloudException e),
	list<i64> getQuestionIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<Question> getQuestions(1: list<i64> questionIds) throws (1: SurveyCloudException e),
	list<i64> getResponseItemIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<ResponseItem> getResponseItems(1: list<i64> responseItemIds) throws (1: SurveyCloudException e),
	list<i64> getJumpIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<Jump> getJumps(1: list<i64> jumpIds) throws (1: SurveyCloudException e),
	list<i64> getPreconditionIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<Precondition> getPreconditions(1: list<i64> preconditionIds) throws (1: SurveyCloudException e),
	/** Ids of the results of the given projects; a negative id -p stands for the results of
	 *  project p's qsQId questionnaire. */
	list<i64> getResultIds(1: list<i32> projectIds) throws (1: SurveyCloudException e),
	/** The results with the given ids, of the given projects (negative ids as in getResultIds). */
	list<Result> getResults(1: list<i32> projectIds, 2: list<i64> resultIds) throws (1: SurveyCloudException e),
	list<i32> getLanguageIds() throws (1: SurveyCloudException e),
	list<Language> getLanguages(1: list<i32> languageIds) throws (1: SurveyCloudException e),
	list<Translation> getTranslations(1: list<TranslationData> translationDatas) throws (1: SurveyCloudException e),
	list<i32> getSetTaskIds() throws (1: SurveyCloudException e),
	list<SetTask> getSetTasks(1: list<i32> setTaskIds) throws (1: SurveyCloudException e),
	list<i32> getQuotaDefIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<QuotaDef> getQuotaDefs(1: list<i32> quotaDefIds) throws (1: SurveyCloudException e),
	/** Ids of the project's results (negative id as in getResultIds) that answer one of the
	 *  given response items, which its quota definitions count. */
	list<i64> getQuotaResultIds(1: i32 projectId, 2: list<i64> responseItemIds) throws (1: SurveyCloudException e),
	list<i64> getModuleIds() throws (1: SurveyCloudException e),
	list<Module> getModules(1: list<i64> moduleIds) throws (1: SurveyCloudException e),
	list<i32> getResourceIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<Resource> getResources(1: list<i32> resourceIds) throws (1: SurveyCloudException e),
	list<i64> getIconBindingIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<IconBinding> getIconBindings(1: list<i64> iconBindingIds) throws (1: SurveyCloudException e),
	list<i64> getIconIds(1: list<i32> questionnaireIds) throws (1: SurveyCloudException e),
	list<Icon> getIcons(1: list<i64> iconIds) throws (1: SurveyCloudException e)
}
