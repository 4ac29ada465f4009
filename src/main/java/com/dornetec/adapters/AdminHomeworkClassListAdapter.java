/*
 * Shows a RecyclerView list of class and section names, one row per entry in classIDList, built
 * from four parallel lists indexed by position. Each row shows the class name followed by the
 * section name in parentheses, with text colour and font set once when the row holder is created.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornetec.R;
import com.dornetec.commons.AppController;

import java.util.ArrayList;

public class AdminHomeworkClassListAdapter extends SelectableAdapter<RecyclerView.ViewHolder>
{
	private LayoutInflater mLayoutInflater;
	ArrayList<String> sectionNameList,classIDList,classNameList,sectionIDList;
	/**
	 * The field is static so that the static EdgeViewHolder can read it. Each new adapter
	 * overwrites it, so the context of the most recently created adapter wins.
	 */
	static Context mContext;
	
	public AdminHomeworkClassListAdapter(Context context,ArrayList<String> classIDList, ArrayList<String> classNameList,
										 ArrayList<String> sectionIDList, ArrayList<String> sectionNameList) 
	{
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			this.classIDList=classIDList;
			this.classNameList=classNameList;
			this.sectionIDList=sectionIDList;
			this.sectionNameList=sectionNameList;
	}

	@Override
	public int getItemCount() {
		// classIDList sets the row count, so the name lists must be at least as long.
		return classIDList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = mLayoutInflater.inflate(R.layout.class_section_name_list_item_layout, parent, false);
		return new EdgeViewHolder(itemView);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{

		EdgeViewHolder edgeViewHolder =(EdgeViewHolder) holder;
		   try
		   {
			   // Class "10" with section "A" is shown as "10(A)", with "amp;" removed from both
			   // names. If a list is too short, the exception is logged and the row keeps its
			   // earlier text.
			   edgeViewHolder.class_section_txt.setText(classNameList.get(position).replaceAll("amp;","") + "(" + sectionNameList.get(position).replaceAll("amp;","")+")");

		   }catch (Exception e){
			   e.printStackTrace();
		   }

	}
	@Override
	public int getItemViewType(int pos) {
		// Each position is its own view type, so holders are only reused for the same position.
		return pos;
	}
	private static class EdgeViewHolder extends RecyclerView.ViewHolder {

		TextView class_section_txt;
		LinearLayout class_details_layout;


		public EdgeViewHolder(View itemView) {
			super(itemView);

			class_section_txt = (TextView) itemView.findViewById(R.id.class_section_name);
			// Colour and font are applied once here, when the holder is created, rather than on
			// every bind.
			class_section_txt.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
			class_section_txt.setTypeface(Typeface.createFromAsset(AppController.getContext().getAssets(), AppController.getContext().getString(R.string.light_font)));

		}
	}
	

}
