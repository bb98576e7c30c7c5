/*
 * Reuses CreateFragment's layout, pager and tabs for the history screen and changes only the
 * pages: scan history on the first tab and created codes on the second.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments;

import com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment.Create_Frag;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.adapter.ViewPagerAdapter;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate.History_Fragment;

/**
 * History screen of Main2Activity: the scan history and the created history as two tabs.
 */
public class HistoryFragment extends CreateFragment {

    @Override
    protected void setupViewPager(ViewPagerAdapter adapter) {
        // Added before the created list, so the Scan tab sits at position 0.
        adapter.addFragment(new History_Fragment(), getResources().getString(R.string.scan));
        adapter.addFragment(new Create_Frag(), getResources().getString(R.string.create));
    }
}
