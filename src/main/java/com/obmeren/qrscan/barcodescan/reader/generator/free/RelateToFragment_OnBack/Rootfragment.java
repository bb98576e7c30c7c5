/*
 * A fragment whose back press is delegated to its children through a new BackpressImplimentation
 * on every call.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

public class Rootfragment extends Fragment implements OnBackPresslistener {

    @Override
    public boolean onBackPressed() {
        return new BackpressImplimentation(this).onBackPressed();
    }
}
