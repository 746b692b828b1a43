/*
 * Wraps an AlertDialog that subclasses create; show and close only delegate to it.
 */
package hu.obritor.surveycloud.gui.common.dialog;

import android.app.AlertDialog;

public class CustomDialog {
    protected AlertDialog dialog;

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
