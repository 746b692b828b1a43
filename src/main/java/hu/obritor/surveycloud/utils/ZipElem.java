/*
 * Holds a name and a byte array in final fields; the array is stored and returned as passed, so
 * changes to it show through.
 */
package hu.obritor.surveycloud.utils;

/**
 * One entry read from a zip archive: its name and its uncompressed bytes.
 */
public class ZipElem {

	private final String name;
	private final byte[] content;

	public ZipElem(String name, byte[] content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public byte[] getContent() {
		return content;
	}
}
