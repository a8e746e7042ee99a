package com.jalbenix.vcall.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.jalbenix.vcall.adapter.SectionListAdapter;

/**
 * 顶部固定显示当前分组标题的列表
 */
public class PinnedHeaderListView extends ListView {
	private View mHeaderView;
	private boolean mHeaderVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeaderView(getFirstVisiblePosition());
	}

	/**
	 * 标题显示position所在的分组；下一组的标题行到顶时把它推上去
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || !(getAdapter() instanceof SectionListAdapter)) {
			return;
		}
		SectionListAdapter adapter = (SectionListAdapter) getAdapter();
		String section = adapter.getSectionAt(position);
		mHeaderVisible = section != null;
		if (!mHeaderVisible) {
			return;
		}
		adapter.bindSection(mHeaderView, section);
		int height = mHeaderView.getMeasuredHeight();
		int y = 0;
		View next = getChildAt(1);
		if (next != null && adapter.isSection(position + 1) && next.getTop() < height) {
			y = next.getTop() - height;
		}
		mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), y + height);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
