/*
 * Builds the Create screen: it inflates createqrcode_layout, fills a ViewPagerAdapter through
 * setupViewPager, sets that adapter on the pager and ties the tab row to it, so the tab titles
 * come from the adapter. Subclasses change only setupViewPager to show other pages in the same
 * layout.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.navFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmeren.qrscan.barcodescan.reader.generator.free.R;
import com.obmeren.qrscan.barcodescan.reader.generator.free.adapter.ViewPagerAdapter;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.BarCode_Option_Fragment;
import com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.Qrcode_Options.QrCode_Option_Fragment;

/**
 * Create screen of Main2Activity: QR code and barcode tabs, laid out as in CreateQrcodeActivity.
 */
public class CreateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.createqrcode_layout, container, false);
        ViewPager viewPager = view.findViewById(R.id.pager);
        // The child fragment manager keeps the pages nested in this fragment; CreateTest.page
        // looks for them there.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Pages must be added before setAdapter, because the pager reads getCount when the adapter
        // is set.
        setupViewPager(adapter);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // setupWithViewPager takes each tab title from getPageTitle, so the tabs follow the order
        // in which the pages were added.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    protected void setupViewPager(ViewPagerAdapter adapter) {
        // QR code tab at position 0, barcode tab at position 1.
        adapter.addFragment(new QrCode_Option_Fragment(), getResources().getString(R.string.qrcode));
        adapter.addFragment(new BarCode_Option_Fragment(), getResources().getString(R.string.barcode));
    }
}
