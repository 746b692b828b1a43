/*
 * Renders a scrollable menu from a list of items. renderMenuList empties the container, adds a
 * header view, then appends one row per non-null item or a coloured separator for each null entry.
 * The container field is only filled in by the generated subclass SCMenu_ after it inflates the
 * layout, so instances should come from SCMenu_.build or XML inflation before renderMenuList is
 * called.
 */
package hu.obritor.surveycloud.gui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.menu.MenuItemClickListener;
import hu.obritor.surveycloud.control.menu.SCMenuItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A menu view. It renders a list of menu items.
 */
@EViewGroup(R.layout.sc_menu)
public class SCMenu extends ScrollView {

    /**
     * Receives the header, item rows and separators. It is assigned in SCMenu_.onViewChanged, so
     * it stays null until the layout has been inflated.
     */
    @ViewById
    LinearLayout menuContainer;

    public SCMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SCMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMenu(Context context) {
        super(context);
    }

    @AfterViews
    void onViewsCreated() {
        // Stretches the scroll view's content to the viewport height when the content is shorter
        // than the visible area.
        setFillViewport(true);
    }

    private void addHeader() {
        SCMenuHeaderView headerView = SCMenuHeaderView_.build(getContext());
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuContainer.addView(headerView);
    }

    /**
     * Rerenders the menu list elements with the items list. If an item is null, a separator line will be render.
     */
    public void renderMenuList(List<SCMenuItem> menuItems, MenuItemClickListener menuItemClickListener) {
        // Clearing first makes each call a full rerender; without it, a second call would append a
        // duplicate header and rows.
        menuContainer.removeAllViews();
        addHeader();
        // Rows are added in list order below the header, so an empty list yields only the header.
        for(SCMenuItem item : menuItems) {
            if(item != null) {
                SCMenuItemView itemView = SCMenuItemView_.build(getContext());
                itemView.bind(item, menuItemClickListener);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                menuContainer.addView(itemView);
            } else {
                //menu separator
                TextView separator = new TextView(getContext());
                // The weight of 1 gives every separator an equal share of any spare space along
                // the container's orientation. For example, two separators would each take half of
                // the leftover room.
                separator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                separator.setBackgroundColor(getResources().getColor(R.color.bg_menu));
                menuContainer.addView(separator);
            }
        }


    }
}
