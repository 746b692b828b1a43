/*
 * Shows the selected project's addresses with their tasks, filtered by four status toggles whose
 * state is kept in preferences. The adapter reads those same preference keys when it reloads, so
 * each toggle writes its preference first and then refreshes the list. Picking a row, or adding a
 * new address, stores the chosen address and task in the application object and hands control to
 * the module manager. A row pick can wait for a yes/cancel dialog first. A new address insert is
 * paired with a task insert. Extras decide whether the add and map buttons appear.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.ListItemBarPressListener;
import hu.obritor.surveycloud.control.events.SelectAddressListener;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.modules.map.google.GoogleMapActivity_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_address)
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class AddressActivity extends BaseActivity implements SelectAddressListener, ListItemBarPressListener {

	@App
	SCApplication scApplication;

	@ViewById
	LinearLayout btnNewAddress, filterPanel, btnMapView;

	@ViewById
	ImageView cbOpen, cbSuspended, cbSuccessful, cbUnsuccessful;

	@ViewById
	ListView listAddress;

	@Bean
	TaskDAO taskDAO;

	@Bean
	AddressDAO addressDAO;

	@Bean
	AddressAdapter addressAdapter;

	@Bean
	ModuleManager moduleManager;

	@Bean
	PreferencesManager preferencesManager;

	// All three extras stay false when absent from the intent, which hides both buttons and skips
	// confirmation.
	@Extra("show_plus_button")
	boolean showPlusButton;

	@Extra("show_switcher")
	boolean showSwitcher;

	@Extra("confirm")
	boolean confirm;

	// Listeners are handed to the adapter before it is attached, so rows built by the first layout
	// already report selections and bar presses to this activity.
	@AfterViews
	void onViewsCreated() {

		addressAdapter.setSelectAddressListener(this);
		addressAdapter.setItemBarPressListener(this);
		listAddress.setAdapter(addressAdapter);

		btnNewAddress.setVisibility(showPlusButton ? View.VISIBLE : View.GONE);
		btnMapView.setVisibility(showSwitcher ? View.VISIBLE : View.GONE);

		initFilterPanel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on every resume, including the first, so the list matches the
		// stored data and filter preferences whenever the screen returns to the front.
		addressAdapter.refreshList();
	}

	// Keys and defaults (open and suspended shown, successful and unsuccessful hidden) must match
	// those read in AddressAdapter.loadAddressList, or the checkboxes and the list disagree.
	private void initFilterPanel() {
		cbOpen.setSelected(preferencesManager.getBoolean("show_open", true));
		cbSuspended.setSelected(preferencesManager.getBoolean("show_suspended", true));
		cbUnsuccessful.setSelected(preferencesManager.getBoolean("show_unsuccessful", false));
		cbSuccessful.setSelected(preferencesManager.getBoolean("show_successful", false));
	}

	@Click(R.id.btnFilter)
	void onBtnFilterClicked() {
		filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Click(R.id.cbOpen)
	void onBtnOpenClicked() {
		// The preference is written before the refresh because the adapter filters by stored
		// preferences, not by checkbox state; the other three toggles keep the same order.
		cbOpen.setSelected(!cbOpen.isSelected());
		preferencesManager.set("show_open", cbOpen.isSelected());
		addressAdapter.refreshList();
	}

	@Click(R.id.cbSuspended)
	void onBtnSuspendedClicked() {
		cbSuspended.setSelected(!cbSuspended.isSelected());
		preferencesManager.set("show_suspended", cbSuspended.isSelected());
		addressAdapter.refreshList();
	}

	@Click(R.id.cbSuccessful)
	void onBtnSuccessfulClicked() {
		cbSuccessful.setSelected(!cbSuccessful.isSelected());
		preferencesManager.set("show_successful", cbSuccessful.isSelected());
		addressAdapter.refreshList();
	}

	@Click(R.id.cbUnsuccessful)
	void onBtnUnsuccessfulClicked() {
		cbUnsuccessful.setSelected(!cbUnsuccessful.isSelected());
		preferencesManager.set("show_unsuccessful", cbUnsuccessful.isSelected());
		addressAdapter.refreshList();
	}

	@Click(R.id.btnMapView)
	void onBtnMapViewClicked() {

		// Replaces this screen with the map view, always showing the switcher there and carrying
		// the plus-button setting over; finish removes this activity from the back stack.
		Intent intent = new Intent(this, GoogleMapActivity_.class);
		intent.putExtra("show_switcher", true);
		intent.putExtra("show_plus_button", showPlusButton);
		startActivity(intent);
		finish();
	}

	@Click(R.id.btnNewAddress)
	void onBtnNewAddressClicked() {

		// A null id means the address was not stored; on success the id is copied onto the object
		// before it becomes the selected address.
		Address newAddress = scApplication.createAddress(false);
		Long addressId = addressDAO.insertItem(newAddress);

		if (addressId != null) {
			newAddress.setId(addressId);
			scApplication.setSelectedAddress(newAddress);
			createTask(addressId);

		} else {
			showMessage(getStr(R.string.error_address_insert));
		}
	}

	// On a failed task insert the address with that id is deleted and the selected address cleared
	// before the error is shown, so a new address is not left without a task.
	private void createTask(Long addressId) {

		Task newTask = scApplication.createTask(addressId);
		Long taskId = taskDAO.insertItem(newTask);

		if (taskId != null) {
			newTask.setId(taskId);
			scApplication.setSelectedTask(newTask);
			moduleManager.onContinue(this);

		} else {
			addressDAO.deleteById(addressId);
			scApplication.setSelectedAddress(null);
			showMessage(getStr(R.string.error_task_insert));
		}
	}

	@Override
	public void onSelectAddressWithTask(final AddressTaskCsi addressTaskCsi) {

		// With confirm set, selection happens only on the left (yes) button; the right button and
		// back just close the dialog.
		if (confirm) {
			final QuestionDialog dialog = new QuestionDialog(
					getStr(R.string.address_selection),
					getStr(R.string.sure_open_address),
					getStr(R.string.yes),
					getStr(R.string.cancel)
			);
			dialog.createClickEvent(this, new QuestionEventListener() {
				@Override
				public void btnLeftPress() {
					dialog.close();
					selectAddress(addressTaskCsi);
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

		} else {
			selectAddress(addressTaskCsi);
		}
	}

	private void selectAddress(AddressTaskCsi addressTaskCsi) {

		Address address = addressTaskCsi.getAddress();
		scApplication.setSelectedAddress(address);

		Task task = addressTaskCsi.getTask();
		// An address without a task gets a new one. Otherwise the try count rises by one in the
		// try_count column and on the in-memory task, e.g. 2 becomes "3" in the row and 3 on the
		// object, before continuing with the flag set.
		if (task == null) {
			createTask(address.getId());

		} else {
			int tryCount = task.getTryCount() + 1;
			taskDAO.updateTask(task.getId(), "try_count", "" + tryCount);
			task.setTryCount(tryCount);
			scApplication.setSelectedTask(task);
			moduleManager.onContinue(this, true);
		}
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so leaving the screen is handled by the module manager.
		moduleManager.onExit(this);
	}

	@Override
	public void onBarPressed(int position) {
		// Only the last row's bar scrolls; with 5 rows, position 4 does. Posting defers the scroll
		// until the list has processed the current event.
		if (position == addressAdapter.getCount() - 1) {
			listAddress.post(new Runnable() {
				@Override
				public void run() {
					listAddress.setSelection(listAddress.getCount() - 1);
				}
			});
		}
	}
}
