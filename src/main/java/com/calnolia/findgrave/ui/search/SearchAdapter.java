/*
 * Shows a list of graves in a RecyclerView, with an optional loading row after the last grave. The
 * item count, view type and binding all depend on the list size: the position equal to the size is
 * the loading row, and every lower position is a grave row. The fragment fills the list through
 * addItems and clear and toggles the footer with setShowLoading. Row and close-icon taps reach the
 * listener, which each grave holder calls with its bound position.
 */
package com.calnolia.findgrave.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.R;
import com.calnolia.findgrave.model.Grave;
import com.calnolia.findgrave.ui.holder.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Grave> posts;
    private boolean showLoading;
    private OnItemActionListener listener;

    /**
     * The list is kept as given, not copied; addItems and clear change it in place, so it must be
     * modifiable.
     */
    public SearchAdapter(List<Grave> posts) {
        this.posts = posts;
    }

    private boolean isListEmpty(List<Grave> graves) {
        return graves == null || graves.isEmpty();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (!isListEmpty(posts)) {
            // The extra slot is the loading row; with an empty or null list the count is 0 even if
            // showLoading is set, so the loading row never appears on its own.
            return showLoading ? posts.size() + 1 : posts.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 graves, positions 0 to 2 are grave rows and position 3 is the loading row;
        // onCreateViewHolder turns the returned ordinal back into a ViewType.
        return (position == posts.size() ? ViewType.LOADING_VIEW : ViewType.POST_VIEW).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // 0 and 1 are the ordinals of LOADING_VIEW and POST_VIEW, so reordering the enum
            // changes which branch runs.
            case 0:
                // the loading row has nothing to bind
                break;
            case 1:
            default:
                ((PostViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolder;
        switch (ViewType.values()[viewType]) {
            case LOADING_VIEW:
                viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(viewHolder);
            case POST_VIEW:
                viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_posted, parent, false);
                return new PostViewHolder(viewHolder);
            default:
                return null;
        }
    }

    public void addItems(List<Grave> posts) {
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    public void clear() {
        posts.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the row appears or disappears at the next notifyDataSetChanged.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public interface OnItemActionListener {
        void onDeleteClick(int position, Grave grave);
        void onItemClick(int position, Grave grave);
    }

    private enum ViewType {
        LOADING_VIEW,
        POST_VIEW
    }

    public class PostViewHolder extends BaseViewHolder {

        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.text_born)
        TextView mTxtBorn;
        @BindView(R.id.text_died)
        TextView mTxtDied;
        @BindView(R.id.txt_cemetery)
        TextView mTxtCemetery;
        @BindView(R.id.imgClose)
        ImageView mImgClose;

        public PostViewHolder(View itemView) {  super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            mTxtName.setText(posts.get(position).getName());
            mTxtBorn.setText(posts.get(position).getBorn());
            mTxtDied.setText(posts.get(position).getDied());
            mTxtCemetery.setText(posts.get(position).getCemetery());

            // The listener receives the position captured at bind time; setListener must have been
            // called before any row is tapped.
            mImgClose.setOnClickListener(v -> {
                // close click
                listener.onDeleteClick(position, posts.get(position));
            });

            itemView.setOnClickListener(v -> {
                // tap item click
                listener.onItemClick(position, posts.get(position));
            });
        }

        @Override
        protected void bindItemViews() {

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_bar)
        ProgressBar mProgressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
