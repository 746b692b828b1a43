/*
 * Spinner adapter that works from its own list of DropDownElementData, not ArrayAdapter's storage,
 * so counts, items and positions all come from elements. An empty list gets a "-" placeholder, and
 * when useChooser is set a non-empty list gets a please-choose item; both have id 0 and sit at
 * index 0. The closed spinner shows a DropDownHeader with the label, and the open list shows
 * DropDownElement rows.
 */
package hu.obritor.surveycloud.gui.common.dropdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hu.obritor.surveycloud.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/** Custom adapter for DropDown elements. */
public class DropDownAdapter extends ArrayAdapter<DropDownElementData> {

    private List<DropDownElementData> elements;
    private boolean useChooser;

    public DropDownAdapter(Context context, List<DropDownElementData> elements) {
        this(context, elements, false);
    }

    /** Initialize adapter.
     *
     * @param elements Elements in list
     * @param useChooser Should "Please choose" label be included
     */
    public DropDownAdapter(Context context, List<DropDownElementData> elements, boolean useChooser) {
        super(context, android.R.layout.simple_spinner_item);

        // The constructor keeps the passed list itself and inserts the extra item into it, so that
        // list must support add(0, ...); createNewList copies its argument instead.
        this.elements = elements;
        this.useChooser = useChooser;
        initList();
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /** Create new list
     *
     * @param elements New element list
     */
    public void createNewList(List<DropDownElementData> elements) {
        this.elements = new ArrayList<DropDownElementData>(elements);
        initList();
        notifyDataSetChanged();
    }

    /**
     * Example: with useChooser and [A(5), B(7)], the list becomes [chooser(0), A, B] and getCount
     * is 3. With an empty list it becomes ["-"(0)], whatever useChooser is.
     */
    private void initList() {
        if (CollectionUtils.isEmpty(elements)) {
            addEmptyItem();
        } else if (useChooser) {
            addChooserItem();
        }
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public DropDownElementData getItem(int position) {
        return elements.get(position);
    }

    @Override
    public int getPosition(DropDownElementData item) {
        return elements.indexOf(item);
    }

    /**
     * Compares getId and returns the first match. An unknown id gives 0, which is the placeholder
     * or chooser when one was inserted and otherwise the first real item. In the example above, id
     * 7 gives 2.
     */
    public int getPositionById(long id) {
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).getId() == id) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return new DropDownHeader(getContext(), elements.get(position).getLabel(), true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownElementData element = getItem(position);

        // Under useChooser, any item with id 0, including the "-" placeholder of an empty list,
        // becomes a disabled, zero-height, gone view so it cannot be picked.
        if (useChooser && element.getId() == 0) {
            TextView view = new TextView(getContext());
            view.setEnabled(false);
            view.setHeight(0);
            view.setVisibility(View.GONE);
            return view;
        }

        DropDownElement view;
        // A recycled TextView is the hidden row, not a DropDownElement, so a new row is built
        // rather than casting it.
        if (convertView == null || convertView instanceof TextView) {
            view = DropDownElement_.build(getContext());
        } else {
            view = (DropDownElement) convertView;
        }
        view.bind(element.getLabel());
        return view;
    }

    /** Insert chooser item. */
    private void addChooserItem() {
        elements.add(0, new DropDownElementData(0L, getContext().getString(R.string.please_choose)));
    }

    /** Insert empty element, used when the list has no elements. */
    private void addEmptyItem() {
        elements.add(0, new DropDownElementData(0L, "-"));
    }
}
