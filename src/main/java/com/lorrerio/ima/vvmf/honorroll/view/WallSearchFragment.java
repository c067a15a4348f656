/*
 * Collects search criteria for a names wall from four text fields and twelve spinners, packs them
 * into a WallSearchRequestModel and passes it to the presenter supplied through setPresenter. Each
 * spinner's selection listener writes the current choice into a matching field, where an empty
 * string, null or 0 means no filter, and getDetails reads those fields with the trimmed text when
 * Search is pressed. The presenter answers through the view callbacks:
 * redirectToWallSearchResultFragment passes control to the host's OnItemSearchListener, while
 * noResultFound and showError show a toast, and all three close the progress dialog opened at
 * search time. The host activity must implement OnItemSearchListener and must be a BaseActivity,
 * because the touch handlers cast it to hide the keyboard.
 */
package com.lorrerio.ima.vvmf.honorroll.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorrerio.ima.vvmf.BaseActivity;
import com.lorrerio.ima.vvmf.R;
import com.lorrerio.ima.vvmf.honorroll.WallContract;
import com.lorrerio.ima.vvmf.honorroll.domain.model.WallSearchRequestModel;
import com.lorrerio.ima.vvmf.util.constants.AppConstants;
import com.lorrerio.ima.vvmf.util.helper.ConnectionDetectorHelper;

/**
 * Search form view in the wall contract; it holds the selected filter values as fields between
 * spinner callbacks and the search click.
 */
public class WallSearchFragment extends Fragment implements WallContract.WallSearchView {

    //Members
    String state = "";
    /**
     * Filter values written by the spinner listeners and read by getDetails; an empty string means
     * the spinner sits on its first, placeholder entry and the criterion is left out of the
     * request.
     */
    String branchOfService = "";
    String rankCode = "";
    String province = "";
    String mia = "";
    /**
     * Three-state photo filter: null when no choice is made, true when the chosen text is "yes" in
     * any case, false for any other non-placeholder entry.
     */
    Boolean hasPhoto = null;
    /**
     * Codes loaded from R.array.state_code and indexed by the same position as the state spinner's
     * entries, so the two arrays must stay aligned and this one must be at least as long.
     */
    String stateCode[];
    /**
     * Created in onCreateView, or lazily in showProgressDialog if it is still null, and reused for
     * every search.
     */
    private ProgressDialog progressDialog;
    //Declaration
    Spinner spState, spBranchOfService, spRankCode, spProvince, spMIA, spHasPhoto, spDayDob, spMonthDob, spYearDob,
            spDayCasualty, spMonthCasualty, spYearCasualty;
    /**
     * Host activity captured in onAttach; redirectToWallSearchResultFragment calls it to move on
     * to the results.
     */
    OnItemSearchListener listener;
    Typeface regularFont, boldFont, blackFont;
    Button btnReset, btnSearch;
    ScrollView mainScrollContainer;
    /**
     * Stays null until setPresenter is called; until then a Search click shows the dialog but
     * sends nothing.
     */
    private WallContract.Presenter mPresenter;
    EditText city, lastName, firstName, county;


    /**
     * Success callback from the presenter: it closes the dialog, hands off to the host, then makes
     * Search clickable again.
     */
    @Override
    public void redirectToWallSearchResultFragment() {
        dismissProgressDialog();
        listener.onSearchItem();
        btnSearch.setClickable(true);
    }

    /**
     * Leaves the Search button alone; the one-second handler posted at click time re-enables it.
     */
    @Override
    public void noResultFound() {
        dismissProgressDialog();
        Toast.makeText(getContext(), R.string.no_result_found_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback the hosting activity must implement to receive a completed search.
     */
    public interface OnItemSearchListener {
        void onSearchItem();
    }

    public static WallSearchFragment newInstance() {
        return new WallSearchFragment();
    }

    /**
     * Fails fast at attach time, so a host that lacks the interface crashes here rather than later
     * in redirectToWallSearchResultFragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemSearchListener) {
            listener = (OnItemSearchListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement PeopleFinderFragment.OnItemSearchListener");
        }
    }

    /**
     * Date parts of the two date filters; 0 means not chosen, days and years hold the parsed
     * spinner text, and months hold the spinner position.
     */
    int dayDob;
    int yearDob;
    int monthDob;
    int dayCasualty;
    int yearCasualty;
    int monthCasualty;

    /**
     * Builds a fresh request on every call from the current field values and the text boxes,
     * always asking for page AppConstants.PAGE_NUM with 20 rows.
     */
    private WallSearchRequestModel getDetails() {
        WallSearchRequestModel wallSearchRequestModel = new WallSearchRequestModel();
        // Writes the trimmed text back into each EditText so the form shows exactly what is sent;
        // for example "  Smith " becomes "Smith" both on screen and in the request.
        lastName.setText(lastName.getText().toString().trim());
        wallSearchRequestModel.setLastName(lastName.getText().toString().trim());
        firstName.setText(firstName.getText().toString().trim());
        wallSearchRequestModel.setFirstName(firstName.getText().toString().trim());
        city.setText(city.getText().toString().trim());
        wallSearchRequestModel.setWallCity(city.getText().toString().trim());
        wallSearchRequestModel.setBranchOfServices(branchOfService);
        wallSearchRequestModel.setRankCode(rankCode);
        county.setText(county.getText().toString().trim());
        wallSearchRequestModel.setWallCountry(county.getText().toString().trim());
        wallSearchRequestModel.setWallstate(state);
        wallSearchRequestModel.setRankCode(rankCode);
        wallSearchRequestModel.setWallProvince(province);
        wallSearchRequestModel.setWallMiaId(mia);
        wallSearchRequestModel.setWallPhotoIND(hasPhoto);
        wallSearchRequestModel.setBirthday(dayDob);
        wallSearchRequestModel.setBirthMonth(monthDob);
        wallSearchRequestModel.setBirthYear(yearDob);
        wallSearchRequestModel.setCasulDay(dayCasualty);
        wallSearchRequestModel.setCasulMonth(monthCasualty);
        wallSearchRequestModel.setCasulYear(yearCasualty);
        // Each new search starts from the fixed page number rather than continuing from any
        // earlier page.
        wallSearchRequestModel.setWallPageNo(AppConstants.PAGE_NUM);
        wallSearchRequestModel.setWallRowsDisplayed(20);
        return wallSearchRequestModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up before the listeners, adapters and fonts below use them.
        View root = inflater.inflate(R.layout.fragment_the_names_search, container, false);
        initProgressDialog();
        mainScrollContainer = root.findViewById(R.id.scroll_container);
        lastName = root.findViewById(R.id.et_last_name);
        firstName = root.findViewById(R.id.et_first_name);
        city = root.findViewById(R.id.et_city_town);
        btnSearch = root.findViewById(R.id.bt_search);
        county = root.findViewById(R.id.et_county);
        // Loaded before stateSpinnerItemSelection runs, because that listener indexes into this
        // array.
        stateCode = getResources().getStringArray(R.array.state_code);
        spState = root.findViewById(R.id.sp_state);
        spBranchOfService = root.findViewById(R.id.sp_branch_of_service);
        spRankCode = root.findViewById(R.id.sp_rank_code);
        spProvince = root.findViewById(R.id.sp_province);
        spMIA = root.findViewById(R.id.sp_mia);
        spHasPhoto = root.findViewById(R.id.sp_has_photo);
        spDayDob = root.findViewById(R.id.sp_day_dob);
        spMonthDob = root.findViewById(R.id.sp_month_dob);
        spYearDob = root.findViewById(R.id.sp_year_dob);
        spDayCasualty = root.findViewById(R.id.sp_day_casualty);
        spMonthCasualty = root.findViewById(R.id.sp_month_casualty);
        spYearCasualty = root.findViewById(R.id.sp_year_casualty);
        btnReset = root.findViewById(R.id.bt_reset);
        // Reset clears both the widgets and the stored filter fields; see btnReset.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnReset();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes focus from whichever text field holds it before the fields are read.
                btnSearch.requestFocus();
                // With no network only a toast is shown; no dialog opens and the button stays
                // clickable.
                if (!ConnectionDetectorHelper.haveNetworkConnection(getContext())) {
                    Toast.makeText(getContext(), R.string.no_internet_text, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is opened before the presenter call so a fast answer still finds
                    // it showing and can close it.
                    if (mPresenter != null) {
                        showProgressDialog();
                        mPresenter.searchWall(getDetails());
                        // Disabled right after sending; the success and error callbacks and the
                        // delayed runnable below each turn it back on.
                        btnSearch.setClickable(false);
                        // Re-enable the search button after a short delay to prevent double submits
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Skips the view update when the fragment has been removed during
                                // the one-second delay.
                                if (isActive()) {
                                    btnSearch.setClickable(true);
                                }
                            }
                        }, 1000);
                    }
                }
            }
        });

        // Fonts must be loaded before setFonts applies them; getActivity is non-null here because
        // onCreateView runs after onAttach.
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Bold.ttf");
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        blackFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Black.ttf");
        // Must follow the lookup of btnReset and btnSearch, since setFonts also styles those two
        // buttons.
        setFonts(root);
        // Setting an adapter makes each spinner report its first entry once, so every stored
        // filter starts at its empty value.
        stateSpinnerItemSelection();
        branchOfServiceSpinnerItemSelection();
        rankCodeSpinnerItemSelection();
        provinceSpinnerItemSelection();
        miaSpinnerItemSelection();
        hasPhotoSpinnerItemSelection();
        dobDaySpinnerItemSelection();
        dobMonthSpinnerItemSelection();
        dobYearSpinnerItemSelection();
        casualtyDaySpinnerItemSelection();
        casualtyMonthSpinnerItemSelection();
        casualtyYearSpinnerItemSelection();
        // Hides the soft keyboard whenever the form is touched.
        mainScrollContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((BaseActivity) getActivity()).hideSoftKeyboard();
                // Returning false leaves the touch event unconsumed, so scrolling still works.
                return false;
            }
        });

        // One shared listener hides the keyboard before a spinner opens, and returns false so the
        // spinner still gets the touch.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((BaseActivity) getActivity()).hideSoftKeyboard();
                return false;
            }
        };
        spDayDob.setOnTouchListener(onTouchListener);
        spMonthDob.setOnTouchListener(onTouchListener);
        spYearDob.setOnTouchListener(onTouchListener);

        spState.setOnTouchListener(onTouchListener);
        spDayCasualty.setOnTouchListener(onTouchListener);
        spMonthCasualty.setOnTouchListener(onTouchListener);
        spYearCasualty.setOnTouchListener(onTouchListener);
        spBranchOfService.setOnTouchListener(onTouchListener);
        spRankCode.setOnTouchListener(onTouchListener);
        spProvince.setOnTouchListener(onTouchListener);
        spMIA.setOnTouchListener(onTouchListener);
        return root;
    }

    /**
     * Adds nothing beyond the base class lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from outside the fragment; searches are sent only once this has been set.
     */
    @Override
    public void setPresenter(WallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Reports whether the fragment is attached; it guards the dialog methods and the delayed
     * button re-enable against running after detach.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Does nothing when the fragment has no context, which avoids a toast or string lookup after
     * detach.
     */
    @Override
    public void showError() {
        if (getContext() != null) {
            dismissProgressDialog();
            Toast.makeText(getContext(), getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
            btnSearch.setClickable(true);
        }
    }

    /**
     * Position 0 is the placeholder; other positions map through stateCode rather than the shown
     * text, so the request carries a code.
     */
    public void stateSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.state));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spState.setAdapter(adapter);
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // For example, picking position 5 stores stateCode[5], not the fifth label.
                    state = stateCode[position];
                } else {
                    state = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Stores the chosen entry's display text as given, or an empty string for the placeholder.
     */
    public void branchOfServiceSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.branch_of_service));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBranchOfService.setAdapter(adapter);
        spBranchOfService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {

                    branchOfService = adapterView.getItemAtPosition(position).toString();
                } else {
                    branchOfService = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Stores the chosen rank entry's text as given; the placeholder clears it.
     */
    public void rankCodeSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.rank_code));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRankCode.setAdapter(adapter);
        spRankCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    rankCode = adapterView.getItemAtPosition(position).toString();
                } else {
                    rankCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Stores the chosen province text; the placeholder clears it.
     */
    public void provinceSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.province));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProvince.setAdapter(adapter);
        spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {

                    province = adapterView.getItemAtPosition(position).toString();
                } else {
                    province = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Fills the MIA spinner from R.array.has_photo and stores the chosen entry's text; the
     * placeholder clears it.
     */
    public void miaSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.has_photo));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMIA.setAdapter(adapter);
        spMIA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    mia = adapterView.getItemAtPosition(position).toString();
                } else {
                    mia = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Turns the chosen entry into the three-state hasPhoto filter.
     */
    public void hasPhotoSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.has_photo));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHasPhoto.setAdapter(adapter);
        spHasPhoto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // For example "Yes" or "YES" give true, any other non-placeholder text gives
                    // false, and position 0 gives null.
                    hasPhoto = adapterView.getItemAtPosition(position).toString().equalsIgnoreCase("yes") ? true : false;
                } else {
                    hasPhoto = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Parses the chosen day text as an int; every entry after position 0 must be numeric or
     * parseInt throws.
     */
    public void dobDaySpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.day));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDayDob.setAdapter(adapter);
        spDayDob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    dayDob = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
                } else {
                    dayDob = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Stores the spinner position as the month number, so entries after the placeholder must be in
     * calendar order.
     */
    public void dobMonthSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.month));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonthDob.setAdapter(adapter);
        spMonthDob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    // For example, the third entry after the placeholder is position 3 and is sent
                    // as month 3.
                    monthDob = position;
                } else {
                    monthDob = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Parses the chosen year text; entries after position 0 must be plain numbers.
     */
    public void dobYearSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.birth_year));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYearDob.setAdapter(adapter);
        spYearDob.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    yearDob = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
                } else {
                    yearDob = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Same day list and parsing as the birth day spinner, feeding the casualty date instead.
     */
    public void casualtyDaySpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.day));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDayCasualty.setAdapter(adapter);
        spDayCasualty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    dayCasualty = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
                } else {
                    dayCasualty = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Month number is the spinner position, matching the birth month spinner.
     */
    public void casualtyMonthSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.month));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonthCasualty.setAdapter(adapter);
        spMonthCasualty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    monthCasualty = position;
                } else {
                    monthCasualty = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Parses the casualty year text from its own year list; position 0 sends 0.
     */
    public void casualtyYearSpinnerItemSelection() {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.casualty_year));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYearCasualty.setAdapter(adapter);
        spYearCasualty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    yearCasualty = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
                } else {
                    yearCasualty = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Puts every widget back on its empty or placeholder state and clears all stored filters, then
     * puts focus on the first name field.
     */
    public void btnReset() {
        firstName.setText("");
        lastName.setText("");
        city.setText("");
        county.setText("");
        spState.setSelection(0);
        spDayDob.setSelection(0);
        spMonthDob.setSelection(0);
        spYearDob.setSelection(0);
        spBranchOfService.setSelection(0);
        spRankCode.setSelection(0);
        spDayCasualty.setSelection(0);
        spMonthCasualty.setSelection(0);
        spYearCasualty.setSelection(0);
        spProvince.setSelection(0);
        spMIA.setSelection(0);
        spHasPhoto.setSelection(0);
        // The fields are cleared directly so they are empty right away, without depending on when
        // the spinner selection callbacks fire.
        branchOfService = "";
        rankCode = "";
        state = "";
        province = "";
        mia = "";
        hasPhoto = null;
        dayDob = 0;
        monthDob = 0;
        yearDob = 0;
        dayCasualty = 0;
        monthCasualty = 0;
        yearCasualty = 0;
        firstName.requestFocus();
    }

    /**
     * Applies the three Lato faces: regular for labels and title, black for the header
     * description, and bold for section headers and both buttons.
     */
    private void setFonts(View root) {
        TextView titleFindManes, tvHeaderDesc, tvPersonalInfo, tvMilitaryInfo, tvOtherInfo, tvFirstName, tvLastName, tvCity,
                tvCountry, tvState, tvDob, tvBranchOfService, tvRankCode, tvCasualtyDate, tvProvince, tvMIA, tvHasPhoto;
        titleFindManes = root.findViewById(R.id.tv_find_manes_title);
        tvHeaderDesc = root.findViewById(R.id.tv_header_desc);
        tvPersonalInfo = root.findViewById(R.id.tv_personal_info);
        tvMilitaryInfo = root.findViewById(R.id.tv_military_info);
        tvOtherInfo = root.findViewById(R.id.tv_other_info);
        tvFirstName = root.findViewById(R.id.tv_first_name);
        tvLastName = root.findViewById(R.id.tv_last_name);
        tvCity = root.findViewById(R.id.tv_city);
        tvCountry = root.findViewById(R.id.tv_country);
        tvState = root.findViewById(R.id.tv_state);
        tvDob = root.findViewById(R.id.tv_dob);
        tvBranchOfService = root.findViewById(R.id.tv_bos);
        tvRankCode = root.findViewById(R.id.tv_rank_code);
        tvCasualtyDate = root.findViewById(R.id.tv_casualty_date);
        tvProvince = root.findViewById(R.id.tv_province);
        tvMIA = root.findViewById(R.id.tv_mia);
        tvHasPhoto = root.findViewById(R.id.tv_has_photo);
        titleFindManes.setTypeface(regularFont);
        tvHeaderDesc.setTypeface(blackFont);
        tvPersonalInfo.setTypeface(boldFont);
        tvMilitaryInfo.setTypeface(boldFont);
        tvOtherInfo.setTypeface(boldFont);
        tvFirstName.setTypeface(regularFont);
        tvLastName.setTypeface(regularFont);
        tvCity.setTypeface(regularFont);
        tvCountry.setTypeface(regularFont);
        tvState.setTypeface(regularFont);
        tvDob.setTypeface(regularFont);
        tvBranchOfService.setTypeface(regularFont);
        tvRankCode.setTypeface(regularFont);
        tvCasualtyDate.setTypeface(regularFont);
        tvProvince.setTypeface(regularFont);
        tvMIA.setTypeface(regularFont);
        tvHasPhoto.setTypeface(regularFont);
        btnReset.setTypeface(boldFont);
        btnSearch.setTypeface(boldFont);
    }

    /**
     * Builds the dialog with the fragment's context; showProgressDialog sets its message before
     * each show.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
    }

    /**
     * Does nothing when detached; otherwise shows the wait dialog once, so repeated calls during
     * one search do not stack dialogs.
     */
    @Override
    public void showProgressDialog() {
        if (!this.isActive()) {
            return;
        }
        // Covers a call before onCreateView has created the dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(true);
        }
        // Settings are applied only when the dialog is hidden, so an already visible dialog is
        // left as is.
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getString(R.string.please_wait) + "...");
            progressDialog.setIndeterminate(false);
            // The last call wins, so the dialog shows as not cancelable and the user cannot back
            // out of a running search.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Returns without touching the dialog when the fragment is not attached.
     */
    @Override
    public void dismissProgressDialog() {
        if (!this.isActive()) {
            return;
        }
        // The null and isShowing checks make it safe to call this from every presenter callback,
        // even when no dialog is open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
