/*
 * Holds one choice of an image question: the file name, the question, its response item and a
 * mutable selected flag. Only the selection can change after construction, so views can toggle it
 * in place.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.image_choosable;

import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

/**
 * One icon of an image choice question: the image file in the icon folder, the response item it
 * stands for, and whether it is chosen.
 */
public class IconData {

	private final String fileName;
	private final Question question;
	private final ResponseItem responseItem;
	/**
	 * The only mutable field; the others are fixed at construction.
	 */
	private boolean selected;

	public IconData(String fileName, Question question, ResponseItem responseItem, boolean selected) {
		this.fileName = fileName;
		this.question = question;
		this.responseItem = responseItem;
		this.selected = selected;
	}

	public String getFileName() {
		return fileName;
	}

	public Question getQuestion() {
		return question;
	}

	public ResponseItem getResponseItem() {
		return responseItem;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Just stores the flag; nothing else is updated.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
