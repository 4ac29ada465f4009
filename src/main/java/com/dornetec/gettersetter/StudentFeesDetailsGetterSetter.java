/*
 * Fixed fee summary for one student: name, phone, expected, paid and total amounts, and the
 * payment details, all stored as text.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class StudentFeesDetailsGetterSetter implements Serializable {
    /**
     * The amounts are Strings and nothing checks that paid and total agree with expected;
     * arithmetic needs a parse first, e.g. Double.parseDouble("1500") gives 1500.0.
     */
    String studentName, contactNumber, expectedAmount, paidAmount, totalAmount, paidDetails;

    public StudentFeesDetailsGetterSetter(String studentName, String contactNumber, String expectedAmount, String paidAmount, String totalAmount, String paidDetails) {
        this.studentName = studentName;
        this.contactNumber = contactNumber;
        this.expectedAmount = expectedAmount;
        this.paidAmount = paidAmount;
        this.totalAmount = totalAmount;
        this.paidDetails = paidDetails;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getExpectedAmount() {
        return expectedAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaidDetails() {
        return paidDetails;
    }
}
