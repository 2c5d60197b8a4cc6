/*
 * Supplies one tab page per menu category of the first Details entry in the list. Each page is a
 * OneFragmentForMenu built from its index, and each tab is titled with that category's name.
 */
package com.privonex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privonex.fragments.OneFragmentForMenu;
import com.privonex.pojo.RestaurantMenuList.Details;

import java.util.ArrayList;

public class AllMenuSetTabLayout extends FragmentPagerAdapter {

    ArrayList<Details> details;

    public AllMenuSetTabLayout(FragmentManager fm, ArrayList<Details> details) {
        super(fm);
        this.details = details;
    }

    @Override
    public Fragment getItem(int position) {
        return OneFragmentForMenu.newInstance(position);
    }

    @Override
    public int getCount() {
        // Any failure while reading the categories, such as an empty list or a null category
        // array, is printed and yields zero pages.
        try {
            return details.get(0).getMenu_category().length;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return details.get(0).getMenu_category()[position].getCategory_name();
    }
}
