package com.dornetec.gettersetter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback comparing two snapshots of post lists. Both lists must not be changed while
 * the diff runs, because sizes and positions are read from them directly.
 */
public class EmployeeDiffCallback extends DiffUtil.Callback {

    private final List<EventNoticeboardGeneralPostGetterSetter> mOldEmployeeList;
    private final List<EventNoticeboardGeneralPostGetterSetter> mNewEmployeeList;

    public EmployeeDiffCallback(List<EventNoticeboardGeneralPostGetterSetter> oldEmployeeList,
                                List<EventNoticeboardGeneralPostGetterSetter> newEmployeeList) {
        this.mOldEmployeeList = oldEmployeeList;
        this.mNewEmployeeList = newEmployeeList;
    }

    @Override
    public int getOldListSize() {
        return mOldEmployeeList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewEmployeeList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldEmployeePosition, int newEmployeePosition) {
        // Item identity is taken from creation time compared with ==. Posts created at the same
        // time count as the same item.
        return mOldEmployeeList.get(oldEmployeePosition).getCreatedOnTime()
                == mNewEmployeeList.get(newEmployeePosition).getCreatedOnTime();
    }

    @Override
    public boolean areContentsTheSame(int oldEmployeePosition, int newEmployeePosition) {
        EventNoticeboardGeneralPostGetterSetter oldEmployee =
                mOldEmployeeList.get(oldEmployeePosition);
        EventNoticeboardGeneralPostGetterSetter newEmployee =
                mNewEmployeeList.get(newEmployeePosition);

        // Contents count as equal when the type strings match; other field changes do not trigger
        // a rebind. A null type on the old item throws a NullPointerException.
        return oldEmployee.getType().equals(newEmployee.getType());
    }

    @Override
    public Object getChangePayload(int oldEmployeePosition, int newEmployeePosition) {
        // The default call returns null, so changed items are rebound in full with no partial
        // payload.
        return super.getChangePayload(oldEmployeePosition, newEmployeePosition);
    }
}
