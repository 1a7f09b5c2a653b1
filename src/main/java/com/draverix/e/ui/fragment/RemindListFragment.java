/*
 * Shows reminder records read from the greenDAO RemindInfoDao, filtered by the index passed to
 * newInstance, and lets the user open, edit or delete entries or quickly add a to-do. queryList
 * fills mList and refreshes RemindNewAdapter. It runs when the view is bound, each time the
 * fragment becomes visible, and whenever a RemindEvent arrives through EventBus. insertParentData
 * and deleteItem write to the database and then post a RemindEvent, so this fragment and any other
 * RemindEvent subscriber reload. The fragment registers with EventBus in onCreate and unregisters
 * in onDetach, so events reach it only between those calls.
 */
package com.draverix.e.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.HFestivalBean;
import com.draverix.e.model.bean.RemindInfo;
import com.draverix.e.model.event.RemindEvent;
import com.draverix.e.model.greendao.RemindInfoDao;
import com.draverix.e.ui.activity.RemindAddActivity;
import com.draverix.e.ui.activity.RemindPagerActivity;
import com.draverix.e.ui.adapter.RemindNewAdapter;
import com.draverix.e.ui.base.BaseFragment;
import com.draverix.e.utils.AlarmRemindUtils;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.FestivalUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MultiStateView;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.draverix.e.view.dialog.AlertDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.caltalix.common.utils.AppKeyBoardMgr;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 提醒列表fragment
 */
public class RemindListFragment extends BaseFragment {
    private static final String TAG = "RemindListFragment";
    /**
     * Bundle key shared by newInstance and onAttach; both must use the same string or mIndex
     * silently stays 0.
     */
    private static final String KEY_INDEX = "index_key";
    private MultiStateView mStateView;

    /**
     * Empty-state texts indexed by mIndex, so mIndex must be 0 to 4; any other index throws in
     * initView.
     */
    private String[] emptys = {"把握时间，享受生活", "重要事件，勿要遗漏", "幸福纪念，不要错过", "生日祝福，个性定制", "暂无数据"};
    private RecyclerView mRVRemindList;
    private RemindNewAdapter mAdapter;
    /**
     * List filter: 0 shows every record whose Parent is not 0, while any other value shows only
     * Parent 1 records of that Type.
     */
    private int mIndex = 0;
    /**
     * Backing list for the adapter and for position lookups in adapterItemClick; queryList clears
     * and refills this same object rather than replacing it.
     */
    private List<RemindInfo> mList = new ArrayList<>();
    private View mLlBacklogAdd;
    private EditText mEditBackLogContent;
    private TextView mTextCreate;
    private TextView mTextSpeedyCreate;

    /**
     * The index travels in the arguments bundle so it survives fragment recreation; onAttach reads
     * it back.
     */
    public static RemindListFragment newInstance(int index) {
        RemindListFragment fragment = new RemindListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility change so edits made in other screens show up without
        // waiting for an event.
        queryList(mIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0, the unfiltered list, when the key is absent.
            mIndex = bundle.getInt(KEY_INDEX, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.colorAccent)
                .init();
        // Registered here and unregistered in onDetach; a second onCreate without onDetach in
        // between would make EventBus throw for double registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getlayoutRes() {
        return R.layout.fragment_remind_list;
    }

    @Override
    protected void bindView() {
        super.bindView();
        Log.d(TAG, "bindView: " + mIndex);
        // initView must run first because initData and queryList use mStateView and the
        // RecyclerView that it looks up.
        initView();
        initData();
    }

    private void initView() {
        mStateView = findView(R.id.state_view);
        mRVRemindList = findView(R.id.rv_remind_list);
        mLlBacklogAdd = findView(R.id.ll_remind_backlog_add);
        mEditBackLogContent = findView(R.id.et_backlog_content);
        mTextCreate = findViewAttachOnclick(R.id.tv_remind_create_backlog);
        mTextSpeedyCreate = findViewAttachOnclick(R.id.tv_remind_add_backlog);

        // Gives the create button a 1 dp outline and 5 dp corners in the accent colour.
        DrawableUtil.setTextStrokeTheme(mTextCreate, DensityUtils.dp2px(mActivity, 1),
                DensityUtils.dp2px(mActivity, 5), ContextCompat.getColor(mContext, R.color.colorAccent));

        // Empty-state text for this tab, for example index 2 shows the third entry; it is set once
        // here, while the button text is set in queryList.
        mStateView.setTextEmptyContent(emptys[mIndex]);
        mStateView.setViewState(MultiStateView.ViewState.LOADING);
        mStateView.setOnEmptyClickListener(new MultiStateView.OnEmptyClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(mActivity, RemindAddActivity.class);
                // The unfiltered list (index 0) has no type of its own, so adding from its empty
                // state opens the add screen with type 1; other lists pass their own index.
                if (mIndex == 0) {
                    intent.putExtra("remind_index", 1);
                } else {
                    intent.putExtra("remind_index", mIndex);
                }
                startActivity(intent);
            }
        });
        mEditBackLogContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The create button is shown only while the field has text, so
                // insertParentData(null) is reached only with non-empty content.
                if (AppValidationMgr.isNotEmpty(s.toString())) {
                    mTextCreate.setVisibility(View.VISIBLE);
                } else {
                    mTextCreate.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        mAdapter = new RemindNewAdapter(mList);
        mRVRemindList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRVRemindList.addItemDecoration(new RVItemDivider(mContext,
                RVItemDivider.Type.HORIZONTAL, com.hb.dialog.utils.DensityUtils.dp2px(mContext, 10),
                ContextCompat.getColor(mActivity, R.color.background_color)));
        mRVRemindList.setAdapter(mAdapter);
        // The listener receives the tapped child view, so adapterItemClick can tell edit, delete
        // and row taps apart by view id.
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterItemClick(view, position);
            }
        });
        // First load; until it finishes the state view shows the LOADING state set in initView.
        queryList(mIndex);
    }

    private void adapterItemClick(View v, int position) {
        // The position indexes mList directly, so mList must still match what the adapter is
        // showing.
        final RemindInfo info = mList.get(position);
        Log.d(TAG, v.getId() + "  adapterItemClick: " + info);
        switch (v.getId()) {
            case R.id.tv_item_remind_right_edit:
                // Type 4 entries cannot be edited or deleted; the toast says fixed festivals may
                // not be modified.
                if (info.getType() == 4) {
                    ToastUtil.toastShort("固定节日不可修改");
                    return;
                }
                Intent intentEdit = new Intent(mActivity, RemindAddActivity.class);
                intentEdit.putExtra("remind_info_key", info);
                // The edit screen gets the record and its type, so it opens the matching form and
                // updates rather than inserts.
                intentEdit.putExtra("remind_index", info.getType());
                startActivity(intentEdit);
                break;
            case R.id.tv_item_remind_right_del:
                if (info.getType() == 4) {
                    ToastUtil.toastShort("固定节日不可修改");
                    return;
                }
                new AlertDialog(mActivity).builder()
                        .setMsg("您确定要删除吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The record is deleted only after the positive button; the
                                // negative button just closes the dialog.
                                deleteItem(info);
                            }
                        }).show();
                break;
            default:
                // Tapping a type 4 row does nothing.
                if (info.getType() == 4) {
                    return;
                }
                Intent intent = new Intent(mContext, RemindPagerActivity.class);
                intent.putExtra("data", info);
                // The pager screen gets both the full record and its id.
                intent.putExtra(RemindPagerActivity.REMIND_ID, info.getRemindId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_add_backlog:
                //显示输入框
                v.setVisibility(View.GONE);
                mEditBackLogContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_remind_create_backlog:
                //添加待办
                insertParentData(null);
                break;
        }
    }

    /**
     * 查询列表
     */
    private void queryList(int type) {
        RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        List<RemindInfo> list;
        // Index 0 takes every record whose Parent is not 0, of any type, sorted by Date ascending.
        if (type == 0) {
            list = remindInfoDao.queryBuilder()
                    .where(RemindInfoDao.Properties.Parent.notEq(0))
                    .orderAsc(RemindInfoDao.Properties.Date)
                    .list();
        } else {
            list = remindInfoDao.queryBuilder()
                    .where(RemindInfoDao.Properties.Parent.eq(1), RemindInfoDao.Properties.Type.eq(type))
                    .orderAsc(RemindInfoDao.Properties.Date)
                    .list();
        }
        Log.d(TAG, "queryList: " + list);

        // CONTENT is set first and overridden with EMPTY below when nothing matched, so a previous
        // EMPTY state never sticks after data appears.
        mStateView.setViewState(MultiStateView.ViewState.CONTENT);
        mList.clear();
        // A null or empty result leaves mList empty and shows the empty view with its record
        // button.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        } else {
            mStateView.setTextEmptyBtn("点击记录");
            mStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }

        // A full refresh, because the list may have been replaced completely.
        mAdapter.notifyDataSetChanged();
    }

    private List<RemindInfo> festivals = new ArrayList<>();

    private void initFestival() {
        try {
            festivals.clear();
            List<HFestivalBean> list = FestivalUtils.getFestivals(2, 4);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    RemindInfo info = new RemindInfo();
                    info.setParent(1);
                    info.setType(4);
                    info.setContent(list.get(i).name);
                    info.setDate(list.get(i).time);
                    info.setRemark1("周" + list.get(i).week);
                    festivals.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入数据
     */
    private void insertParentData(final RemindInfo info) {
        // The text is read on the UI thread before the worker starts, because the thread must not
        // touch the EditText.
        final String content = mEditBackLogContent.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
                if (info == null) {
                    RemindInfo newInfo = new RemindInfo();
                    newInfo.setType(mIndex);
                    newInfo.setContent(content);
                    newInfo.setParent(1);
                    newInfo.setCreateTime(System.currentTimeMillis());
                    remindInfoDao.insertOrReplace(newInfo);
                    remindInfoDao.updateInTx(new RemindInfo[0]);
                    remindInfoDao.insertOrReplace(newInfo);
                } else {
                    // With an existing record, only an update is done.
                    remindInfoDao.updateInTx(info);
                }

                Log.d(TAG, "run: " + info);
                // View changes must run on the UI thread: hide the keyboard, clear and hide the
                // field, hide the create button and bring the quick-add link back.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppKeyBoardMgr.hideKeybord(mEditBackLogContent);
                        mTextSpeedyCreate.setVisibility(View.VISIBLE);
                        mEditBackLogContent.setText("");
                        mTextCreate.setVisibility(View.GONE);
                        mEditBackLogContent.setVisibility(View.GONE);

                        // Posting RemindEvent(0) makes onEventRemind call queryList, which shows
                        // the new record.
                        EventBus.getDefault().post(new RemindEvent(0));
                    }
                });
            }
        }).start();
    }

    /**
     * 删除
     */

    private void deleteItem(RemindInfo info) {
        // The record's alarm is removed before the row is deleted from the database.
        AlarmRemindUtils.delAlarm(info);
        RemindInfoDao remindInfoDao = BGApplication.getInstance().getDaoSession().getRemindInfoDao();
        remindInfoDao.delete(info);
        // RemindEvent(1) triggers the reload in onEventRemind, which removes the deleted row from
        // the list.
        EventBus.getDefault().post(new RemindEvent(1));
    }

    /**
     * MAIN thread mode lets queryList touch views even when the event is posted from a worker
     * thread, as insertRemindInfo in RemindMarkFragment does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemind(RemindEvent remindEvent) {
        if (remindEvent != null) {
            // Any non-null event, whatever its code, reloads the current filter.
            queryList(mIndex);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
