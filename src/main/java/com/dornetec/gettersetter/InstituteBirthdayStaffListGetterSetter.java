/*
 * Base of the birthday entry chain, holding name, picture, email and phone. The student entry adds
 * class details on top, and the combined entry adds a designation to that.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

/**
 * A person whose birthday is today; the staff list needs no class.
 */
public class InstituteBirthdayStaffListGetterSetter implements Serializable {
    /**
     * The studentName and studentPic fields hold the person's name and picture whatever their
     * role, and every subclass reads them through these same getters.
     */
    String studentName, studentPic, email, contactNumber;

    public InstituteBirthdayStaffListGetterSetter(String studentName, String studentPic, String email, String contactNumber) {
        this.studentName = studentName;
        this.studentPic = studentPic;
        this.email = email;
        this.contactNumber = contactNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
