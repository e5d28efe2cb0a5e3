/*
 * Draws A to Z in 26 equal rows. On touch, it selects the first row of the linked ListView whose
 * item spelling, from CharacterParser, starts with the touched letter.
 */
package com.fenrebex.petroleumbridge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.utils.CharacterParser;

/**
 * 右侧A–Z索引条：按到一个字母，列表跳到第一个拼音以它开头的条目
 */
public class Sidebar2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() / 26f;
        // Each row is height/26 tall, and the text is 0.8 of the smaller of row height and width.
        // The baseline sits 0.8 of the way down each row.
        paint.setTextSize(Math.min(height, getWidth()) * 0.8f);
        for (int i = 0; i < 26; i++) {
            canvas.drawText(String.valueOf((char) ('A' + i)), getWidth() / 2f, height * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touched row is y × 26 / height, clamped to 0–25. At height 520, y 45 gives 2.25,
        // truncated to 2, which is C.
        int index = Math.max(0, Math.min(25, (int) (event.getY() * 26 / getHeight())));
        String letter = String.valueOf((char) ('A' + index));
        // setListView must have been called, with a list that has an adapter, before the first
        // touch.
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are matched by their toString text. When nothing matches, the selection stays
            // as it was.
            if (CharacterParser.getInstance().getSpelling(adapter.getItem(i).toString()).toUpperCase().startsWith(letter)) {
                listView.setSelection(i);
                break;
            }
        }
        // Returning true keeps the following move events coming, so dragging along the bar keeps
        // jumping.
        return true;
    }
}
