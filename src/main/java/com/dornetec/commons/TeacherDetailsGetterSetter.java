/*
 * Holds one teacher's first name, id, profile picture URL, subject, last active time and
 * designation, all as strings. The constructor fills every field, and each field has a getter and
 * setter. Printing the object as text shows only the first name.
 */
package com.dornetec.commons;

public class TeacherDetailsGetterSetter {

	/**
	 * The empty-string defaults apply only until the constructor runs, and it overwrites every
	 * field with the arguments, nulls included.
	 */
	private String firstName = "";
	private String id = "";
	private String lastActiveTime = "";
	private String profilePicURL = "";
	private String Designation = "";
	private String subjectName ="";

	/**
	 * The argument order differs from the field order: the picture URL comes third, the subject
	 * fourth and the last active time fifth.
	 */
	public TeacherDetailsGetterSetter(String pFirstName, String pId,
			String profilePicURLL, String pSubjectName, String pLastActiveTime, String pDesignation) {
		super();
		this.firstName = pFirstName;
		this.id = pId;
		this.profilePicURL = profilePicURLL;
		this.subjectName = pSubjectName;
		this.lastActiveTime = pLastActiveTime;
		Designation = pDesignation;
		
	}
	public String getLastActiveTime() {
		return lastActiveTime;
	}
	public void setLastActiveTime(String lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}
	public String getProfilePicURL() {
		return profilePicURL;
	}
	public void setProfilePicURL(String profilePicURL) {
		this.profilePicURL = profilePicURL;
	}
	public String getDesignation() {
		return Designation;
	}
	public void setDesignation(String pDesignation) {
		Designation = pDesignation;
	}
	
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * This pair reads and writes the same field as getProfilePicURL and setProfilePicURL, so the
	 * two pairs are interchangeable.
	 */
	public String getProfilePic() {
		return profilePicURL;
	}
	public void setProfilePic(String profilePic) {
		this.profilePicURL = profilePic;
	}
	
	
	
	
	
		
	/**
	 * Only the first name is returned, so any text rendering of this object omits id, subject and
	 * the rest.
	 */
	@Override
	public String toString() {
		return firstName;
	}

	
	
	
}
