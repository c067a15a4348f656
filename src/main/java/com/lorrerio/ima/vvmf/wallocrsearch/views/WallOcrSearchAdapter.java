/*
 * Shows one editable row per OCR scan string, split by OcrScanDataFormatter into first, middle and
 * last name. Typing in a row rebuilds that row's string with getFullName and stores it back into
 * ocrScanDataList, the list passed to the constructor, so the caller's list holds the edits.
 * Ticking a row records it as the single selection, reports its first and last name to the
 * ClickListener and rebinds every row. The value "0" stands for an empty name part in both
 * directions: it is shown as blank, and an emptied field is stored back as "0".
 */
package com.lorrerio.ima.vvmf.wallocrsearch.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerio.ima.vvmf.R;

import java.util.ArrayList;

public class WallOcrSearchAdapter extends RecyclerView.Adapter<WallOcrSearchAdapter.OcrSearchHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ClickListener myClickListener;
    /**
     * The list is held by reference. The text watchers replace its entries, so the owner of the
     * list sees each edit.
     */
    ArrayList<String> ocrScanDataList;
    /**
     * nameArray is static, so every adapter instance shares it; fullName holds this adapter's
     * rows, one entry at each bound position.
     */
    private static String[] nameArray = new String[3];
    private final ArrayList<String[]> fullName = new ArrayList<>();
    /**
     * NO_POSITION means no row is ticked. Binding ticks only the row equal to this value, which
     * keeps the selection single.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private boolean onBind;

    public WallOcrSearchAdapter(Context context, ArrayList<String> mOcrScanDataList) {
        this.mContext = context;
        this.ocrScanDataList = mOcrScanDataList;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OcrSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wall_ocr_search, parent, false);
        return new OcrSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OcrSearchHolder holder, int position) {

        // onBind stops onCheckedChanged and the text watchers from acting while the row's state
        // is restored. Without it, binding a row would look like a user tap or edit.
        onBind = true;
        holder.checkBox.setChecked(selectedPosition == position);
        holder.tvFirstName.setText("First Name");
        holder.tvMiddleName.setText("Middle Name");
        holder.tvLastName.setText("Last Name");

        // The raw scan string is split once, and each name getter reads from the resulting array.
        String[] scanDataArray = OcrScanDataFormatter.getStringData(ocrScanDataList.get(position));
        // A part equal to "0", in any case, is shown as a single space; for example, a middle name
        // of "0" shows as " ".
        if (OcrScanDataFormatter.getFirstName(scanDataArray).equalsIgnoreCase("0")){
            holder.etFirstName.setText(" ");
        } else  holder.etFirstName.setText(OcrScanDataFormatter.getFirstName(scanDataArray));

        if (OcrScanDataFormatter.getMiddleName(scanDataArray).equalsIgnoreCase("0")){
            holder.etMiddleName.setText(" ");
        } else  holder.etMiddleName.setText(OcrScanDataFormatter.getMiddleName(scanDataArray));

        if (OcrScanDataFormatter.getLastName(scanDataArray).equalsIgnoreCase("0")){
            holder.etLastName.setText(" ");
        } else {
            // This branch runs only when the last name is not exactly "0". A padded value such as
            // " 0" trims to "0" and is shown as an empty field.
            if (OcrScanDataFormatter.getLastName(scanDataArray).trim().equalsIgnoreCase("0")){
                holder.etLastName.setText("");
            }else {
                holder.etLastName.setText(OcrScanDataFormatter.getLastName(scanDataArray));
            }
        }

        // each row keeps its own editable copy of the name parts
        nameArray = new String[]{OcrScanDataFormatter.getFirstName(scanDataArray),
                OcrScanDataFormatter.getMiddleName(scanDataArray),
                OcrScanDataFormatter.getLastName(scanDataArray)};

        // Rows may bind out of order, so the list is padded with nulls up to position before set.
        // For example, binding position 3 into an empty list adds four nulls, then fills index 3.
        while (fullName.size() <= position) {
            fullName.add(null);
        }
        // This array is the one the text watchers write into for this row.
        fullName.set(position, nameArray);
        onBind = false;

    }

    @Override
    public int getItemCount() {
        return ocrScanDataList.size();
    }

    /**
     * This must be called before any checkbox is tapped, since onCheckedChanged calls the listener
     * without a null check.
     */
    public void setOnItemClickListener(ClickListener ClickListener) {
        this.myClickListener = ClickListener;
    }


    public class OcrSearchHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        final CheckBox checkBox;

        final TextView tvFirstName;
        final TextView tvMiddleName;
        final TextView tvLastName;

        final EditText etFirstName;
        final EditText etMiddleName;
        final EditText etLastName;



        /**
         * The watchers and the check listener are attached once per holder. They read
         * getAdapterPosition when they fire, so a recycled holder acts on the row it is now bound
         * to.
         */
        public OcrSearchHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox);

            tvFirstName = itemView.findViewById(R.id.tv_first_name);
            tvMiddleName = itemView.findViewById(R.id.tv_middle_name);
            tvLastName = itemView.findViewById(R.id.tv_last_name);
            etFirstName = itemView.findViewById(R.id.et_first_name);
            etMiddleName = itemView.findViewById(R.id.et_middle_name);
            etLastName = itemView.findViewById(R.id.et_last_name);

            etFirstName.addTextChangedListener(new CustomTextWatcher(etFirstName));
            etMiddleName.addTextChangedListener(new CustomTextWatcher(etMiddleName));
            etLastName.addTextChangedListener(new CustomTextWatcher(etLastName));

            checkBox.setOnCheckedChangeListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The checked flag b is not read. Unticking the current row therefore re-selects it
            // and reports it again, and the rebind below shows it ticked.
            if (!onBind) {
                selectedPosition = getAdapterPosition();
                // Names are read from ocrScanDataList, so any edits typed into the row are what
                // get reported.
                myClickListener.onItemClick(OcrScanDataFormatter.getFirstName(OcrScanDataFormatter.getStringData(ocrScanDataList.get(getAdapterPosition()))),
                        OcrScanDataFormatter.getLastName(OcrScanDataFormatter.getStringData(ocrScanDataList.get(getAdapterPosition()))));
                // Rebinding all rows unticks the previously selected one, and onBind keeps those
                // programmatic changes from calling back here.
                notifyDataSetChanged();
            }

        }

        private class CustomTextWatcher implements TextWatcher {

            private EditText mEditText;

            public CustomTextWatcher(EditText mEditText) {
                this.mEditText = mEditText;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // setText in onBindViewHolder also triggers this watcher; only user typing is
                // written back.
                if (onBind) {
                    return;
                }
                // The EditText's id picks the name part: index 0 is first, 1 is middle and 2 is
                // last.
                switch (mEditText.getId()) {
                    case R.id.et_first_name:
                        // This is skipped when the row has no fullName entry yet. An empty field
                        // is stored as "0", the marker binding treats as empty. For example,
                        // clearing the first name sets index 0 to "0", and the rebuilt string
                        // replaces the row's entry in ocrScanDataList.
                        if (fullName.size() > getAdapterPosition()) {
                            if (text.length() > 0) {
                                fullName.get(getAdapterPosition())[0] = String.valueOf(text);
                            }else {
                                fullName.get(getAdapterPosition())[0] = "0";
                            }
                            ocrScanDataList.set(getAdapterPosition(), OcrScanDataFormatter.getFullName(fullName.get(getAdapterPosition())));
                        }

                        break;
                    case R.id.et_last_name:
                        if (fullName.size() > getAdapterPosition()) {
                            if (text.length() > 0) {
                                fullName.get(getAdapterPosition())[2] = String.valueOf(text);
                            }else {
                                fullName.get(getAdapterPosition())[2] = "0";
                            }
                            ocrScanDataList.set(getAdapterPosition(), OcrScanDataFormatter.getFullName(fullName.get(getAdapterPosition())));
                        }
                        break;
                    case R.id.et_middle_name:
                        if (fullName.size() > getAdapterPosition()) {
                            if (text.length() > 0) {
                                fullName.get(getAdapterPosition())[1] = String.valueOf(text);
                            }else {
                                fullName.get(getAdapterPosition())[1] = "0";
                            }
                            ocrScanDataList.set(getAdapterPosition(), OcrScanDataFormatter.getFullName(fullName.get(getAdapterPosition())));
                        }

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }

    }

    public interface ClickListener {
        public void onItemClick(String firstName, String LastName);
    }



}
