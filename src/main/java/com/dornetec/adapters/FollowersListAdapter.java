/*
 * Fills a ListView-style list of followers from two parallel lists, names and image URLs, set
 * through setData. Each row shows the name with every "amp;" removed, plus either a circle-cropped
 * Glide image or, when the URL is null or empty, text initials taken from the name. Both lists
 * must stay the same length, because the row count comes from the name list while getView also
 * indexes the image list.
 */
package com.dornetec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornetec.R;
import com.dornetec.commons.AppController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FollowersListAdapter extends BaseAdapter {
	private List<String> nameList = new ArrayList<>();
	private List<String> imageList = new ArrayList<>();
	private int itemLayout;
	String userID;

	public FollowersListAdapter(Context context, int itemLayout) {
		// Only the layout resource is kept; rows are inflated with the parent's context.
		this.itemLayout = itemLayout;

	}

	public void setData(List<String> sNames, ArrayList<String> imagesUrls) {
		// Clearing first replaces the old contents; if either argument is null, addAll throws, the
		// error is printed, and the lists stay cleared or hold only the names.
		try {
			nameList.clear();
			imageList.clear();
			nameList.addAll(sNames);
			imageList.addAll(imagesUrls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused as is; every child is reset below, so no earlier row's state
		// leaks through.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
		}
		TextView name_text_img = view.findViewById(R.id.name_text_img);
		TextView user_name_txt = view.findViewById(R.id.user_name_txt);
		ImageView student_img = view.findViewById(R.id.student_img);
		RequestOptions requestOptions = new RequestOptions();

		// Removes every "amp;" in the name, so "A &amp; B" shows as "A & B".
		user_name_txt.setText(nameList.get(position).replaceAll("amp;", ""));
		if (imageList.get(position) != null && !imageList.get(position).equalsIgnoreCase("")) {
			// Both the original and the transformed image are cached on disk, and the image is
			// cropped to a circle.
			Glide.with(AppController.getContext()).load(imageList.get(position)).
					apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
					.apply(RequestOptions.circleCropTransform()).
					apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
					.into(student_img);
			student_img.setVisibility(View.VISIBLE);
			name_text_img.setVisibility(View.GONE);
		} else {
			student_img.setVisibility(View.GONE);
			name_text_img.setVisibility(View.VISIBLE);
			// Trimming first guarantees that a space means at least two words, so array1[1]
			// exists; "ann lee" gives "AL".
			if (nameList.get(position).trim().contains(" ")) {
				String[] array1 = nameList.get(position).trim().split("\\s+");
				String textWithSpace = (String.valueOf(array1[0].toUpperCase().charAt(0)) + String.valueOf(array1[1].toUpperCase().charAt(0)));
				name_text_img.setText(textWithSpace);
			} else {
				// A single word gives its first character unchanged in case; an empty name shows no
				// initial.
				String textWithOutSpace = nameList.get(position).isEmpty() ? "" : (String.valueOf(nameList.get(position).charAt(0)));
				name_text_img.setText(textWithOutSpace);

			}
		}
		return view;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public String getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are stable only while the list order is.
		return position;

	}

	public String getObject(int position) {
		return nameList.get(position);

	}
}
