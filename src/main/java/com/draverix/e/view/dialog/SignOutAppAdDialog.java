/*
 * Keeps one shared instance that shows an exit confirmation dialog with an ad view inside it.
 * Callers set the Activity and the ad view first, then call showDialog(), which inflates the
 * layout, moves the ad into the wrapper frame and wires the buttons. refreshAd swaps the ad
 * afterwards. Confirming exit and pressing Back both move the task to the background rather than
 * finishing the activity.
 */
package com.draverix.e.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draverix.e.R;

public class SignOutAppAdDialog {
    private View mSignOutAppADView;
    private Activity mActivity;
    /**
     * Created on first use by the getter below; the activity and ad view set on it stay in place
     * across every showDialog call until replaced.
     */
    private static SignOutAppAdDialog signOutAppAdDialogInstance;
    private FrameLayout mAdWarp;
    private TextView mCancelBtn;
    private TextView mSignOutAppBtn;
    private View closeAd3;

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setNativeExpressADView(View av) {
        this.mSignOutAppADView = av;
    }


    /**
     * Not synchronized; creates the instance on the first call and returns the same one
     * afterwards.
     */
    public static SignOutAppAdDialog getSignOutAppAdDialogInstens() {
        if (signOutAppAdDialogInstance == null) {
            signOutAppAdDialogInstance = new SignOutAppAdDialog();
        }
        return signOutAppAdDialogInstance;
    }


    /**
     * setmActivity and setNativeExpressADView must be called first, since both fields are used
     * without checks.
     */
    public AlertDialog showDialog() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View contentView = (View) inflater.inflate(R.layout.sign_out_app_ad_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyDialogStyle);

        builder.setView(contentView);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
                    return true;
                } else {
                    return false;
                }
            }
        });

        mCancelBtn = contentView.findViewById(R.id.sign_out_app_ad_cancel_btn);
        mSignOutAppBtn = contentView.findViewById(R.id.sign_out_app_ad_out_btn);
        mAdWarp = contentView.findViewById(R.id.sign_out_app_ad_warp);


        // The builder keeps only the last key listener set, so this one replaces the earlier one:
        // Back moves the task to the background and consumes the key.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    mActivity.moveTaskToBack(true);
                    return true;
                }

            }
        });

        if (mAdWarp.getChildCount() > 0) {
            mAdWarp.removeAllViews();
        }
        // A view can have only one parent, so the ad is first detached from any earlier container,
        // such as a previous dialog's wrapper; addView throws otherwise.
        if (mSignOutAppADView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSignOutAppADView.getParent()).removeView(mSignOutAppADView);
        }
        mAdWarp.addView(mSignOutAppADView);


        // builder.show() creates and shows the dialog, and the button listeners below close over
        // this instance.
        final AlertDialog finalDialog = builder.show();

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() only hides the window; it does not dismiss the dialog.
                finalDialog.hide();
            }
        });

        mSignOutAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                // Dismisses first, then sends the whole task to the background instead of
                // finishing the activity.
                mActivity.moveTaskToBack(true);
            }
        });
        closeAd3 = contentView.findViewById(R.id.closeAd3);
        closeAd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.hide();
            }
        });
        return finalDialog;
    }

    /**
     * Uses the mAdWarp from the latest showDialog, so it must follow at least one showDialog call,
     * and adv must not already have a parent.
     */
    public void refreshAd(View adv) {
        if (mAdWarp.getChildCount() > 0) {
            mAdWarp.removeAllViews();
        }
        mAdWarp.addView(adv);
    }
}
