/*
 * Runs a paged grave search and shows the results in a list, with a details dialog for a tapped
 * grave. A search action on the keyboard stores the query, resets the offset and calls
 * loadFirstPage, which wires the list and requests the first page of 10. Scrolling near the end
 * and swipe-to-refresh request further pages with the same token, user id and query. The
 * interactor answers through showResults or showError, and showResults advances currentOffset by
 * the number of graves received. Dependencies are injected in onCreateView before the views are
 * bound.
 */
package com.calnolia.findgrave.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.R;
import com.calnolia.findgrave.model.Grave;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.di.component.UiComponentImpl;
import com.calnolia.findgrave.di.NetworkModule;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.calnolia.findgrave.utils.EndlessScrollListener;
import com.calnolia.findgrave.utils.ImageLoader;
import com.calnolia.findgrave.utils.Loader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchFragment extends Fragment implements SearchResultView, SearchAdapter.OnItemActionListener {
    @BindView(R.id.txtPostedResult)
    TextView txtPostedResult;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SearchAdapter adapter;
    AppPreferences session;
    SearchInteractor presenter;
    LinearLayoutManager layoutManager;

    private MainActivity mainActivity;
    private String lastQuery;
    private AlertDialog detailsDialog;
    /**
     * Number of graves already received for lastQuery, sent as the offset of the next page
     * request; reset to 0 before each new search or refresh.
     */
    private int currentOffset = 0;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void loadFirstPage() {
        // Clears rows left from a previous query so the new results are not appended to them.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);
        adapter.setShowLoading(true);

        // Each call adds a new endless-scroll listener, so earlier ones are removed first to keep
        // one scroll from sending several page requests.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 2) {
            @Override
            public void onLoadMore() {
                // Reads currentOffset at scroll time, so each page asks for the 10 graves after
                // those already shown.
                presenter.search(session.getAccessToken(), session.getUser().getId(), currentOffset, 10, lastQuery);
            }
        });

        // request first page
        presenter.search(session.getAccessToken(), session.getUser().getId(), currentOffset, 10, lastQuery);
    }

    private void showDetailsDialog(final int position, final Grave grave) {
        // At most one details dialog stays open; the previous one is dismissed even when grave is
        // null and nothing new is shown.
        if (detailsDialog != null && detailsDialog.isShowing()) {
          detailsDialog.dismiss();
        }

        if (grave == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_details, null);

        CircleImageView mUserImg = view.findViewById(R.id.img_avatar);
        ImageView mImgReport = view.findViewById(R.id.imgReport);
        ImageView mImgClose = view.findViewById(R.id.imgClose);
        ImageView mImgDirection = view.findViewById(R.id.imgDirection);
        ImageView mImgPhoto = view.findViewById(R.id.image_photo);

        TextView mUserName = view.findViewById(R.id.txt_username);
        TextView mTxtDate = view.findViewById(R.id.txt_date_value);
        TextView mTxtName = view.findViewById(R.id.txt_name);
        TextView mTxtBorn = view.findViewById(R.id.txt_born);
        TextView mTxtDied = view.findViewById(R.id.txt_died);
        TextView mTxtCemetery = view.findViewById(R.id.txt_cemetery);
        TextView mTxtImageLoad = view.findViewById(R.id.text_loading);

        mImgReport.setVisibility(View.INVISIBLE);
        if (grave.getImage() != null && !grave.getImage().isEmpty()) {

            // The image field is a path appended to the API root, e.g. "/files/a.jpg" becomes
            // baseUrl() + "/api/v1/files/a.jpg".
            Picasso.get()
                    .load(NetworkModule.baseUrl() + "/api/v1" + grave.getImage())
                    .into(mImgPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                            mTxtImageLoad.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            mTxtImageLoad.setText("Failed to load image.");
                        }
                    });
        } else {
            mTxtImageLoad.setText("No image");
        }

        mTxtName.setText(grave.getName());
        mTxtBorn.setText(grave.getBorn());
        mTxtDied.setText(grave.getDied());
        mTxtCemetery.setText(grave.getCemetery());
        mUserName.setText(grave.getUserName());
        mTxtDate.setText(grave.getCreatedAt());

        ImageLoader.load(grave.getAvatar(), mUserImg);

        TextView mTxtAddress = view.findViewById(R.id.txt_address);
        mTxtAddress.setText(grave.getAddress());

        Button btnClose = view.findViewById(R.id.btn_close);
        Button btnDelete = view.findViewById(R.id.btn_delete);

        btnDelete.setVisibility(View.VISIBLE);

        builder.setView(view);

        detailsDialog = builder.create();

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);

        // The transparent background, inset by 16 pixels on each side, leaves a margin around the
        // dialog's own layout.
        InsetDrawable inset = new InsetDrawable(back, 16);
        detailsDialog.getWindow().setBackgroundDrawable(inset);
        mImgClose.setOnClickListener(v -> {
            detailsDialog.dismiss();
        });
        btnClose.setOnClickListener(v -> detailsDialog.dismiss());


        // The grave id is stored as a string tag on the delete button; no click listener is set on
        // it here.
        btnDelete.setTag(String.valueOf(grave.getId()));
        mImgDirection.setOnClickListener(v -> {
            // open google maps for direction
            openMaps(grave.getLat(), grave.getLang());
        });

        detailsDialog.show();
    }

    private void openMaps(double latitude, double longitude) {
        // For latitude 40.5 and longitude -73.25 this yields "google.navigation:q=40.5,-73.25".
        Uri gmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmIntentUri);
        // Limiting the intent to the Google Maps package and checking resolveActivity means
        // nothing starts when that app is absent, instead of an ActivityNotFoundException being
        // thrown.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(App.context.getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    private void hideKeyboard() {
        editSearch.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action with non-empty text starts a search; returning
                // true consumes it, while false lets other actions pass on.
                if (editSearch.length() > 0 && i == EditorInfo.IME_ACTION_SEARCH) {
                    // The offset is reset and the query saved before loadFirstPage, because its
                    // first request reads both fields.
                    currentOffset = 0;
                    lastQuery = editSearch.getText().toString();
                    loadFirstPage();
                    adapter.notifyDataSetChanged();
                    hideKeyboard();
                    return true;
                }

                return false;
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh does nothing without a stored user, whose id the request needs; otherwise it
            // restarts from offset 0 with the last query and keeps the existing scroll listener.
            if (session.getUser() != null) {
                currentOffset = 0;
                adapter.clear();
                adapter.setShowLoading(true);
                presenter.search(session.getAccessToken(), session.getUser().getId(), currentOffset, 10, lastQuery);
            }
        });
    }

    @Override
    public void showError(int code, String message) {
        // Both progress indicators are stopped so a failed request does not leave the screen
        // looking busy; the code argument is not used here.
        Loader.hide();
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResults(GraveListResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        if (response.getGraves() != null && response.getGraves().size() > 0) {
            // With 20 graves shown and 10 more received, the offset becomes 30 for the next page.
            currentOffset += response.getGraves().size();
            adapter.addItems(response.getGraves());
        } else {
            // A null or empty page means no more results, so the loading row is removed and the
            // list redrawn.
            adapter.setShowLoading(false);
            adapter.notifyDataSetChanged();
        }

        // Because the adapter counts 0 for an empty list, the empty-result text shows whenever no
        // grave has been received, whether or not the loading row is enabled.
        txtPostedResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, Grave grave) {
        // show grave details
        showDetailsDialog(position, grave);
    }

    @Override
    public void onDeleteClick(int position, Grave grave) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null when the host is another activity, and that null is passed to
        // UiModule.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Injection must run before onViewCreated, which uses session, presenter and adapter;
        // ButterKnife then fills the view fields from the inflated layout.
        UiComponentImpl.builder()
                .setModule(new UiModule(mainActivity, this))
                .setAppComponent(((App) getActivity().getApplication()).getAppComponent())
                .build()
                .injectSearchFragment(this);
        ButterKnife.bind(this, view);
        return view;
    }

}
