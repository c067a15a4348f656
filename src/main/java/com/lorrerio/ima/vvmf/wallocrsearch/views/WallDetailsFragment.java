/*
 * Android fragment that shows one wall record: a photo loaded with Glide, the name in a bold
 * label, a list of labelled fields, and a button that opens the record's web page in a browser. A
 * presenter set through setPresenter is asked for the record in onCreateView, and it answers
 * through showWallDetails, which fills the views. showWallDetails also calls prepareData, which
 * builds the rows and resets FULL_NAME and WALL_ID_NO. wallRubbing reads those two fields to build
 * its URL, so a tap before any record has been shown uses empty strings.
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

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

import androidx.annotation.Nullable;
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
import com.lorrerio.ima.vvmf.util.constants.APIConstants;
import com.lorrerio.ima.vvmf.util.helper.ConnectionDetectorHelper;
import com.lorrerio.ima.vvmf.wallocrsearch.WallOcrContract;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the wall OCR contract: the presenter drives it through the overridden callbacks,
 * and the button handler uses the state left by the last record shown.
 */
public class WallDetailsFragment extends Fragment implements WallOcrContract.WallDetailView {
    /**
     * Null until setPresenter is called; onCreateView only requests details when this is already
     * set.
     */
    private WallOcrContract.Presenter mPresenter;
    TextView name;
    ImageView imageView;
    RecyclerView rvWallDetails;
    private Button btnWallRubbing;
    /**
     * Wall name of the last record shown, or empty when that record's name was empty or the text
     * null; wallRubbing rewrites it with hyphens.
     */
    private String FULL_NAME = "";
    /**
     * Wall id of the last record shown, with the same empty rule as FULL_NAME; it appears in no
     * list row and is only used in the URL.
     */
    private String WALL_ID_NO = "";
    /**
     * Takes no arguments, so the presenter has to be supplied separately through setPresenter.
     */
    public static WallDetailsFragment newInstance() {
        return new WallDetailsFragment();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_details,container,false);
        // The bold font is loaded from the activity's assets each time the view is created and is
        // applied to both the name label and the button.
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        name = view.findViewById(R.id.et_wall_name);
        name.setTypeface(boldFont);
        imageView = view.findViewById(R.id.image);
        btnWallRubbing = view.findViewById(R.id.btn_wall_rubbing);
        btnWallRubbing.setTypeface(boldFont);
        btnWallRubbing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallRubbing();
            }
        });
        rvWallDetails = view.findViewById(R.id.rv_wall_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvWallDetails.setLayoutManager(linearLayoutManager);
        // The views are looked up before this call because the presenter's answer arrives in
        // showWallDetails, which writes into them; without a presenter at this point nothing is
        // requested from here.
        if(mPresenter!=null){
            mPresenter.getWallDetails();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setPresenter(WallOcrContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports true only while the fragment is attached to an activity, which lets callers tell
        // whether the views can still be updated.
        return isAdded();
    }
    @Override
    public void showWallDetails(WallDataModel wallDetails) {
        // The path is appended directly to the base photo URL with no separator added; a null path
        // adds the text null, as Java string concatenation does.
        String image = APIConstants.PHOTO_MED_URL+wallDetails.getImageUrl();
        RequestOptions options = new RequestOptions();
        // The placeholder drawable shows while loading and the error drawable shows if the load
        // fails.
        options.placeholder(R.drawable.no_photo);
        options.error(R.drawable.no_image);
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than this fragment's.
        Glide.with(MemorialApplication.getAppContext()).load(image).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d("TAG", "onLoadFailed: "+e.getMessage());
                // Returning false leaves Glide to put the error drawable into the target as usual;
                // the listener only logs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable into imageView itself.
                return false;
            }
        }).apply(options).into(imageView);
        // The label gets the raw wall name, so the text null appears here even though the list row
        // for the name shows the not-applicable string.
        name.setText(wallDetails.getWallName());
        // Besides the rows, this resets FULL_NAME and WALL_ID_NO, so the button always uses the
        // record passed in most recently.
        List<WallDetailsData> data = prepareData(wallDetails);
        // A new adapter is built on every call and replaces any previous one, so the list never
        // mixes rows from two records.
        WallDetailsAdapter adapter = new WallDetailsAdapter(getContext(),data);
        rvWallDetails.setAdapter(adapter);
    }

    /**
     * Always returns ten rows in a fixed order, one per field, with "not applicable" for empty or
     * "null" values. It also sets FULL_NAME and WALL_ID_NO, but only for valid values; an invalid
     * value leaves it empty.
     */
    private List<WallDetailsData> prepareData(WallDataModel wallDetails){
        List<WallDetailsData> data = new ArrayList<>();
        // Cleared first so that a record with a missing name or id does not keep the previous
        // record's values for the button.
        FULL_NAME = "";
        WALL_ID_NO = "";
        if(!TextUtils.isEmpty(wallDetails.getWallName())){
            // The null check trims and ignores case, so " NULL " counts as missing, but a valid
            // name is stored and shown untrimmed.
            if(!wallDetails.getWallName().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.wall_name),wallDetails.getWallName()));
                FULL_NAME = wallDetails.getWallName();
            }else {
                data.add(new WallDetailsData(getString(R.string.wall_name),getString(R.string.not_applicable)));
            }
        }else {
            data.add(new WallDetailsData(getString(R.string.wall_name),getString(R.string.not_applicable)));
        }
        if(!TextUtils.isEmpty(wallDetails.getDateOfBirth())){
            if(!wallDetails.getDateOfBirth().trim().equalsIgnoreCase("null")){
                // The date is trimmed before the midnight time is removed, so "X 00:00:00" becomes
                // "X " with a trailing space; a value with any other time is left unchanged.
                data.add(new WallDetailsData(getString(R.string.date_of_birth),wallDetails.getDateOfBirth().trim().replace("00:00:00","")));
            }else{
                data.add(new WallDetailsData(getString(R.string.date_of_birth),getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.date_of_birth),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getDateOfCasualty())){
            if(!wallDetails.getDateOfCasualty().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.date_of_casualty),wallDetails.getDateOfCasualty().trim().replace("00:00:00","")));
            }else {
                data.add(new WallDetailsData(getString(R.string.date_of_casualty), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.date_of_casualty),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getHomeOfRecord())){
            if(!wallDetails.getHomeOfRecord().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.home_of_record),wallDetails.getHomeOfRecord()));
            }else {
                data.add(new WallDetailsData(getString(R.string.home_of_record), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.home_of_record),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getCountyOfRecord())){
            if(!wallDetails.getCountyOfRecord().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.country_of_record),wallDetails.getCountyOfRecord()));
            }else {
                data.add(new WallDetailsData(getString(R.string.country_of_record), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.country_of_record),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getState())){
            if(!wallDetails.getState().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.states_label),wallDetails.getState()));
            }else {
                data.add(new WallDetailsData(getString(R.string.states_label), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.states_label),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getBranchOfService())){
            if(!wallDetails.getBranchOfService().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.branch_of_service),wallDetails.getBranchOfService()));
            }else {
                data.add(new WallDetailsData(getString(R.string.branch_of_service), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.branch_of_service),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getRank())){
            if(!wallDetails.getRank().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.rank_label),wallDetails.getRank()));
            }else {
                data.add(new WallDetailsData(getString(R.string.rank_label), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.rank_label),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getPanelLine())){
            if(!wallDetails.getPanelLine().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.panel_line),wallDetails.getPanelLine()));
            }else {
                data.add(new WallDetailsData(getString(R.string.panel_line), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.panel_line),getString(R.string.not_applicable)));
        }

        if(!TextUtils.isEmpty(wallDetails.getCasualtyProvince())){
            if(!wallDetails.getCasualtyProvince().trim().equalsIgnoreCase("null")){
                data.add(new WallDetailsData(getString(R.string.casualty_province),wallDetails.getCasualtyProvince()));
            }else {
                data.add(new WallDetailsData(getString(R.string.casualty_province), getString(R.string.not_applicable)));
            }
        }else{
            data.add(new WallDetailsData(getString(R.string.casualty_province),getString(R.string.not_applicable)));
        }
        // The id gets no row; it is only kept for the URL and stays empty when missing or the text
        // null.
        if(!TextUtils.isEmpty(wallDetails.getWallIdNo())){
            if(!wallDetails.getWallIdNo().trim().equalsIgnoreCase("null")){
                WALL_ID_NO = wallDetails.getWallIdNo();
            }
        }
        return data;
    }
    public void wallRubbing(){
        // Base address of the page; the wall id and the hyphenated name are appended to it as two
        // path parts.
        String wallRubbingUrl = "http://www.memorialwall.example/Wall-of-Faces/";
        // Offline, only a toast is shown and no URL is built, but the button is still blocked
        // below.
        if(!ConnectionDetectorHelper.haveNetworkConnection(getContext())){
            Toast.makeText(getContext(), R.string.no_internet_text, Toast.LENGTH_SHORT).show();
        }else {
            // The result is stored back into the field, so later taps see the hyphenated form; for
            // example "A B C" becomes "A-B-C", and a second call leaves it as it is.
            FULL_NAME = FULL_NAME.replace(" ", "-");
            // With neither value set, this gives the base address followed by a lone slash, since
            // the base already ends in one.
            String URL = wallRubbingUrl + WALL_ID_NO + "/" + FULL_NAME;
            Log.d("WallDetailsFragment", "wallRubbing: " + URL);
            // ACTION_VIEW with an http URI lets the system choose a browser to open the page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            startActivity(intent);
        }
        // Briefly block the button to ignore repeated taps
        btnWallRubbing.setClickable(false);
        // The Handler is made on the thread running the click, the main thread, and re-enables the
        // button 1000 ms later whether or not the page was opened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnWallRubbing.setClickable(true);
            }
        },1000);
    }
}
