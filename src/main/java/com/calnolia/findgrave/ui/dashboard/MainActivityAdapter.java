/*
 * RecyclerView adapter over a list of plain objects, each shown as a row inflated from the
 * item_image layout, whose image view the holder binds. The adapter stores the list reference it
 * is given, so getItemCount follows later changes to that list. RecyclerView still has to be
 * notified of changes before it redraws.
 */
package com.calnolia.findgrave.ui.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.R;

import java.util.List;

public class MainActivityAdapter extends RecyclerView.Adapter<MainActivityAdapter.ViewHolder> {


    private List<Object> items;

    public MainActivityAdapter(List<Object> items) {
        this.items = items;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View mainView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);

        ViewHolder viewHolder = new ViewHolder(mainView);

        return viewHolder;
    }



    @Override
    public int getItemCount() {
        // items must be non-null, or size() throws here.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_image)
        ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds mImage once per holder; the holder is then reused for other positions.
            ButterKnife.bind(this, itemView);
        }
    }
}
