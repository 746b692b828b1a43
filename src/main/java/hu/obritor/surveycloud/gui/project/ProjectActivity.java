/*
 * Main screen for the project list. It hosts ProjectFragment, a side drawer menu, and location and
 * route tracking that run while it is open. Picking a project stores it on the application and
 * starts the module flow. Menu actions open settings, force a sync, mail a zipped log file, log
 * out, or unlink. Forced sync, online logout and online unlink first run SyncActivity_ for a
 * result. onActivityResult then decides, by request code and result code, whether to finish,
 * resume route tracking, refresh the list or show an error. Route tracking is paused before each
 * sync and resumed on every path that keeps the screen open.
 */
package hu.obritor.surveycloud.gui.project;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;

import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.constant.ActivityConstants;
import hu.obritor.surveycloud.control.events.SelectProjectListener;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.menu.MenuItemClickListener;
import hu.obritor.surveycloud.control.menu.SCMenuItem;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.control.questionerroute.QuestionerRouteManager;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageDialog;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageEventListener;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.menu.SCMenu;
import hu.obritor.surveycloud.gui.project.settings.PopupSettings;
import hu.obritor.surveycloud.gui.project.settings.PopupSettings_;
import hu.obritor.surveycloud.gui.sync.SyncActivity_;
import hu.obritor.surveycloud.thrift.client.RequestManager;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.utils.ZipUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_project)
@WindowFeature({Window.FEATURE_NO_TITLE})

public class ProjectActivity extends BaseActivity implements MenuItemClickListener, SelectProjectListener, SharedPreferences.OnSharedPreferenceChangeListener {

    @App
    SCApplication scApplication;

    @ViewById
    DrawerLayout drawerLayout;

    @ViewById
    SCMenu scMenu;

    @Bean
    PreferencesManager preferencesManager;

    @Bean
    RequestManager requestManager;

    @Bean
    LocationManager locationManager;

    @Bean
    QuestionerRouteManager questionerRouteManager;

    @Bean
    ModuleManager moduleManager;

    @Bean
    DBManager dbManager;

    // Kept so sync results and finished module runs can refresh the list. It is null until
    // onViewsCreated has called renderActualFragment.
    private ProjectFragment projectFragment;

    // Set by showUnlinkLoader and cancelled by hideLoginLoader, so the hide call depends on the
    // show call having run first.
    private ProgressDialog unlinkDialog;

    @AfterViews
    void onViewsCreated() {
        // Location tracking starts once the views exist and is stopped only in finishWithClose.
        locationManager.start();
        questionerRouteManager.onStart();

        drawerLayout.closeDrawer(scMenu);

        renderMenuItems();
        renderActualFragment();

        //set language change listener
        preferencesManager.addChangeListener("app_language", this);
    }

    //language change listener
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // The changed key is ignored; the activity is simply recreated, which rebuilds the menu
        // and the fragment in the new instance.
        recreate();
    }

    private void renderMenuItems() {
        List<SCMenuItem> menuItemList = new ArrayList<>();

        // The integer keys given here are the ones onMenuItemClicked switches on, so the two lists
        // must change together. The null entry, between sync and the log item, is passed to SCMenu
        // as it is.
        menuItemList.add(new SCMenuItem(1, R.drawable.ic_menu_settings, getStr(R.string.menu_settings)));
        menuItemList.add(new SCMenuItem(2, R.drawable.ic_menu_sync, getStr(R.string.menu_sync)));
        menuItemList.add(null);
        menuItemList.add(new SCMenuItem(3, R.drawable.ic_menu_send_log, getStr(R.string.send_log_file)));
        menuItemList.add(new SCMenuItem(4, R.drawable.ic_menu_logout, getStr(R.string.menu_logout)));
        menuItemList.add(new SCMenuItem(5, R.drawable.ic_menu_unlink, getStr(R.string.menu_unlink)));

        scMenu.renderMenuList(menuItemList, this);
    }

    private void renderActualFragment() {
        projectFragment = new ProjectFragment_();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace swaps out whatever sits in content_frame, so a recreate leaves a single project
        // fragment there.
        fragmentTransaction.replace(R.id.content_frame, projectFragment, "contentFragment");
        fragmentTransaction.commit();
    }

    @Click(value = R.id.btnToggle)
    void btnToggleClicked() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onMenuItemClicked(int key) {

        // The drawer closes for any key; keys outside 1 to 5 do nothing else.
        drawerLayout.closeDrawer(scMenu);

        switch (key) {
            case 1:
                openSettings();
                break;
            case 2:
                forceSync();
                break;
            case 3:
                sendLogFile();
                break;
            case 4:
                logout();
                break;
            case 5:
                unlink();
                break;
        }
    }

    private void openSettings() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final PopupSettings popupSettings = PopupSettings_.build(this);
        builder.setView(popupSettings);
        final AlertDialog dialog = builder.create();
        // The popup gets a reference to the dialog it is shown in before the dialog is displayed.
        popupSettings.setDialog(dialog);
        dialog.show();
    }

    private void forceSync() {
        // Route tracking pauses while the sync runs; the REQUEST_SYNC_FORCE branch of
        // onActivityResult resumes it.
        questionerRouteManager.onStop();
        Intent intent = new Intent(this, SyncActivity_.class);
        startActivityForResult(intent, ActivityConstants.REQUEST_SYNC_FORCE);
    }

    private void sendLogFile() {
        final String title = getStr(R.string.send_log_file);
        final String text = getStr(R.string.send_log_confirm);

        final String btnLeftText = getStr(R.string.yes);
        final String btnRightText = getStr(R.string.cancel);

        final ProjectActivity context = this;

        // The left button sends the log; the right button and Back only close the dialog.
        final QuestionDialog dialog = new QuestionDialog(title, text, btnLeftText, btnRightText);
        dialog.createClickEvent(context, new QuestionEventListener() {

            @Override
            public void btnLeftPress() {
                dialog.close();

                // The subject uses only the day part of the current time; the body carries the
                // user id and, on the next line, the full timestamp.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                final BackgroundMail.Builder builder = BackgroundMail.newBuilder(context);

                builder.withUsername("log-sender@mail.example");
                builder.withPassword("PASSWORD_PLACEHOLDER");

                builder.withMailto("support@mail.example,admin@mail.example");

                builder.withSubject("Log file - " + dateFormat.format(new Date()));

                String userId = "UserId: " + scApplication.getUserIdentity().getId() + "\n";
                String time = "Time: " + timeFormat.format(new Date());

                builder.withBody(userId + time);

                builder.withSendingMessage(R.string.log_file_sending_in_progress);
                builder.withSendingMessageSuccess(R.string.log_file_sending_success);
                builder.withSendingMessageError(R.string.log_file_sending_error);

                // The log is compressed before send, and the zip's absolute path becomes the only
                // attachment.
                String filename = zipLogFile();
                builder.withAttachments(new String[]{filename});

                builder.withProcessVisibility(true);

                builder.send();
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

    private String zipLogFile() {
        File logFile = scApplication.getLogFile();
        // The zip goes next to the log with the extension swapped: logs/app.log becomes
        // logs/app.zip. A path with no dot makes lastIndexOf return -1, and substring then throws.
        String fileName = logFile.getAbsolutePath().substring(0, logFile.getAbsolutePath().lastIndexOf('.')) + ".zip";

        File zipFile = new File(fileName);
        // Deletes any zip left from an earlier send; delete just returns false when there is none.
        zipFile.delete();

        ZipUtils.compressFile(logFile, zipFile);

        return zipFile.getAbsolutePath();
    }

    private void logout() {

        final String title = getStr(R.string.menu_logout);
        final String text = getStr(R.string.logout_confirm);

        final String btnLeftText = getStr(R.string.yes);
        final String btnRightText = getStr(R.string.cancel);

        final ProjectActivity context = this;

        final QuestionDialog dialog = new QuestionDialog(title, text, btnLeftText, btnRightText);
        dialog.createClickEvent(context, new QuestionEventListener() {

            @Override
            public void btnLeftPress() {
                dialog.close();

                //if online, force sync is required
                if (scApplication.isOnlineMode()) {
                    questionerRouteManager.onStop();
                    Intent intent = new Intent(context, SyncActivity_.class);
                    startActivityForResult(intent, ActivityConstants.REQUEST_SYNC_LOGOUT);
                } else {
                    // In offline mode, logout skips the sync and goes straight to closing the
                    // database, stopping location tracking and finishing.
                    finishWithClose();
                }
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

    private void unlink() {

        // Online mode asks for confirmation and then syncs; offline mode only shows a message.
        if (scApplication.isOnlineMode()) {
            onlineUnlink();
        } else {
            offlineUnlink();
        }
    }

    private void onlineUnlink() {

        final String title = getStr(R.string.menu_unlink);
        final String text = getStr(R.string.unlink_confirm);

        final String btnLeftText = getStr(R.string.yes);
        final String btnRightText = getStr(R.string.cancel);

        final ProjectActivity context = this;

        final QuestionDialog dialog = new QuestionDialog(title, text, btnLeftText, btnRightText);
        dialog.createClickEvent(context, new QuestionEventListener() {

            @Override
            public void btnLeftPress() {
                dialog.close();

                //force sync is required
                questionerRouteManager.onStop();
                Intent intent = new Intent(context, SyncActivity_.class);
                // The REQUEST_SYNC_UNLINK branch of onActivityResult sends the unlink request only
                // if this sync returns RESULT_CODE_OK.
                startActivityForResult(intent, ActivityConstants.REQUEST_SYNC_UNLINK);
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

    private void offlineUnlink() {

        // Offline, only the unlink_offline message is shown; nothing is synced or cleared.
        final String title = getStr(R.string.menu_unlink);
        final String text = getStr(R.string.unlink_offline);

        final String btnText = getStr(R.string.ok);

        final ProjectActivity context = this;

        final MessageDialog dialog = new MessageDialog(title, text, btnText);
        dialog.createClickEvent(context, new MessageEventListener() {

            @Override
            public void btnPress() {
                dialog.close();
            }

            // Back leaves the dialog open; only the button handler closes it.
            @Override
            public void btnBackPress() {

            }
        });

        dialog.show();
        dialog.setCancelable(false);
    }

    @Override
    public void onSelectProject(Project project) {
        // Stored before the module flow starts; the start point screen reads the project from the
        // application.
        scApplication.setSelectedProject(project);
        moduleManager.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a forced sync, tracking resumes either way. The list is refreshed unless the sync
        // returned RESULT_CODE_ERROR.
        if (requestCode == ActivityConstants.REQUEST_SYNC_FORCE) {

            questionerRouteManager.onContinue();

            if (resultCode == ActivityConstants.RESULT_CODE_ERROR) {
                showMessagePopup(getStr(R.string.sync_problem_force));
            } else {
                //refresh list after force sync
                projectFragment.refreshList();
            }
        } else if (requestCode == ActivityConstants.REQUEST_SYNC_LOGOUT) {

            // Result 1 means the sync succeeded and logout can go ahead; any other code resumes
            // route tracking and leaves the user logged in, with a message only for -1.
            if (resultCode == ActivityConstants.RESULT_CODE_OK) {
                finishWithClose();
            } else {
                questionerRouteManager.onContinue();
                if (resultCode == ActivityConstants.RESULT_CODE_ERROR) {
                    showMessagePopup(getStr(R.string.sync_problem_logout));
                }
            }
        } else if (requestCode == ActivityConstants.REQUEST_SYNC_UNLINK) {

            // After a successful sync, the unlink request is sent with a progress dialog shown.
            if (resultCode == ActivityConstants.RESULT_CODE_OK) {

                showUnlinkLoader();
                requestManager.unlink(new RequestListener() {
                    @Override
                    public void onFinishedRequest(boolean success, Object response, ExceptionType exceptionType) {

                        // The loader is dismissed before either outcome is handled.
                        hideLoginLoader();

                        if (success) {
                            // Preferences, application state and the database are wiped in that
                            // order before the activity closes; finishWithClose then closes the
                            // dbManager.
                            preferencesManager.clear();
                            scApplication.clear();
                            dbManager.deleteDB();
                            finishWithClose();
                        } else {
                            questionerRouteManager.onContinue();
                            showMessagePopup(getStr(R.string.unlink_problem));
                        }
                    }
                });


            } else {
                // Handled like a failed logout sync, including the logout-specific error message
                // for RESULT_CODE_ERROR.
                questionerRouteManager.onContinue();
                if (resultCode == ActivityConstants.RESULT_CODE_ERROR) {
                    showMessagePopup(getStr(R.string.sync_problem_logout));
                }
            }
        }
    }

    public void onFininishedModuleProcessing() {
        // Reloads the projects from the database; the fragment must already have been created.
        projectFragment.refreshList();
    }

    private void showUnlinkLoader() {
        unlinkDialog = ProgressDialog.show(this, getResources().getString(R.string.empty), getResources().getString(R.string.unlink_in_progress));
    }

    private void hideLoginLoader() {
        unlinkDialog.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back asks the logout question instead of leaving the screen directly.
        logout();
    }

    private void finishWithClose() {
        // Closes the database, stops location tracking, then finishes, in that order.
        dbManager.close();
        locationManager.stop();
        finish();
    }
}
