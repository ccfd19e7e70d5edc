/*
 * Runs the account screen: an ad banner, Google sign-in, the user's name and avatar, and a paged
 * list of the graves this user posted, with a details dialog that can delete one. Sign-in goes
 * handleSignInResult → presenter.register → onRegisterSuccess → presenter.loginByEmail →
 * onLoginSuccess, which stores the API key and user in AppPreferences and starts setupPosts. The
 * presenter reports each result back through the AccountView callbacks on the main thread. Several
 * methods share state: offset pages the posts, email carries the account address from sign-in to
 * login, and detailsDialog is closed again by onDeleteSuccess. The lifecycle order matters:
 * onAttach sets mainActivity before onCreateView hands it to UiModule, and onCreateView injects
 * and binds views before onViewCreated uses them.
 */
package com.calnolia.findgrave.ui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.R;
import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.Grave;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.model.UserResponse;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.di.component.UiComponentImpl;
import com.calnolia.findgrave.di.NetworkModule;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.calnolia.findgrave.utils.EndlessScrollListener;
import com.calnolia.findgrave.utils.ImageLoader;
import com.calnolia.findgrave.utils.KeyboardUtils;
import com.calnolia.findgrave.utils.Loader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class AccountFragment extends Fragment implements AccountView, GoogleApiClient.OnConnectionFailedListener,
        PostedAdapter.OnPostActionListener {

    /**
     * Dialog last built by showDetails. It is kept so a new one can replace it and onDeleteSuccess
     * can close it. It stays null until an item is opened.
     */
    private AlertDialog detailsDialog;

    /**
     * Google account email saved by handleSignInResult, so that onRegisterSuccess and onError type
     * 1001 can log in with it after the register request returns.
     */
    private String email;

    @BindView(R.id.btn_google)
    Button btnGoogle;

    @BindView(R.id.iv_avatar)
    CircleImageView imgAvatar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.clLogin)
    ConstraintLayout clLogin;

    @BindView(R.id.imgLogout)
    ImageView imgLogout;

    /**
     * Injected by the UI component in onCreateView, as are the three fields below; all four are
     * null before that call.
     */
    @Inject
    PostedAdapter adapter;
    @Inject
    LinearLayoutManager layoutManager;

    @Inject
    AccountPresenter presenter;

    @Inject
    AppPreferences preferences;

    @BindView(R.id.txtPostedResult)
    TextView txtPostedResult;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GoogleApiClient googleApiClient;
    /**
     * Request code for the sign-in activity; onActivityResult parses only results carrying this
     * code as sign-in results.
     */
    private int signInRequestCode = 0;
    /**
     * Set in onAttach only when the host is a MainActivity. onCreateView passes it to UiModule,
     * and the sign-in callbacks write the user's id, name and avatar into it.
     */
    private MainActivity mainActivity;

    /**
     * Count of posts already loaded, sent as the offset of the next page request. onPostsLoaded
     * adds each page's size, and refresh and logout reset it to 0. Example: pages of 10, 10 and 4
     * posts leave it at 24.
     */
    private int offset = 0;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after onCreateView, so injected fields and bound views are ready here. It loads the
     * banner, shows the signed-in or signed-out state, wires the sign-in and logout controls, then
     * sets the pull-to-refresh handler.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdView adView = getView().findViewById(R.id.adView);
        // MobileAds initialization only logs its completion; the banner request is built and
        // loaded right after it.
        MobileAds.initialize(App.context,
                initializationStatus -> Log.d("MobileAds", "onInitializationComplete"));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        updateUi();
        setupGoogleSignIn();

        // A refresh restarts paging: offset goes back to 0, the list is emptied, hasMore is
        // restored so the loading row can show again, and the first page of 10 is requested. With
        // no stored user, a refresh sends no request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (preferences.getUser() != null) {
                offset = 0;
                adapter.clearPosts();
                adapter.setHasMore(true);
                presenter.loadPosts(preferences.getAccessToken(), preferences.getUser().getId(), offset, 10);
            }
        });
    }

    /**
     * The user counts as signed in only when both the access token and the user object are stored.
     * Otherwise showLoggedOut clears whatever part of the session remains.
     */
    private void updateUi() {
        if (preferences.getAccessToken() != null && preferences.getUser() != null) {
            User user = preferences.getUser();
            tvName.setText(user.getName());
            // Picasso shows the bundled user drawable until the avatar URL loads, and noFade skips
            // the fade-in.
            RequestCreator requestCreator = Picasso.get().load(user.getAvatar());
            requestCreator.placeholder(R.drawable.user);
            requestCreator.noFade();
            requestCreator.into(imgAvatar);
            clLogin.setVisibility(View.GONE);
            imgLogout.setVisibility(View.VISIBLE);
            setupPosts();
        } else {
            showLoggedOut();
        }
    }

    /**
     * Called after every successful login as well as from updateUi. Clearing the old scroll
     * listeners first keeps only one listener, so each page is requested once. Offset is not reset
     * here, so loading continues from the current count.
     */
    private void setupPosts() {
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnPostActionListener(this);
        adapter.setHasMore(true);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, 2) {
            @Override
            public void onLoadMore() {
                // Each time the listener calls onLoadMore, the next page of 10 is requested from
                // the current offset.
                presenter.loadPosts(preferences.getAccessToken(), preferences.getUser().getId(), offset, 10);
            }
        });
        // Initial loading
        presenter.loadPosts(preferences.getAccessToken(), preferences.getUser().getId(), offset, 10);
    }

    /**
     * Reports connection failures of the auto-managed Google API client as a short toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getActivity(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * An error of type 1001 from any request is not shown to the user; instead it retries login
     * with the saved email. Any other type hides the loader, stops the refresh spinner and shows
     * the message. The presenter sends type -1 when there is no network and for a failed delete.
     */
    @Override
    public void onError(int type, String message) {
        if (type == 1001) {
            presenter.loginByEmail(email);
        } else {
            Loader.hide();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty page advances offset by its size and is appended to the list. A null or empty
     * page clears hasMore, so the trailing loading row goes away. The "no results" label shows
     * only when the adapter reports 0 rows; for example, an empty first page gives 0 rows and the
     * label becomes visible.
     */
    @Override
    public void onPostsLoaded(GraveListResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        if (response.getGraves() != null && response.getGraves().size() > 0) {
            offset = offset + response.getGraves().size();
            adapter.addPosts(response.getGraves());
        } else {
            adapter.setHasMore(false);
            adapter.notifyDataSetChanged();
        }
        txtPostedResult.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, Grave data) {
        showDetails(position, data);
    }

    /**
     * Sends the delete request for the row's grave with the user's API key. This path shows no
     * loader and does not remove the row from the list.
     */
    @Override
    public void onDeleteClick(int position, Grave data) {
        presenter.deleteGrave(preferences.getUser().getApiKey(), data.getId());
    }

    /**
     * Shows the server's status message, hides the loader that the dialog's delete button started,
     * and closes the details dialog if one was built.
     */
    @Override
    public void onDeleteSuccess(ApiResponse response) {
        Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
        Loader.hide();
        if (detailsDialog != null) {
            detailsDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog on every call. Any dialog still showing is dismissed first, so at most
     * one is open at a time. A null grave returns after that dismissal and shows nothing.
     */
    private void showDetails(int position, Grave data) {
        if (detailsDialog != null && detailsDialog.isShowing()) {
            detailsDialog.dismiss();
        }
        if (data == null) return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.more_details, null);

        CircleImageView avatar = view.findViewById(R.id.img_avatar);
        ImageView imgReport = view.findViewById(R.id.imgReport);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ImageView imgPhoto = view.findViewById(R.id.image_photo);
        ImageView imgDirection = view.findViewById(R.id.imgDirection);

        TextView txtUserName = view.findViewById(R.id.txt_username);
        TextView txtDate = view.findViewById(R.id.txt_date_value);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtBorn = view.findViewById(R.id.txt_born);
        TextView txtDied = view.findViewById(R.id.txt_died);
        TextView txtCemetery = view.findViewById(R.id.txt_cemetery);
        TextView textLoading = view.findViewById(R.id.text_loading);

        // The image path is appended to the network base URL plus "/api/v1". When the image loads,
        // the loading text is hidden; when it fails, the text changes to an error line. With no
        // image path, the text says "No image" instead.
        if (data.getImage() != null && !data.getImage().isEmpty()) {
            Picasso.get().load(NetworkModule.baseUrl() + "/api/v1" + data.getImage())
                    .into(imgPhoto, new Callback() {
                        @Override
                        public void onError(Exception e) {
                            textLoading.setText("Failed to load image.");
                        }

                        @Override
                        public void onSuccess() {
                            textLoading.setVisibility(View.GONE);
                        }
                    });
        } else {
            textLoading.setText("No image");
        }

        // In this dialog the report icon is hidden and the delete button is shown.
        imgReport.setVisibility(View.INVISIBLE);
        txtName.setText(data.getName());
        txtBorn.setText(data.getBorn());
        txtDied.setText(data.getDied());
        txtCemetery.setText(data.getCemetery());
        txtUserName.setText(data.getUserName());
        txtDate.setText(data.getCreatedAt());
        ImageLoader.load(data.getAvatar(), avatar);
        TextView txtAddress = view.findViewById(R.id.txt_address);
        txtAddress.setText(data.getAddress());
        Button btnClose = view.findViewById(R.id.btn_close);
        Button btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.VISIBLE);

        alertDialogBuilder.setView(view);
        detailsDialog = alertDialogBuilder.create();

        imgClose.setOnClickListener(v -> detailsDialog.dismiss());
        btnClose.setOnClickListener(v -> detailsDialog.dismiss());
        btnDelete.setTag(String.valueOf(data.getId()));
        // The grave's latitude and its getLang value are passed to navigateTo as the longitude.
        imgDirection.setOnClickListener(v -> {
            double latitude = data.getLat();
            double longitude = data.getLang();
            navigateTo(latitude, longitude);
        });
        // Hides the keyboard, then shows the loader (hidden again by onDeleteSuccess or onError).
        // It sends the delete request and removes the row at this position right away, without
        // waiting for the server's reply.
        btnDelete.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(getActivity());
            Loader.show(getActivity(), "loading...");
            presenter.deleteGrave(preferences.getUser().getApiKey(), data.getId());
            adapter.removePost(position, data);
        });
        detailsDialog.show();
    }

    /**
     * Builds a navigation URI from the coordinates; for example, 40.1 and -75.2 give
     * "google.navigation:q=40.1,-75.2". The intent is limited to the maps package named here and
     * starts only if some activity resolves it, so nothing happens when that app is absent.
     */
    private void navigateTo(double latitude, double longitude) {
        String uri = "google.navigation:q=" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(uri);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(App.context.getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    /**
     * A status code of 0 moves on to login with the saved email. Any other code stops the sign-in
     * flow here.
     */
    @Override
    public void onRegisterSuccess(ApiResponse response) {
        if (response.getStatus().getCode() == 0) {
            presenter.loginByEmail(email);
        }
    }

    /**
     * The server's message is always shown. On code 0 the user's API key is stored as the access
     * token, the user is saved, the user id is copied to the activity, the signed-in layout is
     * shown and posts start loading. The loader is hidden in every case.
     */
    @Override
    public void onLoginSuccess(UserResponse response) {
        Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
        if (response.getStatus().getCode() == 0) {
            User user = response.getUser();
            tvName.setText(user.getName());
            preferences.setAccessToken(user.getApiKey());
            preferences.setUser(user);
            mainActivity.userId = user.getId();
            clLogin.setVisibility(View.GONE);
            imgLogout.setVisibility(View.VISIBLE);
            setupPosts();
        }
        Loader.hide();
    }

    /**
     * Inflates the layout and builds a UI component from UiModule (over mainActivity and this
     * fragment) plus the app component. The component injects the adapter, layout manager,
     * presenter and preferences, and ButterKnife then binds the view fields. onViewCreated relies
     * on both steps having run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        UiComponentImpl
                .builder()
                .setModule(new UiModule(mainActivity, this))
                .setAppComponent(((App) getActivity().getApplication()).getAppComponent())
                .build()
                .injectAccountFragment(this);

        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with signInRequestCode are parsed as Google sign-in results; every other
        // result goes to the default handling.
        if (requestCode == signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success, the name is formatted as "first last"; a missing part prints as "null", so a
     * given name "Ann" with no family name gives "Ann null". The avatar is the photo URL, or the
     * text "no image" when there is none. The email is saved and registration starts; the name and
     * avatar are shown at once, and then the Google client is signed out. The app's own login
     * state is what onLoginSuccess stores in preferences. On failure the loader is hidden, and a
     * toast is shown unless the status code is 12501.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            String email = account.getEmail();
            String firstName = account.getGivenName();
            String lastName = account.getFamilyName();
            String imgUrl = "no image";
            if (account.getPhotoUrl() != null) {
                imgUrl = account.getPhotoUrl().toString();
            }

            String name = String.format("%s %s", firstName, lastName);
            this.email = email;
            presenter.register(name, email, imgUrl);
            tvName.setText(name);
            mainActivity.userAvatar = imgUrl;
            mainActivity.userName = name;
            ImageLoader.load(imgUrl, imgAvatar);
            Auth.GoogleSignInApi.signOut(googleApiClient);
        } else {
            int statusCode = result.getStatus().getStatusCode();
            Loader.hide();
            if (statusCode != 12501) {
                Toast
                        .makeText(getActivity(), getString(R.string.err_msg_login_failed), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Uses the default sign-in options with email requested, and builds a GoogleApiClient that the
     * host activity auto-manages, with this fragment as its failure listener. Must run after views
     * are bound, because it sets listeners on the sign-in button and the logout icon.
     */
    public void setupGoogleSignIn() {
        GoogleSignInOptions.Builder googleBuilder = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        googleBuilder.requestEmail();
        GoogleSignInOptions gso = googleBuilder.build();

        GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(getActivity());
        apiBuilder.enableAutoManage(getActivity(), this);
        apiBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = apiBuilder.build();
        btnGoogle.setOnClickListener(view -> {
            // Sign-in starts only when no user is stored. The loader shown here is hidden by the
            // sign-in or login callbacks.
            if (preferences.getUser() == null) {
                Loader.show(getContext(), "loading...");
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, signInRequestCode);
            }
        });

        imgLogout.setOnClickListener(v -> showLoggedOut());
    }

    /**
     * Clears the token and the user from preferences, resets the name and avatar to the
     * placeholder and shows the login area. It also resets offset and empties the list, so the
     * next login starts paging from 0.
     */
    private void showLoggedOut() {
        preferences.setAccessToken(null);
        preferences.setUser(null);
        tvName.setText("");
        RequestCreator requestCreator = Picasso.get().load(R.drawable.user);
        requestCreator.placeholder(R.drawable.user);
        requestCreator.noFade();
        requestCreator.into(imgAvatar);
        clLogin.setVisibility(View.VISIBLE);
        imgLogout.setVisibility(View.GONE);
        offset  = 0;
        adapter.clearPosts();
        recyclerView.removeAllViews();
    }

    /**
     * Keeps the host only when it is a MainActivity; runs before onCreateView in the fragment
     * lifecycle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }
}
