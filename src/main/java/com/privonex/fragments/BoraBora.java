/*
 * Shows one of two pages of a restaurant menu screen, chosen by the page_num argument. Page 1
 * hosts a nested ViewPager of menu tabs built from Constants.normalMenu. Page 0 lists the first
 * special offer's items from Constants.specialOfferMenu or, when Constants.isSpecialMenuAvailable
 * is false, shows an image of the next offer. Menu data is read from static Constants fields, and
 * taps on offer items change the shared counts and mirror them into the local cart table. Static
 * references to the inner pager and its adapter let other fragments change tab or refresh the
 * pages.
 */
package com.privonex.fragments;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.adapters.AllMenuSetTabLayout;
import com.privonex.adapters.BoraboraAdapter;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.sqlite_database.SqLiteDatabaseHandler;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.BoraBoraView;

import java.util.ArrayList;

public class BoraBora extends Fragment implements BoraBoraView {

    RecyclerView recyclerViewBoraBora;
    Details details_;
    /**
     * Read from the arguments in onViewCreated and passed to setData, where only the values 0 and
     * 1 fill a page.
     */
    int page_num;
    int hrs, min, sec;
    LinearLayout layoutNoOffers, layoutOffers, layoutMenu;
    ArrayList<Details> data, all_menu_items;
    TabLayout tabLayout_2;
    ImageView imgNoOffer;
    BoraboraAdapter boraboraAdapter;
    static TextView txtTableNumber, txtCountDown, txtNoOffer;
    long duration;
    PreferenceStorage preferenceStorage;
    /**
     * Static, so it holds the pager of whichever instance ran onViewCreated last;
     * setNextTabSelected acts on that pager.
     */
    static ViewPager viewPager_2;
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Assigned only by SetMenuPage, which runs for page 1, and kept static so filterVegNonVegItems
     * can refresh it without an instance.
     */
    static AllMenuSetTabLayout allMenuSetTabLayout;


    /**
     * Packs the page index and both lists into the arguments Bundle, which the framework keeps
     * when it re-creates the fragment.
     */
    public static BoraBora newInstance(int pageNum, ArrayList<Details> all_menu_, ArrayList<Special_Offer> special_offer_) {
        BoraBora fragmentSecond = new BoraBora();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("all_menu", all_menu_);
        bundle.putParcelableArrayList("special_offer", special_offer_);
        bundle.putInt("page_num", pageNum);
        fragmentSecond.setArguments(bundle);
        return fragmentSecond;
    }

    /**
     * Moves the shared inner pager to its second page (index 1), so onViewCreated must already
     * have assigned viewPager_2.
     */
    public static void setNextTabSelected() {
        viewPager_2.setCurrentItem(1);
    }

    /**
     * Logs the chosen type and asks the shared pager adapter to refresh its pages; SetMenuPage
     * must have run first so that allMenuSetTabLayout is set.
     */
    public static void filterVegNonVegItems(String selectedMenuType) {
        Log.i("selectedMenuType", selectedMenuType);
        allMenuSetTabLayout.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_and_allmenu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments exist only when the fragment was created through newInstance.
        page_num = getArguments().getInt("page_num");
        preferenceStorage = new PreferenceStorage(getActivity());

        layoutNoOffers = (LinearLayout) view.findViewById(R.id.layoutNoOffers);
        layoutOffers = (LinearLayout) view.findViewById(R.id.layoutOffers);
        layoutMenu = (LinearLayout) view.findViewById(R.id.layoutMenu);


        tabLayout_2 = (TabLayout) view.findViewById(R.id.tabLayout_2);
        viewPager_2 = (ViewPager) view.findViewById(R.id.viewPager_2);

        imgNoOffer = (ImageView) view.findViewById(R.id.imgNoOffer);
        recyclerViewBoraBora = (RecyclerView) view.findViewById(R.id.recyclerViewBoraBora);

        // A fixed size lets the RecyclerView skip re-measuring itself when the rows change.
        recyclerViewBoraBora.setHasFixedSize(true);
        recyclerViewBoraBora.setLayoutManager(new LinearLayoutManager(getActivity()));

        setData(page_num);
    }


    private void updateData() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
        Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(getActivity(), Constants.allMenuOriginalData.getDetails().getSpecial_offer());
    }

    /**
     * Exactly one of the three containers is made visible and then filled; for a pageNum other
     * than 0 or 1 nothing is changed, so the layouts keep the visibility set in XML.
     */
    private void setData(int pageNum) {
        Log.i("countcount", String.valueOf(pageNum));
        if (pageNum == 1) {
            layoutOffers.setVisibility(View.GONE);
            layoutMenu.setVisibility(View.VISIBLE);
            layoutNoOffers.setVisibility(View.GONE);

            SetMenuPage();

        } else if (pageNum == 0) {
            if (Constants.isSpecialMenuAvailable) {


                layoutOffers.setVisibility(View.VISIBLE);
                layoutMenu.setVisibility(View.GONE);
                layoutNoOffers.setVisibility(View.GONE);

                SetOffersPage();
            } else {
                layoutNoOffers.setVisibility(View.VISIBLE);
                layoutOffers.setVisibility(View.GONE);
                layoutMenu.setVisibility(View.GONE);

                SetNoOffersPage();
            }


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after SetOffersPage has run, so this redraw applies only to the
        // offers page and rebinds its rows from the shared Constants.specialOfferMenu.
        if (boraboraAdapter != null) {
            boraboraAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Loads the next-offer image URL from the global menu data, scaled to fill imgNoOffer and
     * cropped at the centre.
     */
    private void SetNoOffersPage() {
        Picasso.with(getActivity())
                .load(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_image())
                .fit()
                .centerCrop()
                .into(imgNoOffer);
    }


    private void SetOffersPage() {
        // The callback's position indexes the items of the first special-offer category only
        // (get(0)), and addOrDeleted is the step added to that item's count, with -1 meaning a
        // removal.
        boraboraAdapter = new BoraboraAdapter(getActivity(), Constants.specialOfferMenu, new BoraboraAdapter.BoraboraAdapterListner() {
            @Override
            public void boraBoraAdapterListner(int position, int addOrDeleted) {
                String dish = ConstantMethods.getDishIcon(Constants.specialOfferMenu.get(0).getItems()[position].getDish());
                // Changes are accepted only while order-now or order-for-later is enabled in
                // preferences; otherwise a toast is shown and nothing else happens.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    // A removal at count 0 is ignored, so this path cannot push a count below
                    // zero.
                    if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0 && addOrDeleted == -1) {

                    } else {
                        // Example: a count of 1 with -1 becomes 0 and the row is deleted from the
                        // cart table; a count of 1 with +1 becomes 2 and is written with that new
                        // count.
                        Constants.specialOfferMenu.get(0).getItems()[position].setCount(Constants.specialOfferMenu.get(0).getItems()[position].getCount() + addOrDeleted);
                        if (Constants.specialOfferMenu.get(0).getItems()[position].getCount() == 0) {
                            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeSpecial,
                                    Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    SqLiteDatabaseHandler.TABLE_CART_ITEMS);
                        } else {
                            // The cart row takes the discount price, its pretty form and the size
                            // id from the first price entry only.
                            String price = Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount();
                            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeSpecial, false, "", Constants.specialOfferMenu.get(0).getCat_id(),
                                    Constants.specialOfferMenu.get(0).getCategory_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_name(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getCount(), price,
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getPrices()[0].getSize_id(),
                                    Constants.specialOfferMenu.get(0).getItems()[position].getItem_description(), dish);
                        }

                    }
                    // This also runs when a removal was ignored: cart items are reloaded from the
                    // table, and then the list is redrawn with the current counts.
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                    boraboraAdapter.notifyDataSetChanged();
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Please try later");
                }
            }
        });

        recyclerViewBoraBora.setAdapter(boraboraAdapter);
    }

    private void SetMenuPage() {


        // Built with the child fragment manager because its pages live inside this fragment;
        // setupWithViewPager then creates one tab per adapter page and keeps the tab and page
        // selection in step.
        allMenuSetTabLayout = new AllMenuSetTabLayout(getChildFragmentManager(), Constants.normalMenu);
        viewPager_2.setAdapter(allMenuSetTabLayout);
        tabLayout_2.setupWithViewPager(viewPager_2);
    }


    @Override
    public void fetchMenuSuccess(RestaurantMenuList response) {

    }

    @Override
    public void fetchMenuError() {

    }
}
