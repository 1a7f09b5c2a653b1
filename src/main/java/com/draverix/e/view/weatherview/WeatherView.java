package com.draverix.e.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多日天气趋势：每天一列 WeatherItemView，可横向滑动；列上画白天、夜间两条温度线。
 * lineType 1 为折线，2 为平滑曲线；columnNumber 为一屏显示的列数。
 */
public class WeatherView extends HorizontalScrollView {

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView view, int position, WeatherModel model);
    }

    private final LinearLayout mContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private List<WeatherModel> mList = new ArrayList<>();
    private int mColumnNumber = 5;
    private int mLineType = 1;
    private int mDayColor = Color.parseColor("#E4AE47");
    private int mNightColor = Color.parseColor("#58ABFF");
    private OnWeatherItemClickListener mListener;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(6);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mContainer = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawLines(canvas);
            }
        };
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setList(List<WeatherModel> list) {
        mList = list == null ? new ArrayList<WeatherModel>() : list;
        mContainer.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            final WeatherModel model = mList.get(i);
            final WeatherItemView item = new WeatherItemView(getContext());
            item.setData(model);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(item, position, model);
                    }
                }
            });
            mContainer.addView(item, new LinearLayout.LayoutParams(columnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public ArrayList<WeatherModel> getArrayList() {
        return new ArrayList<>(mList);
    }

    public void setLineType(int lineType) {
        mLineType = lineType;
        mContainer.invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLinePaint.setStrokeWidth(lineWidth);
        mContainer.invalidate();
    }

    public void setColumnNumber(int columnNumber) throws Exception {
        if (columnNumber <= 0) {
            throw new Exception("columnNumber must be greater than 0: " + columnNumber);
        }
        mColumnNumber = columnNumber;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).getLayoutParams().width = columnWidth();
        }
        mContainer.requestLayout();
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        mDayColor = dayColor;
        mNightColor = nightColor;
        mContainer.invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        mListener = listener;
    }

    private int columnWidth() {
        return getResources().getDisplayMetrics().widthPixels / mColumnNumber;
    }

    /**
     * 两条线共用一个刻度：所有天的最高温在曲线区顶部，最低温在底部；白天温度标在点上方，夜间标在点下方
     */
    private void drawLines(Canvas canvas) {
        int count = Math.min(mContainer.getChildCount(), mList.size());
        if (count == 0) {
            return;
        }
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            WeatherModel m = mList.get(i);
            max = Math.max(max, Math.max(m.getDayTemp(), m.getNightTemp()));
            min = Math.min(min, Math.min(m.getDayTemp(), m.getNightTemp()));
        }
        float[] xs = new float[count], dayYs = new float[count], nightYs = new float[count];
        for (int i = 0; i < count; i++) {
            WeatherItemView item = (WeatherItemView) mContainer.getChildAt(i);
            float top = item.getTop() + item.getChartTop() + 22 * mDensity;
            float bottom = item.getTop() + item.getChartBottom() - 22 * mDensity;
            xs[i] = item.getLeft() + item.getWidth() / 2f;
            dayYs[i] = valueY(mList.get(i).getDayTemp(), max, min, top, bottom);
            nightYs[i] = valueY(mList.get(i).getNightTemp(), max, min, top, bottom);
        }
        drawLine(canvas, xs, dayYs, mDayColor);
        drawLine(canvas, xs, nightYs, mNightColor);
        for (int i = 0; i < count; i++) {
            canvas.drawText(mList.get(i).getDayTemp() + "°", xs[i], dayYs[i] - 8 * mDensity, mTextPaint);
            canvas.drawText(mList.get(i).getNightTemp() + "°", xs[i], nightYs[i] + 18 * mDensity, mTextPaint);
        }
    }

    private static float valueY(int value, int max, int min, float top, float bottom) {
        if (max == min) {
            return (top + bottom) / 2;
        }
        return top + (max - value) * (bottom - top) / (max - min);
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int color) {
        mLinePaint.setColor(color);
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (mLineType == 2) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mLinePaint);
        mLinePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], 3 * mDensity, mLinePaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
    }
}
