/*
 * Shows a scrollable list of text sections passed in through the launching Intent, with a SideBar
 * index kept in step with the list. The Intent supplies the ModernTextBean list, a parallel list
 * of section titles where index i titles adapter row i, a text for the date header and the row to
 * open at. Touching the SideBar scrolls the list to that index, and scrolling the list moves the
 * SideBar choice to the title of the top visible row. MyAdapter draws each row in one of two
 * layouts, building its text views from the bean's key/value items at bind time.
 */
package com.draverix.e.ui.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.R;
import com.draverix.e.model.bean.ModernTextBean;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.ViewUtil;
import com.draverix.e.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModernTextActivity extends BaseActivity {
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerview;
    private List<ModernTextBean> list = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    /**
     * SideBar index last set from scrolling; it is compared so that setChoose and invalidate run
     * only when the top title maps to a different index.
     */
    private int oldChoose = 0;
    private SideBar sideBar;
    private TextView oldDateText;
    /**
     * Row from the "selId" extra, 0 when absent; it serves both as the SideBar index and as the
     * adapter row to scroll to, which works because the title list and bean list share indices.
     */
    private int selId;

    @Override
    protected void bindViews() {
        super.bindViews();
        initView();
    }

    private void initView() {
        findViewAttachOnclick(R.id.back);
        findViewIcon(R.id.calendar_today, "iconfont.ttf");
        recyclerview = findView(R.id.recyclerview);
        sideBar = findView(R.id.sideBar);
        oldDateText = findView(R.id.old_date_text);
        // Unchecked cast of the Serializable extra; if "list" is absent this is null and MyAdapter
        // then reports zero rows.
        list = (List<ModernTextBean>) getIntent().getSerializableExtra("list");
        listStr = getIntent().getStringArrayListExtra("str");
        oldDateText.setText(getIntent().getStringExtra("data"));
        selId = getIntent().getIntExtra("selId", 0);
        MyAdapter myAdapter = new MyAdapter(list);
        // The manager is kept in mLayoutManager so the SideBar callback and the opening scroll can
        // call scrollToPositionWithOffset, which puts the row's top at the list's top edge rather
        // than just bringing it into view.
        recyclerview.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        recyclerview.setAdapter(myAdapter);
        sideBar.setData(listStr);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                // A position of -1 is ignored; any other value is used directly as an adapter row
                // index.
                if (position != -1) {
                    ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sync the side bar selection with the title of the first visible item
                 TextView textView = recyclerview.getChildAt(0).findViewById(R.id.title);
                 // Linear search of the titles. For example, if the top row shows "B" and listStr
                 // is [A, B, C], i becomes 1 and the SideBar is set to 1 unless oldChoose is
                 // already 1. The shown title is trimmed before comparing; the listStr entries are
                 // not.
                 for (int i = 0; i < listStr.size(); i++) {
                     String s = listStr.get(i);
                     if (textView.getText().toString().trim().equals(s)) {
                         // The break sits inside this check, so when the match equals oldChoose
                         // the loop keeps scanning the remaining titles.
                         if (oldChoose != i) {
                             sideBar.setChoose(i);
                             sideBar.invalidate();
                             oldChoose = i;
                             break;
                         }
                     }
                 }
            }
        });
        // Opens the screen with both the SideBar and the list on the row given by selId.
        sideBar.setChoose(selId);
        ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(selId, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_moderntext;
    }

    /**
     * Binds each ModernTextBean to one of two item layouts; the text views are rebuilt on every
     * bind rather than kept in the holder.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<ModernTextBean> datas = null;
        private HashMap<Integer, LinearLayout> listView = null;
        private HashMap<Integer, LinearLayout> listView1 = null;

        public MyAdapter(List<ModernTextBean> datas) {
            this.datas = datas;
            listView = new HashMap<Integer, LinearLayout>();
            listView1 = new HashMap<Integer, LinearLayout>();
        }

        /**
         * Type 1 inflates item_moderntext and type 2 inflates item_moderntext2; getItemViewType
         * only yields these two values, so the default branch, which would return null, is not
         * reached.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            ViewHolder holder = null;
            View view;
            switch (type) {
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moderntext, viewGroup, false);
                    holder = new ViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_moderntext2, viewGroup, false);
                    holder = new ViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        /**
         * A bean whose second item list is empty gets the single-column layout (1) and any other
         * gets the two-column layout (2); getItems2 must not be null here.
         */
        @Override
        public int getItemViewType(int position) {
            if (datas.get(position).getItems2().size() == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case 1:
                    onBindViewHolder1(viewHolder, position);
                    break;
                case 2:
                    onBindViewHolder2(viewHolder, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills a type-1 row: the title comes from listStr at the same position, then one vertical
         * column gets an accent-coloured key line and a grey value line per item.
         */
        private void onBindViewHolder1(ViewHolder viewHolder, int position) {
            viewHolder.titleTextView.setText(listStr.get(position));
            // Holders are recycled, so views added by an earlier bind are removed first; without
            // this the columns would pile up in the row.
            viewHolder.lly_content.removeAllViews();
            TextView textView;
            LinearLayout lly1 = new LinearLayout(mContext);
            lly1.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lly1.setLayoutParams(params);
            lly1.setPadding(5, 0, 45, 0);
            for (ModernTextBean.ItemValue value : datas.get(position).getItems()) {
                // Keys and values that are null or only whitespace are skipped, so each item adds
                // zero, one or two TextViews.
                if (value.getKey() != null && value.getKey().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getKey());
                    textView.setTextColor(ContextCompat.getColor(ModernTextActivity.this, R.color.colorAccent));
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextSize(getResources().getDimension(R.dimen.sp5));
                    lly1.addView(textView);
                }
                if (value.getValue() != null && value.getValue().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getValue());
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextColor(Color.parseColor("#555555"));
                    lly1.addView(textView);
                }
            }
            if (datas.size() == (position + 1)) {
                // The last item fills the list height so it can scroll to the top
                params = (LinearLayout.LayoutParams) lly1.getLayoutParams();
                params.height = recyclerview.getHeight();
                viewHolder.view.setLayoutParams(params);
            }else {
                // A fresh WRAP_CONTENT set restores normal height on a recycled holder that was
                // last bound as the final row.
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.view.setLayoutParams(params);
            }
            viewHolder.lly_content.addView(lly1);
        }

        /**
         * Fills a type-2 row: getItems go into lly_content1 with theme-coloured keys and getItems2
         * go into lly_content2 with accent-coloured keys, each through a new vertical
         * LinearLayout. The views are looked up here; the holder's cached fields are not used.
         */
        private void onBindViewHolder2(ViewHolder viewHolder, int position) {
            TextView title = viewHolder.view.findViewById(R.id.title);
            LinearLayout lly1 = viewHolder.view.findViewById(R.id.lly_content1);
            LinearLayout lly2 = viewHolder.view.findViewById(R.id.lly_content2);
            TextView yiIcon = viewHolder.view.findViewById(R.id.yi_icon);
            TextView jiIcon = viewHolder.view.findViewById(R.id.ji_icon);
            yiIcon.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));
            jiIcon.setTypeface(ViewUtil.setIconFont(mContext, "iconfont.ttf"));

            TextView textView;
            title.setText(listStr.get(position));
            // Both containers are emptied first because the holder may carry the columns of an
            // earlier bind.
            lly1.removeAllViews();
            lly2.removeAllViews();
            LinearLayout lly_content = new LinearLayout(mContext);
            lly_content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lly_content.setLayoutParams(params);
            LinearLayout lly_content1 = new LinearLayout(mContext);
            lly_content1.setOrientation(LinearLayout.VERTICAL);
            // lly_content1 reuses the same params instance as lly_content.
            lly_content1.setLayoutParams(params);
            lly_content.setPadding(0, 0, 45, 0);
            lly_content1.setPadding(0, 0, 45, 0);
            for (ModernTextBean.ItemValue value : datas.get(position).getItems()) {
                if (value.getKey() != null && value.getKey().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getKey());
                    textView.setTextColor(ContextCompat.getColor(ModernTextActivity.this, R.color.theme_main_color));
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextSize(getResources().getDimension(R.dimen.sp5));
                    lly_content.addView(textView);
                }
                if (value.getValue() != null && value.getValue().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getValue());
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextColor(Color.parseColor("#555555"));
                    lly_content.addView(textView);
                }
            }
            // Same skip rules as the first loop: null or blank keys and values add no TextView.
            for (ModernTextBean.ItemValue value : datas.get(position).getItems2()) {
                if (value.getKey() != null && value.getKey().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getKey());
                    textView.setTextColor(ContextCompat.getColor(ModernTextActivity.this, R.color.colorAccent));
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextSize(getResources().getDimension(R.dimen.sp5));
                    lly_content1.addView(textView);
                }
                if (value.getValue() != null && value.getValue().trim().length() > 0) {
                    textView = new TextView(mContext);
                    textView.setText(value.getValue());
                    textView.setPadding(0, 20, 0, 0);
                    textView.setTextColor(Color.parseColor("#555555"));
                    lly_content1.addView(textView);
                }
            }
            lly1.addView(lly_content);
            lly2.addView(lly_content1);
        }


        @Override
        public int getItemCount() {
            // A null list from the Intent gives an empty list rather than an exception.
            if (datas == null) return 0;
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTextView;
            public LinearLayout lly_content;
            public View view;

            public ViewHolder(View view) {
                super(view);
                this.view = view;
                titleTextView = view.findViewById(R.id.title);
                lly_content = view.findViewById(R.id.lly_content);
            }
        }
    }
}
