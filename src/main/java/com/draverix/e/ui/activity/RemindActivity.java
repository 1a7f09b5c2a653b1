/*
 * Lists reminders from the greenDAO RemindInfo table, grouped by type, followed by a built-in
 * festival group, and routes taps to the add, list and detail screens. On first load
 * queryList(true) checks for the parent rows (parent 0); if none exist, insertParentData seeds one
 * per title on a worker thread and then reloads. Each reload replaces mList with all stored rows
 * ordered by type then parent and appends the festival rows, so initFestival has to run before
 * initData. Edits, deletes and RemindEvent posts from other screens all end in queryList(false),
 * which refreshes the list.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.adapter.RemindGridAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.FestivalUtils;
import com.draverix.e.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的提醒
 */

public class RemindActivity extends BaseActivity {

    private static final String TAG = "RemindActivity";
    /**
     * The array index is the type given to each seeded parent row, 0 to 3, numbered as
     * RemindAddActivity saves them (1 备忘日历, 2 纪念日, 3 生日). Type 4 is used for the festival
     * group.
     */
    private String[] titles = new String[]{"提醒", "备忘日历", "纪念日", "生日"};
    private RecyclerView mRvRemind;
    private RemindGridAdapter mAdapter;
    /**
     * Handed to RemindGridAdapter at construction; queryList clears and refills this same instance
     * so the adapter sees the new rows.
     */
    private List<RemindInfo> mList = new ArrayList<>();
    private RemindInfoDao mRemindDao;
    /**
     * Festival header and entries built once by initFestival; they are appended after the database
     * rows on every reload and are never stored.
     */
    private List<RemindInfo> festivals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventRemind refreshes the list for
        // as long as the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        setHeadTitle("提醒");

        mRemindDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();

        initView();
        initFestival();
        initData();
    }

    private void initView() {
        setRightImg(R.drawable.ic_title_right_add);
        findViewAttachOnclick(R.id.head_right_img);
        findViewAttachOnclick(R.id.ll_remind);
        findViewAttachOnclick(R.id.ll_remind_backlog);
        findViewAttachOnclick(R.id.ll_remind_birthday);
        findViewAttachOnclick(R.id.ll_remind_memorialday);
        mRvRemind = findViewById(R.id.rv_remind);
    }

    private void initData() {
        mAdapter = new RemindGridAdapter(mList);
        mRvRemind.setLayoutManager(new LinearLayoutManager(this));
        mRvRemind.setAdapter(mAdapter);

        queryList(true);

        mAdapter.setOnItemClickListener(new RemindGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                adapterItemClick(view, position);
            }
        });
    }

    /**
     * 列表内item点击
     */
    private void adapterItemClick(final View v, final int position) {
        // position indexes mList, which also holds the festival rows, so info can be one of those
        // entries that are not in the database.
        final RemindInfo info = mList.get(position);
        switch (v.getId()) {
            case R.id.ib_item_remind_wx:
                //标记
                if ("重要".equals(info.getRemark1())) {
                    info.setRemark1("不重要");
                } else {
                    info.setRemark1("重要");
                }
                insertOrUpdate(info);
                break;
            case R.id.ib_item_remind_check:
                //完成
                v.setSelected(!v.isSelected());
                mRvRemind.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The index is found again when the delayed task runs, because mList may
                        // have changed since the tap; a negative index skips the removal.
                        int index = mList.indexOf(info);
                        if (v.isSelected() && index >= 0) {
                            mAdapter.removeData(index);
                        }
                    }
                }, 1500);
                break;
            case R.id.tv_item_remind_right_edit:
                //编辑
                Intent intent = new Intent(this, RemindAddActivity.class);
                intent.putExtra("remind_index", 3);
                intent.putExtra(RemindAddActivity.KEY_REMIND_INFO, info);
                startActivity(intent);
                break;
            case R.id.tv_item_remind_right_del:
                //删除
                new AlertDialog(this).builder().setMsg("您确定要删除吗？").setNegativeButton(
                        "取消", null).setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the confirm button; mList is not refreshed here
                                // directly but through the RemindEvent that deleteItem posts.
                                deleteItem(info);
                            }
                        }).show();
                break;
            case R.id.tv_item_remind_empty_add:
                //添加
                Intent intent1 = new Intent(this, RemindAddActivity.class);
                // The add screen has no type 0, so the 提醒 group adds a 备忘日历 entry.
                intent1.putExtra("remind_index", info.getType() == 0 ? 1 : info.getType());
                startActivity(intent1);
                break;
            default:
                // Any other tapped view in the row opens the details screen for that entry.
                Intent less = new Intent(this, RemindDetailsActivity.class);
                less.putExtra("data", info);
                startActivity(less);
                break;
        }
    }

    /**
     * 插入父数据
     */
    private void insertParentData() {
        // The database write runs on a worker thread, and the reload is posted back to the UI
        // thread, where mAdapter has to be updated.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao infoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                List<RemindInfo> list = new ArrayList<>();
                for (int i = 0; i < titles.length; i++) {
                    RemindInfo info = new RemindInfo();
                    // Type equals the titles index, so under orderAsc(Type) the seeded groups sort
                    // as 提醒, 备忘日历, 纪念日, 生日.
                    info.setType(i);
                    info.setContent(titles[i]);
                    info.setParent(0);
                    info.setCreateTime(System.currentTimeMillis());
                    info.setDate(System.currentTimeMillis());
                    list.add(info);
                }
                infoDao.insertOrReplaceInTx(list);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads with false, so parent rows are not checked again; if the table
                        // is still empty, this reload seeds once more.
                        queryList(false);
                    }
                });
            }
        }).start();

    }

    /**
     * 更新
     */
    private void insertOrUpdate(final RemindInfo info) {
        // Updates only an existing row; a null info just triggers the reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao infoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                if (info != null) {
                    infoDao.updateInTx(info);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        queryList(false);
                    }
                });
            }
        }).start();
    }

    /**
     * 查询数据
     */
    private void queryList(boolean isInsert) {
        // Runs on the calling thread; both callers reach it on the UI thread.
        RemindInfoDao infoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        List<RemindInfo> list = null;
        if (isInsert) {
            // This first pass only checks whether any parent row exists; its result is not shown.
            list = infoDao.queryBuilder().where(RemindInfoDao.Properties.Parent.eq(0)).orderAsc(RemindInfoDao.Properties.Type).list();
        } else {
            list = infoDao.queryBuilder().orderAsc(RemindInfoDao.Properties.Type, RemindInfoDao.Properties.Parent).list();
        }
        // An empty or null result, in either mode, hands over to insertParentData, which seeds the
        // parent rows and reloads.
        if (list == null || list.size() <= 0) {
            insertParentData();
        } else {
            // For example, on a populated table queryList(true) finds parent rows and calls itself
            // once with false to load every row; that second call never recurses.
            if (isInsert) {
                queryList(false);
            } else {
                mList.clear();
                mList.addAll(list);
                // Festival rows always come last, after every stored row, whatever their type.
                mList.addAll(festivals);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除
     */
    private void deleteItem(RemindInfo info) {
        // The scheduled alarm for the entry is cancelled before its row is deleted, both on the UI
        // thread.
        AlarmRemindUtils.cancelAlarm(info);
        BGApplication.getInstance().getDaoSession().getRemindInfoDao().delete(info);
        EventBus.getDefault().post(new RemindEvent(1)); //广播通知其他界面更新数据
    }

    @Override
    public void onClick(View v) {
        // Each group link opens RemindListActivity with that group's titles index (0 提醒, 1 备忘日历, 2
        // 纪念日, 3 生日).
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.head_right_img:
                Intent intent = new Intent(this, RemindAddActivity.class);
                intent.putExtra("remind_index", 2); //默认显示纪念日
                startActivity(intent);
                break;
            case R.id.ll_remind:
                Intent remind = new Intent(this, RemindListActivity.class);
                remind.putExtra("remind_index", 0);
                startActivity(remind);
                break;
            case R.id.ll_remind_backlog:
                Intent backlog = new Intent(this, RemindListActivity.class);
                backlog.putExtra("remind_index", 1);
                startActivity(backlog);
                break;
            case R.id.ll_remind_birthday:
                Intent birthday = new Intent(this, RemindListActivity.class);
                birthday.putExtra("remind_index", 3);
                startActivity(birthday);
                break;
            case R.id.ll_remind_memorialday:
                Intent memorialday = new Intent(this, RemindListActivity.class);
                memorialday.putExtra("remind_index", 2); //默认显示纪念日
                startActivity(memorialday);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_remind;
    }


    /**
     * Builds the festival group in memory: a header row (parent 0, type 4, "节日") followed by one
     * child row (parent 1, type 4) per HFestivalBean, holding its name, its time as the date and
     * "周" plus its week value in remark1.
     */
    private void initFestival() {
        try {
            festivals.clear();
            RemindInfo info = new RemindInfo();
            info.setParent(0);
            info.setType(4);
            info.setContent("节日");
            festivals.add(info);
            List<HFestivalBean> bFestivals = FestivalUtils.getFestivals(2, 4);
            if (bFestivals != null && bFestivals.size() > 0) {
                for (int i = 0; i < bFestivals.size(); i++) {
                    info = new RemindInfo();
                    info.setParent(1);
                    info.setType(4);
                    info.setContent(bFestivals.get(i).name);
                    info.setDate(bFestivals.get(i).time);
                    info.setRemark1("周" + bFestivals.get(i).week);
                    festivals.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so queryList can update mAdapter directly; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemind(RemindEvent event) {
        if (event != null) {
            queryList(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
