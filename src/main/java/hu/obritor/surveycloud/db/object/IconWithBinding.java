/*
 * Immutable pair fixed at construction; either reference is kept as passed, with no null check.
 */
package hu.obritor.surveycloud.db.object;

import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;

/**
 * An icon_binding row with the icon it points to.
 */
public class IconWithBinding {
	private final Icon icon;
	private final IconBinding iconBinding;

	public IconWithBinding(Icon icon, IconBinding iconBinding) {
		this.icon = icon;
		this.iconBinding = iconBinding;
	}

	public Icon getIcon() {
		return icon;
	}

	public IconBinding getIconBinding() {
		return iconBinding;
	}
}
