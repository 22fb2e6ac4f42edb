/*
 * One page of the battery tips pager: it inflates the tip layout and fills the title and text from
 * two string arrays using the page position argument.
 */
package com.quareren.pgf.whze.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quareren.pgf.whze.R;

/**
 * One page of the battery tips: the title and text of tip "pagePosition" (0 to 6).
 */
public class BatteryTipsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_battery_tips, container, false);
        // Missing arguments mean page 0. Both arrays are read at the same index, so their entries
        // must line up, and a position past either array's end throws.
        int pagePosition = getArguments() == null ? 0 : getArguments().getInt("pagePosition");
        ((TextView) view.findViewById(R.id.tvTipTitle)).setText(getResources().getStringArray(R.array.battery_tip_titles)[pagePosition]);
        ((TextView) view.findViewById(R.id.tvTipContent)).setText(getResources().getStringArray(R.array.battery_tip_contents)[pagePosition]);
        return view;
    }
}
