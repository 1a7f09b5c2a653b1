package com.draverix.e.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draverix.e.R;
import com.draverix.e.widget.Photo_State;

/**
 * 底部弹出的头像来源选择：相册（first_item）、拍照（second_item）、取消
 */
public class ShowPopupPhoto {

    private PopupWindow mPopupWindow;

    /**
     * @param offsetY 离屏幕底部的距离（px）
     */
    public void showPopupWindow(Activity activity, View parent, final Photo_State photoState, int offsetY) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_photo_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.tv_pop_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                photoState.first_item();
            }
        });
        view.findViewById(R.id.tv_pop_photo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                photoState.second_item();
            }
        });
        view.findViewById(R.id.tv_pop_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, offsetY);
    }
}
