/*
 * A custom-drawn numeric code entry. It takes focus when attached, shows the soft keyboard on
 * click and collects digit key presses up to inputCount (6 by default). Each change redraws evenly
 * spaced bold digits above per-slot underlines. When the length reaches inputCount, the keyboard
 * is hidden and the listener receives the code. Backspace removes the last digit.
 */
package com.hd.soybean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 验证码输入框
 */
public class SoybeanInputCodeView extends View {
    /**
     * 下划线
     */
    private Paint linePaint;
    /**
     * 分割线颜色
     */
    private int lineColor = Color.parseColor("#EEEEEE");
    /**
     * 文字颜色
     */
    private int textColor = Color.parseColor("#333333");
    /**
     * 写字笔画
     */
    private Paint textPaint;

    /**
     * 键盘
     */
    private InputMethodManager inputMethodManager;
    /**
     * 验证码
     */
    private StringBuilder code = new StringBuilder();
    /**
     * 验证码长度
     */
    private int inputCount = 6;
    /**
     * 验证码文字大小
     */
    private int textSize = spToPx(20);
    /**
     * 分割线大小
     */
    private int lineWidth = dpToPx(1);
    /**
     * 分割线上下边距
     */
    private int verticalPadding = dpToPx(10);
    /**
     * 完成后回调
     */
    private OnCodeCompleteListener callback;

    public SoybeanInputCodeView(Context context) {
        super(context);
        initView();
    }

    public SoybeanInputCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SoybeanInputCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The field initializers have already converted textSize, lineWidth and verticalPadding to
     * pixels through getContext(), so the paints are built from pixel values.
     */
    private void initView() {
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lets the view take focus in onAttachedToWindow, so soft-keyboard key events reach
        // onKeyDown.
        setFocusableInTouchMode(true);

        // 分割线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineWidth);
        // 文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    // --------- 绘制 ---------

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限制宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 高度包裹内容：验证码文字大小 + 上下内边距 + 分割线上方大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;
        // Wrap or unspecified height is computed; e.g. at density and scaledDensity 3 it is 60 + 2
        // * 30 + 60 = 180 px. Width always takes the spec's size, whatever its mode.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = textSize + verticalPadding * 2 + dpToPx(20);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 当前输入长度
        int currentLength = code.length();
        // 文字宽度
        float textWidth = textPaint.measureText("8");
        // 横线间隔
        float split = (getWidth() - (inputCount * textWidth)) / (inputCount + 1);

        // 文字高度居中
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so this puts the baseline half the ascent below the view's centre,
        // roughly centring the digits vertically.
        float textY = getHeight() / 2 - fontMetrics.ascent / 2;

        // 绘制文字:绘制x,y从中间位置开始画出来，不包含下划线
        for (int i = 0; i < currentLength; i++) {
            String letter = code.charAt(i) + "";
            // With centre alignment, x is slot i's centre at (i+1)*split + (i+0.5)*textWidth. For
            // width 600, textWidth 30 and 6 slots, split = (600 - 180) / 7 = 60, so digit 0
            // centres at 75 and digit 5 at 525.
            canvas.drawText(letter, (i + 1) * split + (textWidth / 2F) * (2 * i + 1), textY, textPaint);
        }

        // 绘制下划线
        drawUnderlines(canvas, textWidth, split, textY + verticalPadding);
    }

    /**
     * canvas 画下划线
     *
     * @param canvas    canvas
     * @param textWidth 文字宽度
     * @param split     分割间隔
     * @param lineY     y 坐标
     */
    private void drawUnderlines(Canvas canvas, float textWidth, float split, float lineY) {
        for (int i = 0; i < inputCount; i++) {
            // Each underline extends one textWidth beyond both sides of its slot; with the numbers
            // above, slot 0 runs from 30 to 120 and slot 5 from 480 to 570.
            float startX = (i + 1) * split + (i - 1) * textWidth;
            float stopX = (i + 1) * split + (i + 2) * textWidth;
            canvas.drawLine(startX, lineY, stopX, lineY, linePaint);
        }
    }

    // ------------ 操作验证码 ------------

    /**
     * 返回当前输入的验证码
     *
     * @return 验证码
     */
    public String getCurrentCode() {
        return code.toString();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        inputMethodManager.viewClicked(this);
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * 修改输入长度
     *
     * @param inputCount 输入长度
     */
    public void setInputCount(int inputCount) {
        // Takes effect on the next draw and key press; it neither trims a longer existing code nor
        // redraws.
        this.inputCount = inputCount;
    }

    /**
     * 获取当前输入长度
     *
     * @return 输入长度
     */
    public int getInputCount() {
        return inputCount;
    }

    /**
     * 完成后回调
     *
     * @param callBack 回调
     */
    public void setCallBack(OnCodeCompleteListener callBack) {
        this.callback = callBack;
    }

    /**
     * 获取回调
     *
     * @return 回调
     */
    public OnCodeCompleteListener getCallBack() {
        return callback;
    }

    /**
     * 清空
     */
    public void clearCode() {
        if (code.length() > 0) {
            code.delete(0, code.length());
            // postInvalidate allows calling this off the UI thread; no listener is notified.
            postInvalidate();
        }
    }

    /**
     * 监听键盘按下值，0 键值为 7，依次类推至 9 为 16
     * <br/>
     * backspace 键值为 67
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Backspace on an empty code, keys that are not digits, and digits once the code is full
        // all fall through to the superclass.
        if (KeyEvent.KEYCODE_DEL == keyCode && code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
            notifyIfComplete();
        } else if (KeyEvent.KEYCODE_0 <= keyCode && KeyEvent.KEYCODE_9 >= keyCode) {
            if (code.length() >= inputCount) {
                return super.onKeyDown(keyCode, event);
            }
            // Subtracting 7 turns the key code into its digit, and append(int) writes it as
            // decimal text, e.g. key 12 adds "5".
            code.append(keyCode - 7);
            invalidate();
            notifyIfComplete();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 验证码如果完成，则回调
     */
    private void notifyIfComplete() {
        // Fires on every change that lands exactly on inputCount, so deleting and retyping the
        // last digit calls the listener again.
        if (code != null && code.length() == inputCount) {
            hideKeyboard();
            if (callback != null) {
                callback.onComplete(code.toString());
            }
        }
    }

    /**
     * 仅处理数字键盘
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric keyboard before delegating; digits are added to the code only in
        // onKeyDown.
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideKeyboard();
    }

    /**
     * dp to px
     *
     * @param dpValue dp
     * @return px
     */
    private int dpToPx(int dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px, and
        // -10 dp gives -28 px.
        return (int) (dpValue * scale + 0.5f * (dpValue >= 0 ? 1 : -1));
    }

    /**
     * sp to px
     *
     * @param spValue sp
     * @return px
     */
    private int spToPx(int spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 then truncates, rounding half up for the positive sizes used here; 20 sp at
        // scale 2.625 gives 52.5, which becomes 53 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 验证码输入完毕回调
     */
    public interface OnCodeCompleteListener {

        /**
         * 完成后的回调，当前输入位数与总位数相等时触发
         *
         * @param code 验证码
         */
        void onComplete(String code);

    }

}
