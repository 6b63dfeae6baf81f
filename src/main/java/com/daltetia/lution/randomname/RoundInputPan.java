/*
 * Draws a six-sector wheel centred at (radius, radius) with labels read from AppState.names, and
 * lets the user turn it and edit labels. A touch-down selects the sector under the finger, a drag
 * rotates the wheel and then selects the sector under the fixed pointer below the centre, and a
 * single tap on a selected sector opens a text dialog that writes into AppState.names. While
 * MainActivity.randomizing is set, drags and taps are ignored and NameSelectHandler moves the
 * highlight through setSelectId.
 */
package com.daltetia.lution.randomname;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class RoundInputPan extends ImageView implements GestureDetector.OnGestureListener {
    /**
     * Degrees, clockwise as drawn on the canvas; never wrapped here, so readers reduce it modulo
     * 360.
     */
    private float rotation = 0.0f;
    /**
     * Sector 0 to 5; -1 means none, -2 that the touch fell outside the wheel.
     */
    private int selectId = -1;
    /**
     * Used as both the radius and the centre coordinate, so the drawing spans 0 to 2*radius on
     * both axes.
     */
    private int radius = 500;
    private Paint paint;
    private GestureDetector gestureDetector;
    private float textSize=42;

    private Context context=null;
    private SharedPreferences prefs=null;

    /**
     * Offset from the centre of the point at this radius and angle segmentId*360/unitCount plus
     * rotation degrees; segment 1 of 6 at rotation 0 sits at 60 degrees, so cosPosition gives
     * radius*0.5.
     */
    private double sinPosition(float radius, int segmentId, int unitCount, float rotation){
        return radius*Math.sin(segmentId*2*Math.PI/unitCount+Math.PI/180*rotation);
    }

    private double cosPosition(float radius, int segmentId, int unitCount, float rotation){
        return radius*Math.cos(segmentId*2*Math.PI/unitCount+Math.PI/180*rotation);
    }

    /**
     * Degrees from the first vector to the second, both taken from the centre. The result is not
     * wrapped, so it lies in (-360,360) when one point crosses the negative x axis.
     */
    private double angleBetween(float x1, float y1, float x2, float y2){
        double alpha = Math.atan2(y1, x1);
        double beta = Math.atan2(y2, x2);
        return (beta-alpha)/Math.PI*180;
    }

    /**
     * Returns the sector holding the touch vector, -2 beyond circleRadius, or -1 when the angle
     * lands exactly on a sector edge, since isInSector compares strictly. Screen y points down, so
     * angles grow clockwise, matching Canvas.drawArc.
     */
    private int sectorAt(double horizontalOffset, double verticalOffset, double circleRadius){
        //(horizontalOffset,verticalOffset) : vector beginning at the center of the circle and ending at the point of touch
        double radOffset=Math.sqrt(horizontalOffset*horizontalOffset+verticalOffset*verticalOffset);
        // Rounded to whole degrees, so a touch at 44.6 degrees is tested as 45.
        double angleOffset=Math.round((Math.atan2(verticalOffset,horizontalOffset)/Math.PI)*180);
        //converting angleOffset from [-180,180] to [0,360)
        if(angleOffset<0)
            angleOffset+=360;
        //normalizing rotation to [0,360)
        double totalOffset;
        // Java's % keeps the dividend's sign, so rotation -30 yields -30 and is shifted to 330.
        if(rotation%360<0)
            totalOffset=360+rotation%360;
        else
            totalOffset=rotation%360;
        //check if outside the circle
        if(radOffset>circleRadius)
            return -2;
        //check clicked sector id
        for(int i=0;i<6;++i){
            // Sector ranges start at totalOffset and may pass 360, so the angle is also tried plus
            // 360; with totalOffset 330, a touch at 45 degrees misses every range, but 405 falls
            // in sector 1's (390, 450).
            if(isInSector(angleOffset, i, totalOffset)||isInSector(angleOffset+360, i, totalOffset))
                return i;
        }
        return -1;
    }

    /**
     * True when currentPos lies strictly inside sectorId's 60-degree range shifted by pointerPos.
     */
    private boolean isInSector(double currentPos, int sectorId, double pointerPos){
        return  (currentPos > sectorId * 60.0+pointerPos%360) &&
                (currentPos < ((sectorId + 1) * 60.0)+pointerPos%360);

    }

    /**
     * NameSelectHandler calls this for each rolled id; invalidate schedules the redraw.
     */
    public void setSelectId(int id){
        this.selectId=id;
        invalidate();
    }

    /**
     * Layout-inflation constructor; the preferences are read later to choose the dialog colours.
     */
    public RoundInputPan(Context context, AttributeSet attrs){
        super(context,attrs);
        initPaint();
        this.context=context;
        this.prefs= PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void initPaint(){
        paint=new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);//give rendering quality boost
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//set paint attributes
        // The view is its own listener, so onScroll and onSingleTapUp receive the events that
        // onTouchEvent passes in.
        gestureDetector=new GestureDetector(this);
    }

    /**
     * Anchors the label on the sector's middle angle (rotation plus 30 plus 60 per sector) at two
     * thirds of the radius; with radius 500, sector 0 and rotation 0 the anchor is about (788.7,
     * 666.7).
     */
    private void drawLabel(Canvas canvas, int sectorId, String label) {
        //position of the label inside the sector
        double horizontalOffset = radius + cosPosition(radius/3.0f*2, sectorId, 6, rotation + 30);
        double verticalOffset = radius + sinPosition(radius/3.0f*2, sectorId, 6, rotation + 30);
        //create a rectangle surrounding the text. necessary for locating the text
        Rect rect=new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);
        //width and height of the rectangle. necessary for locating the text
        int width=rect.width();
        int height=rect.height();
        //display the text------------------------------------------------------------------
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // Starts half the measured width left of the anchor with the baseline half the height
        // below it, roughly centring the text; both halves use integer division.
        canvas.drawText(label, (float)horizontalOffset - width / 2, (float)verticalOffset + height / 2, paint);
    }

    private void setPaintColor(int sectorId){
        // The colorArcs array resource must hold at least six colours.
        paint.setColor(getResources().getIntArray(R.array.colorArcs)[sectorId]);
    }

    private void drawSectors(Canvas canvas, RectF arcBound) {
        // draw pie slices ---------------------------------------------------------------
        for (int i = 0; i < 6; i++){
            // drawLabel leaves the paint white, so the base colour is reset before each arc.
            paint.setColor(getResources().getColor(R.color.colorOrigin));
            if(i== selectId){
                paint.setStyle(Paint.Style.FILL);
                setPaintColor(i);
                // Sector i sweeps 60 degrees from i*60 plus rotation; useCenter true closes it
                // into a pie slice.
                canvas.drawArc(arcBound, 0 + i * 60.0f + this.rotation, 60, true, paint);
            }
            else {
                canvas.drawArc(arcBound, 0 + i * 60.0f + this.rotation, 60, true, paint);
            }
            //draw label text
            if(AppState.names[i]!=null&&AppState.names[i].equals("")==false){
                drawLabel(canvas,i,AppState.names[i]);
            }
            else{
                // Placeholder for an unset or empty slot.
                drawLabel(canvas,i,"点击输入候选");
            }
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false does not stop later events, because onTouchEvent always returns true.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        //board
        paint.setColor(Color.LTGRAY);
        // Discs of radius, radius-10 and radius-20 form the rim; arcBound below is inset by 20 so
        // the slices fill the innermost disc.
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.panEdgeColor));
        canvas.drawCircle(radius, radius, radius-10, paint);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(radius, radius, radius-20, paint);

        //draw============
        paint.setColor(getResources().getColor(R.color.colorOrigin));
        RectF arcBound = new RectF(20,20, radius *2-20, radius *2-20);
        drawSectors(canvas,arcBound);

        //mid circle
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius,radius,40,paint);

        //pointer------------------------------------------------
        Path path=new Path();
        path.moveTo(radius-40,radius);
        path.lineTo(radius+40, radius);
        path.lineTo(radius, radius+90);
        path.close();
        canvas.drawPath(path, paint);

        paint.setColor(getResources().getColor(R.color.midColor));
        canvas.drawCircle(radius,radius,35,paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(MainActivity.randomizing){
            return false;
        }
        else{
            //get touch point
            float touchX=e2.getX()-radius;
            float touchY=e2.getY()-radius;
            //get change
            double changeX=touchX+distanceX;
            double changeY=touchY+distanceY;
            //update rotation angle
            rotation-=angleBetween(touchX,touchY,(float)changeX,(float)changeY);
            //select the sector under the pointer, straight below the centre
            selectId=sectorAt(0,90,radius);
            invalidate();
            return true;
        }

    }

    @Override
    public void onShowPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are ignored while a roll is in progress, and so are taps outside any sector.
        if(MainActivity.randomizing || selectId < 0){
            return false;
        }
        else{
            //get night mode setting
            if(!prefs.getBoolean("setting_mode",false)){
                new MaterialDialog.Builder(this.context)
                        .title("候选")
                        .titleColor(Color.WHITE)
                        .backgroundColorRes(R.color.dialogBackgroundColor)
                        .contentColor(Color.WHITE)
                        .widgetColorRes(R.color.day_colorAccent)
                        .negativeColorRes(R.color.day_colorAccent)
                        .positiveColorRes(R.color.day_colorAccent)
                        .inputRangeRes(0,7,R.color.errorColor)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .negativeText("取消")
                        .positiveText("确定")
                        .input(null, null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // selectId is read when the user confirms, not when the dialog
                                // opened; the check skips the write if it has since become -1 or
                                // -2.
                                if(selectId >=0){
                                    AppState.names[selectId]=input.toString();
                                    invalidate();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            else{
                new MaterialDialog.Builder(this.context)
                        .title("候选")
                        .titleColor(Color.WHITE)
                        .backgroundColorRes(R.color.dialogBackgroundColor)
                        .contentColor(Color.WHITE)
                        .widgetColorRes(R.color.night_colorAccent)
                        .negativeColorRes(R.color.night_colorAccent)
                        .positiveColorRes(R.color.night_colorAccent)
                        .inputRangeRes(0,7,R.color.errorColor)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .negativeText("取消")
                        .positiveText("确定")
                        .input(null, null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                if(selectId >=0){
                                    AppState.names[selectId]=input.toString();
                                    invalidate();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
            return true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                //offset of the touched point from the centre of the pan
                selectId=sectorAt(event.getX() - radius, event.getY()-radius,radius);
                invalidate();
                break;
            }
        }
        gestureDetector.onTouchEvent(event);
        // Always claims the event so the rest of the gesture keeps arriving.
        return true;
    }

    public void setTextSize(float textSize){
        this.textSize=textSize;
        // Also set on the paint because drawLabel measures text bounds before applying textSize.
        paint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Moves radius and centre together; it only redraws and does not request a new layout.
     */
    public void setRadius(int radius){
        this.radius=radius;
        invalidate();
    }
}
