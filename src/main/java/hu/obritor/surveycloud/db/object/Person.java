/*
 * Data row whose only setters are for age and gender; on an object built here every other field
 * stays null.
 */
package hu.obritor.surveycloud.db.object;

/**
 * A household member entered on the person form, stored as a person row. A null id gets a
 * negative local id on insert.
 */
public class Person {
	private Long id;
	/**
	 * Primitive, so an age never set reads 0, not null.
	 */
	private int age;
	private int gender;
	private Integer houseHold;
	private Long birthday;
	private Long addressId;
	private String name;
	private String desc;
	private String lang;

	public Long getId() {
		return id;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 0 male, 1 female.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public Integer getHouseHold() {
		return houseHold;
	}

	public Long getBirthday() {
		return birthday;
	}

	public Long getAddressId() {
		return addressId;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getLang() {
		return lang;
	}
}
