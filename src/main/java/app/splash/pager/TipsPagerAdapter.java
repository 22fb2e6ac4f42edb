/*
 * Pager adapter supplying seven BatteryTipsFragment pages. getItem builds each page fresh and
 * passes its index in the arguments under pagePosition.
 */
package app.splash.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quareren.pgf.whze.fragment.BatteryTipsFragment;

public class TipsPagerAdapter extends FragmentPagerAdapter {

    public TipsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The index goes in the arguments Bundle, which the FragmentManager restores when the fragment
     * is recreated.
     */
    public final BatteryTipsFragment createTipsFragment(int pagePosition) {
        BatteryTipsFragment fragment = new BatteryTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pagePosition", pagePosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return createTipsFragment(position);
    }

    @Override
    public int getCount() {
        // Positions run 0 to 6, and these are the only values createTipsFragment receives.
        return 7;
    }
}
