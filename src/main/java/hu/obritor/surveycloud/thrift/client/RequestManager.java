/*
 * Sends the app's requests to a Thrift service and to two HTTP endpoints, and reports each outcome
 * to a RequestListener as a success flag, a result object and an ExceptionType. Each Thrift-backed
 * method runs on a background thread, opens a transport with createConnection, makes its calls and
 * reports through onFinishedRequest on the UI thread, then closes the transport in a finally block
 * with closeConnection. The two upload loops open one transport per item instead. Most get methods
 * are id-diff syncs: they fetch the server's id list, use subtract to split it against the
 * caller's local ids into ids to delete and ids to download, and fetch full objects only for the
 * new ids. The identity stored by login on the shared application object supplies the session key
 * that later connections send. Two Volley-based methods read a published app version and
 * reverse-geocode coordinates, the latter with a retry dialog on failure.
 */
package hu.obritor.surveycloud.thrift.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.locale.LocaleManager;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.control.request.RequestPartListener;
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
import hu.obritor.surveycloud.db.object.AddressData;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.thrift.https.CustomHttpClient;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;
import hu.obritor.surveycloud.thrift.object.Jump;
import hu.obritor.surveycloud.thrift.object.Language;
import hu.obritor.surveycloud.thrift.object.Log;
import hu.obritor.surveycloud.thrift.object.MediaData;
import hu.obritor.surveycloud.thrift.object.PSU;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;
import hu.obritor.surveycloud.thrift.object.Resource;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.SetTask;
import hu.obritor.surveycloud.thrift.object.StartPoint;
import hu.obritor.surveycloud.thrift.object.SurveyCloudException;
import hu.obritor.surveycloud.thrift.object.SurveyCloudService;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.thrift.object.TranslationData;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.THttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton scope gives the whole application one shared instance, so the ThreadLocal transport
 * holder below is what keeps requests running at once on different background threads apart.
 */
@EBean(scope = EBean.Scope.Singleton)
public class RequestManager {
    private static Logger logger = LoggerFactory.getLogger(RequestManager.class);

    /**
     * Shared application object: it supplies the server URL and the current user identity, and
     * login writes the logged-in identity back into it.
     */
    @App
    SCApplication scApplication;

    /**
     * Injected context, used for Volley queues, the package name and string resources.
     */
    @RootContext
    Context context;
    /**
     * Supplies the last known device location as the fallback coordinates for inverseGeoCode.
     */
    @Bean
    LocationManager locationManager;

    /**
     * Each request keeps its own transport here for its thread, from createConnection to
     * closeConnection, so background requests running at once do not share a transport.
     */
    private final ThreadLocal<THttpClient> httpClientHolder = new ThreadLocal<>();

    /**
     * Runs on the UI thread, so listeners may touch views; a null listener makes the request
     * fire-and-forget. Every Thrift method reports through here exactly once per call, either
     * directly or through processException.
     */
    @UiThread
    protected void onFinishedRequest(boolean success, Object obj, ExceptionType exceptionType, RequestListener requestListener) {
        if (requestListener != null)
            requestListener.onFinishedRequest(success, obj, exceptionType);
    }

    /**
     * UI-thread hook for progress on multi-part requests; no method shown here calls it.
     */
    @UiThread
    protected void onPartFinishedRequest(int part, RequestPartListener requestPartListener) {
        if (requestPartListener != null)
            requestPartListener.onFinishedRequestPart(part);
    }

    /**
     * Builds a compact-protocol Thrift client over HTTP for the current thread. The URL is read
     * from the application on each call, so a changed server address applies to the next request.
     * Callers must pair it with closeConnection in a finally block, otherwise the transport stays
     * bound to the pooled background thread.
     */
    private SurveyCloudService.Client createConnection() throws Exception {
        THttpClient httpClient;
        if (scApplication.getThriftServerURL().toLowerCase().startsWith("https")) {
            httpClient = new THttpClient(scApplication.getThriftServerURL(), new CustomHttpClient());
        } else {
            httpClient = new THttpClient(scApplication.getThriftServerURL());
        }
        // Stored right after construction, before any later step can throw, so the caller's
        // finally block still finds and closes this transport if setup or the request fails.
        httpClientHolder.set(httpClient);
        // 5 * 60 * 1000 = 300000 ms, a five-minute limit each for connecting and for reading,
        // which leaves room for large uploads such as media.
        httpClient.setConnectTimeout(5 * 60 * 1000);
        httpClient.setReadTimeout(5 * 60 * 1000);
        httpClient.setCustomHeader("http.keepAlive", "false");
        TCompactProtocol tp = new TCompactProtocol(httpClient);
        SurveyCloudService.Client client = new SurveyCloudService.Client(tp);
        // The session key header is added only when an identity exists and its key is non-empty.
        // Before login, for example, no key is sent, and login itself then stores the identity
        // that later connections use.
        if (scApplication.getUserIdentity() != null && !StringUtils.isEmpty(scApplication.getUserIdentity().getSessionKey())) {
            httpClient.setCustomHeader("key", scApplication.getUserIdentity().getSessionKey());
        }
        return client;
    }

    /**
     * Ends the current thread's request. It is safe to call when createConnection failed early,
     * because a missing or unopened transport is skipped.
     */
    private void closeConnection() {
        THttpClient httpClient = httpClientHolder.get();
        // Removed before closing so that, even if close throws, the reused background thread
        // carries no stale transport into its next request.
        httpClientHolder.remove();
        try {
            if(httpClient != null && httpClient.isOpen()) {
                httpClient.close();
            }
        } catch (Exception e) {
            logger.error("Error in httpClient closing.");
        }
    }

    /**
     * Turns a failure into a single failed callback with no result object. Server-side
     * SurveyCloudException keeps its own type (for example an invalid session); any other
     * exception, including transport and timeout errors, is reported as CONNECTION_ERROR.
     * methodName only labels the log line.
     */
    private void processException(RequestListener requestListener, Exception exception, String methodName) {
        if (exception instanceof SurveyCloudException) {
            SurveyCloudException se = (SurveyCloudException) exception;
            logger.error("SurveyCloud Exception (" + methodName + ") - " + se.getMessage());
            onFinishedRequest(false, null, se.getExceptionType(), requestListener);
        } else {
            logger.error("Request Exception (" + methodName + ") - " + exception.getMessage());
            onFinishedRequest(false, null, ExceptionType.CONNECTION_ERROR, requestListener);
        }
    }

    /**
     * On success the returned identity, not the one passed in, is stored globally and handed to
     * the listener, so its session key is what later requests send.
     */
    @Background
    public void login(UserIdentity userIdentity, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            UserIdentity loggedUserIdentity = client.login(userIdentity);
            // Stored before the callback, so a listener that starts another request right away
            // already gets the new session key in its connection.
            scApplication.setUserIdentity(loggedUserIdentity);
            onFinishedRequest(true, loggedUserIdentity, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "login");
        } finally {
            closeConnection();
        }
    }

    /**
     * The boolean the server returns is both the success flag and the result object, so false from
     * the server shows up as a failed request with a null exception type.
     */
    @Background
    public void unlink(RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            boolean ret = client.unlink();
            // false here means the server refused without throwing; listeners must not expect an
            // exception type in that case.
            onFinishedRequest(ret, ret, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "unlink");
        } finally {
            closeConnection();
        }
    }

    /**
     * Uploads route blocks one at a time, each with its own transport, and reports the indexes of
     * the blocks the server accepted so the caller can mark just those as sent. Example: with
     * blocks 0, 1, 2 where block 1 returns false, the result is [0, 2] with success false. An
     * empty block list reports success with an empty list.
     */
    @Background
    public void insertQuestionerRoutes(List<List<QuestionerRoute>> questionerRouteBlockList, RequestListener requestListener) {
        // Holds positions in questionerRouteBlockList, not record ids.
        List<Integer> successfulBlockList = new ArrayList<>();
        boolean success = true;
        ExceptionType exceptionType = null;
        // A failed block does not stop the remaining blocks from being sent
        for(int i=0; i<questionerRouteBlockList.size(); i++) {
            try{
                SurveyCloudService.Client client = createConnection();
                boolean result = client.insertQuestionerRoutes(questionerRouteBlockList.get(i));

                if(result) {
                    successfulBlockList.add(i);
                } else {
                    success = false;
                }
            } catch (Exception e) {
                success = false;
                if (e instanceof SurveyCloudException) {
                    exceptionType = ((SurveyCloudException) e).getExceptionType();
                    // An expired session is expected during sync and is not logged, but it still
                    // counts as a failure and is reported. Since exceptionType is overwritten per
                    // failure, the listener sees the type of the last failed block.
                    if(exceptionType != ExceptionType.INVALID_SESSION_ERROR) {
                        logger.error("Unsuccess questionerRoute insert", e);
                    }
                } else {
                    logger.error("Unsuccess questionerRoute insert", e);
                    exceptionType = ExceptionType.CONNECTION_ERROR;
                }
            } finally {
                closeConnection();
            }
        }
        // Reported once after all blocks; a block that returned false without throwing sets
        // success false while exceptionType may stay null.
        onFinishedRequest(success, successfulBlockList, exceptionType, requestListener);
    }

    /**
     * Returns the server-assigned ids for the inserted addresses as the result object.
     */
    @Background
    public void insertAddresses(List<Address> addresses, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> addressIds = client.insertAddresses(addresses);
            onFinishedRequest(true, addressIds, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "insertAddresses");
        } finally {
            closeConnection();
        }
    }

    @Background
    public void insertTasks(List<Task> tasks, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> taskIds = client.insertTasks(tasks);
            onFinishedRequest(true, taskIds, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "insertTasks");
        } finally {
            closeConnection();
        }
    }

    /**
     * As with unlink, the server's boolean is both the success flag and the result object.
     */
    @Background
    public void updateAddresses(List<Address> addresses, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            boolean ret = client.updateAddresses(addresses);
            onFinishedRequest(ret, ret, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "updateAddresses");
        } finally {
            closeConnection();
        }
    }

    @Background
    public void updateTasks(List<Task> tasks, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            boolean ret = client.updateTasks(tasks);
            onFinishedRequest(ret, ret, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "updateTasks");
        } finally {
            closeConnection();
        }
    }

    /**
     * The server's boolean is both success flag and result; an empty id list is passed to the
     * server as is.
     */
    @Background
    public void deleteResults(List<Long> resultIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            boolean ret = client.deleteResults(resultIds);
            onFinishedRequest(ret, ret, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "deleteResults");
        } finally {
            closeConnection();
        }
    }

    /**
     * Returns the server-assigned result ids; a failure anywhere in the batch goes through
     * processException with no partial ids.
     */
    @Background
    public void insertResults(List<Result> results, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> resultIds = client.insertResults(results);
            onFinishedRequest(true, resultIds, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "insertResults");
        } finally {
            closeConnection();
        }
    }

    /**
     * Returns the server-assigned ids for the uploaded task tryings.
     */
    @Background
    public void insertTaskTryings(List<TaskTrying> taskTryings, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> taskTryingIds = client.insertTaskTryings(taskTryings);
            onFinishedRequest(true, taskTryingIds, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "insertTaskTryings");
        } finally {
            closeConnection();
        }
    }

    /**
     * Uploads media items one per connection and reports the result ids of the items the server
     * accepted. Example: three items for result ids 10, 11, 12 where the second throws give [10,
     * 12], success false and the second item's exception type.
     */
    @Background
    public void insertMediaList(List<MediaData> mediaList, RequestListener requestListener) {
        List<Long> insertedResultIds = new ArrayList<>();
        boolean success = true;
        ExceptionType exceptionType = null;
        // A failed media upload does not stop the remaining ones from being sent
        for(MediaData mediaData : mediaList) {
            try {
                SurveyCloudService.Client client = createConnection();
                boolean result = client.insertMediaData(mediaData);

                if(result) {
                    // The result id of the media item is recorded, not its position, so two
                    // accepted items for the same result add that id twice.
                    insertedResultIds.add(mediaData.getResultId());
                } else {
                    success = false;
                }

            } catch (Exception e) {
                success = false;
                logger.error("Unsuccess media insert", e);
                // Unlike the route upload, every failure is logged here, including an invalid
                // session; the last failure's type wins.
                exceptionType = e instanceof SurveyCloudException ? ((SurveyCloudException) e).getExceptionType() : ExceptionType.CONNECTION_ERROR;
            } finally {
                closeConnection();
            }
        }
        onFinishedRequest(success, insertedResultIds, exceptionType, requestListener);
    }

    /**
     * Passes the server's questionnaire data straight through as the result, with no local
     * diffing.
     */
    @Background
    public void getQuestionnaires(List<Integer> questionnaireIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            onFinishedRequest(true, client.getQuestionnaires(questionnaireIds), null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getQuestionnaires");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync: local ids the server no longer lists become delete ids, and server ids missing
     * locally are downloaded. Example: local [1, 2, 3], remote [2, 3, 4] give delete [1] and fetch
     * addresses for [4].
     */
    @Background
    public void getAddresses(List<Long> localAddressIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteAddressIds = client.getAddressIds();
            // Null local or remote lists are treated as empty by subtract, so a first sync with no
            // local data deletes nothing and downloads every remote id.
            List<Long> idsToDelete = subtract(localAddressIds, remoteAddressIds);
            List<Long> idsToInsert = subtract(remoteAddressIds, localAddressIds);

            // The second round trip is skipped when nothing is new; the response then carries null
            // instead of an address list, which consumers must handle.
            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Address> addresses = client.getAddresses(idsToInsert);
                onFinishedRequest(true, new AddressResponse(idsToDelete, addresses), null, requestListener);
            } else {
                onFinishedRequest(true, new AddressResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getAddresses");
        } finally {
            closeConnection();
        }
    }

    /**
     * Same id-diff sync as addresses: delete ids plus start points fetched only for new ids, with
     * a null list when none are new.
     */
    @Background
    public void getStartPoints(List<Long> localStartPointIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteStartPointIds = client.getStartPointIds();
            List<Long> idsToDelete = subtract(localStartPointIds, remoteStartPointIds);
            List<Long> idsToInsert = subtract(remoteStartPointIds, localStartPointIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<StartPoint> startPoints = client.getStartPoints(idsToInsert);
                onFinishedRequest(true, new StartPointResponse(idsToDelete, startPoints), null, requestListener);
            } else {
                onFinishedRequest(true, new StartPointResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getStartPoints");
        } finally {
            closeConnection();
        }
    }

    /**
     * Same id-diff sync for PSUs on integer ids; the PSU list in the response is null when no
     * remote id is new.
     */
    @Background
    public void getPSUs(List<Integer> localPsuIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Integer> remotePsuIds = client.getPsuIds();
            List<Integer> idsToDelete = subtract(localPsuIds, remotePsuIds);
            List<Integer> idsToInsert = subtract(remotePsuIds, localPsuIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<PSU> psus = client.getPSUs(idsToInsert);
                onFinishedRequest(true, new PsuResponse(idsToDelete, psus), null, requestListener);
            } else {
                onFinishedRequest(true, new PsuResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getPSUs");
        } finally {
            closeConnection();
        }
    }

    /**
     * Sends the local project ids to the server and passes its answer through unchanged; what
     * comes back is decided server-side.
     */
    @Background
    public void getProjects(List<Integer> localProjectIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            onFinishedRequest(true, client.getProjects(localProjectIds), null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getProjects");
        } finally {
            closeConnection();
        }
    }

    /**
     * Keys are project ids and values are the byte lengths of the locally held translation files.
     * Only changed files are downloaded, and the result map holds decoded bytes just for those
     * projects, so an empty map means nothing needs updating.
     */
    @Background
    public void getTranslationFiles(Map<Integer, Long> localTransFileToLength, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            Map<Integer, byte[]> resultMap = new HashMap<>();

            for(Map.Entry<Integer, Long> localTransFile : localTransFileToLength.entrySet()) {
                int projectId = localTransFile.getKey();
                long localTransFileLength = localTransFile.getValue();
                long remoteTransFileLength = client.getTranslationFileLength(projectId);

                // A file is fetched when the server has a non-empty file whose length differs from
                // the local one. Example: local 1200 and remote 1250 trigger a download, while
                // local 1200 and remote 1200, or any local length with remote 0, are skipped.
                // Equal lengths with different content are not detected.
                if(remoteTransFileLength > 0 && localTransFileLength != remoteTransFileLength) {
                    // The file arrives Base64-encoded and is decoded here, so map values are the
                    // raw file bytes.
                    byte[] fileData = Base64.decode(client.getTranslationFile(projectId), Base64.DEFAULT);
                    resultMap.put(projectId, fileData);
                }
            }

            onFinishedRequest(true, resultMap, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getTranslationFiles");
        } finally {
            closeConnection();
        }
    }

    /**
     * Same id-diff sync for tasks on long ids; null task list when none are new.
     */
    @Background
    public void getTasks(List<Long> localTaskIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteTaskIds = client.getTaskIds();
            List<Long> idsToDelete = subtract(localTaskIds, remoteTaskIds);
            List<Long> idsToInsert = subtract(remoteTaskIds, localTaskIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Task> tasks = client.getTasks(idsToInsert);
                onFinishedRequest(true, new TaskResponse(idsToDelete, tasks), null, requestListener);
            } else {
                onFinishedRequest(true, new TaskResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getTasks");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of task tryings limited to the given questionnaires.
     */
    @Background
    public void getTaskTryings(List<Long> questionnaireIds, List<Long> localTaskTryingIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            // Remote ids are scoped to questionnaireIds, so local tryings belonging to other
            // questionnaires would fall into the delete list; callers should pass local ids from
            // the same scope.
            List<Long> remoteTaskTryingIds = client.getTaskTryingIds(questionnaireIds);
            List<Long> idsToDelete = subtract(localTaskTryingIds, remoteTaskTryingIds);
            List<Long> idsToInsert = subtract(remoteTaskTryingIds, localTaskTryingIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<TaskTrying> taskTryings = client.getTaskTryings(idsToInsert);
                onFinishedRequest(true, new TaskTryingResponse(idsToDelete, taskTryings), null, requestListener);
            } else {
                onFinishedRequest(true, new TaskTryingResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getTaskTryings");
        } finally {
            closeConnection();
        }
    }

    /**
     * Passes the server's contact sheet version data for the given projects straight through.
     */
    @Background
    public void getContactSheetVersions(List<Integer> projectIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            onFinishedRequest(true, client.getContactSheetVersions(projectIds), null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getContactSheetVersions");
        } finally {
            closeConnection();
        }
    }

    /**
     * Runs three independent id-diffs over one connection, for contact sheets, their items and
     * their item structs, and returns all six lists in one response. A failure in any step fails
     * the whole call with no partial response.
     */
    @Background
    public void getContactSheets(List<Integer> localContactSheetIds, List<Integer> localContactSheetItemIds, List<Integer> localContactSheetItemStructIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            // Unlike the other syncs, these start as empty lists, so the response holds an empty
            // list rather than null when nothing is new.
            List contactSheets = new ArrayList<>();
            List contactSheetItems = new ArrayList<>();
            List contactSheetItemStructs = new ArrayList<>();

            List<Integer> remoteContactSheetIds = client.getContactSheetIds();
            List<Integer> idsToDelete = subtract(localContactSheetIds, remoteContactSheetIds);
            List<Integer> idsToInsert = subtract(remoteContactSheetIds, localContactSheetIds);

            if(!CollectionUtils.isEmpty(idsToInsert)){
                contactSheets = client.getContactSheets(idsToInsert);
            }

            // Item ids are fetched and diffed independently of the sheet ids above, with no
            // questionnaire or project scoping.
            List<Integer> remoteContactSheetItemIds = client.getContactSheetItemIds();
            List<Integer> contactSheetItemIdsToDelete = subtract(localContactSheetItemIds, remoteContactSheetItemIds);
            List<Integer> contactSheetItemIdsToInsert = subtract(remoteContactSheetItemIds, localContactSheetItemIds);

            if(!CollectionUtils.isEmpty(contactSheetItemIdsToInsert)){
                contactSheetItems = client.getContactSheetItems(contactSheetItemIdsToInsert);
            }

            List<Integer> remoteContactSheetItemStructIds = client.getContactSheetItemStructIds();
            List<Integer> contactSheetItemStructIdsToDelete = subtract(localContactSheetItemStructIds, remoteContactSheetItemStructIds);
            List<Integer> contactSheetItemStructIdsToInsert = subtract(remoteContactSheetItemStructIds, localContactSheetItemStructIds);

            if(!CollectionUtils.isEmpty(contactSheetItemStructIdsToInsert)){
                contactSheetItemStructs = client.getContactSheetItemStructs(contactSheetItemStructIdsToInsert);
            }

            // Argument order pairs each delete list with its downloaded objects: sheets, then
            // items, then item structs.
            onFinishedRequest(true, new ContactSheetResponse(idsToDelete, contactSheets,
                    contactSheetItemIdsToDelete, contactSheetItems, contactSheetItemStructIdsToDelete,
                    contactSheetItemStructs), null, requestListener);

        } catch (Exception e) {
            processException(requestListener, e, "getContactSheets");
        } finally {
            closeConnection();
        }
    }

    /**
     * Download-only sync within the given questionnaires: no delete list is computed, and the
     * result object is the fetched questions, or null when no remote id is new.
     */
    @Background
    public void getQuestions(List<Integer> questionnaireIds, List<Long> localQuestionIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteQuestionIds = client.getQuestionIds(questionnaireIds);
            // Only remote minus local is taken, so local questions the server no longer lists stay
            // on the device.
            List<Long> idsToInsert = subtract(remoteQuestionIds, localQuestionIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                onFinishedRequest(true, client.getQuestions(idsToInsert), null, requestListener);
            } else {
                onFinishedRequest(true, null, null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getQuestions");
        } finally {
            closeConnection();
        }
    }

    /**
     * Download-only sync like getQuestions: response items for new ids, or null when none are new;
     * locally stale ids are not reported.
     */
    @Background
    public void getResponseItems(List<Integer> questionnaireIds, List<Long> localResponseItemIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteResponseItemIds = client.getResponseItemIds(questionnaireIds);

            List<Long> idsToInsert = subtract(remoteResponseItemIds, localResponseItemIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                onFinishedRequest(true, client.getResponseItems(idsToInsert), null, requestListener);
            } else {
                onFinishedRequest(true, null, null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getResponseItems");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of jumps scoped to the questionnaires; parameter order is local ids first,
     * unlike getTaskTryings.
     */
    @Background
    public void getJumps(List<Long> localJumpIds, List<Integer> questionnaireIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteJumpIds = client.getJumpIds(questionnaireIds);
            List<Long> idsToDelete = subtract(localJumpIds, remoteJumpIds);
            List<Long> idsToInsert = subtract(remoteJumpIds, localJumpIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Jump> jumps = client.getJumps(idsToInsert);
                onFinishedRequest(true, new JumpResponse(idsToDelete, jumps), null, requestListener);
            } else {
                onFinishedRequest(true, new JumpResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getJumps");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of preconditions scoped to the questionnaires; null list in the response when
     * nothing is new.
     */
    @Background
    public void getPreconditions(List<Long> localPreconditionIds, List<Integer> questionnaireIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remotePreconditionIds = client.getPreconditionIds(questionnaireIds);
            List<Long> idsToDelete = subtract(localPreconditionIds, remotePreconditionIds);
            List<Long> idsToInsert = subtract(remotePreconditionIds, localPreconditionIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Precondition> preconditions = client.getPreconditions(idsToInsert);
                onFinishedRequest(true, new PreconditionResponse(idsToDelete, preconditions), null, requestListener);
            } else {
                onFinishedRequest(true, new PreconditionResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getPreconditions");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of results scoped to the questionnaires.
     */
    @Background
    public void getResults(List<Long> localResultIds, List<Integer> questionnaireIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteResultIds = client.getResultIds(questionnaireIds);
            List<Long> idsToDelete = subtract(localResultIds, remoteResultIds);
            List<Long> idsToInsert = subtract(remoteResultIds, localResultIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                // The download also passes the questionnaire ids, so results are fetched within
                // the same scope as the id list.
                List<Result> results = client.getResults(questionnaireIds, idsToInsert);
                onFinishedRequest(true, new ResultResponse(idsToDelete, results), null, requestListener);
            } else {
                onFinishedRequest(true, new ResultResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getResults");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of languages across the whole server list, not scoped by questionnaire.
     */
    @Background
    public void getLanguages(List<Integer> localLangIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Integer> remoteLangIds = client.getLanguageIds();
            List<Integer> idsToDelete = subtract(localLangIds, remoteLangIds);
            List<Integer> idsToInsert = subtract(remoteLangIds, localLangIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Language> languages = client.getLanguages(idsToInsert);
                onFinishedRequest(true, new LanguageResponse(idsToDelete, languages), null, requestListener);
            } else {
                onFinishedRequest(true, new LanguageResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getLanguages");
        } finally {
            closeConnection();
        }
    }

    /**
     * Sends the translation request data and passes the server's translations through unchanged.
     */
    @Background
    public void getTranslations(List<TranslationData> translationDatas, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            onFinishedRequest(true, client.getTranslations(translationDatas), null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getTranslations");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of set tasks on integer ids; null list in the response when none are new.
     */
    @Background
    public void getSetTasks(List<Integer> localSetTaskIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Integer> remoteSetTaskIds = client.getSetTaskIds();
            List<Integer> idsToDelete = subtract(localSetTaskIds, remoteSetTaskIds);
            List<Integer> idsToInsert = subtract(remoteSetTaskIds, localSetTaskIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<SetTask> setTasks = client.getSetTasks(idsToInsert);
                onFinishedRequest(true, new SetTaskResponse(idsToDelete, setTasks), null, requestListener);
            } else {
                onFinishedRequest(true, new SetTaskResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getSetTasks");
        } finally {
            closeConnection();
        }
    }

    /**
     * Download-only sync of quota definitions like getQuestions: no deletes, and a null result
     * when nothing is new.
     */
    @Background
    public void getQuotaDefs(List<Integer> questionnaireIds, List<Integer> localQuotaDefIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Integer> remoteQuotaDefIds = client.getQuotaDefIds(questionnaireIds);
            List<Integer> idsToInsert = subtract(remoteQuotaDefIds, localQuotaDefIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                onFinishedRequest(true, client.getQuotaDefs(idsToInsert), null, requestListener);
            } else {
                onFinishedRequest(true, null, null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getQuotaDefs");
        } finally {
            closeConnection();
        }
    }

    /**
     * Syncs the results that quotas count, per questionnaire and its addresses. New results are
     * gathered across all questionnaires into one response, while deletions are decided once at
     * the end against every remote id seen.
     */
    @Background
    public void getQuotaResults(Map<Integer, Set<Long>> questionnaireAddressIdMap, List<Long> localQuotaResultIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> allRemoteQuotaResultIds = new ArrayList<>();
            QuotaResultResponse quotaResultResponse = new QuotaResultResponse();

            for(Map.Entry<Integer, Set<Long>> entry : questionnaireAddressIdMap.entrySet()) {
                Integer questionnaireId = entry.getKey();
                // The set is copied into a list because the remote call takes a list; iteration
                // order of the set decides the order sent.
                List<Long> addressIds = new ArrayList<>(entry.getValue());
                List<Long> remoteQuotaResultIds = client.getQuotaResultIds(questionnaireId, addressIds);
                allRemoteQuotaResultIds.addAll(remoteQuotaResultIds);

                // Compared with all local quota result ids, not just this questionnaire's, so a
                // result already held locally is never downloaded again.
                List<Long> idsToInsert = subtract(remoteQuotaResultIds, localQuotaResultIds);

                if(!CollectionUtils.isEmpty(idsToInsert)) {
                    List<Result> results = client.getResults(Collections.singletonList(questionnaireId), idsToInsert);
                    quotaResultResponse.getResults().addAll(results);
                }
            }

            // Deleting against the union stops a result listed under one questionnaire from being
            // removed just because another questionnaire's list lacks it. Example: local [5, 6,
            // 7], remote lists [5] and [6] give delete [7].
            List<Long> idsToDelete = subtract(localQuotaResultIds, allRemoteQuotaResultIds);
            quotaResultResponse.getDeleteIds().addAll(idsToDelete);
            onFinishedRequest(true, quotaResultResponse, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getQuotaResults");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of modules on long ids.
     */
    @Background
    public void getModules(List<Long> localModuleIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Long> remoteModuleIds = client.getModuleIds();
            List<Long> idsToDelete = subtract(localModuleIds, remoteModuleIds);
            List<Long> idsToInsert = subtract(remoteModuleIds, localModuleIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                // Fully qualified because the short name Module would clash with java.lang.Module
                // on newer Java versions.
                List<hu.obritor.surveycloud.thrift.object.Module> modules = client.getModules(idsToInsert);
                onFinishedRequest(true, new ModuleResponse(idsToDelete, modules), null, requestListener);
            } else {
                onFinishedRequest(true, new ModuleResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getModules");
        } finally {
            closeConnection();
        }
    }

    /**
     * Id-diff sync of resources scoped to the questionnaires; parameter order is local ids first.
     */
    @Background
    public void getResources(List<Integer> localResourceIds, List<Integer> questionnaireIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();
            List<Integer> remoteResourceIds = client.getResourceIds(questionnaireIds);
            List<Integer> idsToDelete = subtract(localResourceIds, remoteResourceIds);
            List<Integer> idsToInsert = subtract(remoteResourceIds, localResourceIds);

            if(!CollectionUtils.isEmpty(idsToInsert)) {
                List<Resource> resources = client.getResources(idsToInsert);
                onFinishedRequest(true, new ResourceResponse(idsToDelete, resources), null, requestListener);
            } else {
                onFinishedRequest(true, new ResourceResponse(idsToDelete, null), null, requestListener);
            }

        } catch (Exception e) {
            processException(requestListener, e, "getResources");
        } finally {
            closeConnection();
        }
    }

    /**
     * Two id-diffs on one connection, icon bindings then icons, each scoped to the questionnaires
     * and returned together.
     */
    @Background
    public void getIcons(List<Integer> questionnaireIds, List<Long> localIconBindingIds, List<Long> localIconIds, RequestListener requestListener) {
        try{
            SurveyCloudService.Client client = createConnection();

            List<Long> remoteIconBindingIds = client.getIconBindingIds(questionnaireIds);
            List<Long> iconBindingIdsToDelete = subtract(localIconBindingIds, remoteIconBindingIds);
            List<Long> iconBindingIdsToInsert = subtract(remoteIconBindingIds, localIconBindingIds);
            // Unlike the other syncs, the download call is made even when the insert list is
            // empty, so the response always holds whatever the server returns for that list rather
            // than null.
            List<IconBinding> iconBindings = client.getIconBindings(iconBindingIdsToInsert);

            List<Long> remoteIconIds = client.getIconIds(questionnaireIds);
            List<Long> iconIdsToDelete = subtract(localIconIds, remoteIconIds);
            List<Long> iconIdsToInsert = subtract(remoteIconIds, localIconIds);
            List<Icon> icons = client.getIcons(iconIdsToInsert);

            onFinishedRequest(true, new IconResponse(iconBindingIdsToDelete, iconBindings, iconIdsToDelete, icons), null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "getIcons");
        } finally {
            closeConnection();
        }
    }

    /**
     * Uploads one log entry; the server's boolean is both the success flag and the result object.
     */
    @Background
    public void insertLog(Log log, RequestListener requestListener) {
        try {
            SurveyCloudService.Client client = createConnection();
            boolean requestResult = client.insertLog(log);
            onFinishedRequest(requestResult, requestResult, null, requestListener);
        } catch (Exception e) {
            processException(requestListener, e, "insertLog");
        } finally {
            closeConnection();
        }
    }

    /**
     * Not a background method: Volley does the network work off the main thread and delivers both
     * callbacks on the main thread. It scrapes the version text from the app's public store
     * listing page for this package name.
     */
    public void getAppVersion(final RequestListener requestListener) {
        // A new request queue is created for each call rather than kept between calls.
        RequestQueue queue = Volley.newRequestQueue(context);
        String googlePlayUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        StringRequest stringRequest = new StringRequest(googlePlayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Takes capture group 1 of the pattern and trims it; this depends on the
                        // listing page's markup keeping exactly that element.
                        String appVersion = RegexUtils.textElement(response, "<div class=\"content\" itemprop=\"softwareVersion\">(.*?)</div>", 1).trim();
                        // An empty version is treated as the page not giving a usable answer and
                        // is reported as SERVER_ERROR, kept apart from network failures.
                        if(StringUtils.isEmpty(appVersion)) {
                            requestListener.onFinishedRequest(false, null, ExceptionType.SERVER_ERROR);
                        } else {
                            requestListener.onFinishedRequest(true, appVersion, null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whether network, timeout or HTTP error status, is
                        // reported as CONNECTION_ERROR.
                        requestListener.onFinishedRequest(false, null, ExceptionType.CONNECTION_ERROR);
                    }
                }
        ) {
            // Replaces Volley's default headers with a desktop-browser User-Agent so the page is
            // served as to a browser.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Reverse-geocodes the selected address's coordinates, falling back to the last known device
     * location, through the public OpenStreetMap Nominatim service, and returns the parsed parts
     * as AddressData. It must run on the UI thread because it shows a progress dialog on the given
     * activity.
     */
    public void inverseGeoCode(final Activity activity, final RequestListener requestListener) {
        double latitude = 0;
        double longitude = 0;
        Address address = scApplication.getSelectedAddress();

        // A source is used only when both coordinates are non-zero. Example: an address with lat
        // 47.5 and lon 0 falls through to the device location; if that also has a zero coordinate,
        // the request is sent with 0, 0.
        if(address.getLat() != 0 && address.getLon() != 0) {
            latitude = address.getLat();
            longitude = address.getLon();
        } else if (locationManager.getLastKnownLocation().getLatitude() != 0 && locationManager.getLastKnownLocation().getLongitude() != 0) {
            Location location = locationManager.getLastKnownLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // Kept open until the response or the error arrives; both callbacks cancel it before doing
        // anything else.
        final ProgressDialog inverseGeoloader = ProgressDialog.show(activity, "", getStr(R.string.inverse_geocoding_in_progress));
        RequestQueue queue = Volley.newRequestQueue(activity);
        // XML output at zoom 18 with address details; the coordinates are appended with Java's
        // default double formatting.
        String googlePlayUrl = "http://nominatim.openstreetmap.org/reverse?format=xml&lat=" + latitude + "&lon=" + longitude + "&zoom=18&addressdetails=1";

        StringRequest stringRequest = new StringRequest(googlePlayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cancelled before parsing or showing the error dialog, so the two dialogs
                        // never stack.
                        inverseGeoloader.cancel();
                        // The service reports failures such as no address found inside an error
                        // element of a normal response, so it is checked before parsing fields.
                        String errorMessage = RegexUtils.textElement(response, "<error>(.*?)</error>");
                        if(!StringUtils.isEmpty(errorMessage)) {
                            showErrorGeoCodeDialog(activity, requestListener);
                            return;
                        }

                        // Each field is capture group 1 of its XML element; an element absent from
                        // the response leaves whatever RegexUtils returns for no match in that
                        // field.
                        AddressData addressData = new AddressData();
                        addressData.setCountry(RegexUtils.textElement(response, "<country>(.*?)</country>", 1));
                        addressData.setZip(RegexUtils.textElement(response, "<postcode>(.*?)</postcode>", 1));
                        addressData.setCity(RegexUtils.textElement(response, "<city>(.*?)</city>", 1));
                        addressData.setStreet(RegexUtils.textElement(response, "<road>(.*?)</road>", 1));
                        addressData.setHouseNumber(RegexUtils.textElement(response, "<house_number>(.*?)</house_number>", 1));

                        requestListener.onFinishedRequest(true, addressData, null);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        inverseGeoloader.cancel();
                        showErrorGeoCodeDialog(activity, requestListener);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36");
                // Asks for place names in the app's current language, with English as a fallback.
                params.put("Accept-Language", LocaleManager.getLanguage(context) + ",en");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Lets the user retry or give up after a geocoding failure. The listener gets no callback
     * until a button is pressed, and then gets either a new attempt's outcome or a single
     * CONNECTION_ERROR failure.
     */
    private void showErrorGeoCodeDialog(final Activity activity, final RequestListener requestListener) {
        final QuestionDialog dialog = new QuestionDialog(getStr(R.string.inverse_geocoding), getStr(R.string.error_inverse_geocoding),
                getStr(R.string.try_again), getStr(R.string.close));

        // The back button handler is left empty and the dialog below is not cancelable, so the two
        // buttons are the only way out of it.
        dialog.createClickEvent(activity, new QuestionEventListener() {
            @Override
            public void btnBackPress() {

            }

            @Override
            public void btnLeftPress() {
                dialog.close();
                // Starts a full new attempt with a fresh progress dialog and request, reusing the
                // same listener, so repeated failures can loop through this dialog any number of
                // times.
                inverseGeoCode(activity, requestListener);
            }

            @Override
            public void btnRightPress() {
                dialog.close();
                // Giving up is reported the same way as a network failure.
                requestListener.onFinishedRequest(false, null, ExceptionType.CONNECTION_ERROR);
            }
        });

        // Without this, a tap outside or the back button could dismiss the dialog and leave the
        // listener never called.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns the elements of list1 not matched in list2, each element of list2 cancelling one
     * equal occurrence, in list1's order. Example: [1, 2, 2, 3] minus [2] gives [1, 2, 3]. Null
     * inputs act as empty lists, so the result is never null and is a new mutable list.
     */
    private <Type> List<Type> subtract(List<Type> list1, List<Type> list2) {
        if(list1 == null) {
            list1 = new ArrayList<>();
        }
        if(list2 == null) {
            list2 = new ArrayList<>();
        }
        // Equality comes from the elements' equals and hashCode, so boxed Long and Integer ids
        // compare by value.
        return new ArrayList<>(CollectionUtils.subtract(list1, list2));
    }

    /**
     * Resolves a string resource in the injected context's current locale.
     */
    private String getStr(int resId) {
        return context.getResources().getString(resId);
    }
}
