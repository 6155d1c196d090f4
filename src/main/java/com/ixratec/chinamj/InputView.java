/*
 * Player and mode selection screen drawn on a SurfaceView. The constructor picks four distinct
 * random seats (0-7) into engine.playerSeat, then starts InputViewInitTask on its own thread to
 * load bitmaps. Until that task clears loading, drawing shows only the splash image and touches
 * are refused. Repaints are requested by setting bneedredraw, which DrawThread polls while the
 * surface exists. On button release, the view either cycles player 0's seat, rerolls the other
 * seats and opens the mode dialog, or posts handler message 1.
 */
package com.ixratec.chinamj;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Random;

public class InputView extends SurfaceView implements SurfaceHolder.Callback {
    Context context ;
    GameEngine engine ;
    /**
     * Offset that centers the background on the screen; set in initBitmap.
     */
    public int nLeft = 0, nTop = 0;

    Bitmap gameBackground, titleBitmap, overlayBitmap; //背景图片,模式和角色图片

    Bitmap[] roleBitmaps;
    BitButtonArray buttonArray;

    /**
     * Volatile because InputViewInitTask clears it on its own thread while the UI and draw threads
     * read it.
     */
    volatile boolean loading = true ;

    private Runnable initTask = new InputViewInitTask(this);

    /**
     * Polled and cleared by DrawThread; setting it true requests one more repaint.
     */
    public boolean bneedredraw = true;

    public InputView(Context context, GameEngine engine) {
        super(context);
        this.engine = engine;
        this.getHolder().addCallback(this);
        this.context = context ;

        //随机生成座次
        Random rand = new Random();
        // k counts the attempts for one seat. After 1000 collisions the last random value is kept
        // even if it repeats, so the loop always ends.
        int k = 0;
        for (int i = 0; i < 4; i++) {
            k = 0;
            while (true) {

                k++;
                //随机生成0~7之间的数据
                engine.playerSeat[i] = rand.nextInt(8);
                boolean bMatch = false;
                for (int j = 0; j < i; j++) {
                    if (engine.playerSeat[i] == engine.playerSeat[j]) {
                        bMatch = true;
                        break;
                    }
                }

                if (bMatch) //重复了
                {
                    if (k < 1000) continue;
                }
                engine.playerSeat[i] = engine.playerSeat[i];
                break;
            }
        }


        loading = true ;

        // Bitmap loading runs off the UI thread. onDraw and onTouchEvent check loading before
        // using the bitmaps it creates.
        new Thread(initTask).start();
    }

    /**
     * Exactly 1280x720 screens use decodeBgResource123 and every other size uses decode1280. The
     * size is read from the application singleton, which SplashActivity fills in.
     */
    public Bitmap From1280(Resources res, int resId) {

        if (MelsaliaApplication.getInstance().screenWidth ==1280 &&  MelsaliaApplication.getInstance().screenHeight==720)
            return Utils.decodeBgResource123(res, resId);
        else
            return Utils.decode1280(res, resId);

    }

    /**
     * Maps a 1-based role number to its portrait. Callers pass playerSeat + 1, so seats 0-7 give
     * roles 1-8. Any number outside 1-12, such as 0 or 13, falls back to profile_user.
     */
    public Bitmap InitRole(int role) {
        if (role == 1)
            return From1280(getResources(), R.drawable.role_li4);
        else if (role == 2)
            return From1280(getResources(), R.drawable.role_xing2);
        else if (role == 3)
            return From1280(getResources(), R.drawable.role_xing3);
        else if (role == 4)
            return From1280(getResources(), R.drawable.role_xing4);
        else if (role == 5)
            return From1280(getResources(), R.drawable.role_xing5);
        else if (role == 6)
            return From1280(getResources(), R.drawable.role_xing6);
        else if (role == 7)
            return From1280(getResources(), R.drawable.role_xing7);
        else if (role == 8)
            return From1280(getResources(), R.drawable.role_xing8);
        else if (role == 9)
            return From1280(getResources(), R.drawable.role_xing9);
        else if (role == 10)
            return From1280(getResources(), R.drawable.role_enemy_j);
        else if (role == 11)
            return From1280(getResources(), R.drawable.profile_user);
        else if (role == 12)
            return From1280(getResources(), R.drawable.mb_avatar0);

        return From1280(getResources(), R.drawable.profile_user);
    }

    /**
     * Skips the draw when the canvas or bitmap is null or the bitmap is already recycled, as after
     * destroyBitmap. The paint argument is not used.
     */
    public void JoyDraw(Canvas canvas, Bitmap bitmap, float left, float top, Paint paint) {
        if (canvas != null && bitmap != null && !bitmap.isRecycled())
            canvas.drawBitmap(bitmap, left, top, null);
    }

    /**
     * Scales an x coordinate from an 800-wide design layout to the screen width. For example, 400
     * on a 1280-wide screen gives 400*1280/800 = 640; multiplying first keeps integer truncation
     * to a single step.
     */
    public int changePix_X(int x) {
        return (x * engine.screenWidth / 800);
    }

    /**
     * Same x scaling, but against a caller-supplied width instead of the engine's screen width.
     */
    public int changePix_X(int x, int width) {
        return (x * width / 800);
    }

    /**
     * Scales y from a 480-high design layout; for example, 220 at height 720 gives 220*720/480 =
     * 330.
     */
    public int changePix_Y(int y) {
        return (y * engine.screenHeight / 480);
    }

    /**
     * Same y scaling, but against a caller-supplied height.
     */
    public int changePix_Y(int y, int height) {
        return (y * height / 480);
    }

    /**
     * May run before initBitmap has finished, so buttonArray and roleBitmaps may still be null.
     */
    public void destroyBitmap() {
        if (buttonArray != null)
            buttonArray.destroy();

        Utils.recycle(gameBackground);
        Utils.recycle(overlayBitmap);
        Utils.recycle(titleBitmap);

        for (int i = 0; roleBitmaps != null && i < roleBitmaps.length; i++) {
            if (roleBitmaps[i] != null) {
                roleBitmaps[i].recycle();
            }
        }
    }

    /**
     * Runs on the InputViewInitTask thread. It loads the screen bitmaps, the portraits for the
     * four current seats and six buttons, then positions everything with the 800x480 scaling.
     * Button indices match onTouchEvent's bret cases. Buttons 0, 1, 2 and 5 get pressed images and
     * buttons 3 and 4 do not.
     */
    public void initBitmap() {
        roleBitmaps = new Bitmap[4];

        gameBackground = From1280(getResources(), R.drawable.input_bgrnd);

        // Language 2 selects the English title; any other value uses the default title.
        if (engine.language == 2) {
            titleBitmap = From1280(getResources(), R.drawable.input_title_en);
        } else {
            titleBitmap = From1280(getResources(), R.drawable.input_title);
        }

        overlayBitmap = From1280(getResources(), R.drawable.input_overlay);


        roleBitmaps[0] = InitRole(engine.playerSeat[0] + 1);
        roleBitmaps[1] = InitRole(engine.playerSeat[1] + 1);
        roleBitmaps[2] = InitRole(engine.playerSeat[2] + 1);
        roleBitmaps[3] = InitRole(engine.playerSeat[3] + 1);

        // Centers the background; a background larger than the screen gives a negative offset.
        nLeft = (engine.screenWidth - gameBackground.getWidth()) / 2;
        nTop = (engine.screenHeight - gameBackground.getHeight()) / 2;

        TLog.v("123", "gameBgrnd.getWidth():" + gameBackground.getWidth() + ",gameBgrnd.getHeight():" + gameBackground.getHeight());
        TLog.v("123", "nLeft:" + nLeft + ",nTop:" + nTop);


        // Buttons are indexed in creation order, so these six calls must stay in this order for
        // GetButton and the bret values to line up.
        buttonArray = new BitButtonArray();
        buttonArray.NewButton1280(getResources(), R.drawable.input_pre, "");//确定按钮
        buttonArray.NewButton1280(getResources(), R.drawable.input_enter, "");//上一位按钮
        buttonArray.NewButton1280(getResources(), R.drawable.input_next, "");//下一位

        buttonArray.NewButton1280(getResources(), R.drawable.setting_okd, "");//无效
        buttonArray.NewButton1280(getResources(), R.drawable.setting_okd, "");//无效
        buttonArray.NewButton1280(getResources(), R.drawable.game_logoff, "");

        //设置按钮状态
        buttonArray.GetButton(0).bitButtonDown = From1280(getResources(), R.drawable.input_pred);
        buttonArray.GetButton(1).bitButtonDown = From1280(getResources(), R.drawable.input_enterd);
        buttonArray.GetButton(2).bitButtonDown = From1280(getResources(), R.drawable.input_nextd);
        buttonArray.GetButton(5).bitButtonDown = From1280(getResources(), R.drawable.game_logoffd);

        //设置按钮位置
        buttonArray.SetButtonPos(0, changePix_X(360), changePix_Y(380));

        // Positions are in 800x480 design units; for example, button 1 at x=235 lands at 376 on a
        // 1280-wide screen. Button 5 is placed flush with the right edge at y 0.
        buttonArray.SetButtonPos(1, changePix_X(235), changePix_Y(220));
        buttonArray.SetButtonPos(2, changePix_X(515), changePix_Y(220));
        buttonArray.SetButtonPos(3, changePix_X(8), changePix_Y(420));
        buttonArray.SetButtonPos(4, changePix_X(250), changePix_Y(420));

        //退出按钮位置
        buttonArray.SetButtonPos(5, changePix_X(800) - buttonArray.GetButton(5).bitButton.getWidth() - 0, 0);
    }

    /**
     * Only raises the redraw flag. DrawThread does the drawing on its next poll, up to one sleep
     * delay later.
     */
    @SuppressLint("WrongCall")
    public void myDraw() {
        bneedredraw = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        TLog.e("GameView", "onDetachedFromWindow");
        // Bitmaps are freed when the view leaves the window. JoyDraw's recycled check then keeps a
        // late frame from drawing freed bitmaps.
        destroyBitmap();
        super.onDetachedFromWindow();
    }

    /**
     * Called from DrawThread rather than the UI thread, with the canvas from lockCanvas, which can
     * be null.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null)
            return;

        // While loading, only the application's splash bitmap is shown, because this view's own
        // bitmaps may not exist yet.
        if (loading) {
            if (MelsaliaApplication.getInstance().splashBitmap != null)
                JoyDraw(canvas, MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
            return;
        }

        canvas.drawColor(Color.BLACK);

        JoyDraw(canvas, gameBackground, nLeft, nTop, null);

        // The title's x centers it within the background's width without adding nLeft; its top
        // sits at y 0.
        int l = (gameBackground.getWidth() - titleBitmap.getWidth()) / 2;
        int t = 0;
        JoyDraw(canvas, titleBitmap, l, t, null);

        // Draws player 0's portrait at design point (320,150).
        JoyDraw(canvas, roleBitmaps[0], changePix_X(320), changePix_Y(150), null);

        buttonArray.Draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until initBitmap finishes, since buttonArray is null before then.
        if (loading)
            return false;

        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // A DOWN that lands on a button (OnClick result 0 or more) consumes the event and
            // requests a redraw. Other DOWNs fall through to the superclass.
            if (buttonArray.OnClick((int) event.getX(), (int) event.getY()) >= 0) {
                bneedredraw = true;
                return true;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            buttonArray.OnMove((int) event.getX(), (int) event.getY());
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            bneedredraw = true;
            // OnMouseUp's result selects the action; a negative value matches no case below and
            // only the redraw above happens.
            int bret = buttonArray.OnMouseUp((int) event.getX(), (int) event.getY());

            if (bret == 0) {
                //座位生成
                Random rand = new Random();
                int k = 0;
                boolean bMatch = false;
                // Starting at 1 keeps the seat the player chose for player 0 with the arrows. The
                // other three seats are rerolled to differ from it, with the same 1000-try cap as
                // the constructor.
                for (int i = 1; i < 4; i++) {
                    k = 0;
                    while (true) {

                        k++;
                        //随机生成0~7之间的数据
                        engine.playerSeat[i] = rand.nextInt(8);
                        bMatch = false;
                        for (int j = 0; j < i; j++) {
                            if (engine.playerSeat[i] == engine.playerSeat[j]) {
                                bMatch = true;
                                break;
                            }
                        }

                        if (bMatch) //重复了
                        {
                            if (k < 1000) continue;
                        }
                        engine.playerSeat[i] = engine.playerSeat[i];
                        break;
                    }
                }

                //显示模式选择对话框
                String title = "选择游戏模式";
                String negativeText = "自由练习";
                String positiveText = "比赛（4圈）";

                // The dialog text switches to English when language is 2.
                if (engine.language == 2) {
                    title = "Game Mode";
                    positiveText = "match(4 round)";
                    negativeText = "freedom";
                }

                // Not cancelable, so the player must pick a mode. Freedom calls setgamemode(0),
                // match calls setgamemode(1), and both then post handler message 2.
                new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle(R.string.select_mTitle).setCancelable(false).setMessage(title)
                        .setNegativeButton(negativeText, new ModeFreedomClickListener(this))
                        .setPositiveButton(positiveText, new ModeMatchClickListener(this))
                        .show();
            } else if (bret == 1) {
                // Steps player 0's seat backward, wrapping 0 to 7, and reloads the portrait; for
                // example, seat 0 becomes 7 and shows role 8.
                engine.playerSeat[0]--;
                if (engine.playerSeat[0] < 0)
                    engine.playerSeat[0] = 7;
                roleBitmaps[0] = InitRole(engine.playerSeat[0] + 1);
            } else if (bret == 2) {
                // Steps forward, wrapping 7 back to 0.
                engine.playerSeat[0]++;
                if (engine.playerSeat[0] > 7)
                    engine.playerSeat[0] = 0;
                roleBitmaps[0] = InitRole(engine.playerSeat[0] + 1);
            } else if (bret == 3 || bret == 4) {
                boolean bwating = engine.bWaiting;
            } else if (bret == 5) {
                // Button 5 posts handler message 1 to the engine.
                engine.handler.sendEmptyMessage(1);
            }

            if (bret >= 0) {
                myDraw();
            }
        }

        // Everything except a DOWN on a button also reaches the superclass handler, including
        // every UP and MOVE.
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        // A size or format change only asks for a repaint.
        bneedredraw = true;
    }

    private DrawThread drawThread;
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // A new DrawThread is made for each surface, because a Java Thread cannot be started again
        // once its run has ended.
        drawThread = new DrawThread(this, this.getHolder(), this);
        // setFlag must come before start, or the loop would see running as false and exit at once.
        drawThread.setFlag(true);
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The surface must not be drawn on after this returns. The loop is therefore stopped and
        // joined, and the join is retried if interrupted; the wait can last up to one sleep delay.
        boolean retry = true;
        drawThread.setFlag(false);
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }
        }
    }
}
