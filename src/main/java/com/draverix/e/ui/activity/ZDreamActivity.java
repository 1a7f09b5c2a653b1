/*
 * Shows the entry screen of the dream feature: a search box, a grid of top-level dream categories,
 * and a grid of up to nine randomly picked short dream entries. Both grids are loaded from the
 * local greenDAO Dream table on a new thread and delivered to the main thread. Tapping a category
 * opens ZDreamClassifyActivity with that Dream as a Serializable extra, tapping a random entry
 * opens ZDreamDetailsActivity, and the search button forwards the typed text to
 * ZDreamSearchActivity. bindViews has to run initView before initData, which wires the adapters
 * and starts both loads.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.greendao.DreamDao;
import com.draverix.e.ui.adapter.ZDreamAdapter;
import com.draverix.e.ui.adapter.ZDreamLatelyAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.caltalix.common.utils.DrawableUtil;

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

import org.greenrobot.greendao.query.WhereCondition;

public class ZDreamActivity extends BaseActivity {
    private static final String TAG = "ZDreamActivity";
    private RecyclerView mRvDreamLately;
    private RecyclerView mRvDreamClassify;
    private TextView mTextSearch;
    private EditText mEditSearch;
    private ZDreamAdapter mAdapter;
    private ZDreamLatelyAdapter mLatelyAdapter;
    /**
     * Backing list for the category grid. loadData clears and refills this same instance on the
     * main thread instead of reassigning it, because this is the object handed to ZDreamAdapter
     * and the click handler indexes it by adapter position.
     */
    private List<Dream> mList = new ArrayList<>();
    /**
     * Backing list for the random-entry grid, kept the same way for ZDreamLatelyAdapter and its
     * click handler.
     */
    private List<Dream> mLatelyList = new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_z_dream;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("周公解梦");
        // initView must come first, because initData dereferences the RecyclerViews that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        mEditSearch = findViewById(R.id.ed_dream_search);
        mTextSearch = findViewById(R.id.tv_dream_search);

        // Clicks on the search button reach onClick below through this activity's listener.
        mTextSearch.setOnClickListener(this);
        mRvDreamLately = findViewById(R.id.rv_dream_lately);
        mRvDreamClassify = findViewById(R.id.rv_dream_classify);
        mTextSearch.setBackground(DrawableUtil.getDrawable(DensityUtils.dp2px(this, 15),
                ContextCompat.getColor(this, R.color.colorAccent)));
    }


    private void initData() {
        mAdapter = new ZDreamAdapter(mList);
        mLatelyAdapter = new ZDreamLatelyAdapter(mLatelyList);
        // Both grids use three columns. The random grid gets only horizontal dividers, while the
        // category grid also gets vertical ones, each 10 dp wide and white.
        mRvDreamLately.setLayoutManager(new GridLayoutManager(this, 3));
        mRvDreamLately.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvDreamClassify.setLayoutManager(new GridLayoutManager(this, 3));
        mRvDreamClassify.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvDreamClassify.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.VERTICAL, DensityUtils.dp2px(this, 10), Color.WHITE));
        mRvDreamClassify.setAdapter(mAdapter);
        mRvDreamLately.setAdapter(mLatelyAdapter);


        // 类型点击
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                Intent intent = new Intent(ZDreamActivity.this, ZDreamClassifyActivity.class);
                // The position indexes mList directly, so the adapter must show items in mList
                // order. The cast needs Dream to be Serializable, or it throws ClassCastException
                // when an item is tapped.
                intent.putExtra(ZDreamClassifyActivity.CLASSIFY_NAME_KEY, (Serializable) mList.get(position));
                startActivity(intent);
            }
        });

        // 最新梦境点击
        mLatelyAdapter.setOnItemClickListener(new MyItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                Intent intent = new Intent(ZDreamActivity.this, ZDreamDetailsActivity.class);
                intent.putExtra(ZDreamDetailsActivity.DREAM_NAME_KEY, (Serializable) mLatelyList.get(position));
                startActivity(intent);
            }
        });
        // Both loads start only after the adapters and listeners are attached. Their results are
        // posted to the main thread, so they land after bindViews returns.
        loadData();
        loadLatelyData();
    }

    private void loadData() {
        Observable.create(new ObservableOnSubscribe<List<Dream>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Dream>> emitter) throws Exception {
                // This runs on a new thread because of subscribeOn, and rows whose Parentid is 0
                // make up the category list. Only onNext is emitted, so onComplete is never
                // reached from here.
                List<Dream> list = BGApplication.getInstance().getDaoSession().getDreamDao().queryBuilder()
                        .where(DreamDao.Properties.Parentid.eq(0)).build().list();
                Log.d(TAG, "subscribe: " + list);
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Dream>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Dream> value) {
                // This runs on the main thread because of observeOn, so clearing the list and
                // notifying the adapter happen on the same thread as the RecyclerView's layout.
                mList.clear();
                mList.addAll(value);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                // A failed query is only logged, and the grid keeps what it held, which on the
                // first load is nothing.
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadLatelyData() {
        Observable.create(new ObservableOnSubscribe<List<Dream>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Dream>> emitter) throws Exception {
                List<Dream> list = BGApplication.getInstance().getDaoSession().getDreamDao().queryBuilder()
                        .where(new WhereCondition.StringCondition(" LENGTH(name)<=3 AND (parentId=2 OR parentId=6) Order BY RANDOM()"))
                        .limit(9)
                        .list();
                Log.d(TAG, "subscribe: " + list);
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Dream>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Dream> value) {
                // This uses the same main-thread clear-and-refill as loadData, on the list that
                // ZDreamLatelyAdapter was built with.
                mLatelyList.clear();
                mLatelyList.addAll(value);
                mLatelyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            case R.id.tv_dream_search:
                // The text is passed on unchecked, even when empty; ZDreamSearchActivity runs a
                // query on launch only when it is non-empty.
                String text = mEditSearch.getText().toString();
                Intent intent = new Intent(ZDreamActivity.this, ZDreamSearchActivity.class);
                intent.putExtra(ZDreamSearchActivity.SEARCH_TEXT_KEY, text);
                startActivity(intent);
                break;
        }
    }
}
