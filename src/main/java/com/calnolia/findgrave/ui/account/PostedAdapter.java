/*
 * Shows one row per grave and, while hasMore is true, an extra loading row at the end. The grave
 * list comes from the constructor and is changed in place by addPosts, clearPosts and removePost;
 * each of these redraws every row. Row taps and delete-icon taps go to the OnPostActionListener,
 * which must be set before rows are bound.
 */
package com.calnolia.findgrave.ui.account;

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
import com.calnolia.findgrave.ui.holder.BaseViewHolder;
import com.calnolia.findgrave.model.Grave;

import java.util.List;

public class PostedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean hasMore;
    private List<Grave> posts;
    private OnPostActionListener listener;

    /**
     * The list is stored as given, not copied, so it must be mutable for addPosts, clearPosts and
     * removePost.
     */
    public PostedAdapter(List<Grave> posts) {
        this.posts = posts;
    }

    private boolean isEmptyList(List<Grave> list) {
        return list == null || list.isEmpty();
    }

    public void setOnPostActionListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adds one row for the loading indicator only when hasMore is set and at least one post
     * exists. For example, 10 posts with hasMore give 11 rows; a null or empty list gives 0 rows
     * either way.
     */
    @Override
    public int getItemCount() {
        if (!isEmptyList(posts)) {
            return hasMore ? posts.size() + 1 : posts.size();
        }
        return 0;
    }

    /**
     * The position equal to the list size is the loading row; with 10 posts that is position 10.
     * The enum ordinal is returned as the int view type.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == posts.size() ?
                ViewType.LOADING_VIEW :
                ViewType.POST_VIEW).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has no data to bind.
        if (position != posts.size()) {
            ((PostViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // viewType is the ordinal returned by getItemViewType, so indexing values() turns it back
        // into the enum.
        switch (ViewType.values()[viewType]) {
            case POST_VIEW:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_posted, parent, false);
                viewHolder = new PostViewHolder(view);
                break;
            case LOADING_VIEW:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    public void addPosts(List<Grave> posts) {
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    public void clearPosts() {
        posts.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the grave at the given index and redraws every row.
     */
    public void removePost(int position, Grave data) {
        posts.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The loading row appears or disappears only at the next
     * notifyDataSetChanged, which addPosts, clearPosts and the fragment's empty-page path all
     * trigger.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public interface OnPostActionListener {
        void onItemClick(int position, Grave grave);
        void onDeleteClick(int position, Grave grave);
    }

    /**
     * Its ordinals serve as view type numbers, so reordering the constants changes which layout
     * each number selects.
     */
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

        public PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindItemViews() {
        }

        /**
         * Fills the row from the grave at the bound position. Both click handlers capture that
         * index and read the list when tapped, and both call listener without a null check.
         */
        @Override
        public void bind(int adapterPosition) {
            super.bind(adapterPosition);
            mTxtName.setText(posts.get(adapterPosition).getName());
            mTxtBorn.setText(posts.get(adapterPosition).getBorn());
            mTxtDied.setText(posts.get(adapterPosition).getDied());
            mTxtCemetery.setText(posts.get(adapterPosition).getCemetery());
            mImgClose.setOnClickListener(v -> listener.onDeleteClick(adapterPosition, posts.get(adapterPosition)));
            itemView.setOnClickListener(v -> listener.onItemClick(adapterPosition, posts.get(adapterPosition)));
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
