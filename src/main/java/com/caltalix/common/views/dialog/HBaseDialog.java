/*
 * Base class for dialogs whose subclasses supply a layout resource, a width and a gravity.
 * builder() inflates that layout, pins the window at offset 0,0 with that gravity and width, and
 * can make its background transparent. The context must be an Activity, because builder() casts it
 * to one.
 */
package com.caltalix.common.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类
 *
 */
public abstract class HBaseDialog extends Dialog {

	public Context context;
	protected View view;

	private String title;

	public OnItemCheckListener onItemCheckListener;
	private int mGravity;

	private boolean isTran=false;
	public HBaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public HBaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置选择的回调函数
	 */
	public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
		// A null listener is ignored, so an existing listener cannot be cleared this way.
		if (null != onItemCheckListener) {
			this.onItemCheckListener = onItemCheckListener;
		}
	}

	protected HBaseDialog builder() {
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		// The same width is applied to the window at the next step, so content and window match.
		view.setMinimumWidth(getDialogWidth());
		setContentView(view);

		Window dialogWindow = getWindow();

		WindowManager m = ((Activity) context).getWindowManager();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		dialogWindow.setGravity(getGravity());
		p.x=0;
		p.y=0;
		p.width = getDialogWidth();
		dialogWindow.setAttributes(p);
		// The flag is read only here, so setTran must be called before builder() to take effect.
		if (isTran)
		{
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		return this;
	}

    public void setTran(boolean isTran)
	{
		this.isTran=isTran;
	}
	/**
	 * 选择结果的回调函数
	 *
	 */
	public interface OnItemCheckListener {
		/**
		 * 点击item的回调函数
		 *
		 * @param position
		 *            item的坐标
		 */
		public void onItemCheck(int position);
	}

	public abstract int getLayoutId();

	public abstract int getDialogWidth();

	public abstract int getGravity();

}
