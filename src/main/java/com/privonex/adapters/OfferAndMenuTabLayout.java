/*
 * Supplies the pages and tab titles for a fragment pager of offers and menus. addFragments records
 * the titles and the menu and offer lists, and each call replaces the previous ones. getItem
 * creates each page through BoraBora.newInstance with the page index and those lists.
 */
package com.privonex.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privonex.fragments.BoraBora;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.SpecialOffer.Special_Offer;

import java.util.ArrayList;

public class OfferAndMenuTabLayout extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] tabTitle;
    ArrayList<Details> allMenuData;
    ArrayList<Special_Offer> special_offer;

    public OfferAndMenuTabLayout(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment fragment, String[] tab_title, ArrayList<Details> allMenuData, ArrayList<Special_Offer> special_offer) {
        this.fragments.add(fragment);
        tabTitle = tab_title;
        this.allMenuData = allMenuData;
        this.special_offer = special_offer;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return BoraBora.newInstance(position, allMenuData, special_offer);
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }
}
