/*
 * Searches the Dream table for entries whose name contains the typed text and lists them in a
 * single column with 1 dp dividers. The first search runs on launch with the text handed over from
 * ZDreamActivity, and later ones run from the search button. Each query runs on a new thread, its
 * results arrive on the main thread, and a new search disposes the previous subscription. Tapping
 * a result opens ZDreamDetailsActivity with that Dream.
 */
package com.draverix.e.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverix.e.BGApplication;
import com.draverix.e.R;
import com.draverix.e.model.bean.Dream;
import com.draverix.e.model.greendao.DreamDao;
import com.draverix.e.ui.adapter.ZDreamSearchAdapter;
import com.draverix.e.ui.base.BaseActivity;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.utils.ToastUtil;
import com.draverix.e.view.MyItemClickListener;
import com.draverix.e.view.RVItemDivider;
import com.caltalix.common.utils.AppValidationMgr;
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

public class ZDreamSearchActivity extends BaseActivity {
    /**
     * Extra key that ZDreamActivity fills with the text from its own search box; the text may be
     * empty.
     */
    public static final String SEARCH_TEXT_KEY = "search_text_key";
    private RecyclerView mRvDreamSearch;
    private TextView mTextSearch;
    private EditText mEditSearch;
    private ZDreamSearchAdapter mAdapter;
    private List<Dream> mList = new ArrayList<>();
    private String mSearchText;
    /**
     * Subscription of the most recent search, captured in onSubscribe so that the next searchData
     * call can dispose it before starting another.
     */
    private Disposable mSearchDisposable;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_z_dream_search;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setHeadTitle("周公解梦");
        initView();
        initData();
    }

    private void initView() {
        findViewAttachOnclick(R.id.main_back);
        mEditSearch = findViewById(R.id.ed_dream_search);
        mTextSearch = findViewById(R.id.tv_dream_search);

        mTextSearch.setOnClickListener(this);
        mRvDreamSearch = findViewById(R.id.rv_dream_search);
        mTextSearch.setBackground(DrawableUtil.getDrawable(DensityUtils.dp2px(this, 15),
                ContextCompat.getColor(this, R.color.colorAccent)));
    }


    private void initData() {
        mSearchText = getIntent().getStringExtra(SEARCH_TEXT_KEY);
        // The handed-over text is copied into the box, so pressing search again reruns the same
        // query.
        mEditSearch.setText(AppValidationMgr.isEmptyValue(mSearchText, ""));
        mAdapter = new ZDreamSearchAdapter(mList);
        mRvDreamSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvDreamSearch.addItemDecoration(new RVItemDivider(this, RVItemDivider.Type.HORIZONTAL, DensityUtils.dp2px(this, 1), ContextCompat.getColor(this, R.color.line_divede_F3)));
        mRvDreamSearch.setAdapter(mAdapter);

        // An empty or missing launch text runs no query, and the list stays empty until the user
        // searches.
        if (AppValidationMgr.isNotEmpty(mSearchText)){
            searchData(mSearchText);
        }

        // The listener is set after the first search starts, but still before any result arrives,
        // since results are posted to the main thread after this method returns.
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                Intent intent = new Intent(ZDreamSearchActivity.this, ZDreamDetailsActivity.class);
                intent.putExtra(ZDreamDetailsActivity.DREAM_NAME_KEY, (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
    }

    private void searchData(String name) {
        // Disposing stops delivery of the older search's results. Its thread may still finish the
        // query, but the emitter no longer passes onNext on once disposed.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<List<Dream>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Dream>> emitter) throws Exception {

                // The name is wrapped in % wildcards, so typing ab builds the pattern %ab%, which
                // matches any name containing ab anywhere.
                emitter.onNext(BGApplication.getInstance().getDaoSession().getDreamDao().queryBuilder()
                        .where(DreamDao.Properties.Name.like("%" + name + "%")).build().list());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Dream>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe is called synchronously on the calling main thread during subscribe,
                // so mSearchDisposable is set before searchData returns.
                mSearchDisposable = d;
            }

            @Override
            public void onNext(List<Dream> value) {
                // Each search replaces the list. Every call starts its own thread, and a new
                // search disposes the previous one, so only the latest search delivers results.
                mList.clear();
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
            case R.id.main_back:
                finish();
                break;
            case R.id.tv_dream_search:
                String text = mEditSearch.getText().toString();
                // An empty box shows a toast and returns without disposing the current search or
                // clearing the list.
                if (AppValidationMgr.isEmpty(text)){
                    ToastUtil.toastShort("请输入内容");
                    return;
                }
                searchData(text);
                break;
        }
    }
}
