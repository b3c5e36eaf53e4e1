/*
 * Keeps one draggable logo in an application panel window, snaps it to the nearest screen side and
 * tucks it partly off screen after it sits idle. The constructor reads the saved position,
 * computes the left, right and middle x bounds, and adds the view. Dragging moves the window, and
 * releasing animates it to leftX or rightX. The end of that animation restarts the hide timer.
 * release saves the position, removes the view and clears the singleton, so the next getInstance
 * builds a new window.
 */
package com.renvanex.open.center.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvanex.open.base.GlobalConfigExt;
import com.renvanex.open.util.ToolUtils;
import com.renvanex.opensdk.R;

/**
 * 悬浮窗控制
 */
public class FloatWindow implements View.OnTouchListener, View.OnClickListener {

    private static final int DEFAULT_ANIM_TIME_FUTURE = 200; //执行动画时间
    private static final int DEFAULT_ANIM_TIME_INTERVAL = 10;

    private static final int DEFAULT_HIDE_TIME_FUTURE = 1500; //自动隐藏需要的时间
    private static final int DP_FIX_MID = 27; //logo图标hide隐藏时时中间位置时的误差补偿
    private static final int DP_LOGO_WIDTH = 55;

    /**
     * Created lazily by getInstance and cleared by release. Once an instance exists, getInstance
     * ignores its context argument.
     */
    private   static FloatWindow instance;//悬浮窗单例
    OnItemClickListener listener;
    private Context context;
    private View floatView;
    private ImageView ivLogo;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;

    /**
     * mX and mY hold the latest touch point relative to the logo. mMainStartX and mMainStartY hold
     * the point where the current gesture began.
     */
    private float mX, mY;
    private float mMainStartX, mMainStartY;


    /**
     * Pixel x bounds: leftX is the left edge, rightX puts the logo flush with the right edge, and
     * midX divides the left side from the right side.
     */
    private int leftX;
    private int rightX;
    private int midX;
    private Point screenSize;//屏幕大小 point类 包含宽高信息

    private CountDownTimer hideTimer, moveTimer;

    /**
     * True from the moment the hide timer starts until it fires and tucks the logo away. onClick
     * reads it.
     */
    private boolean isShow;//悬浮窗正在显示
    private boolean atLeftSide; //位于左侧
    private boolean touchStarted;

    /**
     * 点击悬浮窗处理事件
     */
    public interface OnItemClickListener {
        void onClickAccount(View v);
    }

    public static FloatWindow getInstance(Context context) {
        if (instance == null)
            instance = new FloatWindow(context);
        return instance;
    }

    public void setOnItemClickListener(
            OnItemClickListener listener) {
        this.listener = listener;
    }

    private FloatWindow(Context context) {
        this.context = context;
        initWindow(context);
        initView(context);
    }

    //悬浮窗初始化
    private void initWindow(Context context) {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        //获取宽高 包含width和height
        windowManager.getDefaultDisplay().getSize(
                screenSize = new Point());

        initX();

        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Reads the x saved by the last release and defaults to the left edge.
        windowParams.x = GlobalConfigExt.getInt("last_window_x", leftX);

        if (windowParams.x > screenSize.x) {
            // prevent window is out of screen
            windowParams.x = leftX;
        }
        setSideX(windowParams.x);
        // y defaults to a quarter of the screen height, for example 480 on a 1920-pixel-tall
        // screen. A saved y below the screen bottom resets to 0.
        windowParams.y = GlobalConfigExt.getInt("last_window_y", screenSize.y / 4);
        if (windowParams.y > screenSize.y) {
            windowParams.y = 0;
        }
    }


    /**
     * Example: with a 1080-pixel width, where dp2px gives 165 for the logo and 81 for the mid fix,
     * rightX is 915 and midX is 459.
     */
    private void initX() {
        int logoW = ToolUtils.dp2px(context, DP_LOGO_WIDTH);
        leftX = 0;
        rightX = screenSize.x - logoW;
        midX = screenSize.x / 2 - ToolUtils.dp2px(context, DP_FIX_MID);
    }


    private void initView(Context context) {
        floatView = LayoutInflater.from(context).inflate(
                R.layout.account_layout_floatbar, null);
        ivLogo = castViewById(R.id.ivLogo);
        ivLogo.setOnClickListener(this);
        ivLogo.setOnTouchListener(this);

        // The view is added once here. After that, show, hide and moves only change its layout and
        // visibility.
        windowManager.addView(floatView, windowParams);
    }

    public <T> T castViewById(int id) {
        return (T)floatView.findViewById(id);
    }

    private void updateViewPosition() {
        windowManager.updateViewLayout(floatView, windowParams);
    }


    private void updateRightX(){
        if(!atLeftSide){
            rightX = screenSize.x - ToolUtils.dp2px(context, DP_LOGO_WIDTH);
        }
    }

    /**
     * A window x equal to midX counts as the right side.
     */
    private void setSideX(int x) {
        atLeftSide = x < midX;
    }

    /**
     * Making the view visible also restarts the countdown that tucks it to the side after 1500 ms.
     */
    public synchronized void show() {
        floatView.setVisibility(View.VISIBLE);
        windowManager.updateViewLayout(floatView, windowParams);
        startHideToSide();
    }

    public void hide() {
        floatView.setVisibility(View.GONE);
        windowManager.updateViewLayout(floatView, windowParams);
    }

    //释放单例
    public synchronized void release() {
        // x and y are saved first because the fields are nulled afterwards. Any failure is printed
        // and swallowed, and a failure before the last step leaves the singleton set.
        try {
            GlobalConfigExt.setInt("last_window_y" , windowParams.y);
            GlobalConfigExt.setInt("last_window_x" , windowParams.x);

            windowManager.removeView(floatView);
            floatView = null;
            windowParams = null;
            windowManager = null;
            cancelTimer();
            instance = null;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the view's own touch handling running, so a tap also reaches
        // onClick.
        boolean ret = false;
        if (v == ivLogo) {
            mX = event.getX();
            mY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing makes the logo fully opaque and stops both timers, so the logo
                    // neither tucks away nor keeps sliding during a drag.
                    setLogoAlpha(1.0f);
                    cancelTimer();
                    // touchStarted records the start point only once per gesture. ACTION_UP clears it.
                    if (!touchStarted) {
                        mMainStartX = mX;
                        mMainStartY = mY;
                        touchStarted = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move shifts the window by a third of the finger's offset from the
                    // gesture start, so an offset of 30 px adds 10. The compound assignment
                    // truncates the sum to an int, and the result is then clamped.
                    windowParams.x += (mX - mMainStartX) / 3;
                    windowParams.x = getLimitedX(windowParams.x);
                    setSideX(windowParams.x);
                    windowParams.y += (mY - mMainStartY) / 3;
                    windowParams.y = getLimitedY(windowParams.y);

                    updateRightX();
                    updateViewPosition();

                    break;
                case MotionEvent.ACTION_UP:
                    touchStarted = false;
                    // Release slides the logo from its current x to whichever edge setSideX last
                    // chose.
                    startAnimation(windowParams.x, atLeftSide ? leftX : rightX,
                            new onAnimationListener() {
                                @Override
                                public void onFinish() {
                                }
                            });
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    private int getLimitedX(int base) {
        int min = leftX,
                max = rightX;
        return Math.min(Math.max(base, min), max);
    }

    private int getLimitedY(int base) {
        // Keeps y between half the view's height and the screen height minus the view's full
        // height.
        int min = floatView.getHeight()/2,
                max = screenSize.y - floatView.getHeight();
        return Math.min(Math.max(base, min), max);
    }

    @Override
    public void onClick(final View v) {
        if (v == ivLogo) {
            // The account listener is called whether the logo is shown or tucked. A tucked logo is
            // first slid back out to its edge.
            if(isShow){
                listener.onClickAccount(v);
            }else{
                startAnimation(windowParams.x, atLeftSide ? leftX : rightX,
                        new onAnimationListener() {
                            @Override
                            public void onFinish() {
                            }
                        });

                listener.onClickAccount(v);
            }

        }
    }

    // animation to the side
    private void startAnimation(final int fromX,final int targetX, final onAnimationListener listener) {

        // Cancelling the running slide stops two timers from writing windowParams.x at the same
        // time.
        if (moveTimer != null) {
            moveTimer.cancel();
        }
        int deltaX = fromX - targetX;
        // x = targetX + a·t², where t is the remaining ms. At t=200, x equals fromX, and the
        // motion slows near the edge. Example: from 300 to 0, a=0.0075, and at t=100, x is 75.
        final float acceleration = deltaX / 40000f;

        moveTimer = new CountDownTimer(DEFAULT_ANIM_TIME_FUTURE,
                DEFAULT_ANIM_TIME_INTERVAL) {

            @Override
            public void onTick(final long millisUntilFinished) {
                windowParams.x = targetX
                        + (int) (acceleration * millisUntilFinished * millisUntilFinished);
                updateViewPosition();
            }

            @Override
            public void onFinish() {
                // Ticks can stop short of the target, so the exact targetX is set here. The hide
                // timer then restarts before the listener runs.
                windowParams.x = targetX;
                updateViewPosition();
                startHideToSide();
                listener.onFinish();
            }
        }.start();
    }

    private void startHideToSide() {
        isShow = true;
        stopHideToSide();
        // The interval is longer than the duration, so the timer acts as a single 1500 ms delay.
        hideTimer = new CountDownTimer(DEFAULT_HIDE_TIME_FUTURE,
                DEFAULT_HIDE_TIME_FUTURE + 1) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (atLeftSide) {
                    // Tucking moves the logo past its edge by three fifths of its height, for
                    // example 99 px for a 165-pixel logo. FLAG_LAYOUT_NO_LIMITS lets the window
                    // extend off screen.
                    windowParams.x = leftX - (ivLogo.getHeight() * 3 / 5);
                } else {
                    windowParams.x = rightX + (ivLogo.getHeight() * 3 / 5);
                }
                updateViewPosition();
                setLogoAlpha(0.7f);
                isShow = false;
            }
        }.start();
    }

    private void stopHideToSide() {
        if (hideTimer != null)
            hideTimer.cancel();
    }

    private void cancelTimer() {
        // Unlike stopHideToSide, this also stops the slide animation.
        if (hideTimer != null)
            hideTimer.cancel();
        if (moveTimer != null)
            moveTimer.cancel();
    }

    private void setLogoAlpha(float f) {
        ivLogo.setAlpha(f);
    }

    private interface onAnimationListener {

        void onFinish();
    }

}
