/*
 * Tells RecyclerView's DiffUtil how two lists of EventNoticeboardGeneralPostGetterSetter posts
 * differ, so an adapter can update only the rows that changed. Two items count as the same post
 * when their getCreatedOnTime values compare equal with ==, and as unchanged when their getType
 * values are equal; no other field is compared.
 */
package com.dornetec.gettersetter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class EmployeeDiffCallback extends DiffUtil.Callback {

    private final List<EventNoticeboardGeneralPostGetterSetter> mOldPostList;
    private final List<EventNoticeboardGeneralPostGetterSetter> mNewPostList;

    /**
     * Keeps the given list references rather than copies, so both lists must stay unchanged while
     * DiffUtil runs.
     */
    public EmployeeDiffCallback(List<EventNoticeboardGeneralPostGetterSetter> oldPostList,
                                List<EventNoticeboardGeneralPostGetterSetter> newPostList) {
        this.mOldPostList = oldPostList;
        this.mNewPostList = newPostList;
    }

    @Override
    public int getOldListSize() {
        return mOldPostList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewPostList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldPostList.get(oldItemPosition).getCreatedOnTime()
                == mNewPostList.get(newItemPosition).getCreatedOnTime();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        EventNoticeboardGeneralPostGetterSetter oldPost =
                mOldPostList.get(oldItemPosition);
        EventNoticeboardGeneralPostGetterSetter newPost =
                mNewPostList.get(newItemPosition);

        // Only the type is compared, so a post whose other fields changed while its type stayed
        // the same is treated as unchanged. If the old post's type is null, this call throws a
        // NullPointerException.
        return oldPost.getType().equals(newPost.getType());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Delegates to DiffUtil.Callback, whose default returns null, so a changed item is rebound
        // in full rather than given a partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
