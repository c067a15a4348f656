/*
 * Shows one wall record: a photo, the name in bold, a list of label and value rows, and a button
 * that opens the record's web page in a browser. The presenter is given through setPresenter and
 * is asked for details once the views exist in onCreateView; it answers through showWallDetails.
 * showWallDetails loads the image with Glide. prepareData turns the record into rows and saves the
 * name and id that wallRubbing later puts into the link. The progress and error callbacks of the
 * view contract do nothing here.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrerio.ima.vvmf.MemorialApplication;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.data.model.WallDataModel;
import com.lorrerio.ima.vvmf.data.model.WallDetailsData;
import com.lorrerio.ima.vvmf.honorroll.WallContract;
import com.lorrerio.ima.vvmf.util.constants.APIConstants;
import com.lorrerio.ima.vvmf.util.helper.ConnectionDetectorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class WallDetailsFragment extends Fragment implements WallContract.WallDetailView {


    /**
     * Set by setPresenter; if it is still null when onCreateView runs, no details are requested.
     */
    private WallContract.Presenter mPresenter;
    ImageView imageView;
    TextView name;
    RecyclerView rvWallDetails;
    private Button btnWallRubbing;

    /**
     * Filled by prepareData for each record shown and read by wallRubbing to build the link; each
     * is empty while the record shown has no usable name or id.
     */
    private String FULL_NAME = "", WALL_ID_NO = "";

    public static WallDetailsFragment newInstance() {
        return new WallDetailsFragment();
    }

    public WallDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_wall_details, container, false);
        // Loads the bold font from the app's assets on each view creation and applies it to the
        // name and to the button.
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        name = root.findViewById(R.id.et_wall_name);
        name.setTypeface(boldFont);
        imageView = root.findViewById(R.id.image);
        btnWallRubbing = root.findViewById(R.id.btn_wall_rubbing);
        btnWallRubbing.setTypeface(boldFont);
        btnWallRubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallRubbing();
            }
        });

        rvWallDetails = root.findViewById(R.id.rv_wall_details);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvWallDetails.setLayoutManager(mLayoutManager);

        // Requested only after every view above has been found, because showWallDetails writes
        // into imageView, name and rvWallDetails.
        if (mPresenter != null) {
            mPresenter.getWallDetails();
        }


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(WallContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached to an activity, so callers can skip updating a
        // detached view.
        return isAdded();
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }

    @Override
    public void showWallDetails(WallDataModel wallDataModel) {
        // The record's image path is appended directly to the medium photo base URL from
        // APIConstants; no separator is added here.
        String imageURL = APIConstants.PHOTO_MED_URL + wallDataModel.getImageUrl();
        RequestOptions ro = new RequestOptions();
        ro.placeholder(R.drawable.no_photo);
        ro.error(R.drawable.no_image);
        // Uses the application context, so the load is not tied to this fragment's lifecycle.
        Glide.with(MemorialApplication.getAppContext()).load(imageURL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d("TAG", "onLoadFailed: " + e.getMessage());
                // Returning false lets Glide continue its normal failure handling, so the error
                // drawable set above is shown.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // Returning false lets Glide put the drawable into imageView itself.
                return false;
            }
        }).apply(ro).into(imageView);
        name.setText(wallDataModel.getWallName());
        // prepareData also resets and refills FULL_NAME and WALL_ID_NO for this record.
        List<WallDetailsData> list = prepareData(wallDataModel);
        // A new adapter per record replaces the old one, so rows from a previous record are not
        // kept.
        WallDetailsAdapter adapter = new WallDetailsAdapter(getContext(), list);
        rvWallDetails.setAdapter(adapter);

    }

    private List<WallDetailsData> prepareData(WallDataModel wallDataModel) {
        // Rows are added in a fixed order, and each of the ten fields yields exactly one row, so
        // the list always has ten entries.
        List<WallDetailsData> list = new ArrayList<>();
        // Each record starts with neither, so the link never carries an earlier record's name or id.
        FULL_NAME = "";
        WALL_ID_NO = "";
        // A value counts as missing when it is null, empty, or the text null in any letter case
        // once surrounding spaces are trimmed; a missing field shows the not-applicable string
        // instead, and every check below works the same way.
        if (!TextUtils.isEmpty(wallDataModel.getWallName()) && !wallDataModel.getWallName().trim().equalsIgnoreCase("null")) {

            list.add(new WallDetailsData(getString(R.string.wall_name), wallDataModel.getWallName()));
            // Set only for a usable name; it stays empty otherwise.
            FULL_NAME = wallDataModel.getWallName();
        } else {
            list.add(new WallDetailsData(getString(R.string.wall_name), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getDateOfBirth()) && !wallDataModel.getDateOfBirth().trim().equalsIgnoreCase("null")) {
            // Trims the value, then removes any 00:00:00 time text; a value made of a date, one
            // space and that time keeps the date followed by a trailing space.
            list.add(new WallDetailsData(getString(R.string.date_of_birth), wallDataModel.getDateOfBirth().trim().replace("00:00:00", "")));
        } else {
            list.add(new WallDetailsData(getString(R.string.date_of_birth), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getDateOfCasualty()) && !wallDataModel.getDateOfCasualty().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.date_of_casualty), wallDataModel.getDateOfCasualty().trim().replace("00:00:00", "")));
        } else {
            list.add(new WallDetailsData(getString(R.string.date_of_casualty), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getHomeOfRecord()) && !wallDataModel.getHomeOfRecord().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.home_of_record), wallDataModel.getHomeOfRecord()));
        } else {
            list.add(new WallDetailsData(getString(R.string.home_of_record), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getCountyOfRecord()) && !wallDataModel.getCountyOfRecord().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.country_of_record), wallDataModel.getCountyOfRecord()));
        } else {
            list.add(new WallDetailsData(getString(R.string.country_of_record), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getState()) && !wallDataModel.getState().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.states_label), wallDataModel.getState()));
        } else {
            list.add(new WallDetailsData(getString(R.string.states_label), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getBranchOfService()) && !wallDataModel.getBranchOfService().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.branch_of_service), wallDataModel.getBranchOfService()));
        } else {
            list.add(new WallDetailsData(getString(R.string.branch_of_service), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getRank()) && !wallDataModel.getRank().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.rank_label), wallDataModel.getRank()));
        } else {
            list.add(new WallDetailsData(getString(R.string.rank_label), getString(R.string.not_applicable)));
        }

        if (!TextUtils.isEmpty(wallDataModel.getPanelLine()) && !wallDataModel.getPanelLine().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.panel_line), wallDataModel.getPanelLine()));
        } else {
            list.add(new WallDetailsData(getString(R.string.panel_line), getString(R.string.not_applicable)));
        }
        if (!TextUtils.isEmpty(wallDataModel.getCasualtyProvince()) && !wallDataModel.getCasualtyProvince().trim().equalsIgnoreCase("null")) {
            list.add(new WallDetailsData(getString(R.string.casualty_province), wallDataModel.getCasualtyProvince()));
        } else {
            list.add(new WallDetailsData(getString(R.string.casualty_province), getString(R.string.not_applicable)));
        }

        // The id gets no row of its own; it only feeds the link built in wallRubbing.
        if (!TextUtils.isEmpty(wallDataModel.getWallIdNo()) && !wallDataModel.getWallIdNo().trim().equalsIgnoreCase("null")) {
            WALL_ID_NO = wallDataModel.getWallIdNo();
        }
        return list;
    }

    @Override
    public void showError() {
    }


    public void wallRubbing() {
        // Without a connection only a short toast appears and no link is opened, but the button is
        // still paused below.
        if (!ConnectionDetectorHelper.haveNetworkConnection(getContext())) {
            Toast.makeText(getContext(), R.string.no_internet_text, Toast.LENGTH_SHORT).show();
        } else {
            // Writes back into FULL_NAME, so spaces become hyphens, e.g. A B C becomes A-B-C; a
            // second tap finds no spaces left and builds the same link.
            FULL_NAME = FULL_NAME.replace(" ", "-");
            // An empty id or name leaves an empty path segment in the link.
            String wallRubbingLink = "http://www.memorial.example/Wall-of-Faces/" + WALL_ID_NO + "/" + FULL_NAME;
            // ACTION_VIEW with the parsed link lets the system choose an app, normally a browser,
            // to open it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wallRubbingLink));
            startActivity(browserIntent);
        }
        // Block repeated taps for a second
        btnWallRubbing.setClickable(false);
        // new Handler() binds to the calling thread's looper, here the main thread, so re-enabling
        // runs on the UI thread after 1000 milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs even if the fragment has left the screen by then; it touches only the
                // button reference kept in the field.
                btnWallRubbing.setClickable(true);
            }
        }, 1000);

    }
}
