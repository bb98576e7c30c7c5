/*
 * Passes a back press down to a fragment's children. It returns false when there is no fragment or
 * the child back stack is empty. Otherwise the press goes to the first child fragment, and the
 * child back stack is popped if that child did not consume it.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class BackpressImplimentation implements OnBackPresslistener {
    private Fragment parentFragments;

    public BackpressImplimentation(Fragment parentFragments) {
        this.parentFragments = parentFragments;
    }

    @Override
    public boolean onBackPressed() {
        if (parentFragments == null) return false;
        int childcount = parentFragments.getChildFragmentManager().getBackStackEntryCount();
        if (childcount == 0) {
            return false;
        } else {
            //get the child Fragment
            FragmentManager childfm = parentFragments.getChildFragmentManager();
            List<Fragment> fragments = childfm.getFragments();
            // The first child must implement OnBackPresslistener, or the cast fails.
            Fragment childfragment = fragments.get(0);
            OnBackPresslistener backPresslistener =
                    (OnBackPresslistener) childfragment;

            // propogate onBackPress() method call to child fragment.
            if (!backPresslistener.onBackPressed()) {
                childfm.popBackStackImmediate();
            }
            // True is returned whether the child consumed the press or a pop happened.
            return true;
        }
    }
}
