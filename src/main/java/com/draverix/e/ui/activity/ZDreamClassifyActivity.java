/*
 * Lists the child entries of one dream category in a three-column grid. The category arrives as a
 * Serializable Dream under CLASSIFY_NAME_KEY, and its zid selects the rows whose Parentid equals
 * it. That query runs on a new thread and its result is delivered on the main thread. Tapping an
 * entry sends that Dream to ZDreamDetailsActivity.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.greendao.DreamDao;
import com.draverix.e.ui.adapter.ZDreamClassifyAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.caltalix.common.utils.AppValidationMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZDreamClassifyActivity extends BaseActivity {
    /**
     * Extra key that ZDreamActivity fills with the tapped category's Dream.
     */
    public static final String CLASSIFY_NAME_KEY = "classify_name_key";
    private RecyclerView mRvDreamClassify;
    private ZDreamClassifyAdapter mAdapter;
    private List<Dream> mList = new ArrayList<>();
    /**
     * The category being shown. It is set once in bindViews, before loadData reads its zid on the
     * background thread.
     */
    private Dream mDream;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_z_dream_classify;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mDream = ((Dream) getIntent().getSerializableExtra(CLASSIFY_NAME_KEY));
        // Without a category there is nothing to query, so the screen closes. Returning here keeps
        // initData from running with a null mDream.
        if (mDream == null){
            finish();
            return;
        }
        // The title is the category's name, with an empty string given to isEmptyValue as the
        // alternative.
        setHeadTitle(AppValidationMgr.isEmptyValue(mDream.getName(), ""));
        findViewAttachOnclick(R.id.main_back);
        mRvDreamClassify = findViewById(R.id.rv_dream_classify);
        initData();
    }

    private void initData(){
        mAdapter = new ZDreamClassifyAdapter(mList);
        mRvDreamClassify.setLayoutManager(new GridLayoutManager(this, 3));
        mRvDreamClassify.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvDreamClassify.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvDreamClassify.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                Intent intent  =new Intent(ZDreamClassifyActivity.this, ZDreamDetailsActivity.class);
                // mList is indexed by adapter position, so it must stay in the order the adapter
                // displays.
                intent.putExtra(ZDreamDetailsActivity.DREAM_NAME_KEY, (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        Observable.create(new ObservableOnSubscribe<List<Dream>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Dream>> emitter) throws Exception {
                // For example, a category whose zid is 3 lists every Dream whose Parentid is 3.
                emitter.onNext(BGApplication.getInstance().getDaoSession().getDreamDao().queryBuilder()
                        .where(DreamDao.Properties.Parentid.eq(mDream.getZid())).build().list());

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Dream>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Dream> value) {
                // Results are appended without clearing first. loadData runs once from bindViews,
                // so the list starts empty.
                mList.addAll(value);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view is the only view routed here on this screen.
            case R.id.main_back:
                finish();
                break;
        }
    }
}
