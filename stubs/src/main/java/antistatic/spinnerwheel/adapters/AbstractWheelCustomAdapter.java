// Stand-in for android-spinnerwheel (AbstractWheelCustomAdapter): inflates the item layout and lets the subclass fill it.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelCustomAdapter {
    protected Context context;
    protected int itemResource;

    protected AbstractWheelCustomAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
    }

    public abstract int getItemsCount();

    protected abstract void configureItemView(View convertView, int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) return null;
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        configureItemView(convertView, index);
        return convertView;
    }
}
