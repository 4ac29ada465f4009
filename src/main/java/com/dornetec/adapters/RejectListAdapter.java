/*
 * Shows a list of reject reasons as check boxes and keeps the shared selection in
 * BoardQuestionReplyActivity in step with them. The adapter holds two index-aligned lists, one of
 * ids and one of display names. Each row shows the name at its position and a check box whose
 * state is read from the static selectedRejectReasonIDList. Toggling a box adds or removes that
 * row's id in selectedRejectReasonIDList and its name in selectedRejectReasonList together, so the
 * two selection lists stay paired.
 */
package com.dornetec.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppLogs;
import com.dornetec.views.BoardQuestionReplyActivity;

import java.util.ArrayList;

public class RejectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
/**
 * Parallel to checkBoxNameList: index i in both lists is one reason. getItemCount uses this list's
 * size, so the name list must be at least as long.
 */
private ArrayList<String> checkBoxIdList = new ArrayList<>();
private ArrayList<String> checkBoxNameList = new ArrayList<>();
private LayoutInflater mLayoutInflater;
String classNameValue;


    public RejectListAdapter(@NonNull Activity activity, ArrayList<String> checkBoxIdList, ArrayList<String> checkBoxNameList) {
        this.context = activity;
        this.checkBoxIdList = checkBoxIdList;
        this.checkBoxNameList = checkBoxNameList;
        mLayoutInflater = LayoutInflater.from(this.context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.reject_list_item_layout,parent, false);
        return new CheckBoxViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) holder;
            checkBoxViewHolder.check_txt.setText(checkBoxNameList.get(position));
            checkBoxViewHolder.check_box.setOnCheckedChangeListener(null);
            // The row index is stored as a string tag so the listener below can parse it back and
            // find the id and name for this box.
            checkBoxViewHolder.check_box.setTag(String.valueOf(position));
            // Every bind shows the box checked only if its id is already in the selected list.
            // The old listener is detached first, so this call cannot change the selection.
            checkBoxViewHolder.check_box.setChecked(BoardQuestionReplyActivity.selectedRejectReasonIDList.contains(checkBoxIdList.get(position)));

            checkBoxViewHolder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    try{
                        // The change is decided by whether the id is already selected, not by the
                        // new checked value b. Since binding only checks ids that are in the list,
                        // a click on an unchecked box adds and a click on a checked box removes.
                        int clickIndex =  Integer.parseInt(compoundButton.getTag().toString());
                        if (BoardQuestionReplyActivity.selectedRejectReasonIDList.contains(checkBoxIdList.get(clickIndex))){
                            // Id and name are removed or added as a pair. List.remove(Object)
                            // drops only the first equal entry, so a duplicated name would leave
                            // one copy.
                            BoardQuestionReplyActivity.selectedRejectReasonIDList.remove(checkBoxIdList.get(clickIndex));
                            BoardQuestionReplyActivity.selectedRejectReasonList.remove(checkBoxNameList.get(clickIndex));
                        }else{
                            BoardQuestionReplyActivity.selectedRejectReasonIDList.add(checkBoxIdList.get(clickIndex));
                            BoardQuestionReplyActivity.selectedRejectReasonList.add(checkBoxNameList.get(clickIndex));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AppLogs.setLogException("PostMediaRecycleViewAdapter", "onBindViewHolder", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return checkBoxIdList.size();
    }

    private static class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox check_box;
        TextView check_txt;
        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            check_box  = (AppCompatCheckBox)itemView.findViewById(R.id.check_box);
            check_txt = (TextView)itemView.findViewById(R.id.check_txt);
        }
    }
}
