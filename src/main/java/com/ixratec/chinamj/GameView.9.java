package com.ixratec.chinamj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	Game game;
	GameEngine engine;

	Bitmap backgroundImage;
	BitButtonArray buttons;
	BitButtonArray talkButtons;
	Bitmap[] tileImages;
	Bitmap bannerImage;
	Bitmap hintIconB;
	Bitmap[] cardBackImages;
	Bitmap[] dieImages;
	Bitmap[] bonusIcons;
	boolean flag = false;
	Bitmap avatarImage;
	Bitmap[] avatarFrames2;
	Bitmap[] actionBadges;
	Bitmap extraBitmap1 = null;
	Bitmap extraBitmap2 = null;
	Bitmap extraBitmap3 = null;
	Bitmap bmpFront = null;
	boolean countdownActive = false;
	boolean hideItemUsed = false;
	public String[] talkstr;
	public int nWidth = 480;
	public int nHeight = 320;
	public int nAllLeft = 0;
	public int nAllTop = 0;
	boolean inputLocked = true;
	boolean adShown = true;
	
	private boolean firstSezi = true;
	private boolean isDestroyed = false;
	boolean gangPending = false;
	boolean huPending = false;

	/**
	 * Draws the dice throw while dealerIdx is 3. Any other dealerIdx resets firstSezi, so the next
	 * throw sets adShown again.
	 */
	public void drawSezi(Canvas canvas){
		 int[] seziposx = new int[10];
		 int[] seziposy = new int[10];
	    if(game.dealerIdx==3){
	        // Runs once per throw: the first frame marks the ad as showing and passes that to the
	        // engine.
	        if(firstSezi){
	            firstSezi = false;
	            adShown = true;
	            engine.bshowingad = adShown;
	        }
	        
	        if(engine.bRunning) {
	        	// gangPending and huPending let the sound play only once for roundCount 0 and once
	        	// for roundCount 1, even though this runs every frame. While inputLocked is set,
	        	// the sound is skipped but the flag is still set.
	        	if(game.roundCount==0&&!gangPending){
	        		gangPending = true;
	        		if(inputLocked==false && MelsaliaApplication.getInstance().soundPool != null) {
	        			MelsaliaApplication.getInstance().soundPool.play(20);
	        		}
	        	}else if(game.roundCount==1&&!huPending){
	        		huPending = true;
	        		if(inputLocked==false && MelsaliaApplication.getInstance().soundPool != null) {
	        			MelsaliaApplication.getInstance().soundPool.play(20);
	        		}
	        	}

	        }
	        if(game.dealerIdx==3&&game.gameState>=0){
	            // Screens 480 wide or narrower use these raw pixel positions. Wider screens scale
	            // the standard positions with Utils.
	            if(engine.screenWidth<=480){
	                 seziposx[0] = 50;
	                 seziposy[0] = 33;
	                 seziposx[1] = 60;
	                 seziposy[1] = 44;
	                 seziposx[2] = 76;
	                 seziposy[2] = 63;
	                 seziposx[3] = 90;
	                 seziposy[3] = 75;
	                 seziposx[4] = 115;
	                 seziposy[4] = 108;
	                 seziposx[5] = 128;
	                 seziposy[5] = 125;
	                 seziposx[6] = 145;
	                 seziposy[6] = 142;
	                 seziposx[7] = 159;
	                 seziposy[7] = 156;
	                 seziposx[8] = 178;
	                 seziposy[8] = 163;
	                 seziposx[9] = 194;
	                 seziposy[9] = 171;
	            }else{
	                seziposx[0] = Utils.changePix_X(92);
	                seziposy[0] = Utils.changePix_Y(59);
	                seziposx[1] = Utils.changePix_X(114);
	                seziposy[1] = Utils.changePix_Y(76);
	                seziposx[2] = Utils.changePix_X(126);
	                seziposy[2] = Utils.changePix_Y(94);
	                seziposx[3] = Utils.changePix_X(141);
	                seziposy[3] = Utils.changePix_Y(130);
	                seziposx[4] = Utils.changePix_X(186);
	                seziposy[4] = Utils.changePix_Y(174);
	                seziposx[5] = Utils.changePix_X(212);
	                seziposy[5] = Utils.changePix_Y(202);
	                seziposx[6] = Utils.changePix_X(233);
	                seziposy[6] = Utils.changePix_Y(220);
	                seziposx[7] = Utils.changePix_X(258);
	                seziposy[7] = Utils.changePix_Y(238);
	                seziposx[8] = Utils.changePix_X(287);
	                seziposy[8] = Utils.changePix_Y(254);
	                seziposx[9] = Utils.changePix_X(325);
	                seziposy[9] = Utils.changePix_Y(255);
	            }
	            int k1 = Utils.changePix_X(120);
	            
	            // gameState 0..9 picks both the animation frame and its position, so both arrays
	            // must hold at least 10 entries.
	            if(game.gameState<10){
	                canvas.drawBitmap(cardBackImages[game.gameState], seziposx[game.gameState], seziposy[game.gameState], null);

	            }else if(game.gameState>=10&&game.gameState<15){
	                if(game.sezipoint[0]>0&&game.sezipoint[0]<=6){
	                    canvas.drawBitmap(bonusIcons[game.sezipoint[0]-1], Utils.changePix_X(218)+k1, Utils.changePix_Y(221), null);
	                }
	                if(game.sezipoint[1]>0&&game.sezipoint[1]<=6){
	                    canvas.drawBitmap(bonusIcons[game.sezipoint[1]-1], Utils.changePix_X(215)+k1, Utils.changePix_Y(278), null);
	                }
	            }
	        }
	    }else{
	        firstSezi = true;
	        isDestroyed = false;
	    }
	    
	    
	}	
	
	
	//根据给出的坐标和朝向，将标准值转换成当前画面坐标
	public int getCurrentScreenPix(int standard, boolean xory){
	    
	    int currentPix = 0;
	    //xory为true表示纵向计算
	    if(xory==false) {
	        currentPix = changePix_X(standard, nWidth);
	    }else{
	        currentPix = changePix_Y(standard, nHeight);
	    }
	   
	    return currentPix;
	}
	
	public void myDraw()
	{
		
	}

	public void newavatar() {
		avatarFrames2 = new Bitmap[4];
		actionBadges = new Bitmap[4];
		if (engine.bInGame) {
			avatarFrames2[0] = From1280(getResources(), 2131099966);
			avatarFrames2[1] = From1280(getResources(), 2131099752);
			avatarFrames2[2] = InitRole(3);
			avatarFrames2[3] = InitRole(4);
			actionBadges[0] = InitEffectAvatar(0);
			actionBadges[1] = InitEffectAvatar(1);
			actionBadges[2] = InitEffectAvatar(2);
			actionBadges[3] = InitEffectAvatar(3);
		} else {
			avatarFrames2[0] = InitRole(engine.playerSeat[0]+1);
			avatarFrames2[1] = InitRole(engine.playerSeat[1]+1);
			avatarFrames2[2] = InitRole(engine.playerSeat[2]+1);
			avatarFrames2[3] = InitRole(engine.playerSeat[3]+1);
			
			for (int i = 0; i < 4; i++){
				actionBadges[i] = InitEffectAvatar(engine.playerSeat[i]);
			}
		}
	}
	
	
	/**
	 * The view is released from the engine before its bitmaps are freed.
	 */
	@Override
	protected void onDetachedFromWindow() {
		engine.releaseGameView();
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Screens are checked in order: the seat reassignment notice, then the loading screen,
		// then the ranking screen. Each one returns early, so the board is drawn only when none of
		// them applies.
		if (canvas == null)  return;
		nAllLeft = 0;
		nAllTop  = 0;
		canvas.drawColor(Color.BLACK);
		if (flag) {
			if (MelsaliaApplication.getInstance().splashBitmap != null) {
				canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
	        }
			Paint mPaint = new Paint();
	        mPaint.setColor(Color.GRAY);
	        mPaint.setTextSize(Utils.changePix_Y(22));
	        mPaint.setAntiAlias(true);
	        mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
	        mPaint.setTextAlign(Paint.Align.CENTER);
	        canvas.drawText("正在重新分配座位，请稍后...", Utils.changePix_X(400), Utils.changePix_Y(430), mPaint);  
			return ;
		}
		// 正在加载
		
		int x, y;
        if (inputLocked) {
        	if (MelsaliaApplication.getInstance().splashBitmap != null) {
				canvas.drawBitmap(MelsaliaApplication.getInstance().splashBitmap, 0, 0, null);
	        }
        	Paint mPaint = new Paint();
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(Utils.changePix_Y(22));
            mPaint.setAntiAlias(true);
            mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("正在加载资源文件，请稍后...", nAllLeft + Utils.changePix_X(400), nAllTop + Utils.changePix_Y(430), mPaint);
            return ;
        }
        
        // 排行榜界面
        if(game.bInit) {
        	DrawRanking(canvas);
        	buttons.Draw(canvas);
        	return ;
        }
        
        
		
		// Centres the background. If the bitmap is larger than the view, the offsets go negative
		// and the edges are cropped evenly.
		x = (nWidth - backgroundImage.getWidth()) / 2;
		y = (nHeight - backgroundImage.getHeight()) / 2;
		canvas.drawBitmap(backgroundImage, x, y, null);
		
		if (engine.bInGame == false) {
			if (game.dealerIdx != 1){
				// All the centred dieImages use the size of dieImages[1], so they are expected to
				// share its dimensions. Index 4 is drawn instead of a turn marker, and whoIsOnTurn
				// 0..3 picks the seat image.
				canvas.drawBitmap(dieImages[4], (nWidth - dieImages[1].getWidth()) / 2, (nHeight - dieImages[1].getHeight()) / 2, null);
			}	
			else {
				if (game.whoIsOnTurn >= 0 && game.whoIsOnTurn < 4){
					canvas.drawBitmap(dieImages[game.whoIsOnTurn], (nWidth - dieImages[1].getWidth()) / 2, (nHeight - dieImages[1].getHeight()) / 2, null);
				}
			}
		}
		
		// The remaining count is the sum of all 72 wallTiles entries. During the dice throw
		// (dealerIdx 3) a fixed 144 is shown instead.
		int nTilesCount = 0;
		for (int i = 0; i < 72; i++){
			nTilesCount += game.wallTiles[i];
		}
		
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(Utils.changePix_Y(22));
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD));
        mPaint.setColor(Color.rgb(8, 50, 9));
        
        mPaint.setColor(Color.WHITE);
       
        canvas.drawText(String.valueOf(game.dealerIdx == 3 ? 144 : nTilesCount), nAllLeft + Utils.changePix_X(420), nAllTop + Utils.changePix_Y(297), mPaint);
      
		
		
		// The drawing order sets the layering: avatars and text first, then the hands, discards,
		// actions, the current tile and scores, with the dice on top.
		DrawFlatAvatar(canvas);
		DrawText(canvas);
		DrawFlatPE(canvas);
		DrawFlatPN(canvas);
		DrawFlatPW(canvas);
		DrawFlatPS(canvas);
		
		DrawFlatGived(canvas);
		
		DrawFlatAction(canvas);
		
		DrawPlayCurrMj(canvas);
		
		DrawTing(canvas);
		DrawScore(canvas);
		drawSezi(canvas);
		
		if (engine.bInGame) {

			if (game.dealerIdx == 1) {
				Log.v("msgtype", "game.WhoIsOnTurn="+Integer.toString(game.whoIsOnTurn));
				if(game.bHu==true)
				{
					canvas.drawBitmap(dieImages[4], (nWidth - dieImages[1].getWidth()) / 2, (nHeight - dieImages[1].getHeight()) / 2, null);
				}	
				else if (game.whoIsOnTurn >= 0 && game.whoIsOnTurn < 4){
					canvas.drawBitmap(dieImages[game.whoIsOnTurn], (nWidth - dieImages[1].getWidth()) / 2, (nHeight - dieImages[1].getHeight()) / 2, null);
				}
			}
		}
	
		// Button 11 is hidden at the start of every frame and shown again only while one of the
		// conditions below holds, so it never stays visible from an earlier frame.
		buttons.GetButton(11).Visibled = false;
		int i;
		if (engine.bInGame){
			if (buttons.GetButton(5).Visibled){
				buttons.GetButton(11).Visibled = true;
			}
			if (game.dealerIdx == 0 || game.dealerIdx == 2){
				buttons.GetButton(11).Visibled = true;
			}
		}
		
		buttons.GetButton(3);
		
		// The overlay bitmaps are loaded on first use and then kept for later frames.
		if(buttons.GetButton(22).Visibled){
			if (extraBitmap3 == null){
				extraBitmap3 = From1280(getResources(), 2131100000);
			}
			
			canvas.drawBitmap(extraBitmap3, (engine.screenWidth - extraBitmap3.getWidth()) / 2, changePix_Y(260), null);
		}
		
		if (hideItemUsed){
			if (bmpFront == null) {
				bmpFront = From1280(getResources(), 2131100001);
			}
			
			canvas.drawBitmap(bmpFront, (engine.screenWidth - bmpFront.getWidth()) / 2, changePix_Y(260), null);
			
		}
		
		// Button 18 is enabled only on seat 0's turn, when button 3 is hidden, dealerIdx is 1,
		// seat 0 is not in ting, and both bDealing and bHand are set.
		buttons.GetButton(18).Enabled = false;
		if (game.whoIsOnTurn == 0 && buttons.GetButton(3).Visibled == false
		      && game.dealerIdx == 1 && game.players[0].bting == false){
			if (game.bDealing && game.players[0].bHand){
				buttons.GetButton(18).Enabled = true;
			}
		} else {
			buttons.GetButton(18).Enabled = false;
		}
			
		DrawJuShou(canvas);
		
		DrawPSSelect(canvas);
		
		// Buttons 19, 20, 21 and 24 are visible only while the countdown panel is open.
		buttons.GetButton(19).Visibled = countdownActive;
		buttons.GetButton(20).Visibled = countdownActive;
		buttons.GetButton(21).Visibled = countdownActive;
		buttons.GetButton(24).Visibled = countdownActive;
		buttons.Draw(canvas);
		
		if (engine.bInGame){
			if (talkButtons.GetButton(1).Visibled){
				x = Utils.changePix_X(255);
				y = Utils.changePix_Y(113);
				canvas.drawBitmap(avatarImage, x, y, null);
			}
			
			talkButtons.Draw(canvas);
			
			mPaint.setColor(Color.rgb(255, 244, 216));
			mPaint.setTextSize(Utils.changePix_Y(18));
			mPaint.setTextAlign(Paint.Align.LEFT);
			if (talkButtons.GetButton(1).Visibled){
				// Talk buttons 1..4 show talkstr[0..3] in turn, so talkstr needs at least four
				// entries.
				for (i = 1; i <= 4; i++){
					x = talkButtons.GetButton(i).left + Utils.changePix_X(3);
					y = talkButtons.GetButton(i).top + Utils.changePix_Y(23);
					canvas.drawText(talkstr[i - 1], x, y, mPaint);				
				}				
			}
			
			mPaint.setColor(Color.rgb(143, 92, 32));
			// A speech bubble is drawn for each seat whose nshuohuatime is positive. Seat 1 uses
			// hintIconB, and the other seats use bannerImage.
			if (engine.nshuohuatime[0] > 0){
				int bubbleX = Utils.changePix_X(0);
				int bubbleY = Utils.changePix_Y(252);
				canvas.drawBitmap(bannerImage, bubbleX, bubbleY, null);

				canvas.drawText(engine.shuohuastr[0],
					bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[1] > 0){
				int bubbleX = Utils.changePix_X(500);
				int bubbleY = Utils.changePix_Y(130);
				canvas.drawBitmap(hintIconB, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[1], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[2] > 0){
				int bubbleX = Utils.changePix_X(350);
				int bubbleY = Utils.changePix_Y(55);
				canvas.drawBitmap(bannerImage, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[2], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
			if (engine.nshuohuatime[3] > 0){
				int bubbleX = Utils.changePix_X(55);
				int bubbleY = Utils.changePix_Y(130);
				canvas.drawBitmap(bannerImage, bubbleX, bubbleY, null);
				canvas.drawText(engine.shuohuastr[3], bubbleX + Utils.changePix_X(8), bubbleY + Utils.changePix_Y(28), mPaint);
			}
		}
		
		// i counts how many sequence options have been drawn so far. Each one moves the next group
		// 120 standard pixels further left: the first starts at 565, the second at 445.
		i = 0;
		
		// 显示可选的顺子组合
		int tmp_x = 0, tmp_y = changePix_Y(302);
		// Button 13 shows first-2..first, button 14 shows first-1..first+1, and button 15 shows
		// first..first+2. All three tiles keep the suit in tmpHand.second and sit side by side,
		// one tileImages[0] width apart.
		for (int j = 13; j <= 15; j++) {
			if (buttons.GetButton(j).Visibled){
				CharPair _char = new CharPair();
				if (j == 13) {
				    _char.second = game.tmpHand.second;
					_char.first  = (char)(game.tmpHand.first - 2); 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = (char)(game.tmpHand.first - 1); 
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = game.tmpHand.first;
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);			
				} else if (j == 14) {
				    _char.second = game.tmpHand.second;
				    _char.first  = (char)(game.tmpHand.first - 1); 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = (char)(game.tmpHand.first); 
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = (char)(game.tmpHand.first + 1);
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
				} else {
				    _char.second = game.tmpHand.second;
				    _char.first  = (char)(game.tmpHand.first); 
					i++;
					tmp_x = changePix_X(685 - i * 120);
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = (char)(game.tmpHand.first + 1); 
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth();
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
					_char.first  = (char)(game.tmpHand.first + 2);
					tmp_x = changePix_X(685 - i * 120) + tileImages[0].getWidth() * 2;
					DrawCCMj(canvas, _char, tmp_x, tmp_y, 0);
				}
			}
		}
		
		// The countdown panel is drawn last, so it covers the whole board and every other button.
		if (countdownActive){
			if (extraBitmap1 == null){
				// In gameMode 2 the panel bitmap and all of its text are the English versions.
				if (engine.gameMode==2)
					extraBitmap1 = From1280(getResources(), 2131099932);
				else {
					extraBitmap1 = From1280(getResources(), 2131100046);
				}
			}
			
			if (extraBitmap2 == null){
				// 初始化背景
				extraBitmap2 = From1280(getResources(), 2131100321);
			}
			
			// 填充背景
			for (i = 0; i <= engine.screenWidth / extraBitmap2.getWidth(); i++){
				for (int j = 0; j <= engine.screenHeight / extraBitmap2.getHeight(); j++){
					canvas.drawBitmap(extraBitmap2, extraBitmap2.getWidth() * i, extraBitmap2.getHeight() * j, null);
				}
			}
			
			x = Utils.changePix_X(170);
	        y = Utils.changePix_Y(120);
			
			canvas.drawBitmap(extraBitmap1, x, y, null);
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(Utils.changePix_Y(20));
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Integer.toString(engine.nItemCount), Utils.changePix_X(267), Utils.changePix_Y(158), mPaint);
			mPaint.setTextAlign(Paint.Align.LEFT);
			// Button 24 is disabled every frame. It is enabled again only when no other message
			// applies and startTime or stepIndex is zero or less.
			buttons.GetButton(24).Enabled = false;
			String s;
			if (engine.gameMode==2) {
			
				// The message checks run in priority order: bLoggedIn, then the five-per-day limit
				// on stepIndex, then bGameOver false, then the ready state, and otherwise the time
				// left.
				if (engine.bLoggedIn == true)
					s = "wait for the ads... ";
				else if (engine.stepIndex >= 5)
					s = "only get items 5 times a day";
				else if (engine.bGameOver == false)
					s = "no ads,please wait..";
				else if (engine.startTime <= 0 || engine.stepIndex <= 0){
					buttons.GetButton(24).Enabled = true;
					s = "Watch the advertisement get "+engine.speedLevel+"items("+engine.stepIndex+"/5)"; 		
				}
				else {
					// Splits startTime seconds into minutes and seconds. For example, 125 becomes
					// 2 and 5; below 60, only seconds are shown.
					int m = (int)engine.startTime / 60;
					int n = (int)engine.startTime % 60;
					
					if (m <= 0)
						s = "left"+Integer.toString(n)+"s view the ad for rewards";
					else {
						s = "left"+Integer.toString(m)+"m"+Integer.toString(n)+"s view the ad for rewards.";						
					}
				}
			} else {
				
				if (engine.bLoggedIn == true)
					s = "正在获取广告，请稍候...";
				else if (engine.stepIndex >= 5)
					s = "每天只能領取5次道具.請明日領取";
				else if (engine.bGameOver == false)
					s = "暫時無法獲取廣告，請稍後重試..";
				else if (engine.startTime <= 0 || engine.stepIndex <= 0){
					buttons.GetButton(24).Enabled = true;
					s = "觀看完成廣告，獲取"+engine.speedLevel+"個道具("+engine.stepIndex+"/5)"; 		
				}
				else {
					int m = (int)engine.startTime / 60;
					int n = (int)engine.startTime % 60;
					
					if (m <= 0)
						s = "剩余"+Integer.toString(n)+"秒可以觀看廣告領取獎勵.";
					else {
						s = "剩余"+Integer.toString(m)+"分"+Integer.toString(n)+"秒可以觀看廣告領取獎勵.";						
					}
				}
			}
			
			canvas.drawText(s, Utils.changePix_X(190), Utils.changePix_Y(365), mPaint);
			
			// Buttons 19..21 and 24 are drawn again here so they appear above the panel and the
			// tiled backdrop.
			for (int k = 19; k <= 21; k++)
				buttons.GetButton(k).Draw(canvas);
			
			buttons.GetButton(24).Draw(canvas);
		}	
	}
}
