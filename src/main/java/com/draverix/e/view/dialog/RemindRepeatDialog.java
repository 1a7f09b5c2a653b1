/*
 * Shows a bottom-anchored, screen-wide sheet for choosing how a reminder repeats, with two panels
 * that swap places: a list of eight fixed options and a numeric wheel for every-N-months, weeks or
 * days. Tapping an option clears all highlights, marks the tapped one and stores its label in
 * mSelTexts. Three of the options also open the wheel, with a range chosen by mWheelType. The
 * close button dismisses from the list but steps back to the list from the wheel; OK reads the
 * wheel when it is showing, reports mSelTexts with type 0 and dismisses. builder() must run before
 * setSelTexts(), which replays a saved choice as a click.
 */
package com.draverix.e.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverix.e.R;
import com.draverix.e.ui.adapter.NumericWheelAdapter;
import com.draverix.e.utils.DensityUtils;
import com.draverix.e.view.wheelview.WheelView;
import com.caltalix.common.utils.AppValidationMgr;
import com.caltalix.common.views.dialog.HBaseDialog;

public class RemindRepeatDialog extends HBaseDialog implements View.OnClickListener {

    /**
     * Text of the current choice, handed to the listener on OK; clean() resets it to the no-repeat
     * label, and selItem() or the wheel overwrites it.
     */
    private String mSelTexts = "不重复";
    /**
     * Range selector read by initWheelView(): 1 means weeks, 2 means days, and any other value
     * means months.
     */
    private int mWheelType = 0;
    private OnDialogRepeatListener listener;
    private TextView mTextRepeat0, mTextRepeat1, mTextRepeat2, mTextRepeat3, mTextRepeat4, mTextRepeat5, mTextRepeat6, mTextRepeat7;
    private TextView mTextWheelTitle;
    /**
     * List panel and wheel panel; whenever the code switches them it makes one visible and the
     * other gone, and which one is showing decides what close and OK do.
     */
    private View mLlRepeatContent, mLlRepeatWheel;
    private ImageButton mIbBackClose;
    private WheelView mWheelView;
    /**
     * Null until the wheel is first opened, and replaced by a new adapter on every opening, so OK
     * reads from the latest range.
     */
    private NumericWheelAdapter mWheelAdapter;


    public RemindRepeatDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }


    @Override
    public int getDialogWidth() {

        return DensityUtils.getScreenWidth(context);
    }


    public void setSelTexts(String selTexts) {
        // selChange() then replays the choice as a click on option views found in builder(), so
        // builder() must already have run.
        this.mSelTexts = AppValidationMgr.isEmptyValue(selTexts, "不重复");
        selChange();

    }

    @Override
    public RemindRepeatDialog builder() {
        super.builder();
        mIbBackClose = findViewById(R.id.tv_remind_close);
        final View mRemindDeterminePrev = findViewById(R.id.tv_remind_ok);

        mRemindDeterminePrev.setOnClickListener(this);
        mIbBackClose.setOnClickListener(this);

        // Resets the choice so a freshly built dialog starts at no repeat.
        mSelTexts = "不重复";

        mTextRepeat0 = findViewById(R.id.tv_dialog_repeat_0);
        mTextRepeat1 = findViewById(R.id.tv_dialog_repeat_1);
        mTextRepeat2 = findViewById(R.id.tv_dialog_repeat_2);
        mTextRepeat3 = findViewById(R.id.tv_dialog_repeat_3);
        mTextRepeat4 = findViewById(R.id.tv_dialog_repeat_4);
        mTextRepeat5 = findViewById(R.id.tv_dialog_repeat_5);
        mTextRepeat6 = findViewById(R.id.tv_dialog_repeat_6);
        mTextRepeat7 = findViewById(R.id.tv_dialog_repeat_7);

        mLlRepeatContent = findViewById(R.id.ll_repeat_content);
        mLlRepeatWheel = findViewById(R.id.ll_repeat_wheel);

        mTextWheelTitle = findViewById(R.id.tv_dialog_repeat_title);
        mWheelView = findViewById(R.id.whee_view);

        mTextRepeat0.setOnClickListener(this);
        mTextRepeat1.setOnClickListener(this);
        mTextRepeat2.setOnClickListener(this);
        mTextRepeat3.setOnClickListener(this);
        mTextRepeat4.setOnClickListener(this);
        mTextRepeat5.setOnClickListener(this);
        mTextRepeat6.setOnClickListener(this);
        mTextRepeat7.setOnClickListener(this);

        // The wheel wraps from its last value back to its first.
        mWheelView.setCyclic(true);
        mWheelView.setCurrentItem(0);
        mWheelView.setCurrentItem(0, false);
        return this;
    }

    /**
     * Maps saved text back to an option, first by exact match and then by substring, and clicks
     * that option so onClick() restores the highlight and panel state. The branches are tried in
     * order, so text containing both 月 and 周 goes to the month option; for example, text
     * containing 个月 matches 月 and opens the month wheel. Text that matches nothing triggers no
     * click and leaves the views unchanged.
     */
    private void selChange() {
        if ("不重复".equals(mSelTexts)) {
            mTextRepeat0.performClick();
        } else if ("每年".equals(mSelTexts)) {
            mTextRepeat1.performClick();
        } else if (mSelTexts.contains("月")) {
            mTextRepeat2.performClick();
        } else if (mSelTexts.contains("周末")) {
            // checked before "周", which it also contains
            mTextRepeat6.performClick();
        } else if (mSelTexts.contains("周")) {
            mTextRepeat3.performClick();
        } else if (mSelTexts.contains("天")) {
            mTextRepeat4.performClick();
        } else if (mSelTexts.contains("工作日")) {
            mTextRepeat7.performClick();
        }
    }

    /**
     * Clears every option's highlight and text color and resets mSelTexts; callers run it before
     * marking a new option so that only one option stays highlighted.
     */
    private void clean() {
        mSelTexts = "不重复";
        mTextRepeat0.setSelected(false);
        mTextRepeat1.setSelected(false);
        mTextRepeat2.setSelected(false);
        mTextRepeat3.setSelected(false);
        mTextRepeat4.setSelected(false);
        mTextRepeat5.setSelected(false);
        mTextRepeat6.setSelected(false);
        mTextRepeat7.setSelected(false);
        mTextRepeat0.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat1.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat2.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat3.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat4.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat5.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat6.setTextColor(ContextCompat.getColor(context, R.color.black70));
        mTextRepeat7.setTextColor(ContextCompat.getColor(context, R.color.black70));
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_remind_repeat;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_close:
                // Close dismisses from the list panel but acts as back from the wheel panel, where
                // initWheelView() switched its icon to a back arrow.
                if (mLlRepeatContent.getVisibility() == View.VISIBLE) {
                    dismiss();
                    return;
                }

                mLlRepeatContent.setVisibility(View.VISIBLE);
                mLlRepeatWheel.setVisibility(View.GONE);
                mIbBackClose.setImageResource(R.drawable.ic_remind_dialog_close);
                break;
            case R.id.tv_remind_ok:
                // On the wheel panel, OK first returns to the list and takes the wheel's current
                // item text as the choice; the null check skips that read if no adapter was ever
                // installed.
                if (mLlRepeatContent.getVisibility() != View.VISIBLE) {
                    mLlRepeatContent.setVisibility(View.VISIBLE);
                    mLlRepeatWheel.setVisibility(View.GONE);
                    mIbBackClose.setImageResource(R.drawable.ic_remind_dialog_close);
                    if (mWheelAdapter != null) {
                        mSelTexts = mWheelAdapter.getItemText(mWheelView.getCurrentItem()).toString();
                    }
                }
                if (listener != null) {
                    // This dialog always passes 0 as the second argument.
                    listener.confirm(mSelTexts, 0);
                }
                dismiss();
                break;
            case R.id.tv_dialog_repeat_0:
                clean();
                selItem(v);
                break;
            case R.id.tv_dialog_repeat_1:
                mSelTexts = "每年";
                clean();
                selItem(v);
                break;
            case R.id.tv_dialog_repeat_2:
                clean();
                mTextWheelTitle.setText("按月重复");
                // Month wheel: selItem() also highlights this option and stores its label, which
                // OK replaces with the wheel text while the wheel is showing.
                mWheelType = 0;
                initWheelView();
                selItem(v);
                break;
            case R.id.tv_dialog_repeat_3:
                clean();
                // The week and day options open the wheel without calling selItem(), so no option
                // is highlighted and mSelTexts holds the no-repeat value until OK reads the wheel.
                mWheelType = 1;
                mTextWheelTitle.setText("按周重复");
                initWheelView();
                break;
            case R.id.tv_dialog_repeat_4:
                clean();
                mWheelType = 2;
                mTextWheelTitle.setText("按天重复");
                initWheelView();
                break;
            case R.id.tv_dialog_repeat_5:
                clean();
                mWheelType = 3;
                mTextWheelTitle.setText("按周重复");
                selItem(v);
                break;
            case R.id.tv_dialog_repeat_6:
            case R.id.tv_dialog_repeat_7:
                clean();
                selItem(v);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tapped option with white text and stores its label as the current choice;
     * callers run clean() first.
     */
    private void selItem(View v) {
        TextView textView = ((TextView) v);
        textView.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        Integer.parseInt(textView.getTag().toString());
        this.mSelTexts = textView.getText().toString();

        Log.d("==========", " mSelHourText:" + mSelTexts);

    }

    /**
     * Picks a range and label pattern from mWheelType: weeks 1 to 50 with 每 %d 周, days 1 to 365
     * with 每 %d 天, and otherwise months 1 to 13 with 每 %d 个月. It then swaps to the wheel panel,
     * shows a back icon on the close button, installs a fresh adapter and resets the wheel to its
     * first item.
     */
    private void initWheelView() {
        String pattern;
        int count;
        if (mWheelType == 1) {
            count = 50;
            pattern = "每  %d  周";
        } else if (mWheelType == 2) {
            count = 365;
            pattern = "每  %d  天";
        } else {
            count = 13;
            pattern = "每  %d  个月";
        }
        mLlRepeatContent.setVisibility(View.GONE);
        mLlRepeatWheel.setVisibility(View.VISIBLE);
        mIbBackClose.setImageResource(R.drawable.ic_remind_dialog_back);
        mWheelAdapter = new NumericWheelAdapter(context, 1, count, pattern, 4);
        mWheelAdapter.setTextSize(16);
        mWheelAdapter.setTypeface(false);
        mWheelView.setViewAdapter(mWheelAdapter);
        mWheelView.setCyclic(true);

        mWheelView.setCurrentItem(0);
        mWheelView.setCurrentItem(0, false);
        mWheelView.invalidate();
    }


    public RemindRepeatDialog setOnDialogRepeatListener(OnDialogRepeatListener listener) {
        this.listener = listener;
        return this;
    }


    public interface OnDialogRepeatListener {
        /**
         * texts is the chosen option label or the wheel item text.
         */
        void confirm(String texts, int type);
    }


}
