/*
 * Holds one fee receipt as text: number, amount, paying date, paying mode and a PDF link. Amounts
 * are Strings, so any sum or formatting is left to the reader.
 */
package com.dornetec.gettersetter;

import java.io.Serializable;

public class FeesReceiptGetterSetter implements Serializable {
    /**
     * Package-private so the online-transaction subclass shares them; none has a setter, so a
     * receipt is fixed once built.
     */
    String receiptNumber, amount, payingDate, payingMode, pdfURL;

    public FeesReceiptGetterSetter(String receiptNumber, String amount, String payingDate, String payingMode, String pdfURL) {
        this.receiptNumber = receiptNumber;
        this.amount = amount;
        this.payingDate = payingDate;
        this.payingMode = payingMode;
        this.pdfURL = pdfURL;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayingDate() {
        return payingDate;
    }

    public String getPayingMode() {
        return payingMode;
    }

    public String getPdfURL() {
        return pdfURL;
    }
}
