// Stand-in for SuspensionIndexBar's IndexBar (com.mcxtzhang.indexlib.IndexBar.widget), which is not
// served here: a vertical bar of index letters. setmSourceDatas sorts the rows by their pinyin
// letters (IndexBarDataHelperImpl); touching a letter shows it in the pressed TextView and moves
// the list to the first row of that letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
    private List<String> indexDatas = new ArrayList<>(ALL);
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text colour and size are fixed here, grey at 12sp, and attrs only reach View; the
        // library's IndexBar reads its text size and pressed background from its own XML
        // attributes.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    /** true: show only the letters present in the rows; false: A to Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        if (datas != null) {
            dataHelper.sortSourceDatas(datas);
            if (needRealIndex) {
                indexDatas = new ArrayList<>();
                dataHelper.getSortedIndexDatas(datas, indexDatas);
            }
        }
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float centre = getPaddingTop() + gap * i + gap / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, centre - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexDatas.isEmpty()) {
                    break;
                }
                float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
                int index = gap <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / gap);
                String letter = indexDatas.get(Math.max(0, Math.min(index, indexDatas.size() - 1)));
                // This stub always uses a fixed translucent black as the pressed background, where
                // the library takes the colour from its pressed-background attribute.
                setBackgroundColor(0x33000000);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(VISIBLE);
                    pressedShowTextView.setText(letter);
                }
                int position = positionOf(letter);
                if (layoutManager != null && position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
        }
        return true;
    }

    private int positionOf(String tag) {
        if (sourceDatas != null) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (tag.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
