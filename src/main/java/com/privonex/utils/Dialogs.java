/*
 * Builds and shows modal dialogs for alerts, update prompts, an offers list and app sharing, each
 * from a fresh builder on the given Context. The update paths, standardDialogShow_1btn and
 * CheckUserClick, hand off to GoToPlayStore, which opens the store listing for this app's own
 * package. CheckUserClick is the only method that touches shared state: the static result field,
 * written from its button callbacks. Each dialog method calls show() itself and none returns the
 * dialog, so callers cannot dismiss it later and must pass a Context able to host a window.
 */
package com.privonex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.privonex.R;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.List;

public class Dialogs {
    /**
     * Last choice made in a CheckUserClick dialog: null until its first button press, then
     * "UPDATE" or "LATER"; being static, one value is shared by every such dialog and carries over
     * between calls.
     */
    static String result;

    /*
     * Shows a simple alert; the title and the dismiss button are only added when their text is not empty.
     * */
    public static void showSimpleAlertWithDisMissBtn(Context context, String titleMsg, String msg, String btnText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(true);
        alertDialog.setIcon(R.drawable.icon);
        if (!TextUtils.isEmpty(titleMsg)) {
            alertDialog.setTitle(titleMsg);
        }
        // Without a non-empty btnText the dialog has no button at all and, being cancelable, is
        // closed by the back key.
        if (!TextUtils.isEmpty(btnText)) {
            alertDialog.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        alertDialog.show();
    }

    /**
     * Non-cancelable single-button dialog; ifForceUpdate must not be null, and only the exact
     * string "true" sends the user to the store, so "TRUE" or "false" make the button do nothing
     * more.
     */
    public static void standardDialogShow_1btn(Context context, String title, String msg, String button_text, String ifForceUpdate) {
        LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(context)
                .setButtonsColorRes(R.color.mainColor)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button_text, v -> {
                    if (ifForceUpdate.equals("true")) {
                        GoToPlayStore(context);
                    }
                });
        lovelyStandardDialog.show();
    }

    // The dialog does not block, so the returned value is the choice recorded by an earlier click.
    public static String CheckUserClick(Context context, String title, String msg, String ok_btn, String cancel_btn, String option) {
        LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(context)
                .setTopColorRes(R.color.mainColor)
                .setButtonsColorRes(R.color.mainColor)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(ok_btn, view -> {
                    // The choice is stored before the store opens, so a later CheckUserClick call
                    // returns "UPDATE".
                    result = "UPDATE";
                    GoToPlayStore(context);
                })
                .setNegativeButton(cancel_btn, view -> {
                    // The negative button only records the choice; nothing else happens on
                    // "LATER".
                    result = "LATER";
                });
        lovelyStandardDialog.show();
        return result;
    }

    /**
     * Tries the market scheme first, which an installed store app handles; if no activity accepts
     * it, the ActivityNotFoundException leads to the web listing for the same package id.
     */
    public static void GoToPlayStore(Context context) {
        String packageName = context.getPackageName();
        Log.i("getPackageName", context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void ShowOffersDialog(Context context, List<String> offersList) {
        // The list is copied into an array for setItems; an empty list shows only the title, and
        // with the empty item listener a tap just closes the dialog.
        String[] listOfItems = offersList.toArray(new String[offersList.size()]);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setCancelable(true)
                .setTitle("Available Offers")
                .setItems(listOfItems, (dialog, which) -> {
                });
        alertDialogBuilder.show();
    }

    public static void shareApp(Context context, String referalCode) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setTitle("Share App")
                .setMessage(context.getString(R.string.msgShareApp))
                .setCancelable(true)
                .setNegativeButton("Share Link", (dialog, which) -> {
                    // A referral line is put first only when a code is given; for code ABC it is
                    // the useMyReferralCode text, a space, ABC and a newline.
                    String useMyRefCodeStr="";
                    if (!TextUtils.isEmpty(referalCode)) {
                        useMyRefCodeStr = context.getString(R.string.useMyReferralCode) + " " + referalCode+ "\n";
                    }
                    // The Play link resource is joined straight to the package name with no
                    // separator.
                    String appLinkStr = "Android App : \n"+ context.getString(R.string.appPlayStroreLink) + context.getPackageName();
                    // With an iOS link the text is referral line, Android block, a blank line and
                    // the iOS block; without one, the Android block just gets a trailing space.
                    if(!TextUtils.isEmpty(Constants.APPLE_APP_LINK)) {
                        appLinkStr = useMyRefCodeStr + appLinkStr+"\n\nIOS App : \n" + Constants.APPLE_APP_LINK;
                    } else {
                        appLinkStr = useMyRefCodeStr + appLinkStr + " ";
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_TEXT, appLinkStr)
                            .setType("text/plain");
                    // A device with no text/plain share target shows a short toast instead of
                    // crashing.
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(context, "No application found to share app link",Toast.LENGTH_SHORT).show();
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Cancelable one-button alert under a fixed title; its OK button only dismisses it.
     */
    public static void showErrorDialogBox(Context context,String message){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setTitle("Alert!")
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                });
        alertDialogBuilder.show();
    }



}
