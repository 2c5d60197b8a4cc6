/*
 * Shows the notifications for the stored client token in a list and opens a detail dialog for one
 * of them. onCreate wires the custom toolbar and the list, then checkForNotifications posts the
 * token to the notifications endpoint. A successful reply feeds setAdapterForNotifications, and
 * when the activity was launched with a "notification_id" string extra, showDetailedNotification
 * opens that entry straight away. Without connectivity the empty state is shown under a dialog
 * that either closes the screen or retries. The same extra decides whether leaving the screen goes
 * back through Splash.
 */
package com.privonex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.adapters.NotificationAdapter;
import com.privonex.pojo.Noti_Fication.Param_Notification;
import com.privonex.pojo.Noti_Fication.Response_Notification;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAcivity extends AppCompatActivity {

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
     * Read for the client token sent with each notifications request.
     */
    private PreferenceStorage preferenceStorage;

    /**
     * Empty-state image and text, shown instead of the list when offline or when the reply holds
     * no notifications.
     */
    private ImageView imageViewNotification;
    private TextView txtNoNotification;
    private RecyclerView recyclerViewForNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_acivity);
        // The layout carries its own toolbar row, so the default action bar is hidden.
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // Order matters: both setup methods bind the views that checkForNotifications and its
        // callbacks later change, so they must run first.
        setCustomToolBar();
        loadViews();
        checkForNotifications();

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

        // The same toolbar ids are used by other screens; here only the back arrow and the title
        // stay visible.
        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);

        // Routes through onBackPressed so the toolbar arrow and the system back key take the same
        // Splash-or-finish path.
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtToolbarTitle.setText(getString(R.string.notificationTitle));

    }

    private void loadViews() {
        imageViewNotification = findViewById(R.id.imageViewNotification);
        txtNoNotification = findViewById(R.id.txtNoNotification);
        recyclerViewForNotification = findViewById(R.id.recyclerViewForNotification);

        // Fixed size lets RecyclerView skip measuring the list itself when adapter contents
        // change; the divider draws a line between vertical rows.
        recyclerViewForNotification.setHasFixedSize(true);
        recyclerViewForNotification.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewForNotification.addItemDecoration(new DividerItemDecoration(recyclerViewForNotification.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Runs once from onCreate and again each time Retry is tapped while offline; each call sends a
     * fresh request.
     */
    private void checkForNotifications(){

        if(ConstantMethods.isInternetAvailable(this)){
            // Blocking loading dialog, dismissed in both callbacks whether the call succeeds,
            // returns an error status or fails.
            final ProgressDialog progressDialog = ConstantMethods.ShowLoading(this,"Checking...");
            progressDialog.show();

            Param_Notification param_notification = new Param_Notification();
            // The only request field set is the client token kept in preferences.
            param_notification.setClient_token(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));

            RestClient.getApiClient(Constants.baseUrlNewV1)
                    .getAllNotifications(param_notification)
                    .enqueue(new Callback<Response_Notification>() {
                        @Override
                        public void onResponse(Call<Response_Notification> call, Response<Response_Notification> response) {
                            if (response.isSuccessful()){
                                // After the list is built, a launch with a non-empty
                                // "notification_id" extra, parsed with Integer.parseInt, opens
                                // that notification's dialog; for example the extra "42" opens the
                                // entry whose id is 42, while an empty or absent extra skips this
                                // step.
                                setAdapterForNotifications(response.body());

                                //for notification click
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_id")))
                                showDetailedNotification(response.body(),Integer.parseInt(getIntent().getStringExtra("notification_id")));
                            }else{
                                // Non-2xx replies only log the error body; the list and
                                // empty-state views are left unchanged.
                                Log.i("responseErr",response.errorBody().toString());
                            }
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Response_Notification> call, Throwable t) {
                            Log.i("responseErr_",String.valueOf(t.getLocalizedMessage()));
                            progressDialog.dismiss();
                        }
                    });
        }else{

            // Offline: the empty state is shown behind a non-cancelable dialog, so the user must
            // pick OK or Retry.
            imageViewNotification.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.VISIBLE);
            recyclerViewForNotification.setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationAcivity.this);
            builder.setMessage(getString(R.string.noInternet))
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK closes the activity directly rather than through onBackPressed,
                            // so Splash is not started even when the screen was opened from a
                            // notification.
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry calls this method again; if still offline, another identical
                            // dialog is shown.
                            checkForNotifications();
                        }
                    });
            builder.show();

        }

    }

    /**
     * The size of the reply's data list decides which views are visible: a non-empty list is bound
     * to a new adapter and shown, an empty one shows the image and text instead.
     */
    private void setAdapterForNotifications(final Response_Notification body) {
        if (body.getDetails().getData().size()>0){
            NotificationAdapter notificationAdapter=new NotificationAdapter(NotificationAcivity.this,body.getDetails().getData(),
                    new NotificationAdapter.ClickListner() {
                        @Override
                        public void sendPosition(int position) {
                            // The adapter reports only a row position; the id at that position is
                            // looked up and passed on, so the dialog search runs by id exactly as
                            // for a launch from a notification.
                            showDetailedNotification(body,body.getDetails().getData().get(position).getId());
                        }
                    });
            recyclerViewForNotification.setAdapter(notificationAdapter);
            imageViewNotification.setVisibility(View.GONE);
            txtNoNotification.setVisibility(View.GONE);
            recyclerViewForNotification.setVisibility(View.VISIBLE);
        }else {
            imageViewNotification.setVisibility(View.VISIBLE);
            txtNoNotification.setVisibility(View.VISIBLE);
            recyclerViewForNotification.setVisibility(View.GONE);
        }

    }

    /**
     * Scans the whole data list for entries whose id equals the given id; each match builds and
     * shows its own dialog, so a duplicate id opens two dialogs and an id not in the list shows
     * nothing.
     */
    private void showDetailedNotification(Response_Notification body, int id) {
        Log.i("notification_id",String.valueOf(id));
        for (int i=0;i<body.getDetails().getData().size();i++){
            if (id==body.getDetails().getData().get(i).getId()){

                Toast.makeText(this, ""+id, Toast.LENGTH_SHORT).show();

                final Dialog dialog_=new Dialog(NotificationAcivity.this);
                dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_.setContentView(R.layout.layout_detailed_notification);

                // Copies the window's current attributes before overriding width, height,
                // animation and gravity, so the rest keep their values; the dialog spans the
                // screen width and sizes its height to its content.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog_.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.windowAnimations=R.style.DialogAnimation;
                lp.gravity = Gravity.CENTER;

                dialog_.getWindow().setAttributes(lp);
                dialog_.setCancelable(true);

                TextView txtNitificationTitle=dialog_.findViewById(R.id.txtNitificationTitle);
                TextView txtNitificationMsg=dialog_.findViewById(R.id.txtNitificationMsg);
                // A local view found inside the dialog, separate from the activity field of the
                // same name.
                ImageView imageViewNotification=dialog_.findViewById(R.id.imageViewNotification);

                txtNitificationTitle.setText(body.getDetails().getData().get(i).getTitle());
                txtNitificationMsg.setText(body.getDetails().getData().get(i).getMessage());

                // With no image URL the image view is hidden, leaving title and message; otherwise
                // Picasso loads the URL into it asynchronously.
                if (!TextUtils.isEmpty(body.getDetails().getData().get(i).getImage())){
                    Picasso.with(this)
                            .load(body.getDetails().getData().get(i).getImage())
                            .into(imageViewNotification);
                }else {
                    imageViewNotification.setVisibility(View.GONE);
                }

                dialog_.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A launch carrying the "notification_id" extra starts Splash before finishing, so leaving
        // the screen opens Splash instead of simply closing; normal launches just finish.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_id"))){
            startActivity(new Intent(NotificationAcivity.this,Splash.class));
            finish();
        }else {
            finish();
        }
    }
}
