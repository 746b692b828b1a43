/*
 * Shows the contact sheet as a tree of selectable outcomes and acts on the one the user picks.
 * When the views are created, the item tree held by the application object is rendered
 * recursively. Group rows go into parentMap, and selectable leaves go into childrenMap and
 * contactSheetItemMap; the labels are then translated in place. onSelectResponse keeps a single
 * current choice. Pressing OK looks up that item's set-task definitions and applies any CLOSE
 * rules, then returns to a questionnaire question, asks about the try count, asks for an
 * appointment, or records a task trying and hands control to the module manager.
 */
package hu.obritor.surveycloud.gui.modules.contactsheet;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.LanguageDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.dao.TaskTryingDAO;
import hu.obritor.surveycloud.db.object.ContactSheetItemGroup;
import hu.obritor.surveycloud.db.object.SetTaskData;
import hu.obritor.surveycloud.db.object.SetTaskMap;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeDialog;
import hu.obritor.surveycloud.gui.common.dialog.datetime.DateTimeEventListener;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionDialog;
import hu.obritor.surveycloud.gui.common.dialog.question.QuestionEventListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireActivity_;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem_;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.NullableLong;
import hu.obritor.surveycloud.thrift.object.Project;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.thrift.object.TaskTrying;
import hu.obritor.surveycloud.utils.RegexUtils;
import hu.obritor.surveycloud.utils.TimeUtils;
import hu.obritor.surveycloud.utils.TranslationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_contact_sheet)
public class ContactSheetActivity extends BaseActivity implements SelectResponseListener {

	@App
	SCApplication scApplication;

	@Bean
	ModuleManager moduleManager;
	@Bean
	TaskDAO taskDAO;
	@Bean
	AddressDAO addressDAO;
	@Bean
	TaskTryingDAO taskTryingDAO;
	@Bean
	LanguageDAO languageDAO;
	@Bean
	PreferencesManager preferencesManager;
	
	/**
	 * When true, groups start collapsed behind a clickable arrow; when false, all levels are shown
	 * expanded and no arrow appears.
	 */
	@Extra("openable")
	boolean openable;

	@ViewById
	LinearLayout contactElements;
	
	/**
	 * Group label views keyed by item id, filled during rendering and read by the translation
	 * pass.
	 */
	private final Map<Long, TextView> parentMap = new HashMap<>();
	/**
	 * Leaf choice views keyed by item id, used for translation and to find the selected view from
	 * a response id.
	 */
	private final Map<Long, ChoosableElem> childrenMap = new HashMap<>();
	/**
	 * Leaf items keyed by int id; onOkClicked and saveTaskTrying read value and description from
	 * here, and an empty map means there is nothing to choose.
	 */
	private final Map<Integer, ContactSheetItem> contactSheetItemMap = new HashMap<>();
	/**
	 * The currently checked leaf, or null when none is checked; at most one is kept at a time.
	 */
	private ChoosableElem selectedChoosable = null;
	
	private SetTaskMap setTaskMap;
	/**
	 * Set-task definitions of the chosen item, stored by onOkClicked so that coninueProcess can
	 * still read them after a dialog is answered.
	 */
	private List<SetTaskData> setTasks;

	@AfterViews
	void onViewsCreated() {
		
		ContactSheetItemGroup contactSheetItemGroup = scApplication.getContactSheetItemGroup();
		setTaskMap = scApplication.getSetTaskMap();
		
		// Rendering must come before translation, because translation only walks the views already
		// registered in the two maps.
		renderContactElements(contactSheetItemGroup.getSubContactSheetItems(), 0, contactElements);
		
		translateContactSheet();
	}
	
	private void translateContactSheet() {
		final Project project = scApplication.getSelectedProject();
		// A language saved for the project under language_ plus the project id wins; otherwise the
		// project's default language id is used, and a value below 1 means no translation at all.
		String languageCode = preferencesManager.getString("language_" + project.getId());
		if (StringUtils.isEmpty(languageCode)) {
			int defautLanguage = project.getDefaultLanguage();
			if (defautLanguage < 1) {
				return;
			}
			languageCode = languageDAO.getLanguageById(defautLanguage).getShortName();
		}
		if (StringUtils.isEmpty(languageCode)) {
			return;
		}

		Map<String, Map<String,String>> fileTranslation = scApplication.getTranslations();
		// Translations loaded from file take precedence; the database is queried only when none
		// are loaded.
		if (fileTranslation == null || fileTranslation.isEmpty()) {
			updateTranslationsByDB(languageCode);
		} else {
			updateTranslationByFile(languageCode, fileTranslation);
		}
	}
	
	/**
	 * Replaces each group label and leaf label with the result of
	 * TranslationUtils.getFileTranslation, passing the text currently shown and the language code.
	 */
	private void updateTranslationByFile(String languageCode, Map<String, Map<String,String>> fileTranslation) {
		for (Map.Entry<Long, TextView> entry : parentMap.entrySet()) {
			final TextView view = entry.getValue();
			final String originalText = view.getText().toString();
			final String newText = TranslationUtils.getFileTranslation(originalText, languageCode, fileTranslation);
			view.setText(newText);
		}
		for (Map.Entry<Long, ChoosableElem> entry : childrenMap.entrySet()) {
			final ChoosableElem elem = entry.getValue();
			final String originalText = elem.getText();
			final String newText = TranslationUtils.getFileTranslation(originalText, languageCode, fileTranslation);
			elem.setText(newText);
		}		
	}
	
	private void updateTranslationsByDB(String languageCode) {
		// Ids of groups and leaves are gathered into one list so that all translations come back
		// from a single query.
		List<Long> ids = new ArrayList<>(parentMap.keySet());
		ids.addAll(childrenMap.keySet());
		Map<Long, String> translations = languageDAO.getTranlations(languageCode, ids, "contact_sheet_item");
		for (Map.Entry<Long, TextView> entry : parentMap.entrySet()) {
			TextView view = entry.getValue();
			String originalText = view.getText().toString();
			// The lookup uses the item id, with the current text passed along to TranslationUtils.
			String newText = TranslationUtils.getDBTranslation(entry.getKey(), originalText, translations);
			view.setText(newText);
		}
		for (Map.Entry<Long, ChoosableElem> entry : childrenMap.entrySet()) {
			ChoosableElem elem = entry.getValue();
			String originalText = elem.getText();
			String newText = TranslationUtils.getDBTranslation(entry.getKey(), originalText, translations);
			elem.setText(newText);
		}		
	}
	
	/**
	 * Walks the tree depth first and adds views to the given container; level sets a left indent
	 * of 24 per step, so a leaf two groups deep gets a margin of 48.
	 */
	private void renderContactElements(List<ContactSheetItemGroup> list, int level, LinearLayout contactElements) {
		for (ContactSheetItemGroup group : list) {
			final ContactSheetItem csi = group.getContactSheetItem();
			final String name = csi.getName();
			final boolean hasChildren = !CollectionUtils.isEmpty(group.getSubContactSheetItems());
			final long id = csi.getId();
			// An item with sub-items becomes a header row of arrow plus bold label, followed by a
			// vertical container that receives its children one level deeper.
			if (hasChildren) {
				final LinearLayout labelContainer = new LinearLayout(this);
				LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				parentParams.setMargins(level * 24, 25, 0, 0);
				labelContainer.setLayoutParams(parentParams);
				labelContainer.setOrientation(LinearLayout.HORIZONTAL);
				labelContainer.setGravity(Gravity.CENTER_VERTICAL);
				final ImageView arrow = new ImageView(this);
				arrow.setImageResource(R.drawable.ic_arrow_closed);
				// The arrow is added as the first child of labelContainer, which
				// openOrCloseElement relies on when it casts child 0.
				arrow.setVisibility(openable ? View.VISIBLE : View.GONE);
				labelContainer.addView(arrow);
				final TextView parentTextView = createTextView(name);
				labelContainer.addView(parentTextView);
				contactElements.addView(labelContainer);
				parentMap.put(id, parentTextView);
				
				final LinearLayout subContainer = new LinearLayout(this);
				LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				subContainer.setLayoutParams(subParams);
				subContainer.setOrientation(LinearLayout.VERTICAL);
				contactElements.addView(subContainer);
				// In openable mode the sub-items start hidden, and either the label or the arrow
				// toggles them.
				if (openable) {
					subContainer.setVisibility(View.GONE);
					final View.OnClickListener clickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openOrCloseElement(labelContainer, subContainer);
						}
					};
					parentTextView.setOnClickListener(clickListener);
					arrow.setOnClickListener(clickListener);
				}
				renderContactElements(group.getSubContactSheetItems(), level + 1, subContainer);
			} else {
				// Each leaf becomes a single choice element whose value is the item's value
				// converted to text.
				final String value = String.valueOf(csi.getValue());
				final ChoosableElem elem = createChoosableElem(id, name, value, level);
				childrenMap.put(id, elem);
				contactElements.addView(elem);
				contactSheetItemMap.put(csi.getId(), csi);
			}
		}
	}
	
	/**
	 * Flips the sub container between GONE and VISIBLE and swaps the arrow image to match the new
	 * state.
	 */
	private void openOrCloseElement(LinearLayout labelContainer, LinearLayout subContainer) {
		final ImageView arrow = (ImageView) labelContainer.getChildAt(0);
		arrow.setImageResource(subContainer.getVisibility() == View.GONE ? R.drawable.ic_arrow_opened : R.drawable.ic_arrow_closed);
		subContainer.setVisibility(subContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);	
	}

	private TextView createTextView(String name) {
		final TextView text = new TextView(getApplicationContext());
		text.setText(name);
		text.setTypeface(null, Typeface.BOLD);
		text.setTextSize(22);
		text.setGravity(Gravity.LEFT);
		text.setTextColor(getResources().getColor(R.color.text_answer));
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}
	
	/**
	 * Wraps a leaf in a synthetic Question and ResponseItem with fixed type codes so that
	 * ChoosableElem can display it; the activity is passed in as its selection listener.
	 */
	private ChoosableElem createChoosableElem(Long id, String name, String value, int level) {
		final ChoosableElem elem;
		
		final Question question = new Question();
		question.setType(11);
		final ResponseItem responseItem = new ResponseItem();
		responseItem.setType(3);
		responseItem.setLabel(name);
		responseItem.setValue(value);
		responseItem.setId(id);
		elem = ChoosableElem_.build(getApplicationContext(), question, responseItem, null, this, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(24 * level, 0, 0, 0);
		elem.setLayoutParams(params);
		return elem;
	}
	
	/**
	 * Keeps at most one leaf checked: a different, previously checked leaf is unchecked, then the
	 * new one is remembered, or the choice is cleared when the event reports deselection.
	 */
	@Override
	public void onSelectResponse(Question question, ResponseItem respone, boolean value) {
		if (selectedChoosable != null && selectedChoosable.getResponseItemId() != respone.getId()) {
			selectedChoosable.setSelected(false);
		}
		if (value) {
			selectedChoosable = childrenMap.get(respone.getId());
		} else {
			selectedChoosable = null;
		}
	}
	
	@Click(R.id.btnOk)
	void onOkClicked() {
		// With no leaves there is nothing to record, so the module is left directly without saving
		// a try.
		if (contactSheetItemMap.isEmpty()) {
			moduleManager.onExit(this);
			return;
		}
		if (selectedChoosable == null) {
			showMessage(getStr(R.string.please_choose_one));
			return;
		}
		// The response item id is the contact sheet item id, narrowed to int to match the keys of
		// the set-task map and the item map.
		final int csItemId = (int) selectedChoosable.getResponseItemId();
		setTasks = setTaskMap.getMap().get(csItemId);
		if (setTasks == null) {
			setTasks = new ArrayList<>();
		}
		// CLOSE rules are applied before anything else; the result says whether any CLOSE
		// definition existed for this item.
		final boolean openAddress = processCloseSetTasks();
		if (setTasks.contains(new SetTaskData("BACK_TO_QUESTION"))) {
			final ContactSheetItem contactSheetItem = contactSheetItemMap.get(csItemId);
			final String desc = contactSheetItem.getDescription();
			// The target question id is read from the item description, which must hold a marker
			// of the form [questionId=...].
			final long questionId = RegexUtils.longElement(desc, "\\[questionId=(.*?)\\]", 1);
			Intent intent = new Intent(this, QuestionnaireActivity_.class);
			intent.putExtra("question_id", questionId);
			startActivity(intent);
			// Finishing here removes the contact sheet from the back stack while the questionnaire
			// opens.
			this.finish();
		} else {
			final Task task = scApplication.getSelectedTask();
			final int tryMin = scApplication.getSelectedProject().getTryMinCount();
			// The try count dialog appears only when no CLOSE rule applied, a minimum is set, and
			// the task's tries have reached it; with a minimum of 3 it shows at 3 tries but not at
			// 2.
			if (!openAddress && tryMin != 0 && tryMin <= task.getTryCount()) {
				openTryCountPopup(csItemId);
			} else {
				coninueProcess(csItemId);
			}
		}
	}

	/**
	 * Chooses the final step in priority order: the appointment dialog, then the next module after
	 * saving the try, otherwise exit with the try saved.
	 */
	private void coninueProcess(int csItemId) {
		if (setTasks.contains(new SetTaskData("EDIT(appointment)"))) {
			openAppointmentPopup(csItemId);
		} else if (setTasks.contains(new SetTaskData("NEXT_MODULE"))) {
			saveTaskTrying(csItemId);
			moduleManager.onContinue(this);
		} else {
			exit(csItemId);
		}
	}
	
	/**
	 * The close button closes task and address and exits, while keep open resumes the normal flow;
	 * back is ignored and the dialog cannot be cancelled, so one of the two buttons must be used.
	 */
	private void openTryCountPopup(final int csItemId) {
		final String title = getStr(R.string.try_count_number);
		final String contentText = getStr(R.string.try_count_popup_content);
		final QuestionDialog dialog = new QuestionDialog(title, contentText, getStr(R.string.close), getStr(R.string.keep_open));
		dialog.createClickEvent(this, new QuestionEventListener() {
			@Override
			public void btnLeftPress() {
				dialog.close();
				closeTask();
				closeAddress();
				exit(csItemId);
			}
			@Override
			public void btnRightPress() {
				dialog.close();
				coninueProcess(csItemId);
			}
			@Override
			public void btnBackPress() {}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void openAppointmentPopup(final int csItemId) {
		final DateTimeDialog dialog = new DateTimeDialog(getStr(R.string.choose_appointment));
		dialog.createClickEvent(this, new DateTimeEventListener() {
			@Override
			public void btnOkPress(Date date) {
				final Date compareDate = new Date();
				// A date before now keeps the dialog open and shows a message; only a present or
				// future date is saved and ends the screen.
				if (date.compareTo(compareDate) == -1) {
					showMessage(getStr(R.string.appointment_is_earlier));
				} else {
					dialog.close();
					updateTaskAppointment(date);
					exit(csItemId);
				}
			}
			@Override
			public void btnCancelPress() {
				// Cancelling closes only the dialog; the user stays on the sheet and can press OK
				// again.
				dialog.close();
			}
			@Override
			public void btnBackPress() {
				dialog.close();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	private void updateTaskAppointment(Date date) {
		// The chosen date is passed through TimeUtils with the GMT+1 zone before its milliseconds
		// are stored on the in-memory task and in the task's appointment column.
		final Date dateWithTZ = TimeUtils.date2TimeZone(date, "GMT+1");
		final Task task = scApplication.getSelectedTask();
		task.setAppointment(new NullableLong(dateWithTZ.getTime()));
		String value = "" + dateWithTZ.getTime();
		taskDAO.updateTask(task.getId(), "appointment", value);
	}
	
	private void saveTaskTrying(int csItemId) {
		// The chosen item id is recorded together with that item's value as a task trying.
		final Integer value = contactSheetItemMap.get(csItemId).getValue();
		final TaskTrying taskTrying = scApplication.createTaskTrying(csItemId, value);
		taskTryingDAO.insertItem(taskTrying);
	}

	/**
	 * Gathers every CLOSE definition found in the chosen item's set tasks and closes the task
	 * and/or address they name; it returns true whenever a definition was found, even if it named
	 * neither.
	 */
	private boolean processCloseSetTasks() {
		final Set<String> closeSetDefs = new HashSet<>();
		for (SetTaskData data : setTasks) {
			final Set<String> result = RegexUtils.textElementSet(data.getDefinition(), "CLOSE\\((.*?)\\)");
			closeSetDefs.addAll(result);
		}
		if (CollectionUtils.isEmpty(closeSetDefs)) {
			return false;
		}
		final Set<String> closeValues = getCloseElements(closeSetDefs);
		if (closeValues.contains("task")) {
			closeTask();
		}
		if (closeValues.contains("address")) {
			closeAddress();
		}
		return true;
	}
	
	private void closeTask() {
		final Task task = scApplication.getSelectedTask();
		task.setIsClosed(1);
		// Both the cached task object and its stored row are marked closed, so the rest of the
		// session sees the same state.
		taskDAO.updateTask(task.getId(), "is_closed", "1");
	}

	private void closeAddress() {
		Address address = scApplication.getSelectedAddress();
		address.setIsClosed(1);
		addressDAO.updateAddress(address.getId(), "is_closed", "1");
		// After the address is marked closed, addressDAO.openAdditionalAddress is called with it.
		addressDAO.openAdditionalAddress(address);
	}
	
	/**
	 * Strips everything up to the first parenthesis and the last character, then splits on commas:
	 * CLOSE(task,address) gives start 6, end 18 and the elements task and address. Elements are
	 * not trimmed, so a space after a comma becomes part of the next name.
	 */
	private Set<String> getCloseElements(Set<String> closeSetDefs) {
		final Set<String> result = new HashSet<>();
		for (String closeSet : closeSetDefs) {
			int startIndex = closeSet.indexOf("(") + 1;
			int endIndex = closeSet.length() - 1;
			String elements = closeSet.substring(startIndex, endIndex);
			String[] elementsArray = elements.split(",");
			List<String> list = Arrays.asList(elementsArray);
			result.addAll(list);
		}
		return result;
	}
	
	/**
	 * Saves the try before leaving the module; openTryCountPopup and the appointment dialog both
	 * end here.
	 */
	private void exit(int csItemId) {
		saveTaskTrying(csItemId);
		moduleManager.onExit(this);
	}
	
	// Back navigation is disabled on this screen.
	@Override
	public void onBackPressed() {
	}
}
