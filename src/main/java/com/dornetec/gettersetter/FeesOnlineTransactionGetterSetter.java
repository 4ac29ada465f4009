/*
 * Online fee payment record built on the receipt holder, adding two reference numbers and a
 * status.
 */
package com.dornetec.gettersetter;

/**
 * An online payment: the receipt fields plus the bank and institute references and its status.
 */
public class FeesOnlineTransactionGetterSetter extends FeesReceiptGetterSetter {
    String onlineReceiptNumber, refrenceNumber, status;

    public FeesOnlineTransactionGetterSetter(String receiptNumber, String amount, String payingDate, String status, String onlineReceiptNumber, String refrenceNumber, String pdfURL) {
        // An empty paying mode goes to the parent, so getPayingMode always returns an empty string
        // here; status is the fourth argument of this constructor but has no slot in the parent
        // and is kept in this class.
        super(receiptNumber, amount, payingDate, "", pdfURL);
        this.status = status;
        this.onlineReceiptNumber = onlineReceiptNumber;
        this.refrenceNumber = refrenceNumber;
    }

    public String getOnlineReceiptNumber() {
        return onlineReceiptNumber;
    }

    public String getRefrenceNumber() {
        return refrenceNumber;
    }

    public String getStatus() {
        return status;
    }
}
