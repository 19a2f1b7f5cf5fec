/*
 * The view auto-advances a horizontal strip of equal-width banners one page at a time, treating
 * positions 0 and length-1 as virtual pages that jump to real ones. init stores the page width and
 * count, then schedules a timer that jumps to page 1, waits, and afterwards posts message 0 each
 * period to advance. computeScroll spots landing on a virtual page and posts an instant jump to
 * its mirrored real page. Touch cancels the timer, snaps to the nearest page on release, and
 * restarts it through messages 2 and 3. The timer thread and the UI handler share index, initValue
 * and isStart, and detaching cancels the timer while reattaching restarts it.
 */
package com.lannovan.booking.extention.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class CHorizontalScrollView extends HorizontalScrollView{

    private final String tag = "CHorizontalScrollView";
    private final String logTag = tag + " HLOG";

    /**
     * A cancelled Timer cannot schedule again, so message 3 and reattaching each assign a new one.
     */
    Timer timer = new Timer();
    /**
     * 해당 배너리스트의 index, 0부터 시작한다...(0은 실제로 없음)
     */
    int index = 0;
    /**
     * 점터치의 x값
     */
    int downX;
    /**
     * 손에서 땐 x값
     */
    int upX;
    /**
     * This is set by the first message 0 or by a touch; until then computeScroll does no
     * wrap-around.
     */
    boolean isStart = false;
    /**
     * 배너리스트 전체 사이즈
     */
    int length;
    /**
     * 배너 하나의 width
     */
    int width;
    /**
     * 배너 초기 셋팅
     */
    int initValue = 0;
    /***************************************
     * 리스너 선언
     *************************************/
    CScrollListener listener;
    TimerTask task;
    /**
     * Set only on detach, so onAttachedToWindow restarts rolling after a real detach and not on
     * the first attach.
     */
    boolean detached = false;

    public CHorizontalScrollView(Context context) {
        super(context);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Message kinds: 0 advances one page, 1 jumps instantly to x = arg1, 2 smooth-scrolls to arg1
     * and then queues 3, and any other value starts a new auto-advance timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // With length 5 and width 300, index stops at 4 (x = 1200); computeScroll then
                // sees length-1 and jumps to x = 300, page 1.
                if (index < length - 1) {
                    index++;
                    smoothScrollTo(width * index, 0);
                }
                isStart = true;
            } else if (msg.what == 1) {
                //이 메시지는 index가 0이 되거나 마지막에 도달하면 날라온다.
                //즉, 가상의 0번째 또는 (length-1)번째
                //이 메시지는 아주 즉각적으로 날라온다.
                scrollTo(msg.arg1, 0);
            } else if (msg.what == 2) {
                //이 메시지는 ACTION UP했을 때 날라오는 메시지
                smoothScrollTo(msg.arg1, 0);
                handler.sendEmptyMessage(3);
            } else {
                /** 타이머로 자동으로 스크롤되게 timer에게 일을 준다.
                 * schedule(맡길 일, 언제부터 시킬껀지, 주기적으로 시킬건지)
                 * 일은 timerTask가 맡는다
                 */
                timer = new Timer();
                // If initValue is still 0, the first run sleeps 10 s on the timer thread before
                // setting it; later runs post message 0 every 3 s.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        if(initValue == 0){
                            try{
                                Thread.sleep(10000);
                                initValue = 1;

                            }catch (InterruptedException E){
                                initValue = 0;
                                E.printStackTrace();
                            }
                        }else{
                            handler.sendEmptyMessage(0);
                        }

                    }
                }, 3000, 3000);

            }
        }
    };

    public void setListener(CScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            // Rolling starts again only after init; before it, init gets a live timer.
            if (width > 0) {
                // A positive width shows init has run, so a fresh timer is started through message
                // 3.
                handler.sendEmptyMessage(3);
            } else {
                timer = new Timer();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // cancel lets a running task finish but stops further runs.
        timer.cancel();
        // The null token drops every pending message, including a queued 3 that would otherwise
        // start a timer after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void timerStart(){
    }

    /**
     * 배너 width와 전체 개수를 설정하고 자동 스크롤 타이머를 시작한다.
     */
    public void init(final int width, int length){
        this.width = width;
        this.length = length;
        // Page 1 is the first real page; the first message 1 from the task below scrolls to x =
        // width.
        this.index = 1;

        // The first run comes after 3 s: it jumps to page 1 and sleeps 10 s, repeating the jump if
        // that sleep is interrupted. Later runs come every 5 s and post message 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                if(initValue == 0){
                    Message msg = new Message();
                    msg.arg1 = width;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(10000);
                        initValue = 1;
                    } catch (InterruptedException e) {
                        initValue = 0;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(10000);
                            initValue = 1;
                        } catch (InterruptedException ev) {
                            initValue = 0;
                            handler.sendMessage(msg);
                            ev.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }else{

                    handler.sendEmptyMessage(0);
                }


            }
        }, 3000, 5000);

    } // init 끝


    @Override
    public void computeScroll() {

        // The wrap check only fires when the scroll position sits exactly on a page boundary.
        if(isStart &&
                getScrollX() % width == 0){
            index = (getScrollX() / width);


            if(index == length-1) {
                //마지막인 경우
                Message msg = new Message();
                msg.arg1 = width;
                msg.what = 1;
                handler.sendMessage(msg);
            }
            else if(index == 0){
                //index가 0인 경우(첫번째인 경우)

                Message msg = new Message();
                // With length 5 and width 300, landing on page 0 jumps to x = 900, page 3, the
                // last real page.
                msg.arg1 = width*(length-2);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }

        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Page 0 is virtual, so touches there are not consumed at all.
        if(index == 0)
            return false;
        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            isStart = true;
            timer.cancel();
            task = null;
            downX = (int) ev.getX();

        }
        else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
            Message msg = new Message();
            msg.arg1 = index*width;
            msg.what = 2;
            handler.sendMessage(msg);
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP){
            // The page changes only past 100 px beyond the current boundary: with width 300 and
            // index 2, scrollX 720 gives index 3, scrollX 480 gives index 1, and 650 stays on
            // index 2.
            if(getScrollX() > width*index+100){
                index = index+1;

            }else if(getScrollX() < width*index-100){
                index = index-1;

            }else{
                upX = (int) ev.getX();
                // A movement under 5 px counts as a tap. The listener gets index-1, so the first
                // real page reports 0.
                if(Math.abs(downX - upX) < 5){
                    if(listener != null){

                        listener.scrollItemClick(index-1, ev);
                    }
                }
            }
            Message msg = new Message();
            msg.arg1 = index*width;
            msg.what = 2;
            if(timer != null)
                timer.cancel();
            handler.sendMessage(msg);


            // Returning true consumes the UP, so the superclass does not fling away from the snap
            // target.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface CScrollListener{

        /**
         * Receives the zero-based real page index and the ACTION_UP event of a tap.
         */
        void scrollItemClick(int index, MotionEvent ev);
    }

} // class
