/*
 * Displays one menu row. bind copies an item's id, icon and label into the row and stores the
 * listener, and a click on the row passes the stored id to that listener. bind has to be called
 * before any click.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.menu.MenuItemClickListener;
import hu.obritor.surveycloud.control.menu.SCMenuItem;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A view of a menu item.
 */
@EViewGroup(R.layout.sc_menu_item)
public class SCMenuItemView extends LinearLayout {

    @ViewById
    ImageView itemIcon;

    @ViewById
    TextView itemLabel;

    /**
     * The id reported on click; it stays 0 until bind is called.
     */
    private int menuId;

    private MenuItemClickListener menuItemClickListener;

    public SCMenuItemView(Context context) {
        super(context);
    }

    public void bind(SCMenuItem menuItem, MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
        menuId = menuItem.getId();
        // A null icon id leaves whatever icon the row already shows, whether from the layout or
        // from an earlier bind.
        if(menuItem.getIconId() != null) {
            itemIcon.setImageResource(menuItem.getIconId());
        }
        itemLabel.setText(menuItem.getLabelText());
    }

    @Click(R.id.menuItem)
    void clickMenuItem() {
        // Throws NullPointerException if the row is clicked before bind or was bound with a null
        // listener.
        menuItemClickListener.onMenuItemClicked(menuId);
    }
}
