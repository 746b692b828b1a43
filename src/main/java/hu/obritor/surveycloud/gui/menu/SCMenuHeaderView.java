/*
 * Shows the current connection mode and the user's name at the top of the menu, and keeps the mode
 * in step with the "connection_mode" preference. Once the views are bound, it reads the mode from
 * the application, fills in the labels and registers itself with the preferences manager. Each
 * later change maps the stored string to ONLINE or OFFLINE, writes that back to the application
 * and redraws the icon and text.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.sc_menu_header)
public class SCMenuHeaderView extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    @App
    SCApplication scApplication;

    @Bean
    PreferencesManager preferencesManager;

    @ViewById
    ImageView modeIcon;

    @ViewById
    TextView userName;

    @ViewById
    TextView modeText;

    /**
     * The localized "online" string that stored preference values are compared against. It is
     * cached once in onViewsCreated.
     */
    private String onlineModeValue;

    public SCMenuHeaderView(Context context) {
        super(context);
    }

    @AfterViews
    void onViewsCreated() {
        // Must be set before the listener is registered below, because onSharedPreferenceChanged
        // compares against it.
        onlineModeValue = getResources().getString(R.string.online);
        updateConnectionMode(scApplication.getConnectionMode());
        userName.setText(scApplication.getUserIdentity().getName());
        // Registered after the views and the cached string are ready, because the callback uses
        // both.
        preferencesManager.addChangeListener("connection_mode", this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SCApplication.ConnectionMode connectionMode;
        // The key argument is ignored and the preference is read again. A missing value defaults
        // to the online string, which gives ONLINE. Any other value that is not exactly equal to
        // the online string gives OFFLINE.
        String preferenceValue = preferencesManager.getString("connection_mode", getResources().getString(R.string.online));
        if (preferenceValue.equals(onlineModeValue)) {
            connectionMode = SCApplication.ConnectionMode.ONLINE;
        } else {
            connectionMode = SCApplication.ConnectionMode.OFFLINE;
        }
        scApplication.setConnectionMode(connectionMode);
        updateConnectionMode(connectionMode);
    }

    /**
     * Only ONLINE selects the online icon and text; every other value, null included, takes the
     * offline branch.
     */
    private void updateConnectionMode(SCApplication.ConnectionMode connectionMode) {
        if (connectionMode == SCApplication.ConnectionMode.ONLINE) {
            modeIcon.setImageResource(R.drawable.ic_menu_online_mode);
            modeText.setText(getResources().getString(R.string.menu_online_mode));
        } else {
            modeIcon.setImageResource(R.drawable.ic_menu_offline_mode);
            modeText.setText(getResources().getString(R.string.menu_offline_mode));
        }
    }
}
