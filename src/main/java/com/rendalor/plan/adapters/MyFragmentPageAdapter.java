/*
 * Serves a fixed list of fragments to a ViewPager, one per page, with page titles drawn by index
 * from a parallel list of category names. Both lists are stored by reference, so categories needs
 * at least as many entries as myFragments or getPageTitle throws for the extra pages.
 */
package com.rendalor.plan.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentPagerAdapter {
    public ArrayList<String>  categories;
    public List<Fragment> myFragments;

    //construct le pager
    public MyFragmentPageAdapter(Context ctx, FragmentManager fm,  List<Fragment> myFragments, ArrayList<String> categories) {
        super(fm);
        this.myFragments = myFragments;
        this.categories = categories;
    }

    /**
     * FragmentPagerAdapter only asks for a page when the manager does not already hold it, and it
     * is always handed the same pre-built instance.
     */
    @Override
    public Fragment getItem(int position) {

        return(myFragments.get(position));
    }

    @Override
    public int getCount() {
        return (myFragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        setPos(position);
        return categories.get(position);
    }



    // does nothing
    public static void setPos( int pos)
    {
    }
}
