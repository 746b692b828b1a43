/*
 * Mutable bean of five address strings, each null until its setter is called; nothing here checks
 * or formats the values.
 */
package hu.obritor.surveycloud.db.object;

/**
 * Address parts found for a position by reverse geocoding (RequestManager), used to prefill
 * the INVERSE_GEO_* response items.
 */
public class AddressData {
	private String country;
	private String zip;
	private String city;
	private String street;
	private String houseNumber;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Held as text, so a postcode keeps any leading zeros.
	 */
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
}
