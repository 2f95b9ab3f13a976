/*
 * Plain mutable record of one person's details, filled field by field through setters and read
 * back through getters, with no validation, conversion or derived values. Every field except
 * userId is a String, so ages and the enlisted, receive and retire dates stay in whatever text
 * form the caller supplies, and unset ones read back as null. userId is an int, so an unset one
 * reads back as 0, which a caller cannot tell apart from an explicit 0.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every String field
 * null and userId at 0; the setters then fill fields in any order.
 */
public class FriendBean {

	private String sex;
	/**
	 * Kept as text rather than a number, so callers that compare or sort ages must parse it
	 * themselves and handle null or non-numeric values.
	 */
	private String age;
	private String headAvatar;
	private String politicCountenance;
	private String invalidismType;
	private String cantName;
	private String address;
	private String invalidismLevel;
	private String nation;
	private String level;
	private String idCard;
	/**
	 * Stored as a raw string; nothing here parses or checks its format, and the same holds for
	 * receiveDate and retireDate.
	 */
	private String enlistedDate;
	private String receiveDate;
	private String retireDate;
	/**
	 * The only primitive field: it can never be null, and it is separate from the String id field,
	 * which this class never relates to it.
	 */
	private int userId;
	private String emplacingType;
	private String organName;
	private String educationLevel;
	private String organCode;
	private String name;
	private String domicile;
	private String cantCode;
	/**
	 * Text identifier kept independently of userId; nothing here keeps the two consistent.
	 */
	private String id;
	private String militaryType;
	private String tag;
	private String personType;
	private String maritalStatus;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHeadAvatar() {
		return headAvatar;
	}

	public void setHeadAvatar(String headAvatar) {
		this.headAvatar = headAvatar;
	}

	public String getPoliticCountenance() {
		return politicCountenance;
	}

	public void setPoliticCountenance(String politicCountenance) {
		this.politicCountenance = politicCountenance;
	}

	public String getInvalidismType() {
		return invalidismType;
	}

	public void setInvalidismType(String invalidismType) {
		this.invalidismType = invalidismType;
	}

	public String getCantName() {
		return cantName;
	}

	public void setCantName(String cantName) {
		this.cantName = cantName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInvalidismLevel() {
		return invalidismLevel;
	}

	public void setInvalidismLevel(String invalidismLevel) {
		this.invalidismLevel = invalidismLevel;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getEnlistedDate() {
		return enlistedDate;
	}

	public void setEnlistedDate(String enlistedDate) {
		this.enlistedDate = enlistedDate;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getRetireDate() {
		return retireDate;
	}

	public void setRetireDate(String retireDate) {
		this.retireDate = retireDate;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Accepts any int, including 0 and negatives, with no check.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getEmplacingType() {
		return emplacingType;
	}

	public void setEmplacingType(String emplacingType) {
		this.emplacingType = emplacingType;
	}


	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getEducationLevel() {
		return educationLevel;
	}

	public void setEducationLevel(String educationLevel) {
		this.educationLevel = educationLevel;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomicile() {
		return domicile;
	}

	public void setDomicile(String domicile) {
		this.domicile = domicile;
	}

	public String getCantCode() {
		return cantCode;
	}

	public void setCantCode(String cantCode) {
		this.cantCode = cantCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMilitaryType() {
		return militaryType;
	}

	public void setMilitaryType(String militaryType) {
		this.militaryType = militaryType;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
}
