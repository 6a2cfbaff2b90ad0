package com.dalvivel.luvlingualanguages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import game.HighlightState;
import game.WordPlacement;
import game.WordSelectionListener;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * The word-search board: rowCount x columnCount square letter cells (each with its TextView
 * R.id.letter), filling the width. A finger drawn across it selects a straight line of cells in one
 * of the eight directions, shown as a translucent bar; on release the listener is given the cells
 * in order (row-major indices). Found words are painted into overlay (VCWordPuzzle.checkSelection,
 * with drawPlacement), under the letters.
 */
public class WPLayout extends ViewGroup {

    public int columnCount = 10, rowCount = 10;
    /** The cells of the line being drawn, first to last. */
    public List<Integer> selection = new ArrayList<>();
    public HighlightState highlightState = new HighlightState();
    /** The line's first cell, its last cell, and the cell under the finger. */
    public Integer startCell, endCell, currentCell;
    public int selectionLength;
    public Bitmap overlay;
    /** The bar of the line being drawn: x1, y1, x2, y2. */
    public float[] selectionLine;
    /** The found words' bars. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WordSelectionListener listener;
    private int cellSize;

    public WPLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        for (Paint p : new Paint[]{paint, linePaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        linePaint.setColor(Color.argb(96, 0, 176, 255));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < rowCount * columnCount; i++) {
            addView(inflater.inflate(R.layout.cell_wp_letter, this, false));
        }
    }

    public int getNumColumns() {
        return columnCount;
    }

    public int getNumRows() {
        return rowCount;
    }

    public void setOnWordHighlightedListener(WordSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cellSize = MeasureSpec.getSize(widthMeasureSpec) / columnCount;
        int cell = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        paint.setStrokeWidth(cellSize * 0.8f);
        linePaint.setStrokeWidth(cellSize * 0.8f);
        setMeasuredDimension(cellSize * columnCount, cellSize * rowCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % columnCount * cellSize, top = i / columnCount * cellSize;
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    private float center(int cells) {
        return cells * cellSize + cellSize / 2f;
    }

    /** Paints the bar of a word placed on the board, from its first cell to its last. */
    public void drawPlacement(WordPlacement word, Canvas canvas, Paint paint) {
        int last = word.word.length() - 1, dir = word.direction;
        int row = word.row + (StringUtils.movesUp(dir) ? -last : StringUtils.movesDown(dir) ? last : 0);
        int column = word.column + (StringUtils.movesLeft(dir) ? -last : StringUtils.movesRight(dir) ? last : 0);
        canvas.drawLine(center(word.column), center(word.row), center(column), center(row), paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0, 0, null);
        }
        if (selectionLine != null) {
            canvas.drawLine(selectionLine[0], selectionLine[1], selectionLine[2], selectionLine[3], linePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cellSize == 0) {
            return false;
        }
        int column = Math.max(0, Math.min(columnCount - 1, (int) (event.getX() / cellSize)));
        int row = Math.max(0, Math.min(rowCount - 1, (int) (event.getY() / cellSize)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startCell = row * columnCount + column;
                select(row, column);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startCell != null) {
                    select(row, column);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (startCell != null && listener != null) {
                    listener.checkSelection(new ArrayList<>(selection));
                }
                clearSelection();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearSelection();
                return true;
            default:
                return true;
        }
    }

    /** The line from the first cell to (row, column), when it runs in one of the eight directions. */
    private void select(int row, int column) {
        currentCell = row * columnCount + column;
        int row0 = startCell / columnCount, column0 = startCell % columnCount;
        int dRow = row - row0, dColumn = column - column0;
        if (dRow != 0 && dColumn != 0 && Math.abs(dRow) != Math.abs(dColumn)) {
            return;
        }
        endCell = currentCell;
        selection.clear();
        for (int k = 0; k <= Math.max(Math.abs(dRow), Math.abs(dColumn)); k++) {
            selection.add((row0 + k * Integer.signum(dRow)) * columnCount + column0 + k * Integer.signum(dColumn));
        }
        selectionLength = selection.size();
        selectionLine = new float[]{center(column0), center(row0), center(column), center(row)};
        invalidate();
    }

    private void clearSelection() {
        selection.clear();
        startCell = null;
        endCell = null;
        currentCell = null;
        selectionLength = 0;
        selectionLine = null;
        invalidate();
    }
}
