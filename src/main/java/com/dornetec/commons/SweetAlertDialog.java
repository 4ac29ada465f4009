/*
 * Wraps the library dialog so chained setter calls keep this type: each override calls the library
 * setter and returns this. The nested listener bridges the library's callback to one that receives
 * this class.
 */
package com.dornetec.commons;

import android.content.Context;

/**
 * The sweet-alert dialog of cn.pedant.SweetAlert (library com.github.f0ris.sweetalert), under this
 * app's name: its setters return this class and its click listener receives this class.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);

        /**
         * This default fills in the library's method, leaving one abstract method, so a lambda can
         * implement the interface; the cast holds only when the dialog handed in is an instance of
         * this class.
         */
        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
            onClick((SweetAlertDialog) sweetAlertDialog);
        }
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public int getAlerType() {
        return getAlertType();
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean isShow) {
        super.showCancelButton(isShow);
        return this;
    }

    /**
     * An overload, since the parameter is this app's listener type; it is passed on as the library
     * listener it extends.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }
}
