/*
 * Draws a six-sector wheel on a SurfaceView and spins it on a background thread. surfaceCreated
 * builds the paints, wheel rectangle and icon bitmaps and draws one still frame. startSpin picks a
 * random top speed and starts a thread whose loop calls drawFrame about every 50 ms until speed
 * reaches zero. Each frame paints every sector with its colour, label and icon from startAngle,
 * then advances startAngle by speed, which climbs by 3 per frame up to targetSpeed and then drops
 * by 1.
 */
package com.daltetia.lution.randomname;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    private boolean nightMode;
    private SharedPreferences prefs = null;

    private double speed;                //当前转速
    /**
     * Set by startSpin to a value from 40 up to, but not including, 200; speed climbs only while
     * it is below this.
     */
    private double targetSpeed;          //转速最大值

    /**
     * Once set, speed keeps falling even after it drops below targetSpeed again; only startSpin
     * clears it.
     */
    private boolean decelerating;

    private Bitmap background;

    private SurfaceHolder holder;
    private Canvas canvas;
    private Paint arcPaint = null;          //圆弧画笔
    private Paint textPaint = null;         //文字画笔

    private int padding;

    private RectF wheelRect;                         //抽奖盘的外框 坐标
    private int size;                                //抽奖盘的大小

    private float textSize;

    /**
     * Cleared by run when the spin ends or by surfaceDestroyed; volatile so the drawing thread
     * sees writes made on the UI thread.
     */
    private volatile boolean running = false;
    private Thread drawThread;

    /**
     * drawFrame indexes labels, iconIds and the R.array.mColors array by sector, so each needs at
     * least sectorCount entries.
     */
    private String[] labels = new String[]
            {
                    "吃饭", "睡觉", "学习", "剁手",
                    "锻炼", "娱乐"
            };       //文本数组
    private int[] iconIds = new int[]                        //图标数组
            {
                    R.drawable.dowhat1, R.drawable.dowhat2,
                    R.drawable.dowhat9, R.drawable.dowhat8,
                    R.drawable.dowhat11, R.drawable.dowhat4,
            };

    private Bitmap[] pieceBitmaps;                     //图标数组
    private int sectorCount = 6;

    private volatile float startAngle = 0;
    private int center;                        //圆心位置

    public LuckyPanView(Context context) {
        this(context, null);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        nightMode = prefs.getBoolean("setting_mode", false);

    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        nightMode = prefs.getBoolean("setting_mode", false);

        wheelRect = new RectF();
        background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);

        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 20.f, getResources().getDisplayMetrics()
        );

        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    //绘制标签（文字）
    private void drawLabel(float startAngle, float sweepAngle, String label) {
        Path p = new Path();
        p.addArc(wheelRect, startAngle, sweepAngle);

        float labelWidth = textPaint.measureText(label);           //测量文本的宽度

        //文本绘制路径的起点的 x 坐标
        float hOffset = (float) (size * Math.PI / sectorCount / 2 - labelWidth / 2);
        //文本绘制路径的起点的 y 坐标
        float vOffset = size / 2 / 6;

        // hOffset is half a sector's arc length minus half the text width, which centres the label
        // along the rim; vOffset of one sixth of the radius moves it inward. For size 600 the half
        // arc is about 157 px and vOffset is 50.
        canvas.drawTextOnPath(label, p, hOffset, vOffset, textPaint);
    }

    //绘制图标
    private void drawIcon(float startAngle, int index) {
        int imgWidth = size / 8;

        //计算图标中心坐标
        float angle = (float) ((30 + startAngle) * (Math.PI / 180));
        // 30 degrees is half of a 60-degree sector, so the icon sits at the sector's middle angle,
        // halfway from the centre to the rim; with size 600 and startAngle 0 it lands about 130 px
        // right of and 75 px below the centre.
        int x = (int) (center + size/ 2 / 2 * Math.cos(angle));
        int y = (int) (center + size/ 2 / 2 * Math.sin(angle));

        Rect rect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x + imgWidth / 2, y + imgWidth / 2);
        canvas.drawBitmap(pieceBitmaps[index], null, rect, null);
    }

    private void drawFrame() {
        try {
            canvas = holder.lockCanvas();

            if (canvas != null) {
                drawBackground();

                float tempAngle = startAngle;

                //扇形 角度
                float deltaAngle = 360 / sectorCount;

                //遍历扇形块
                for (int i = 0; i < sectorCount; i++) {
                    arcPaint.setColor(getResources().getIntArray(R.array.mColors)[i]);
                    canvas.drawArc(wheelRect, tempAngle, deltaAngle, true, arcPaint);
                    drawLabel(tempAngle, deltaAngle, labels[i]);
                    drawIcon(tempAngle, i);
                    tempAngle += deltaAngle;
                }

                //加入速度后 startAngle
                startAngle += speed;

                // Wraps only above 360: 350 plus a speed of 40 gives 390, which becomes 30.
                if (startAngle > 360) {
                    startAngle %= 360;
                }

                //先加速到最大值，再逐渐降低转速值
                if (speed < targetSpeed && !decelerating) {
                    // With targetSpeed 100, speed goes 1, 4, ... 100 over 33 frames; the next
                    // frame finds it not below the target, so it drops to 99 and decelerating is
                    // set.
                    speed += 3;
                }
                else {
                    // Before any spin targetSpeed is 0, so the still frame drawn by surfaceCreated
                    // also lands here, and the clamp below returns speed from -1 to 0.
                    speed -= 1;
                    decelerating = true;
                }

                // Leaving speed at exactly 0 is what ends the run loop, which needs speed above
                // zero.
                if (speed <= 0) {
                    speed = 0;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void drawBackground() {
        if (!nightMode)
            canvas.drawColor(getResources().getColor(R.color.bg_teal));
        else
            canvas.drawColor(getResources().getColor(R.color.dialogBackgroundColor));

        canvas.drawBitmap(background, null,
                new Rect(padding / 2, padding / 2, getMeasuredWidth() - padding / 2, getMeasuredWidth() - padding / 2), null);
    }

    public void startSpin() {
        // speed restarts at 1 so run's speed > 0 check passes on its first pass; a finished Thread
        // cannot be started again, so each spin gets a new one.
        targetSpeed = (float) (40 + Math.random() * (200 - 40));
        speed = 1;
        decelerating = false;
        running = true;
        drawThread = new Thread(this);
        drawThread.start();
    }

    public boolean getIsRunning() {
        return running;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square on the smaller measured side; size is the wheel diameter inside the left
        // and right padding, and center is half the square side.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        size = width - getPaddingLeft() - getPaddingRight();
        padding = getPaddingLeft();
        center = width / 2;

        setMeasuredDimension(width, width);
    }

    @Override
    public void run() {
        // surfaceDestroyed clears running from the UI thread.
        while (running && speed > 0) {
            // Frames quicker than 50 ms are padded by sleeping the rest, capping the wheel at
            // about 20 frames per second.
            long startTime = System.currentTimeMillis();
            drawFrame();
            long endTime = System.currentTimeMillis();

            if (endTime - startTime < 50) {
                try {
                    Thread.sleep(50 - (endTime - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        running = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        wheelRect = new RectF(
                getPaddingLeft(), getPaddingLeft(),
                size + getPaddingLeft(), size + getPaddingLeft()
        );

        pieceBitmaps = new Bitmap[sectorCount];

        for (int i = 0; i < sectorCount; i++) {
            pieceBitmaps[i] = BitmapFactory.decodeResource(getResources(), iconIds[i]);
        }

        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared running makes the drawing thread leave its loop after the current frame, even
        // when that thread's own speed update overwrites the zero below.
        running = false;
        speed = 0.0f;
    }
}
