/*
 * Button that, after startCountDown, disables itself and shows the remaining seconds through
 * cdFormat until the CountDownTimer ends or stopCountDown is called, then re-enables and shows
 * gainCodeText. Text updates travel as messages through mHandler, which handles them in order.
 * With cdbUseTextView set, the background is cleared and the text size and colour changed for the
 * countdown, then restored on stop. Clicks go to a CountDownOnClickListener, and settings come
 * from the setters or, when built with attributes, from fixed resources.
 */
package com.renvanex.open.account.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

public class CountDownButton extends Button {

    // 倒计时期间是否切换为TextView的样式（去掉背景，使用cdbTextSize和cdbTextColor）
    private boolean cdbUseTextView;

    /**
     * Countdown length in seconds.
     */
    private int cdTime = 60;
    // 使用TextView样式时，倒计时结束后恢复的文本
    private String cdText;
    // 倒计时显示格式，剩余秒数使用%d格式化
    private String cdFormat;

    // 倒计时期间TextView样式的字体大小和颜色
    private float cdbTextSize;
    private ColorStateList cdbTextColor;

    // 记录button默认文本
    private String oriText;
    private float oriTextSize;
    private ColorStateList oriTextColors;

    // 倒计时结束时显示的文本
    private String gainCodeText;

    private CountDownTimer mTimer;

    private Drawable oriDrawable;

    /**
     * Message codes for mHandler: show a seconds count from arg1, or show the String in obj.
     */
    private static final int DISPLAY_COUNT_DOWN_SECONDS = 0x00;
    private static final int DISPLAY_TEXT = 0x01;

    /**
     * Set by startCountDown; stopCountDown acts only while it is true, so repeated stops do
     * nothing.
     */
    private boolean started = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISPLAY_COUNT_DOWN_SECONDS:
                    // 按cdFormat显示剩余秒数
                    setText(String.format(cdFormat, msg.arg1));
                    break;
                case DISPLAY_TEXT:
                    setText((String) msg.obj);
                    break;
            }
        }

    };

    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setCdTime(int cdTime) {
        this.cdTime = cdTime;
    }

    public void setCdText(String cdText) {
        this.cdText = cdText;
    }

    public void setCdFormat(String cdFormat) {
        this.cdFormat = cdFormat;
    }

    public void setCdbUseTextView(boolean cdbUseTextView) {
        this.cdbUseTextView = cdbUseTextView;
    }

    public void setCdbTextSize(float cdbTextSize) {
        this.cdbTextSize = cdbTextSize;
    }

    public void setCdbTextColor(ColorStateList cdbTextColor) {
        this.cdbTextColor = cdbTextColor;
    }

    private void init(Context context, AttributeSet attrs) {
        // The text, size and colours present at construction are what stopCountDown restores;
        // gainCodeText starts as the original text.
        oriText = this.getText().toString();
        oriTextSize = this.getTextSize();
        oriTextColors = this.getTextColors();
        gainCodeText = oriText;

        // Any later setOnClickListener from outside replaces this listener, and the
        // CountDownOnClickListener is then no longer called.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownOnClickListener != null) {
                    countDownOnClickListener.onClickListener();
                }
            }
        });

        // Only the presence of attrs is checked; their values are not read. Without attrs cdFormat
        // stays null, so setCdFormat must be called before startCountDown or String.format fails.
        if (attrs != null) {
            cdTime = 60;
            cdText = oriText;
            cdFormat = context.getString(R.string.text_vcode_format);
            cdbTextSize = context.getResources().getDimension(R.dimen.text_size_tiny_2);
            cdbTextColor = context.getResources().getColorStateList(R.color.account_grey_dark);
            gainCodeText = context.getString(R.string.text_gain_vcode);
        }
    }

    @SuppressLint("ResourceAsColor")
    public void startCountDown() {
        // Disabled so clicks are ignored until the countdown stops.
        setEnabled(false);
        if (cdbUseTextView) {
            ToolUtils.resetView(this);
            // The background is saved before clearing so stopCountDown can put it back.
            oriDrawable = getBackground();
            setBackgroundResource(0);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, cdbTextSize);
            if (null != cdbTextColor) {
                setTextColor(cdbTextColor);
            }
            ToolUtils.resizeView(this);
        }
        // Total time is cdTime * 1000 ms, ticking every 500 ms.
        mTimer = new CountDownTimer(cdTime * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59 400 ms gives (59 400 + 999) / 1000 = 60, 59 000
                // gives 59 and 1 ms gives 1, so no tick shows 0.
                sendSeconds((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
        // Marks the timer as running so stopCountDown will cancel and restore.
        started = true;
    }

    private void sendSeconds(long seconds) {
        Message msg = mHandler.obtainMessage();
        msg.what = DISPLAY_COUNT_DOWN_SECONDS;
        msg.arg1 = (int) seconds;
        msg.sendToTarget();
    }

    private void sendText(String text) {
        Message msg = mHandler.obtainMessage();
        msg.what = DISPLAY_TEXT;
        msg.obj = text;
        msg.sendToTarget();
    }

    public void stopCountDown() {
        if (started) {
            // cancel stops further ticks; a tick already queued in mHandler still runs, but before
            // the DISPLAY_TEXT message sent below, so gainCodeText ends up shown.
            mTimer.cancel();
            if (cdbUseTextView) {
                setBackgroundDrawable(oriDrawable);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, oriTextSize);
                setTextColor(oriTextColors);
                // Set directly, then overwritten by the gainCodeText message queued after it.
                setText(cdText);
            }
            setEnabled(true);
            sendText(gainCodeText);
            started = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public interface CountDownOnClickListener {
        public void onClickListener();
    }

    private CountDownOnClickListener countDownOnClickListener;

    public void setCountDownOnClickListener(CountDownOnClickListener countDownOnClickListener) {
        this.countDownOnClickListener = countDownOnClickListener;
    }

}
