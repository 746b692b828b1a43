/*
 * Callback for a press on a list item's bar, given its index.
 */
package hu.obritor.surveycloud.control.events;

public interface ListItemBarPressListener {
	
	public void onBarPressed(int index);

}
