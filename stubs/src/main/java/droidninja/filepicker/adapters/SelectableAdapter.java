// Stand-in for droidninja FilePicker (SelectableAdapter): a RecyclerView adapter over picker items and the selected paths.
package droidninja.filepicker.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private List<T> items;
    protected List<String> selectedPaths;

    public SelectableAdapter(List<T> items, List<String> selectedPaths) {
        this.items = items;
        this.selectedPaths = selectedPaths;
    }

    public List<T> getItems() {
        return items;
    }

    public void setData(List<T> items) {
        this.items = items;
    }
}
