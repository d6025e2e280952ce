/*
 * RecyclerView adapter over two parallel lists of labels and cities. Each row is the inflated
 * item_city_picker view, treated as a TextView. A tap forwards the row's city and position, and
 * rows whose city is null ignore taps. Callers fill it with clear and add and then notify it
 * themselves.
 */
package com.lanmevo.picker.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevo.R;
import com.lanmevo.bean.CityCodeBean;
import com.lanmevo.picker.views.callback.IOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's rows: a label each, and the city that a tap hands on (none for a row that can't
 * be picked).
 */
public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * labels and cities are always changed together, so index i in one matches index i in the
     * other.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<CityCodeBean> cities = new ArrayList<>();
    private final IOnItemClickListener<CityCodeBean> listener;

    public CityAdapter(IOnItemClickListener<CityCodeBean> listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged after refilling.
     */
    public void clear() {
        labels.clear();
        cities.clear();
    }

    /**
     * Pass a null city for a row that shows text but cannot be picked.
     */
    public void add(String label, CityCodeBean city) {
        labels.add(label);
        cities.add(city);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used. onBindViewHolder casts
        // the root of item_city_picker to TextView, so that root must be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_picker, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(labels.get(position));
        // The position is read again at tap time, so the tap uses the row's current index rather
        // than the one it was bound with.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION appears while the row is being removed or rebound; such taps, and taps
            // on rows with a null city, are dropped.
            if (index != RecyclerView.NO_POSITION && cities.get(index) != null) {
                listener.onItemClick(cities.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from labels, which always has the same size as cities.
        return labels.size();
    }
}
