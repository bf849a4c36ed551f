/*
 * PagerAdapter that creates, removes and restores page fragments, and adds each one with
 * getFragmentTag(position) so that it can be found by that tag. Two lists indexed by position are
 * kept: fragments holds the live instances and savedStates holds the state captured when a page is
 * destroyed. instantiateItem and destroyItem queue their adds and removes on one shared
 * transaction, which finishUpdate commits and executes. saveState and restoreState write both
 * lists into a Bundle and read them back, so that pages keep their state when recreated.
 */
package com.tortemex.pandastory.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 类似FragmentStatePagerAdapter，添加Fragment时使用getFragmentTag返回的tag
 */
public abstract class FragmentTagStatePagerAdapter extends PagerAdapter {
    private static final boolean DEBUG = false;

    private static final String TAG = "FragmentStateAdapter";

    private final FragmentManager fragmentManager;
    /**
     * Started lazily by the first add or remove in an update and cleared in finishUpdate, so each
     * batch of page changes is committed together.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * The entry is null for positions that were never destroyed; it is filled by destroyItem and
     * read by instantiateItem.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * The entry is null for positions with no live fragment; it is padded as needed so any index
     * can be set.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Reference to the visible fragment; it is the only one with a visible menu and a true
     * user-visible hint.
     */
    private Fragment currentPrimaryItem = null;

    public FragmentTagStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * 返回一个唯一的fragment tag
     *
     * @param position View位置
     * @return fragment的唯一tag
     */
    public abstract String getFragmentTag(int position);

    /**
     * 返回对应位置的Fragment
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // Reached only when no live fragment exists for this position.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // A state saved when this page was destroyed earlier is applied before the fragment is
        // added.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls up to the position; for example, a size of 1 and position 3 adds three
        // nulls, giving a size of 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem turns on the one that is shown.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // The tag makes the fragment findable through FragmentManager.findFragmentByTag.
        currentTransaction.add(container.getId(), fragment, getFragmentTag(position));

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Same null padding as the fragment list, so that set(position) cannot go out of range.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // The state is captured before remove is queued, while the fragment is still attached to
        // the manager.
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);
        currentTransaction.remove(fragment);
    }

    @Override
    @SuppressWarnings({"ReferenceEquality"})
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Reference comparison, so calling this again with the same fragment does nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // The commit tolerates a state that was already saved. executePendingTransactions runs it
        // at once, so fragment views exist when isViewFromObject is next checked.
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the root view of its own fragment.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // All saved states are written under "states", with null entries kept in place.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                // Each live fragment is stored by reference under "f" plus its index, such as
                // "f2".
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists untouched.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are cleared before being rebuilt from the bundle.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // The index is parsed from the key, so "f2" gives position 2; "states" does not
                // start with "f" and is skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored fragments start with their menu hidden until setPrimaryItem
                        // selects one.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    }
                }
            }
        }
    }
}
