/*
 * Shows past orders for the stored client token and selected merchant, plus a detail dialog for
 * any one of them. onCreate prepares a loading dialog and the toolbar, then fetchOrderHistory
 * hands the token and merchant id to OrderHistoryPresenterImpl, which reports back through the
 * OrderHistoryView callbacks onSuccessFetchHistory or onError. On success the orders are bound to
 * a RecyclerView. Tapping a row calls showFullInfo with that row's position and the same response,
 * which fills a dialog with order details, customer details, cart items and price rows built by
 * getAllCalculations. The response is captured by the row listener, so detail dialogs read from
 * the fetched data without another request.
 */
package com.privonex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.adapters.OrderHistoryCalculationsAdpt;
import com.privonex.adapters.OrderHistoryFullInfoAdapter;
import com.privonex.adapters.ShowOrderHistoryAdapter;
import com.privonex.model.OrderHistoryPresenterImpl;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.OrderHistoryView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as the view side of the order-history presenter: it starts the fetch and renders the result
 * the presenter delivers.
 */
public class OrderHistory extends AppCompatActivity implements OrderHistoryView{

    //custom toolbar layout

    private LinearLayout layoutCustomToolbarLayout;
    private ImageView imgBackBtn;
    private TextView txtToolbarTitle;
    private ImageView imgTableNumber;
    private ImageView imgGiftIcon;
    private ImageView imgSearchMenuIcon;
    private ImageView imgLoginOrLogout;
    private TextView txtLoginLater;

    /**
     * After a successful reply exactly one of these two containers is visible: the list container
     * for code 1 with orders, the no-orders container otherwise.
     */
    private LinearLayout layoutNoOrderHistoryFound;
    private LinearLayout layoutOrderHistoryFound;

    private SwipeRefreshLayout refreshLayoutOrderHistory_;
    private TextView txtNoOrdersFound;

    /**
     * Three lists: the order rows on screen, and the cart items and price breakdown inside the
     * detail dialog; the last two are rebound each time a dialog opens.
     */
    private RecyclerView recyclerViewOrderHistory;
    private RecyclerView recyclerViewHistoryFullInfo;
    private RecyclerView recyclerHistoryCalculations;

    private PreferenceStorage preferenceStorage;
    /**
     * Created in onCreate and dismissed by both presenter callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().hide();

        progressDialog=ConstantMethods.ShowLoading(this,getString(R.string.fetchingDetails));

        preferenceStorage=new PreferenceStorage(this);

        // The toolbar and container views must be bound before fetchOrderHistory, since the
        // presenter callbacks change their visibility and text.
        setCustomToolBar();
        init();
        fetchOrderHistory();
    }

    private void init() {
        layoutNoOrderHistoryFound=findViewById(R.id.layoutNoOrderHistoryFound);
        layoutOrderHistoryFound=findViewById(R.id.layoutOrderHistoryFound);
        txtNoOrdersFound= findViewById(R.id.txtNoOrdersFound);
    }

    private void setCustomToolBar() {
        //custom toolbar
        layoutCustomToolbarLayout = findViewById(R.id.layoutCustomToolbarLayout);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgTableNumber = findViewById(R.id.imgTableNumber);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = findViewById(R.id.txtLoginLater);

        // Only the back arrow and title are shown; the other shared toolbar controls are hidden on
        // this screen.
        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtToolbarTitle.setText(getString(R.string.orderHistory));

    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow routes here as well, so it behaves like the system back key and closes
        // the screen.
        super.onBackPressed();
        finish();
    }

    private void fetchOrderHistory() {

        // A new presenter is made per fetch and is passed this activity for both constructor
        // arguments; the result comes back through this class's OrderHistoryView methods.
        OrderHistoryPresenterImpl presenterImpl=new OrderHistoryPresenterImpl(OrderHistory.this,this);
        // The token and merchant id are read from preferences at call time, so the history is
        // scoped to whichever merchant is stored then.
        presenterImpl.getAllOrderHistory(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));

    }

    @Override
    public void onSuccessFetchHistory(final Response<OrderHistoryRespons> response) {
        // The loading dialog is dismissed first, before any branch on the reply code.
        progressDialog.dismiss();

        // Code 1 means data came back, but the orders list may still be null or empty, which falls
        // to the "No orders found" state; code 2 and any other code show the server's message both
        // as a toast and in the empty-state text, and those two branches do the same.
        if (response.body().getCode()==1){
            Log.i("OrderHistoryData", new GsonBuilder().create().toJson(response.body().getDetails()));
            layoutNoOrderHistoryFound.setVisibility(View.GONE);
            layoutOrderHistoryFound.setVisibility(View.VISIBLE);

            // The order list is looked up and configured on each successful reply rather than in
            // init.
            recyclerViewOrderHistory=findViewById(R.id.recyclerViewOrderHistory);
            recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewOrderHistory.setHasFixedSize(true);
            if(response.body().getDetails().getOrders()!=null && response.body().getDetails().getOrders().size()>0){
                ShowOrderHistoryAdapter showOrderHistoryAdapter=new ShowOrderHistoryAdapter(this,
                        response.body().getDetails().getOrders(),
                        new ShowOrderHistoryAdapter.ShowOrderHistoryListner() {
                            @Override
                            public void sendData(int pos) {
                                // The clicked position travels with the whole response, so
                                // showFullInfo indexes the same orders list the adapter shows;
                                // position 0 opens the first order.
                                showFullInfo(pos,response);
                            }
                        });

                recyclerViewOrderHistory.setAdapter(showOrderHistoryAdapter);
            }else {
                layoutNoOrderHistoryFound.setVisibility(View.VISIBLE);
                layoutOrderHistoryFound.setVisibility(View.GONE);
                txtNoOrdersFound.setText("No orders found");
            }
        }else if(response.body().getCode()==2){
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
            layoutNoOrderHistoryFound.setVisibility(View.VISIBLE);
            layoutOrderHistoryFound.setVisibility(View.GONE);
            txtNoOrdersFound.setText(response.body().getMsg());
        }else {
            ConstantMethods.ShowToastMsg(this,response.body().getMsg());
            layoutNoOrderHistoryFound.setVisibility(View.VISIBLE);
            layoutOrderHistoryFound.setVisibility(View.GONE);
            txtNoOrdersFound.setText(response.body().getMsg());
        }
    }

    @Override
    public void onError() {
        // Only the loading dialog is closed; the containers keep whatever visibility the layout
        // gave them.
        progressDialog.dismiss();
    }

    /**
     * Builds a fresh full-width dialog for the order at the given position each time a row is
     * tapped, reading every field from the captured response.
     */
    private void showFullInfo(int pos, Response<OrderHistoryRespons> response) {
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layoutorder_full_info);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
        // A transparent decor background lets the layout's own background show instead of the
        // default window background.
        dialog.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        LinearLayout layoutDeliveryAddres =dialog.findViewById(R.id.layoutDeliveryAddres);
        TextView txtOrderId=dialog.findViewById(R.id.txtOrderId);
        TextView txtOrderDate=dialog.findViewById(R.id.txtOrderDate);
        TextView txtOrderNAme=dialog.findViewById(R.id.txtOrderNAme);
        TextView txtOrderMobile=dialog.findViewById(R.id.txtOrderMobile);
        TextView txtOrderType=dialog.findViewById(R.id.txtOrderType);
        TextView txtOrderTransType=dialog.findViewById(R.id.txtOrderTransType);
        TextView txtOrderTransStatus=dialog.findViewById(R.id.txtOrderTransStatus);
        TextView txtOrderAddress=dialog.findViewById(R.id.txtOrderAddress);

        recyclerViewHistoryFullInfo=dialog.findViewById(R.id.recyclerViewHistoryFullInfo);
        recyclerViewHistoryFullInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistoryFullInfo.setHasFixedSize(true);
        // The cart items of the tapped order fill the first list in the dialog.
        OrderHistoryFullInfoAdapter fullInfoAdapter=new OrderHistoryFullInfoAdapter(this,
                response.body().getDetails().getOrders().get(pos).getCart().getCart_content());
        recyclerViewHistoryFullInfo.setAdapter(fullInfoAdapter);

        recyclerHistoryCalculations=dialog.findViewById(R.id.recyclerHistoryCalculations);
        recyclerHistoryCalculations.setLayoutManager(new LinearLayoutManager(this));
        recyclerHistoryCalculations.setHasFixedSize(true);

        List<OrderHistoryRespons.Details.Orders.Cart.Extra> extraList=getAllCalculations(response.body().getDetails()
                .getOrders().get(pos).getCart());
        // getAllCalculations returns at least the subtotal and total rows whenever it returns
        // normally, so this check passes in that case and the breakdown adapter is set.
        if (extraList!=null && extraList.size()>0){
            OrderHistoryCalculationsAdpt historyCalculationsAdpt=new OrderHistoryCalculationsAdpt(this,extraList);
            recyclerHistoryCalculations.setAdapter(historyCalculationsAdpt);
        }

        //item info
        txtOrderId.setText(": "+response.body().getDetails().getOrders().get(pos).getOrder_info().getOrder_id());
        // Each value gets a ": " prefix; through string concatenation a null field is shown as the
        // text "null".
        txtOrderDate.setText(": "+response.body().getDetails().getOrders().get(pos).getOrder_info().getTransaction_date());
        txtOrderNAme.setText(": "+response.body().getDetails().getOrders().get(pos).getCustomer().getName());
        txtOrderMobile.setText(": "+response.body().getDetails().getOrders().get(pos).getCustomer().getMobile());
        txtOrderType.setText(": "+response.body().getDetails().getOrders().get(pos).getOrder_info().getTrans_type());
        txtOrderTransType.setText(": "+response.body().getDetails().getOrders().get(pos).getOrder_info().getPayment_type());
        txtOrderTransStatus.setText(": "+response.body().getDetails().getOrders().get(pos).getOrder_info().getStatus());


        // The address row appears only when trans_type is exactly "delivery", compared
        // case-sensitively; every other type hides it.
        if (response.body().getDetails().getOrders().get(pos).getOrder_info().getTrans_type().equals("delivery")){
            layoutDeliveryAddres.setVisibility(View.VISIBLE);
            // The address is joined as delivery instruction, location and street with single
            // spaces, for example "Gate 2 Sector 5 Main Rd".
            txtOrderAddress.setText(": "+response.body().getDetails().getOrders().get(pos).getCustomer().getDelivery_instruction()+" "+
                    response.body().getDetails().getOrders().get(pos).getCustomer().getLocation()+" "+
                    response.body().getDetails().getOrders().get(pos).getCustomer().getStreet());
        }else {
            layoutDeliveryAddres.setVisibility(View.GONE);
        }


        dialog.show();
    }

    /**
     * Flattens a cart into display rows in a fixed order: subtotal, each discount, each extra
     * charge, then total. For example, a cart with one discount and two extras yields five rows:
     * Sub Total, the discount, the two extras, and Total.
     */
    private List<OrderHistoryRespons.Details.Orders.Cart.Extra> getAllCalculations(OrderHistoryRespons.Details.Orders.Cart cart) {
        List<OrderHistoryRespons.Details.Orders.Cart.Extra> calculationList=new ArrayList<>();

        OrderHistoryRespons.Details.Orders.Cart.Extra subtotal=new OrderHistoryRespons.Details.Orders.Cart.Extra();
        subtotal.setType("Sub Total");
        // Both the raw amount and the preformatted amount_pretty are stored, each with
        // Constants.rupeeSymbol prepended.
        subtotal.setAmount(Constants.rupeeSymbol+String.valueOf(cart.getSubtotal().getAmount()));
        subtotal.setAmount_pretty(Constants.rupeeSymbol+cart.getSubtotal().getAmount_pretty());
        calculationList.add(subtotal);
        
        // A null or empty discount list adds no rows; each discount row is labelled with its
        // discount_type.
        if (cart.getDiscount()!=null && cart.getDiscount().size()>0){
            for (int i=0;i<cart.getDiscount().size();i++){
                OrderHistoryRespons.Details.Orders.Cart.Extra discount=new OrderHistoryRespons.Details.Orders.Cart.Extra();
                discount.setType(cart.getDiscount().get(i).getDiscount_type());
                discount.setAmount(Constants.rupeeSymbol+String.valueOf(cart.getDiscount().get(i).getAmount()));
                discount.setAmount_pretty(Constants.rupeeSymbol+cart.getDiscount().get(i).getAmount_pretty());
                calculationList.add(discount); 
            }
        }
        
        // Extra charges keep their own type as the label and are appended after the discounts, in
        // list order.
        if (cart.getExtra()!=null && cart.getExtra().size()>0){
            for (int i=0;i<cart.getExtra().size();i++){
                OrderHistoryRespons.Details.Orders.Cart.Extra extra=new OrderHistoryRespons.Details.Orders.Cart.Extra();
                extra.setType(cart.getExtra().get(i).getType());
                extra.setAmount(Constants.rupeeSymbol+cart.getExtra().get(i).getAmount());
                extra.setAmount_pretty(Constants.rupeeSymbol+cart.getExtra().get(i).getAmount_pretty());
                calculationList.add(extra);
            }
        }

        // The total row is always last and is labelled "Total".
        OrderHistoryRespons.Details.Orders.Cart.Extra grandTotal=new OrderHistoryRespons.Details.Orders.Cart.Extra();
        grandTotal.setType("Total");
        grandTotal.setAmount(Constants.rupeeSymbol+String.valueOf(cart.getGrand_total().getAmount()));
        grandTotal.setAmount_pretty(Constants.rupeeSymbol+cart.getGrand_total().getAmount_pretty());
        calculationList.add(grandTotal);

        return calculationList;
    }
}
