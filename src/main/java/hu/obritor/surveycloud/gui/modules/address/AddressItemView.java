/*
 * Renders one list row for an address and its optional task. bind stores the row's data and
 * listeners, then fills the header (status icon, bracketed id and title). It rebuilds the address
 * and task detail lines as new TextViews and shows or hides the select button. Empty values
 * produce no line, so only populated fields appear. Tapping the address bar expands or collapses
 * the task panel with a 300 ms animation, and the select button passes the whole address-task
 * record to the select listener. The view fields must already be set, which AddressItemView_.build
 * does by inflating the layout, before bind runs.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.ListItemBarPressListener;
import hu.obritor.surveycloud.control.events.SelectAddressListener;
import hu.obritor.surveycloud.db.dao.PsuDAO;
import hu.obritor.surveycloud.db.object.AddressTaskCsi;
import hu.obritor.surveycloud.gui.common.animation.AnimationUtils;
import hu.obritor.surveycloud.gui.common.listener.CustomAnimationListener;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.PSU;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.SCUtils;
import hu.obritor.surveycloud.utils.TimeUtils;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.list_item_address)
public class AddressItemView extends LinearLayout {

	@App
	SCApplication scApplication;
	
	
	@ViewById
	TextView idTV;
	
	@ViewById
	TextView titleTV;
	
	@ViewById
	ImageView iconImg;
	
	
	@ViewById
	LinearLayout addressInfoBox;
	
	@ViewById
	LinearLayout btnSelect;
	
	
	@ViewById
	LinearLayout taskBox;
	
	@ViewById
	LinearLayout taskInfoBox;
	
	
	@Bean
	PsuDAO psuDAO;
	
	
	/**
	 * Current row's data. bind replaces it, and every render and click method reads it, so bind
	 * must run before any of them.
	 */
	private AddressTaskCsi addressTaskCsi;
	
	
	private SelectAddressListener selectAddressListener;
	
	
	private ListItemBarPressListener itemBarPressListener;
	
	/**
	 * Row index passed back to itemBarPressListener once the task panel has finished expanding.
	 */
	private int position;
	
	/**
	 * Whether the task panel is expanded. renderTaskInfos resets it to false and hides the panel,
	 * so a reused row always starts collapsed.
	 */
	private boolean visibleDetails = false;
	
	
	
	public AddressItemView(Context context) {
		super(context);
	}
	
	
	/**
	 * The fields are stored first because all four render steps read addressTaskCsi. Rebinding a
	 * reused view leaves no stale lines, because each renderer empties its container before adding
	 * to it.
	 */
	public void bind(AddressTaskCsi addressTaskCsi, SelectAddressListener selectAddressListener, ListItemBarPressListener itemBarPressListener, int position) {
		this.addressTaskCsi = addressTaskCsi;
		this.selectAddressListener = selectAddressListener;
		this.itemBarPressListener = itemBarPressListener;
		this.position = position;
		
		updateTitle();
		renderAddressInfos();
		renderTaskInfos();
		
		updateSelectBtn();
	}
	
	
	private void updateTitle() {
		Address addressItem = addressTaskCsi.getAddress();
		Task taskItem = addressTaskCsi.getTask();
		
		// icon
		if (taskItem == null) {
			iconImg.setImageResource(R.drawable.ic_point_open);
		} else if (taskItem != null && taskItem.getIsClosed() == 0) {
			iconImg.setImageResource(R.drawable.ic_point_suspended);
		} else if (taskItem != null && taskItem.getIsClosed() == 1 && taskItem.getSuccessful() == 1) {
			iconImg.setImageResource(R.drawable.ic_point_successful);
		} else {
			iconImg.setImageResource(R.drawable.ic_point_unsuccessful);
		}	
		
		// For example, id 42 is shown as "[42]".
		String itemId = "[" + addressItem.getId() + "]";
		idTV.setText(itemId);
		
		String title = SCUtils.toString(addressTaskCsi.getAddress());
		// Falls back to the localized unknown string when the formatted address is null or "".
		title = StringUtils.isEmpty(title) ? getStr(R.string.unknown) : title;
		titleTV.setText(title);
	}
	
	
	private void renderAddressInfos() {
		final Address addressItem = addressTaskCsi.getAddress();
		
		// Emptying the box first keeps a rebind from stacking these lines on top of the previous
		// address's lines.
		addressInfoBox.removeAllViews();
		
		// PSU
		PSU psuItem = psuDAO.getItemById(addressItem.getPsuId());
		if (psuItem != null) {
			addAddressInfo(getStr(R.string.psu), psuItem.getPsuName());
		}
		
		// Description
		addAddressInfo(getStr(R.string.description), addressItem.getDescription());
		// Manual id
		addAddressInfo(getStr(R.string.manual_id), addressItem.getManualId());
		
		// Extra columns
		List<String> extraColNames = scApplication.getExtraColumnNames();
		addAddressInfo(extraColNames.get(0), addressItem.getExtra1());
		addAddressInfo(extraColNames.get(1), addressItem.getExtra2());
		addAddressInfo(extraColNames.get(2), addressItem.getExtra3());
		addAddressInfo(extraColNames.get(3), addressItem.getExtra4());
		addAddressInfo(extraColNames.get(4), addressItem.getExtra5());
		addAddressInfo(extraColNames.get(5), addressItem.getExtra6());
		addAddressInfo(extraColNames.get(6), addressItem.getExtra7());
		addAddressInfo(extraColNames.get(7), addressItem.getExtra8());
		addAddressInfo(extraColNames.get(8), addressItem.getExtra9());
		addAddressInfo(extraColNames.get(9), addressItem.getExtra10());
	}
	
	
	private void renderTaskInfos() {
		// The panel starts hidden; addressBarClicked reveals it later through the expand
		// animation.
		visibleDetails = false;
		
		taskInfoBox.removeAllViews();
		taskBox.setVisibility(View.GONE);
		
		Task taskItem = addressTaskCsi.getTask();
		
		// With no task, a single "no task" line is shown without a title, because addTaskInfo
		// prints the value alone when the title is null.
		if (taskItem == null) {
			addTaskInfo(null, getStr(R.string.no_task));
			
			return;
		}
		
		
		// Task ID
		addTaskInfo(getStr(R.string.task_id), "" + taskItem.getId());
		
		// Phone number
		addTaskInfo(getStr(R.string.phone_number), getPhoneNumberText(taskItem));
		// Email
		addTaskInfo(getStr(R.string.e_mail), taskItem.getEmail());
		
		// Appointment
		addTaskInfo(getStr(R.string.appointment), getAppointmentText(taskItem));
		
		// Respondent
		addTaskInfo(getStr(R.string.respondent), getRespondentText(taskItem));
		// Other - resp_other
		addTaskInfo(getStr(R.string.other), taskItem.getRespOther());
		// Language - resp_language
		addTaskInfo(getStr(R.string.language), taskItem.getRespLanguage());
		
		// Tryings
		addTaskInfo(getStr(R.string.tryings), "" + taskItem.getTryCount());
		
		// Company
		addTaskInfo(getStr(R.string.company_name), taskItem.getCompanyName());
		addTaskInfo(getStr(R.string.ceo_full_name), taskItem.getCeoFullName());
		addTaskInfo(getStr(R.string.ceo_position), taskItem.getCeoPosition());
		
		// Other persons
		addTaskInfo(getStr(R.string.person_1), getPersonText(taskItem.getPersonName1(), taskItem.getPersonEmail1(), taskItem.getPersonPhone1()));
		addTaskInfo(getStr(R.string.person_2), getPersonText(taskItem.getPersonName2(), taskItem.getPersonEmail2(), taskItem.getPersonPhone2()));
		addTaskInfo(getStr(R.string.person_3), getPersonText(taskItem.getPersonName3(), taskItem.getPersonEmail3(), taskItem.getPersonPhone3()));
		
		// Extra columns
		List<String> extraColNames = scApplication.getExtraColumnNames();
		addTaskInfo(extraColNames.get(10), taskItem.getExtra1());
		addTaskInfo(extraColNames.get(11), taskItem.getExtra2());
		addTaskInfo(extraColNames.get(12), taskItem.getExtra3());
		addTaskInfo(extraColNames.get(13), taskItem.getExtra4());
		addTaskInfo(extraColNames.get(14), taskItem.getExtra5());
		addTaskInfo(extraColNames.get(15), taskItem.getExtra6());
		addTaskInfo(extraColNames.get(16), taskItem.getExtra7());
		addTaskInfo(extraColNames.get(17), taskItem.getExtra8());
		addTaskInfo(extraColNames.get(18), taskItem.getExtra9());
		addTaskInfo(extraColNames.get(19), taskItem.getExtra10());
		
		// The state line appears only when a contact sheet item with a non-null name exists.
		ContactSheetItem contactSheetItem = addressTaskCsi.getContactSheetItem();
		if (contactSheetItem != null && contactSheetItem.getName() != null)
			addTaskInfo(getStr(R.string.state), contactSheetItem.getName());
	}
	
	
	/**
	 * Both numbers present gives "a, b", and if only one is present that one is returned. If both
	 * are empty, number1 is returned and addTaskInfo skips it.
	 */
	private String getPhoneNumberText(Task taskItem) {
		String number1 = taskItem.getPhoneNumber();
		String number2 = taskItem.getPhoneNumber2();
		
		if (!StringUtils.isEmpty(number1) && !StringUtils.isEmpty(number2)) {
			return number1 + ", " + number2;
		} else if (!StringUtils.isEmpty(number2)) {
			return number2;
		} else {
			return number1;
		}
	}
	
	
	/**
	 * A null appointment returns null, so no line is added. Otherwise the value is read as epoch
	 * milliseconds and converted from GMT+1 to the local zone before formatting.
	 */
	private String getAppointmentText(Task taskItem) {
		if (taskItem.getAppointment() == null) {
			return null;
		} else {
		    Date appDate = new Date(taskItem.getAppointment().getValue());
			appDate = TimeUtils.date2TimeZone(appDate, "GMT+1", TimeUtils.getLocalTimeZone());
			return TimeUtils.date2Str(appDate);
		}
	}
	
	
	/**
	 * Builds "First Middle Last(age, gender)" with no space before the parenthesis. For example,
	 * first "Ann", last "Kis", age 34 and gender 1 give "Ann Kis(34, " plus the female string and
	 * ")". A gender value other than 0 or 1 adds an empty string.
	 */
	private String getRespondentText(Task taskItem) {
		StringBuilder sb = new StringBuilder();
		
		sb.append(taskItem.getRespFirstName() != null ? taskItem.getRespFirstName() : "");
		sb.append(taskItem.getRespMiddleName() != null ? " " + taskItem.getRespMiddleName() : "");
		sb.append(taskItem.getRespLastName() != null ? " " + taskItem.getRespLastName() : "");
		
		if (taskItem.getRespAge() != null || taskItem.getRespGender() != null) {
			sb.append("(");
			
			boolean isComma = false;
			if (taskItem.getRespAge() != null) {
				sb.append(taskItem.getRespAge().getValue());
				isComma = true;
			}
			if (taskItem.getRespGender() != null) {
				if (isComma)
					sb.append(", ");
				
				String gender = "";
				if (taskItem.getRespGender().getValue() == 0)
					gender = getStr(R.string.male);
				else if (taskItem.getRespGender().getValue() == 1)
					gender = getStr(R.string.female);
				
				sb.append(gender);
			}
			
			sb.append(")");
		}
		
		return sb.toString();
	}
	
	
	/**
	 * Joins the non-null parts in the order name, email, phone, with " - " between them. For
	 * example, name "Ann", null email and phone "123" give "Ann - 123". All null gives "", which
	 * addTaskInfo then skips.
	 */
	private String getPersonText(String personName, String personEmail, String personPhone) {
		StringBuilder sb = new StringBuilder();
		
		String separator = "";
		if (personName != null) {
			sb.append(personName);
			separator = " - ";
		}
		if (personEmail != null) {
			sb.append(separator);
			sb.append(personEmail);
			separator = " - ";
		}
		if (personPhone != null) {
			sb.append(separator);
			sb.append(personPhone);
		}
		
		return sb.toString();
	}
	
	
	/**
	 * Adds a "title: value" line only for a non-empty value. The size is set in pixels because
	 * getDimension already returns a pixel value.
	 */
	private void addAddressInfo(String title, String value) {
		if (!StringUtils.isEmpty(value)) {
			TextView tv = new TextView(getContext());
			tv.setText(title + ": " + value);
			tv.setTextColor(getResources().getColor(R.color.content_text));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text));
			
			addressInfoBox.addView(tv);
		}
	}
	
	
	/**
	 * Works like addAddressInfo but writes into taskInfoBox; an empty title shows the value
	 * without a prefix.
	 */
	private void addTaskInfo(String title, String value) {
		if (!StringUtils.isEmpty(value)) {
			TextView tv = new TextView(getContext());
			String tvText = StringUtils.isEmpty(title) ? value : (title + ": " + value);
			tv.setText(tvText);
			tv.setTextColor(getResources().getColor(R.color.content_text));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text));
			
			taskInfoBox.addView(tv);
		}
	}
	
	
	private void updateSelectBtn() {
		Task taskItem = addressTaskCsi.getTask();
		
		// Only a task with isClosed 1 hides the select button; no task or any other isClosed value
		// keeps it visible.
		if (taskItem != null && taskItem.getIsClosed() == 1) {
			btnSelect.setVisibility(View.GONE);
		} else {
			btnSelect.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Click(R.id.btnSelect)
	void btnSelectClicked() {
		// Hands over the whole record (address, task and contact sheet item), not just the
		// address.
		selectAddressListener.onSelectAddressWithTask(addressTaskCsi);
	}
	
	
	@Click(R.id.addressBar)
	void addressBarClicked() {
		// Collapsing notifies nobody. Only a finished expand calls onBarPressed, with this row's
		// position.
		if (visibleDetails) {
			visibleDetails = false;
			AnimationUtils.collapse(taskBox, 300, null);
		} else {
			visibleDetails = true;
			AnimationUtils.expand(taskBox, 300, new CustomAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					itemBarPressListener.onBarPressed(position);
				}
			});
			
		}
	}
	
	
	
	
	
	/**
	 * Shorthand used by every label lookup in this view.
	 */
	private String getStr(int res) {
		return getResources().getString(res);
	}
}
