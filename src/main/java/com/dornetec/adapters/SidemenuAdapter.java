/*
 * Lists the user's roles in a side menu, each row showing the role name, an icon chosen from that
 * name and the school name at the same index. setData replaces the contents of both lists and
 * records the selected role. That role's row gets a grey background while the rest are white.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.R;

import java.util.ArrayList;
import java.util.List;

public class SidemenuAdapter extends BaseAdapter {
    private List<String> typeList = new ArrayList<>();
    private List<String> menuSchoolNameList = new ArrayList<>();
    private int itemLayout;
    String selectedRole;

    /**
     * Only the layout resource is kept, and every row is inflated from it. That layout must
     * contain role_name_txt, proceed_txt, role_img and side_menu_list_item_layout.
     */
    public SidemenuAdapter(Context context, int res) {

        itemLayout = res;
    }

    /**
     * Clears and refills both lists, so calling it again replaces rather than appends.
     * schoolNameList must be at least as long as types, since getView reads both with the same
     * index.
     */
    public void setData(List<String> types,String selectedRole, List<String> schoolNameList) {
        try {


            typeList.clear();
            menuSchoolNameList.clear();
            typeList.addAll(types);
            menuSchoolNameList.addAll(schoolNameList);
            this.selectedRole = selectedRole;



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public String getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getObject(int position) {
        return typeList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as is, so each field below is set again on every call to
        // replace the previous row's content.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(itemLayout, parent, false);
        }

        TextView typeTxt = (TextView) v.findViewById(R.id.role_name_txt);
        TextView schoolNameTxt = (TextView) v.findViewById(R.id.proceed_txt);
        ImageView roleImg = (ImageView) v.findViewById(R.id.role_img);
        typeTxt.setText(typeList.get(position));
        LinearLayout side_menu_list_item_layout = (LinearLayout) v.findViewById(R.id.side_menu_list_item_layout);

        // selectedRole is set only by setData. Before that getCount is 0, so getView is not
        // reached with it unset.
        if(selectedRole.equalsIgnoreCase(typeList.get(position))){
            side_menu_list_item_layout.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }else{
            side_menu_list_item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Names are matched ignoring case, and Vice Principal and Administrator share the
        // principal icon. Any other name leaves the ImageView holding whatever image it already
        // had.
        if (typeList.get(position).equalsIgnoreCase("Teacher")) {
            roleImg.setImageResource(R.drawable.teacher_role);
        } else if (typeList.get(position).equalsIgnoreCase("Principal")) {
            roleImg.setImageResource(R.drawable.principal_role);
        } else if (typeList.get(position).equalsIgnoreCase("Owner")) {
            roleImg.setImageResource(R.drawable.owner_role);
        } else if (typeList.get(position).equalsIgnoreCase("Vice Principal")) {
            roleImg.setImageResource(R.drawable.principal_role);
        } else if (typeList.get(position).equalsIgnoreCase("Administrator")) {
            roleImg.setImageResource(R.drawable.principal_role);
        } else if (typeList.get(position).equalsIgnoreCase("Driver")) {
            roleImg.setImageResource(R.drawable.driver_role);
        } else if (typeList.get(position).equalsIgnoreCase("Conductor")) {
            roleImg.setImageResource(R.drawable.conductor_role);
        }
        schoolNameTxt.setText(menuSchoolNameList.get(position));


        return v;
    }
}
