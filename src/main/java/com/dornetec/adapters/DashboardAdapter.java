package com.dornetec.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.dornetec.commons.SweetAlertDialog;
import com.dornetec.controllers.EventNoticeboardPostController;
import com.dornetec.gettersetter.EventGetterSetter;
import com.dornetec.gettersetter.EventNoticeboardGeneralPostGetterSetter;
import com.dornetec.gettersetter.GeneralPostGetterSetter;
import com.dornetec.gettersetter.InstituteBirthdayListGetterSetter;
import com.dornetec.gettersetter.NoticeBoardPostGetterSetter;
import java.util.ArrayList;

/**
 * Binds the dashboard's lists to one RecyclerView with mixed row types. The caller's lists are
 * kept by reference, not copied, so they share state with the caller.
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types shown on the dashboard
    private final int event = 0, notice = 1, post = 2, isBirthday = 3, isFees = 4, userProfile = 5;
    Context mContext;
    LayoutInflater mLayoutInflater;
    SweetAlertDialog sweetAlertDialog;
    EventNoticeboardPostController eventNoticeboardPostController;
    private ArrayList<EventGetterSetter> eventGetterSetterArrayList;
    /**
     * The popup constants are static but not final, so any code in this class can reassign them
     * for every instance.
     */
    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";
    public ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList;
    public ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList;
    public ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList;
    ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList;
    String type;
    /**
     * Starts null and is never set in this constructor, so code that reads it must handle null.
     */
    Bitmap theBitmap = null;

    /**
     * Any list may be passed in as given; none is null-checked here. The type string is stored
     * without being checked.
     */
    public DashboardAdapter(Context mContext, ArrayList<EventGetterSetter> eventGetterSetterArrayList, ArrayList<NoticeBoardPostGetterSetter> noticeBoardPostGetterSetterArrayList, ArrayList<EventNoticeboardGeneralPostGetterSetter> eventNoticeboardGeneralPostGetterSetterArrayList, ArrayList<GeneralPostGetterSetter> generalPostGetterSetterArrayList, ArrayList<InstituteBirthdayListGetterSetter> instituteBirthdayListGetterSetterArrayList, String type) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.eventGetterSetterArrayList = eventGetterSetterArrayList;
        // Gets the controller through getInstance with this adapter's context rather than
        // constructing a new one.
        this.eventNoticeboardPostController = EventNoticeboardPostController.getInstance(this.mContext);
        this.noticeBoardPostGetterSetterArrayList = noticeBoardPostGetterSetterArrayList;
        this.eventNoticeboardGeneralPostGetterSetterArrayList = eventNoticeboardGeneralPostGetterSetterArrayList;
        // The dialog is created once, here, and tied to the same context as the inflater.
        this.sweetAlertDialog = new SweetAlertDialog(this.mContext);
        this.generalPostGetterSetterArrayList = generalPostGetterSetterArrayList;
        this.instituteBirthdayListGetterSetterArrayList = instituteBirthdayListGetterSetterArrayList;
        this.type = type;
    }
}
