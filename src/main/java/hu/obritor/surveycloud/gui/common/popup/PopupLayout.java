/*
 * Base layout for popup contents. It keeps a reference to the Dialog showing it, set from outside,
 * and gives subclasses a short way to read string resources.
 */
package hu.obritor.surveycloud.gui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Abstract class for popup next layouts.
 */
public abstract class PopupLayout extends LinearLayout {

    protected Dialog dialog;

    public PopupLayout(Context context) {
        super(context);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Get access for string resources. */
    protected String getStr(int id) {
        return this.getResources().getString(id);
    }

}
