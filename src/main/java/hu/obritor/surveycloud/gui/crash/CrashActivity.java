/*
 * Screen shown with a crash log message, where the user can add a description and send it to the
 * server as a Log, or leave. Send shows a progress dialog and calls insertLog with this activity
 * as listener. onFinishedRequest then closes the screen on success, logs the linked user in again
 * and retries on an invalid session, or otherwise shows an error. Closing moves the task to the
 * back and finishes.
 */
package hu.obritor.surveycloud.gui.crash;

import android.app.ProgressDialog;
import android.location.Location;
import android.view.Window;
import android.widget.EditText;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.control.request.RequestListener;
import hu.obritor.surveycloud.db.dao.UserDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.client.RequestManager;
import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.Log;
import hu.obritor.surveycloud.thrift.object.UserIdentity;
import hu.obritor.surveycloud.utils.TimeUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * Activity which prints that an uncaughtexception occurred and can send the log file to server.
 */

@EActivity(R.layout.activity_crash)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class CrashActivity extends BaseActivity implements RequestListener {

    /**
     * Log text from the launching intent's log_message extra; it stays null when the extra is
     * absent.
     */
    @Extra("log_message")
    String message;

    @ViewById
    EditText descriptionField;

    @Bean
    RequestManager requestManager;

    @Bean
    LocationManager locationManager;

    @Bean
    UserDAO userDAO;

    private ProgressDialog dialog;

    @Click(R.id.btnExit)
    void onBtnExitClicked() {
        terminate();
    }

    @Click(R.id.btnSend)
    void onBtnSendClicked() {
        showLoader();
        requestManager.insertLog(createLog(), this);
    }

    private Log createLog() {
        // The timestamp comes through TimeUtils for the fixed zone id GMT+1. The log also carries
        // the device id, app version and last known location.
        long time = TimeUtils.date2TimeZone("GMT+1").getTime();
        Location location = locationManager.getLastKnownLocation();
        String description = descriptionField.getText().toString();

        return new Log(getPhoneDeviceId(), getVersion(), location.getLatitude(), location.getLongitude(), message, description, time);
    }

    @Override
    public void onFinishedRequest(boolean success, Object result, ExceptionType exception) {
        if (success) {
            hideLoader();
            terminate();
        } else if (exception == ExceptionType.INVALID_SESSION_ERROR) {
            login();
        } else {
            hideLoader();
            showMessage(getStr(R.string.problem_in_log_sending));
        }
    }

    private void login() {
        // Without a linked user there is nothing to log in with, so the screen closes without
        // sending.
        UserIdentity user = userDAO.getLinkedUser();
        if (user != null) {
            user.setDeviceId(getPhoneDeviceId());
            user.setVersion(getVersion());
            requestManager.login(user, new RequestListener() {
                @Override
                public void onFinishedRequest(boolean success, Object result, ExceptionType excp) {
                    if (success) {
                        requestManager.insertLog(createLog(), CrashActivity.this);
                    } else {
                        hideLoader();
                        showMessage(getStr(R.string.problem_in_log_sending));
                    }
                }
            });
        } else {
            terminate();
        }
    }

    private void terminate() {
        // Moving the task to the back before finish keeps the app out of the foreground once the
        // crash screen closes.
        this.moveTaskToBack(true);
        finish();
    }

    private void showLoader() {
        dialog = ProgressDialog.show(this, getResources().getString(R.string.empty),
                getResources().getString(R.string.log_sending_in_progress));
    }

    private void hideLoader() {
        // Uses the dialog set by showLoader; each path that reaches this began in
        // onBtnSendClicked.
        dialog.cancel();
    }
}
