/*
 * Immutable key whose equals and hashCode both use the short name and the type, so it works in
 * hash maps; a null short name equals only another null.
 */
package hu.obritor.surveycloud.db.object;

/**
 * Map key of a language short name and a translation type (1 contact sheet item, 2 question,
 * 3 response item, 4 project); equal when both match.
 */
public class LangAndType {
	private final String shortName;
	private final int type;

	public LangAndType(String shortName, int type) {
		this.shortName = shortName;
		this.type = type;
	}

	public String getShortName() {
		return shortName;
	}

	public int getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LangAndType)) {
			return false;
		}
		LangAndType other = (LangAndType) o;
		return type == other.type && (shortName == null ? other.shortName == null : shortName.equals(other.shortName));
	}

	@Override
	public int hashCode() {
		// Example: type 2 with a null short name hashes to 2.
		return 31 * (shortName == null ? 0 : shortName.hashCode()) + type;
	}
}
