/*
 * Callback that receives the integer id of a clicked menu item.
 */
package hu.obritor.surveycloud.control.menu;

public interface MenuItemClickListener {

	public void onMenuItemClicked(int id);
}
