/*
 * List adapter over the address-with-task rows of the currently selected project, filtered by four
 * status preferences. The list is loaded once after injection and again on each refreshList, which
 * also tells the attached ListView to redraw. The two listeners set by the activity are passed to
 * every row view as it is bound.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.ListItemBarPressListener;
import hu.obritor.surveycloud.control.events.SelectAddressListener;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddressAdapter extends BaseAdapter {

	@RootContext
	Context context;

	@App
	SCApplication scApplication;

	@Bean
	AddressDAO addressDAO;

	@Bean
	PreferencesManager preferencesManager;

	private List<AddressTaskCsi> addresses;
	private SelectAddressListener selectAddressListener;
	private ListItemBarPressListener itemBarPressListener;

	@AfterInject
	void initAdapter() {
		loadAddressList();
	}

	/**
	 * Reads the project id and filter flags at call time, so a refresh after a toggle uses the new
	 * preference; these defaults must match AddressActivity.initFilterPanel.
	 */
	private void loadAddressList() {
		int selectedProjectId = scApplication.getSelectedProject().getId();
		boolean showOpen = preferencesManager.getBoolean("show_open", true);
		boolean showSuspended = preferencesManager.getBoolean("show_suspended", true);
		boolean showUnsuccessful = preferencesManager.getBoolean("show_unsuccessful", false);
		boolean showSuccessful = preferencesManager.getBoolean("show_successful", false);
		addresses = addressDAO.getAddressWithTaskList(selectedProjectId, showOpen, showSuspended, showUnsuccessful, showSuccessful);
	}

	public void refreshList() {
		loadAddressList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public AddressTaskCsi getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not database ids, so they shift whenever the filter changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is cast back to AddressItemView, which holds because this adapter only
		// returns those; binding passes the position so a bar press can report its row.
		AddressItemView itemView = (view == null) ? AddressItemView_.build(context) : (AddressItemView) view;
		itemView.bind(getItem(position), selectAddressListener, itemBarPressListener, position);
		return itemView;
	}

	public void setSelectAddressListener(SelectAddressListener selectAddressListener) {
		this.selectAddressListener = selectAddressListener;
	}

	public void setItemBarPressListener(ListItemBarPressListener itemBarPressListener) {
		this.itemBarPressListener = itemBarPressListener;
	}
}
