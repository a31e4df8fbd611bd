/*
 * An EditText for a fixed number of digits that draws its own cells in place of normal text. The
 * constructor reads styling attributes and turns off the built-in cursor, long press and
 * background. onDraw lays out one cell per figure and paints digits and a caret. The blink
 * runnable toggles cursorShown and reposts itself every cursorDuration ms from attach to detach.
 * onSelectionChanged pins the caret to the end, so typing only appends and deleting only removes
 * the last digit. onTextChanged redraws and reports each change, and completion, to the listener.
 */
package com.ralnenor.view.widget.verificationCode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralnenor.sdk.R;

import shape.ShapeStyles;

/**
 * Code input of a fixed number of figures: each figure sits in its own cell (a rectangle, a
 * line through the middle or a line below, after verCodeStyle), the next cell to fill is
 * marked and holds a blinking cursor. The listener hears every change and the completed code.
 */
public class VerificationCodeEdit extends EditText {

    /**
     * Sets both the drawn cell count and the LengthFilter cap; the filter is built once in the
     * constructor, so assigning this later does not change it.
     */
    public int figures;
    public int verCodeMargin;
    /**
     * Compared with rectStyle and centerLineStyle; any other value draws a line under each cell.
     */
    public String verCodeStyle;
    public int bottomLineHeight;
    public int bottomLineNormalColor;
    public int bottomLineSelectedColor;
    public int selectedBackgroundColor;
    public int cursorColor;
    public int cursorWidth;
    public int cursorDuration;
    public boolean cursorShown;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public VerificationCodeListeners.OnVerificationCodeChangedListener listener;

    /**
     * Each run schedules the next, so the chain keeps going until removeCallbacks in
     * onDetachedFromWindow.
     */
    public final Runnable blink = new Runnable() {
        @Override
        public void run() {
            cursorShown = !cursorShown;
            invalidate();
            postDelayed(this, cursorDuration);
        }
    };

    public VerificationCodeEdit(Context context) {
        this(context, null);
    }

    public VerificationCodeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerCodeEditText);
        // Defaults: 6 figures, 8dp gap, 2dp line and cursor width, 500 ms blink. Dp defaults are
        // truncated to int, so 8dp at density 1.5 gives 12 px.
        figures = a.getInteger(R.styleable.VerCodeEditText_figures, 6);
        verCodeMargin = a.getDimensionPixelSize(R.styleable.VerCodeEditText_verCodeMargin, (int) (8 * density));
        verCodeStyle = a.getString(R.styleable.VerCodeEditText_verCodeStyle);
        bottomLineHeight = a.getDimensionPixelSize(R.styleable.VerCodeEditText_bottomLineHeight, (int) (2 * density));
        bottomLineNormalColor = a.getColor(R.styleable.VerCodeEditText_bottomLineNormalColor, Color.GRAY);
        bottomLineSelectedColor = a.getColor(R.styleable.VerCodeEditText_bottomLineSelectedColor, Color.BLUE);
        selectedBackgroundColor = a.getColor(R.styleable.VerCodeEditText_selectedBackgroundColor, Color.TRANSPARENT);
        cursorColor = a.getColor(R.styleable.VerCodeEditText_cursorColor, Color.BLACK);
        cursorWidth = a.getDimensionPixelSize(R.styleable.VerCodeEditText_cursorWidth, (int) (2 * density));
        cursorDuration = a.getInteger(R.styleable.VerCodeEditText_cursorDuration, 500);
        a.recycle();
        // A missing verCodeStyle attribute means the rectangle style.
        if (verCodeStyle == null) {
            verCodeStyle = ShapeStyles.rectStyle;
        }
        setBackgroundColor(Color.TRANSPARENT);
        // The platform caret is hidden because onDraw paints its own.
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters set in XML; input stops at figures characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeListeners.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(blink, cursorDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the self-reposting blink stops with the window.
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // the caret always stays behind the last figure
        if (getText() != null && (selStart != getText().length() || selEnd != selStart)) {
            // A moved caret or a range selection is snapped back to the end; setSelection
            // re-enters this method with a collapsed end selection, which then reaches super.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Cells share the content width after figures - 1 gaps: 300 px wide, 6 figures, 8 px
        // margin gives (300 - 40) / 6 = 43.33 px per cell.
        float cell = (width - verCodeMargin * (figures - 1)) / (float) figures;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        String code = getText() == null ? "" : getText().toString();
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < figures; i++) {
            // Cell i starts after i cells and i gaps; with the numbers above, cell 2 starts at
            // paddingLeft + 2 * 51.33 = paddingLeft + 102.67.
            float left = getPaddingLeft() + i * (cell + verCodeMargin);
            // The selected cell is the first empty one; once all figures are filled, no cell is
            // selected.
            boolean selected = i == code.length();
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selectedBackgroundColor);
                canvas.drawRect(left, top, left + cell, bottom, paint);
            }
            paint.setColor(selected ? bottomLineSelectedColor : bottomLineNormalColor);
            // The same stroke width serves every style, so in rect style it is also the border
            // thickness.
            paint.setStrokeWidth(bottomLineHeight);
            if (ShapeStyles.rectStyle.equals(verCodeStyle)) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(left, top, left + cell, bottom, paint);
            } else if (ShapeStyles.centerLineStyle.equals(verCodeStyle)) {
                // The center line is drawn only in empty cells, so a typed digit replaces it.
                if (i >= code.length()) {
                    canvas.drawLine(left, (top + bottom) / 2, left + cell, (top + bottom) / 2, paint);
                }
            } else {
                // Offset by half the stroke so the whole line stays above bottom.
                canvas.drawLine(left, bottom - bottomLineHeight / 2f, left + cell, bottom - bottomLineHeight / 2f, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            if (i < code.length()) {
                paint.setColor(getCurrentTextColor());
                // Subtracting half of descent + ascent centres the glyph: with ascent -30 and
                // descent 8, the baseline sits 11 px below the cell middle.
                float baseline = (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(code.substring(i, i + 1), left + cell / 2, baseline, paint);
            } else if (selected && cursorShown && isFocused()) {
                paint.setColor(cursorColor);
                paint.setStrokeWidth(cursorWidth);
                float x = left + cell / 2;
                canvas.drawLine(x, top + (bottom - top) / 4, x, bottom - (bottom - top) / 4, paint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        invalidate();
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
            // Completion fires on any change that leaves the text at full length, and only when a
            // listener is set.
            if (s.length() == figures) {
                listener.onInputCompleted(s);
            }
        }
    }
}
