/*
 * Carries an icon update: deleted binding ids with new bindings, and deleted icon ids with new
 * icons. Unlike most of the sibling responses, every field has a setter, so a holder can swap in a
 * whole list after construction.
 */
package hu.obritor.surveycloud.control.request.object;

import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;

import java.util.List;

public class IconResponse {

	private List<Long> deletedBindingIds;
	private List<IconBinding> newBindings;
	private List<Long> deletedIconIds;
	private List<Icon> newIcons;

	/**
	 * Arguments are two pairs in the order bindings then icons; both id lists are List<Long>, so
	 * their order is not checked by the compiler.
	 */
	public IconResponse(List<Long> deletedBindingIds,
			List<IconBinding> newBindings, List<Long> deletedIconIds, List<Icon> newIcons) {
		this.deletedBindingIds = deletedBindingIds;
		this.newBindings = newBindings;
		this.deletedIconIds = deletedIconIds;
		this.newIcons = newIcons;
	}

	public List<Long> getDeletedBindingIds() {
		return deletedBindingIds;
	}

	/**
	 * Replaces the stored reference; the list passed before is no longer seen by later
	 * getDeletedBindingIds calls.
	 */
	public void setDeletedBindingIds(List<Long> deletedBindingIds) {
		this.deletedBindingIds = deletedBindingIds;
	}

	public List<IconBinding> getNewBindings() {
		return newBindings;
	}

	public void setNewBindings(List<IconBinding> newBindings) {
		this.newBindings = newBindings;
	}

	public List<Long> getDeletedIconIds() {
		return deletedIconIds;
	}

	public void setDeletedIconIds(List<Long> deletedIconIds) {
		this.deletedIconIds = deletedIconIds;
	}

	public List<Icon> getNewIcons() {
		return newIcons;
	}

	public void setNewIcons(List<Icon> newIcons) {
		this.newIcons = newIcons;
	}

	@Override
	public String toString() {
		// Builds the text with a synchronized StringBuffer, giving output like
		// IconResponse{deletedBindingIds=[1], newBindings=[], ...}.
		final StringBuffer sb = new StringBuffer("IconResponse{");
		sb.append("deletedBindingIds=").append(deletedBindingIds);
		sb.append(", newBindings=").append(newBindings);
		sb.append(", deletedIconIds=").append(deletedIconIds);
		sb.append(", newIcons=").append(newIcons);
		sb.append('}');
		return sb.toString();
	}
}
