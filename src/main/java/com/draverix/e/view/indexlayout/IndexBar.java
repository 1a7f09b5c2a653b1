package com.draverix.e.view.indexlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.draverix.e.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的索引条（竖排的 SideBar），按下或滑到某一项时回调该项的文字
 */
public class IndexBar extends SideBar {

    private List<String> mIndexs = new ArrayList<>();
    private IndexChangeListener mListener;
    /** IndexLayout 用它显示当前索引 */
    IndexChangeListener mLayoutListener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                String index = mIndexs.get(position);
                if (mLayoutListener != null) {
                    mLayoutListener.indexChanged(index);
                }
                if (mListener != null) {
                    mListener.indexChanged(index);
                }
            }
        });
    }

    public void setIndexsList(List<String> indexs) {
        mIndexs = indexs == null ? new ArrayList<String>() : indexs;
        setData(mIndexs);
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        mListener = listener;
    }

    public interface IndexChangeListener {
        void indexChanged(String index);
    }
}
