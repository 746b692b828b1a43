/*
 * Runs the login screen. On view setup it opens the database, loads the locally linked user, fills
 * the form from that user and the saved remember-me flag, and asks for missing permissions one
 * after another. A login press takes one of two paths. With no linked user, or with the online box
 * ticked, it sends the credentials to the server. Otherwise it checks the password against the
 * linked user with no network. A successful online login stores the returned user, asks the server
 * for its app version and may offer an upgrade, then goes through the sync screen. An offline
 * login goes straight to the project screen. The linkedUser field, read once at setup, decides
 * both the form layout and which path a press takes.
 */
package hu.obritor.surveycloud.gui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.ActivityConstants;
import hu.obritor.surveycloud.control.constant.PermissionConstant;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.db.dao.UserDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.project.ProjectActivity_;
import hu.obritor.surveycloud.gui.sync.SyncActivity_;
import hu.obritor.surveycloud.thrift.client.RequestManager;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.UserIdentity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_login)
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class LoginActivity extends BaseActivity {

    @SystemService
    TelephonyManager telephonyManager;
    @Bean
    PreferencesManager preferencesManager;
    @Bean
    UserDAO userDAO;
    @App
    SCApplication scApplication;
    @Bean
    DBManager dbManager;
    @Bean
    RequestManager requestManager;

    @ViewById
    TextView tvVersion;
    @ViewById
    TextView tvLoginedUser;
    @ViewById
    EditText fieldUserName;
    @ViewById
    EditText fieldPassword;

    @ViewById
    LinearLayout onlineModeBox;
    @ViewById
    ImageView btnPasswordEye;

    @ViewById
    ImageView rememberMeCB;
    @ViewById
    ImageView onlineCB;

    // Assigned only on the online path, just before the request, and cancelled in
    // processLoginResponse, which runs only from that request's listener.
    private ProgressDialog loginLoader;

    // Null when no user is linked. In that case the name field stays visible, the online box keeps
    // its layout state, and every login goes to the server.
    private UserIdentity linkedUser = null;

    @AfterViews
    void onViewsCreated() {
        // Opened first, so the DAO query on the next step runs with the connection already in
        // place.
        dbManager.createDBConnection();

        linkedUser = userDAO.getLinkedUser();

        tvVersion.setText(getVersion());

        initUsername();
        initPassword();
        initRememberMeCB();
        initOnlineModeBox();

        hideKeyBoard();

        // Starting at the first code makes the chain check all three permissions.
        checkPermissions(PermissionConstant.PERMISSION_FINE_LOCATION);
    }

    /**
     * Asks for the missing permissions one at a time, from the one with the given request code on.
     */
    private void checkPermissions(int firstRequestCode){
        //check GPS permission
        if (firstRequestCode <= PermissionConstant.PERMISSION_FINE_LOCATION && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PermissionConstant.PERMISSION_FINE_LOCATION);

            // Returning keeps a single system prompt open at a time; the chain resumes from
            // onRequestPermissionsResult.
            return;
        }

        //check Phone number access
        if (firstRequestCode <= PermissionConstant.PERMISSION_READ_PHONE_STATE && !hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            requestPermission(Manifest.permission.READ_PHONE_STATE, PermissionConstant.PERMISSION_READ_PHONE_STATE);

            return;
        }

        //check Storage access
        if (firstRequestCode <= PermissionConstant.PERMISSION_WRITE_EXTERNAL_STORAGE && !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Storage is the last link, so no return is needed and nothing is asked after it.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstant.PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The three codes must ascend in this order and be consecutive. requestCode + 1 has to
        // reach the next permission's code, or go past every check after storage so the chain
        // stops.
        switch (requestCode) {
            case PermissionConstant.PERMISSION_FINE_LOCATION:
            case PermissionConstant.PERMISSION_READ_PHONE_STATE:
            case PermissionConstant.PERMISSION_WRITE_EXTERNAL_STORAGE:{
                // Granted or refused, the next permission is asked for, so a refusal is not asked again at once.
                checkPermissions(requestCode + 1);
                break;
            }
        }
    }

    private void initUsername(){
        if (linkedUser != null) {
            fieldUserName.setText(linkedUser.getUserName());
            // The name is still written into the hidden field because btnLoginPress reads it from
            // there; the label only displays it.
            fieldUserName.setVisibility(View.GONE);

            tvLoginedUser.setText(linkedUser.getUserName());
            tvLoginedUser.setVisibility(View.VISIBLE);
        }
    }

    private void initPassword(){
        // Prefilled only when a user is linked and remember-me was saved as true, which happens
        // only in stepToNextScreen.
        if (linkedUser != null && preferencesManager.getBoolean("remember_me", false)) {
            fieldPassword.setText(linkedUser.getPassword());
        }
    }

    private void initRememberMeCB(){
        if (preferencesManager.getBoolean("remember_me", false)) {
            rememberMeCB.setSelected(true);
        }
    }

    private void initOnlineModeBox(){
        if (linkedUser != null) {
            onlineModeBox.setVisibility(View.VISIBLE);
            // The box shows the application's current mode. With no linked user, the else branch
            // forces online on, matching btnLoginPress, which always goes to the server in that
            // case.
            onlineCB.setSelected(scApplication.isOnlineMode());
        } else {
            onlineCB.setSelected(true);
        }
    }

    @Click(R.id.btnPasswordEye)
    void onPasswordEyeClicked(){
        // The selected state is the show-password flag: selected shows plain text, unselected
        // masks the input again.
        btnPasswordEye.setSelected(!btnPasswordEye.isSelected());

        if (btnPasswordEye.isSelected()) {
            fieldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            fieldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Click(R.id.rememberMeCB)
    void onRememberMeCBClicked(){
        // These ImageViews act as checkboxes through their selected state; it is read at login and
        // when leaving the screen.
        rememberMeCB.setSelected(!rememberMeCB.isSelected());
    }

    @Click(R.id.onlineCB)
    void onOnlineCBClicked(){
        onlineCB.setSelected(!onlineCB.isSelected());
    }

    @Click(R.id.btnLogin)
    void btnLoginPress(){
        String userName = value(fieldUserName);
        String password = value(fieldPassword);

        if (!validateFields(userName, password)) {
            return;
        }

        // The server is used whenever there is nothing local to check against. An offline login
        // therefore requires a linked user.
        if (linkedUser == null || onlineCB.isSelected()) {
            loginLoader = ProgressDialog.show(this, getStr(R.string.empty), getStr(R.string.login_in_progress));

            // Every outcome, success or failure, is passed to processLoginResponse, which also
            // closes the loader.
            requestManager.login(createUserIdentity(userName, password), new RequestListener() {
                @Override
                public void onFinishedRequest(boolean request, Object response, ExceptionType type) {
                    processLoginResponse(request, response, type);
                }
            });

        } else {
            // Only the password is compared, because the name field was filled from linkedUser in
            // initUsername.
            if (!linkedUser.getPassword().equals(password)) {
                showMessage(getStr(R.string.wrong_account));

                return;
            }

            // The device id and version are refreshed on the stored identity before it becomes the
            // application's current user.
            linkedUser.setDeviceId(getPhoneDeviceId());
            linkedUser.setVersion(getVersion());

            scApplication.setUserIdentity(linkedUser);

            stepToNextScreen(SCApplication.ConnectionMode.OFFLINE);
        }
    }

    private UserIdentity createUserIdentity(String userName, String password){
        UserIdentity userIdentity = new UserIdentity();
        userIdentity.setUserName(userName);
        userIdentity.setPassword(password);
        userIdentity.setDeviceId(getPhoneDeviceId());
        userIdentity.setVersion(getVersion());

        return userIdentity;
    }

    private boolean validateFields(String userName, String password){
        // The name is checked first, so with both fields empty only the name message appears.
        if (StringUtils.isEmpty(userName)) {
            showMessage(getResources().getString(R.string.username_required));

            return false;
        }

        if (StringUtils.isEmpty(password)) {
            showMessage(getResources().getString(R.string.password_required));

            return false;
        }

        return true;
    }

    private void processLoginResponse(boolean request, Object response, ExceptionType type) {
        // Cancelled before branching, so the loader closes on both success and failure.
        loginLoader.cancel();

        if (request) {
            UserIdentity userIdentity = (UserIdentity) response;

            // On success the response is the server's user identity. It is saved through the DAO
            // before the version check.
            userDAO.insertUser(userIdentity);

            checkForUpdate();

        } else {
            // Exception types not listed here close the loader and show no message.
            switch (type) {
                case WRONG_ACCOUNT:
                    showMessage(getStr(R.string.wrong_account));
                    break;
                case PERMISSION_ERROR:
                    showMessage(getStr(R.string.permission_problem));
                    break;
                case DISABLED_USER:
                    showMessage(getStr(R.string.disabled_user));
                    break;
                case LINKED_USER_PROBLEM:
                    showMessage(getStr(R.string.linked_user_problem));
                    break;
                case CONNECTION_ERROR:
                    showMessage(getStr(R.string.request_error));

                    break;
            }
        }
    }

    private void checkForUpdate(){
        requestManager.getAppVersion(new RequestListener() {
            @Override
            public void onFinishedRequest(boolean request, Object response, ExceptionType type) {
                // Any difference between the two version strings shows the offer: for example,
                // local 1.2 against server 1.3, or an older server value. A failed version request
                // goes straight on to the online step.
                if (request && !getVersion().equals(response)) {
                    showUpgradeDialog();
                } else {
                    stepToNextScreen(SCApplication.ConnectionMode.ONLINE);
                }
            }
        });
    }

    private void showUpgradeDialog() {
        String title = getStr(R.string.upgrade);
        String text = getStr(R.string.upgrade_available);
        String leftButton = getStr(R.string.yes);
        String rightButton = getStr(R.string.no);

        // The left button is yes and the right is no, matching the listener methods below.
        final QuestionDialog upgradeDialog = new QuestionDialog(title, text, leftButton, rightButton);

        upgradeDialog.createClickEvent(this, new QuestionEventListener() {
            @Override
            public void btnLeftPress() {
                upgradeDialog.close();

                // Opens the store page for this app's package. The login flow does not continue,
                // so this screen remains when the user comes back.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                startActivity(intent);
            }

            @Override
            public void btnRightPress() {
                upgradeDialog.close();

                stepToNextScreen(SCApplication.ConnectionMode.ONLINE);
            }

            @Override
            public void btnBackPress() {
            }
        });

        upgradeDialog.setCancelable(false);
        upgradeDialog.show();
    }

    private void stepToNextScreen(SCApplication.ConnectionMode connectionMode) {
        // Both preferences are written only here, so they change only after a login that succeeded
        // on either path.
        preferencesManager.set("remember_me", rememberMeCB.isSelected());

        String onLine = getStr(R.string.online);
        String offLine = getStr(R.string.offline);

        // The mode is stored as the localized label text, not as the ConnectionMode value passed
        // in.
        preferencesManager.set("connection_mode", (onlineCB.isSelected() ? onLine : offLine));

        scApplication.setConnectionMode(connectionMode);

        switch (connectionMode) {
            case ONLINE:
                Intent i = new Intent(this, SyncActivity_.class);
                // The online path goes through the sync screen first. This screen stays open until
                // the result arrives in onActivityResult.
                startActivityForResult(i, ActivityConstants.REQUEST_SYNC_LOGIN);
                break;
            case OFFLINE:
                startActivity(new Intent(this, ProjectActivity_.class));
                // The offline path finishes this screen, so back from the project screen does not
                // return to login.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityConstants.REQUEST_SYNC_LOGIN) { //SyncActivity
            // Only an OK result moves on. An error shows a popup and leaves the user on the login
            // form, and any other result does nothing.
            if (resultCode == ActivityConstants.RESULT_CODE_OK) {
                startActivity(new Intent(this, ProjectActivity_.class));
                finish();
            } else if (resultCode == ActivityConstants.RESULT_CODE_ERROR) {
                showMessagePopup(getStr(R.string.sync_problem_login));
            }
        }
    }

}
