/*
 * Shows the payouts screen: it inflates the payouts layout and wires two tappable rows to open the
 * account-details and daily-earnings screens. It fills a total-amount label from a static value
 * held by ContentWriterPaymentListActivity. The label is also kept in a static field, which
 * onDestroyView releases when the view goes away.
 */
package com.dornetec.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornetec.R;

public class ContentWriterPayoutsFragment extends Fragment{

    /**
     * Static reference to the total label; it outlives any one view, so it has to be cleared when
     * that view is destroyed.
     */
    static TextView all_payment_amount_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.payouts_fragment_layout, container, false);
        try {
            final RelativeLayout account_details_layout = (RelativeLayout)view.findViewById(R.id.account_details_layout);
            account_details_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), MonetiseAccountDetailsActivity.class);
                        // Reads the static monetization flag at tap time rather than at view
                        // creation, so the details screen gets the current value.
                        intent.putExtra("isMonetization", ContentWriterPaymentListActivity.isMonetization);
                        startActivity(intent);
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            });

            final RelativeLayout daily_earning_layout = (RelativeLayout)view.findViewById(R.id.daily_earning_layout);
            daily_earning_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), DailyEarningsActivity.class);
                        startActivity(intent);
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            });

            all_payment_amount_txt = (TextView)view.findViewById(R.id.all_payment_amount_txt);
            all_payment_amount_txt.setText(ContentWriterPaymentListActivity.allPaymentAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the static label only if it still points at this fragment's own label, so a newer
        // fragment that has already replaced it keeps its reference.
        if (all_payment_amount_txt == getView().findViewById(R.id.all_payment_amount_txt)) {
            all_payment_amount_txt = null;
        }
        super.onDestroyView();
    }
}
