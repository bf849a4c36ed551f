/*
 * Supplies the five tabs of the main pager: home, radio, AI create, click-to-read and owner. Slot
 * 0 shows either the AI home page or the normal home page, depending on showAiHomePage. Fragments
 * are looked up by tag when the adapter is built, or created if missing. instantiateItem then
 * replaces each field with the instance the base adapter actually attached, so the helper methods
 * act on the fragment on screen. toggleAiHomePage flips slot 0. Distinct item IDs for the two
 * variants, together with POSITION_NONE, make the pager rebuild the pages and show the other
 * fragment.
 */
package com.tortemex.pandastory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment;
import com.tortemex.pandastory.fragment.AICreateFragment;
import com.tortemex.pandastory.fragment.ClickToReadFragment;
import com.tortemex.pandastory.fragment.OwnerFragment;
import com.tortemex.pandastory.fragment.RadioFragment;
import com.tortemex.pandastory.fragment.homepage.ui.HomePageFragment;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.model.Audio;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * These tags are used for the lookups in initFragments and are returned by getFragmentTag.
     */
    private static final String TAG_HOME_PAGE = "HOME_PAGE";
    private static final String TAG_RADIO = "RADIO";
    private static final String TAG_OWNER = "OWNER";
    private static final String TAG_CLICKTOREAD = "CLICKTOREAD";
    private static final String TAG_AIFRAGMENT = "AIFRAGMENT";

    private Fragment homeFragment;
    private Fragment aiCreateFragment;
    private Fragment radioFragment;
    private Fragment ownerFragment;
    private Fragment clickToReadFragment;
    private Fragment aiHomePageFragment;

    /**
     * Read once from MainApplication.agreedState when the adapter is built; after that, only
     * toggleAiHomePage changes it.
     */
    boolean showAiHomePage = MainApplication.agreedState.getValue();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments(fm);
    }

    private void initFragments(FragmentManager fm) {
        // 尝试从FragmentManager恢复Fragment
        homeFragment = fm.findFragmentByTag(TAG_HOME_PAGE);
        if (homeFragment == null) {
            homeFragment = HomePageFragment.newInstance();
        }

        radioFragment = fm.findFragmentByTag(TAG_RADIO);
        if (radioFragment == null) {
            radioFragment = new RadioFragment();
        }

        aiCreateFragment = fm.findFragmentByTag(TAG_AIFRAGMENT);
        if (aiCreateFragment == null) {
            aiCreateFragment = new AICreateFragment();
        }

        clickToReadFragment = fm.findFragmentByTag(TAG_CLICKTOREAD);
        if (clickToReadFragment == null) {
            clickToReadFragment = new ClickToReadFragment();
        }

        ownerFragment = fm.findFragmentByTag(TAG_OWNER);
        if (ownerFragment == null) {
            ownerFragment = new OwnerFragment();
        }

        // Unlike the other pages, this one is always created new, with no tag lookup.
        aiHomePageFragment = new AIHomePageFragment();
    }

    public Audio getCurrentRadioAudio() {
        // The instanceof check also returns false for null, so the method then returns null.
        if (radioFragment instanceof RadioFragment) {
            int status = ((RadioFragment) radioFragment).getPlayStatus();
            // Only a playing or paused radio returns the current audio; every other status returns
            // null.
            if (status == PlayerConstants.STATUS_PLAYING || status == PlayerConstants.STATUS_PAUSED) {
                return ((RadioFragment) radioFragment).getCurrentAudio();
            }
        }
        return null;
    }

    public void refreshAiCreateFragment() {
        // Only has an effect when the stored fragment is an AICreateFragment.
        if (aiCreateFragment instanceof AICreateFragment) {
            ((AICreateFragment) aiCreateFragment).reloadAndScroll();
        }
    }

    public void setRadioMode(int mode) {
        if (radioFragment instanceof RadioFragment) {
            ((RadioFragment) radioFragment).clickTab(mode);
        }
    }

    public void toggleAiHomePage() {
        // notifyDataSetChanged re-queries every page. postValue publishes the new value to
        // agreedState asynchronously, for other observers.
        showAiHomePage = !showAiHomePage;
        notifyDataSetChanged();
        MainApplication.agreedState.postValue(showAiHomePage);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Both variants share position 0; getItemId keeps them apart.
                return showAiHomePage ? aiHomePageFragment : homeFragment;
            case 1:
                return radioFragment;
            case 2:
                return aiCreateFragment;
            case 3:
                return clickToReadFragment;
            case 4:
                return ownerFragment;
        }
        // Positions outside 0 to 4 have no fragment.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can return an existing fragment it restored instead of the one from
        // getItem, so the fields are updated to the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                // Which field gets updated depends on the current variant, so the fragment of the
                // variant not shown keeps its old reference.
                if (showAiHomePage) {
                    aiHomePageFragment = fragment;
                } else {
                    homeFragment = fragment;
                }
                break;
            case 1:
                radioFragment = fragment;
                break;
            case 2:
                aiCreateFragment = fragment;
                break;
            case 3:
                clickToReadFragment = fragment;
                break;
            case 4:
                ownerFragment = fragment;
                break;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            // The base adapter identifies fragments by item ID, so 10 and 11 give the two home
            // variants separate fragments. Neither value collides with the IDs 1 to 4 of the other
            // positions.
            return showAiHomePage ? 10L : 11L;
        }
        return position;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on notifyDataSetChanged, so slot 0 is requested again after
        // a toggle.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the application context, so titles can be resolved without an activity.
        Context context = MainApplication.getInstance();
        switch (position) {
            case 0:
                return context.getString(R.string.home_page);
            case 1:
                return context.getString(R.string.radio);
            case 2:
                return context.getString(R.string.ai_create);
            case 3:
                return context.getString(R.string.click_to_read);
            case 4:
                return context.getString(R.string.owner);
        }
        // Out-of-range positions fall back to the home title.
        return context.getString(R.string.home_page);
    }

    /**
     * Maps positions 0 to 4 to the tag constants and returns an empty string for any other
     * position.
     */
    public String getFragmentTag(int position) {
        String tag;
        switch (position) {
            case 0:
                tag = TAG_HOME_PAGE;
                break;
            case 1:
                tag = TAG_RADIO;
                break;
            case 2:
                tag = TAG_AIFRAGMENT;
                break;
            case 3:
                tag = TAG_CLICKTOREAD;
                break;
            case 4:
                tag = TAG_OWNER;
                break;
            default:
                tag = "";
                break;
        }
        return tag;
    }

    public boolean isAiCreateEnabled() {
        // Casts without the instanceof check used elsewhere and returns the fragment's
        // handleBackPress result.
        return ((AICreateFragment) aiCreateFragment).handleBackPress();
    }
}
