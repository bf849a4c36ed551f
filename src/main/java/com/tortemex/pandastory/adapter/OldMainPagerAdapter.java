/*
 * Pager adapter for three main tabs: position 0 is the click-to-read page, 1 the radio page and 2
 * the owner page. The constructor resolves each page fragment once, reusing one the
 * FragmentManager already holds under that page's tag and creating a new one otherwise, and
 * getItem, getPageTitle and getTagForPosition all follow the same position order.
 */
package com.tortemex.pandastory.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.fragment.ClickToReadFragment;
import com.tortemex.pandastory.fragment.OwnerFragment;
import com.tortemex.pandastory.fragment.RadioFragment;

public class OldMainPagerAdapter extends FragmentPagerAdapter {
    private Fragment pageFragment, radioFragment, clickToReadFragment, ownerFragment;

    private static final String TAG_RADIO = "RADIO";
    private static final String TAG_CLICK_TO_READ = "CLICKTOREAD";
    private static final String TAG_OWNER = "OWNER";


    public OldMainPagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments(fm);
    }

    /**
     * Reusing fragments found by tag keeps the instances the manager already holds instead of
     * creating second copies; a found fragment is kept whatever its class.
     */
    private void initFragments(FragmentManager fm) {
        radioFragment = fm.findFragmentByTag(TAG_RADIO);
        if (radioFragment == null) {
            radioFragment = new RadioFragment();
        }

        clickToReadFragment = fm.findFragmentByTag(TAG_CLICK_TO_READ);
        if (clickToReadFragment == null) {
            clickToReadFragment = new ClickToReadFragment();
        }

        ownerFragment = fm.findFragmentByTag(TAG_OWNER);
        if (ownerFragment == null) {
            ownerFragment = new OwnerFragment();
        }
    }

    public void setRadioPage(int page) {
        // The instanceof check guards the cast, since a fragment found by tag is not guaranteed to
        // be a RadioFragment.
        if (radioFragment instanceof RadioFragment) {
            ((RadioFragment) radioFragment).clickTab(page);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Positions outside 0..2 fall through and return null.
        switch (position) {
            case 0:
                fragment = clickToReadFragment;
                break;
            case 1:
                fragment = radioFragment;
                break;
            case 2:
                fragment = ownerFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the application context; any position other than 1 or 2, including 0,
        // gets the home page title.
        Context context = MainApplication.getInstance();

        switch (position) {
            case 1:
                return context.getString(R.string.radio);
            case 2:
                return context.getString(R.string.owner);
        }

        return context.getString(R.string.home_page);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so it asks for its items again.
        return super.POSITION_NONE;
    }

    public String getTagForPosition(int position) {
        // Positions outside 0..2 give an empty tag.
        String tag = "";
        switch (position) {
            case 0:
                tag = TAG_CLICK_TO_READ;
                break;
            case 1:
                tag = TAG_RADIO;
                break;
            case 2:
                tag = TAG_OWNER;
                break;
        }

        return tag;
    }

}
