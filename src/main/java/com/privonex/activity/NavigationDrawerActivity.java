/*
 * Base activity for screens with the side drawer: a subclass calls setUpNavigationDrawer with its
 * toolbar after setContentView, sets preferenceStorage, then may call hideNavigationMenu. Menu
 * visibility and every destination depend on stored preferences such as the loyalty and dine-in
 * flags, login state and the stored page links. Item clicks go through onNavigationItemSelected,
 * which opens the matching screen or a web page via startWebView and then closes the drawer.
 */
package com.privonex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.privonex.R;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;

/** A screen with the app's navigation drawer (drawer_layout, nav_view): the menu and MainActivity. */
public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Left null here; subclasses must assign it before the menu is adjusted or any item is
     * clicked, since both read it.
     */
    protected PreferenceStorage preferenceStorage;
    protected DrawerLayout drawer;
    protected NavigationView navigationView;

    //****************************** NAVIGATION DRAWER CODE ***************************/

    // binds the drawer to the toolbar and its items to this screen
    protected void setUpNavigationDrawer(Toolbar toolbar) {
        // Needs the subclass layout to contain drawer_layout and nav_view, so it must run after
        // setContentView.
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Brings the toggle icon in line with the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    void hideNavigationMenu() {
        final Menu navMenu = navigationView.getMenu();
        // Loyalty points and invite-and-earn are shown together or hidden together, following the
        // stored loyalty flag.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_LOYALTY)) {
            navMenu.findItem(R.id.nav_loyalty_points).setVisible(true);
            navMenu.findItem(R.id.nav_invite_and_earn).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_loyalty_points).setVisible(false);
            navMenu.findItem(R.id.nav_invite_and_earn).setVisible(false);
        }

        if (TextUtils.isEmpty(PreferenceStorage.KEY_ABOUT_US_LINK)) {
            navMenu.getItem(R.id.nav_about_us).setVisible(false);
        }
        if (TextUtils.isEmpty(PreferenceStorage.KEY_PRIVARCY_POLICY_LINK)) {
            navMenu.getItem(R.id.nav_privarcy_policy).setVisible(false);
        }
        if (TextUtils.isEmpty(PreferenceStorage.KEY_CONTACT_US_LINK)) {
            navMenu.getItem(R.id.nav_contact_us).setVisible(false);
        }
        // Dine-in shows only when the outlet allows dine-in and a table booking link is stored; a
        // missing link hides it even for dine-in outlets.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            MenuItem menuItem = navMenu.findItem(R.id.nav_dine_in);
            if (TextUtils.isEmpty(preferenceStorage.getStringData(PreferenceStorage.KEY_TABLE_BOOKING_LINK))) {
                menuItem.setVisible(false);
            } else {
                menuItem.setVisible(true);
            }
        } else {
            MenuItem menuItem = navMenu.findItem(R.id.nav_dine_in);
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem menuItem) {
        // Share and rate are open to everyone; address book and loyalty points need login and a
        // client token, while order history needs only the login flag.
        switch (menuItem.getItemId()) {
            case R.id.nav_share_app:
                Dialogs.shareApp(this, "");
                break;
            case R.id.nav_rate_us:
                Dialogs.GoToPlayStore(this);
                break;
            case R.id.nav_addressBook:
                if (!preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                        || preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    Intent addressBook = new Intent(this, LoginRegister.class);
                    startActivity(addressBook);
                    break;
                } else {
                    Intent addressBook = new Intent(this, AddressBook.class);
                    startActivity(addressBook);
                }
                break;
            case R.id.nav_orderHistory:
                if (!preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    Intent order_history = new Intent(this, LoginRegister.class);
                    startActivity(order_history);
                    break;
                } else {
                    Intent order_history = new Intent(this, OrderHistory.class);
                    startActivity(order_history);
                }
                break;
            case R.id.nav_loyalty_points:
                if (!preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                        || preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    Intent loyalty_point = new Intent(this, LoginRegister.class);
                    startActivity(loyalty_point);
                    break;
                } else {
                    Intent loyalty_point = new Intent(this, LoyaltyPoints.class);
                    startActivity(loyalty_point);
                }
                break;
            case R.id.nav_invite_and_earn:
                Intent invite_and_earn = new Intent(this, InviteAndEarn.class);
                startActivity(invite_and_earn);
                break;
            case R.id.nav_dine_in:
                // Opens the stored table-booking link in WebViewActivity with the dine-in title,
                // passed as the url and toolbarTitle extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", preferenceStorage.getStringData(PreferenceStorage.KEY_TABLE_BOOKING_LINK))
                        .putExtra("toolbarTitle", getString(R.string.dineInActivity)));
                break;
            case R.id.nav_about_us:
                // The resource id's decimal text serves as the key that startWebView compares to
                // pick the link.
                startWebView(String.valueOf(R.string.aboutUS));
                break;
            case R.id.nav_privarcy_policy:
                startWebView(String.valueOf(R.string.privacyPolicy));
                break;
            case R.id.nav_contact_us:
                startWebView(String.valueOf(R.string.contactUs));
                break;
        }

        // Every item, even one with no matching case, closes the drawer and returns true so the
        // item is shown as selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * key is a string resource id written as decimal digits; matches here acts as an exact
     * comparison because digits have no special regex meaning, so the about-us id's text matches
     * only itself.
     */
    private void startWebView(String key) {
        String urlLink = "";
        String toolbarTitle = key;

        if (key.matches(String.valueOf(R.string.aboutUS))) {
            urlLink = preferenceStorage.getStringData(PreferenceStorage.KEY_ABOUT_US_LINK);
            toolbarTitle = getString(R.string.aboutUS);
        } else if (key.matches(String.valueOf(R.string.privacyPolicy))) {
            urlLink = preferenceStorage.getStringData(PreferenceStorage.KEY_PRIVARCY_POLICY_LINK);
            toolbarTitle = getString(R.string.privacyPolicy);
        } else if (key.matches(String.valueOf(R.string.contactUs))) {
            urlLink = preferenceStorage.getStringData(PreferenceStorage.KEY_CONTACT_US_LINK);
            toolbarTitle = getString(R.string.contactUs);
        }

        // An unknown key or an empty stored link leaves urlLink empty and shows an alert instead
        // of opening a blank page.
        if (!TextUtils.isEmpty(urlLink)) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", urlLink)
                    .putExtra("toolbarTitle", toolbarTitle));
        } else {
            Dialogs.showSimpleAlertWithDisMissBtn(this, "Alert", "Please contact your admin", "OK");
        }
    }
}
