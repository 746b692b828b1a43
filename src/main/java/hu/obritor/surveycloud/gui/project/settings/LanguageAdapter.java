/*
 * Spinner adapter over a fixed list of languages that shows each language's name. The closed
 * spinner gets a new DropDownHeader on every call. Drop-down rows reuse a passed-in
 * DropDownElement. getPosition finds a language by short name so a saved choice can be restored.
 */
package hu.obritor.surveycloud.gui.project.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import hu.obritor.surveycloud.gui.common.dropdown.DropDownElement;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownElement_;
import hu.obritor.surveycloud.gui.common.dropdown.DropDownHeader;
import hu.obritor.surveycloud.thrift.object.Language;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<Language> {

	private final List<Language> elements;
	
	/**
	 * The list is kept by reference and never handed to super, so getCount and getItem read it
	 * directly instead of the ArrayAdapter's own storage.
	 */
	public LanguageAdapter(Context context, List<Language> elements) {
		super(context, android.R.layout.simple_spinner_item);
		
		this.elements = elements;
		
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		DropDownElement element;
		if (convertView == null) {
			element = DropDownElement_.build(getContext());
		} else {
			element = (DropDownElement) convertView;
		}

		element.bind(elements.get(position).getName());
		
		return element;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new DropDownHeader(getContext(), elements.get(position).getName(), true);
	}
	
	@Override
	public Language getItem(int position) {
		return elements.get(position);
	}
	
	/**
	 * Linear search on short name; returns -1 when nothing matches, including for a null argument,
	 * since equals(null) is false.
	 */
	public int getPosition(String uniqueName) {
		for (int i=0; i < elements.size(); i++) {
			if (elements.get(i).getShortName().equals(uniqueName)) {
				return i;
			}
		}
		
		return -1;
	}
}
