package com.ixratec.chinamj;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.Utils;
import java.util.Calendar;
import java.util.Timer;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{	
	Bitmap buttonPressedImage;
	Bitmap buttonBackground;

	Bitmap loseImage;
	Bitmap normalModeIcon;
	Bitmap caiShenIcon;
	Bitmap[] backTiles;
	Bitmap disabledOverlay;
	Bitmap tableBackground;
	Bitmap[] avatarFrames;
	Bitmap[] avatarFrames2;
	Bitmap[] counterDigits;
	Bitmap[] sideFrames;
	Bitmap[] emojiFrames;
	Bitmap[] gangBackIcons;
	Bitmap[] tileImages;
	Bitmap[] dieImages;
	Bitmap[] calledTiles;
	Bitmap[] dragonFrames;
	Bitmap[] flowerTileImages;
	Bitmap[] bonusImages;
	Bitmap[] actionBitmaps;
	Bitmap[] actionBadges;
	Bitmap[] chowImages;
	Bitmap bmpFront = null;
	Bitmap dragonIcon;
	Bitmap cursorIcon;
	Bitmap dealImage;
	Bitmap frameTwo;
	Bitmap bannerImage;
	Bitmap banner;
	Bitmap avatarImage;
	Bitmap centerPanel;
	Bitmap cornerBitmap2 = null;
	Bitmap backgroundImage;
	Bitmap hintBitmap;
	Bitmap bmpBack = null;
	Bitmap hintIconB;
	Timer timer;
	BitButtonArray buttons;

	BitButtonArray talkButtons;
	BitButton chiButton;

	GameEngine engine;
	Game game;

	boolean[] buhuaDone = new boolean[4];


	public int nWidth=480,nHeight=320;

	Bitmap background=null;
	Bitmap overlay=null;
	Bitmap extraBitmap1 = null;
	Bitmap extraBitmap2 = null;
	Bitmap extraBitmap3 = null;


	int cooldown = 0;
	char[] charBuffer;

	/**
	 * Buttons are added in a fixed order, so positions in the array are the indices used elsewhere
	 * (GetButton(3), for example). Both modes add 25 buttons, and the same position must mean the
	 * same action in each mode.
	 */
	public void InitButton(){
		buttons=new BitButtonArray();
			if(engine.gameMode == 2){
				buttons.NewButton1280(getResources(), 2131099890, "");
				buttons.NewButton1280(getResources(), 2131099878, "");
				buttons.NewButton1280(getResources(), 2131099881, "");
				buttons.NewButton1280(getResources(), 2131099821, "");
				buttons.NewButton1280(getResources(), 2131099762, "");
				buttons.NewButton1280(getResources(), 2131099896, "");
				buttons.NewButton1280(getResources(), 2131099875, "");
				buttons.NewButton1280(getResources(), 2131099898, "");
				buttons.NewButton1280(getResources(), 2131099769, "");
				buttons.NewButton1280(getResources(), 2131100138, "");
				buttons.NewButton1280(getResources(), 2131100136, "");
				buttons.NewButton1280(getResources(), 2131099902, "");
				buttons.NewButton1280(getResources(), 2131100014, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131100124, "");
				buttons.NewButton1280(getResources(), 2131100324, "");
				buttons.NewButton1280(getResources(), 2131099887, "");
				buttons.NewButton1280(getResources(), 2131099916, "");
				buttons.NewButton1280(getResources(), 2131099918, "");
				buttons.NewButton1280(getResources(), 2131099920, "");
				buttons.NewButton1280(getResources(), 2131099800, "");
				buttons.NewButton1280(getResources(), 2131099808, "");
				buttons.NewButton1280(getResources(), 2131099884, "");
			}else {
				buttons.NewButton1280(getResources(), 2131099824, "");
				buttons.NewButton1280(getResources(), 2131099766, "");
				buttons.NewButton1280(getResources(), 2131099771, "");
				buttons.NewButton1280(getResources(), 2131099821, "");
				buttons.NewButton1280(getResources(), 2131099762, "");
				buttons.NewButton1280(getResources(), 2131099830, "");
				buttons.NewButton1280(getResources(), 2131099759, "");
				buttons.NewButton1280(getResources(), 2131099832, "");
				buttons.NewButton1280(getResources(), 2131099769, "");
				buttons.NewButton1280(getResources(), 2131100138, "");
				buttons.NewButton1280(getResources(), 2131100136, "");
				buttons.NewButton1280(getResources(), 2131099852, "");
				buttons.NewButton1280(getResources(), 2131100014, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131099856, "");
				buttons.NewButton1280(getResources(), 2131100124, "");
				buttons.NewButton1280(getResources(), 2131100324, "");
				buttons.NewButton1280(getResources(), 2131099803, "");
				buttons.NewButton1280(getResources(), 2131099993, "");
				buttons.NewButton1280(getResources(), 2131099995, "");
				buttons.NewButton1280(getResources(), 2131099997, "");
				buttons.NewButton1280(getResources(), 2131099800, "");
				buttons.NewButton1280(getResources(), 2131099808, "");
				buttons.NewButton1280(getResources(), 2131099774, "");
			}
			
			talkButtons=new BitButtonArray();
			talkButtons.NewButton1280(getResources(), 2131099962, "");
			talkButtons.NewButton1280(getResources(), 2131099837, "");
			talkButtons.NewButton1280(getResources(), 2131099837, "");
			talkButtons.NewButton1280(getResources(), 2131099837, "");
			talkButtons.NewButton1280(getResources(), 2131099837, "");
	}
	public Bitmap InitEffectAvatar(int url){
		//建立角色图像
		Bitmap img=null;
			// Values 1–7 pick their own image. Any other value falls back to the default.
			if (url==1)
				img=From1280(getResources(), 2131099867);
			else if (url==2)
				img=From1280(getResources(), 2131099868);
			else if (url==3)
				img=From1280(getResources(), 2131099869);
			else if (url==4)
				img=From1280(getResources(), 2131099870);
			else if (url==5)
				img=From1280(getResources(), 2131099871);
			else if (url==6)
				img=From1280(getResources(), 2131099872);
			else if (url==7)
				img=From1280(getResources(), 2131099873);
			else
				img=From1280(getResources(), 2131099866);
			
			return img;
	}
	public Bitmap InitRole(int url){
		//建立角色图像
		Bitmap img=null;
			// Values 1–12 pick their own image. Any other value reuses the image for 1.
			if (url==1)
				img=From1280(getResources(), 2131099738);
			else if (url==2)
				img=From1280(getResources(), 2131099742);
			else if (url==3)
				img=From1280(getResources(), 2131099743);
			else if (url==4)
				img=From1280(getResources(), 2131099744);
			else if (url==5)
				img=From1280(getResources(), 2131099745);
			else if (url==6)
				img=From1280(getResources(), 2131099746);
			else if (url==7)
				img=From1280(getResources(), 2131099747);
			else if (url==8)
				img=From1280(getResources(), 2131099748);
			else if (url==9)
				img=From1280(getResources(), 2131099749);
			else if (url==10)
				img=From1280(getResources(), 2131099739);
			else if (url==11)
				img=From1280(getResources(), 2131099740);
			else if (url==12)
				img=From1280(getResources(), 2131099741);
			else
				img=From1280(getResources(), 2131099738);
	
			return img;
	}

	public int MjToChar(MjTile m)
	{
		// Suit 4 tiles are coded from 136 upward (value + 135, so value 1 gives 136). Suits 0–3
		// use 36 codes each, so suit 1 value 5 gives 1*36+5-1 = 40. Both values must be at least
		// 1, or the code drops into the previous block.
		if (m.suit == 4)
			return m.value + 135;
		else
			return m.suit * 36 + m.value - 1;
	}

	int cnt=0;
	int lastTouchX=0;
	int pressedButtonIndex=0;
	int ct=0;

	boolean bVilaging=false;
	public void OnTimer()
	{ //定时器
		if(engine.bInGame==true)
		{
			int i;
			int mm = engine.onnettimer();
			if (mm == 2)
			{
			   char[] buf=new char[10];
			  engine.getplayeraction(buf);
			  for(i=0;i<4;++i)
			    game.players[i].action=buf[i];
			  // Every branch that changes state sets bAutoRelogin.
			  engine.bAutoRelogin=true;
			}
			ct++;

			// The heavier work below runs only on every tenth call. The auto-action check at 227
			// adds another factor of five, so it runs once per 50 calls.
			if(ct<10)return;
			ct=0;
				
			lastTouchX++;
			if(lastTouchX>=5)
			{
				lastTouchX=0;
				pressedButtonIndex=engine.ontime();
				// The automatic reply is sent only when ontime returns 0 and dealerIdx is 1. The
				// value of pressedButtonIndex is overwritten here on every fifth pass.
				if(pressedButtonIndex==0 && game.dealerIdx==1)
				{
				
					// 消息包：buf[0]为动作类型，buf[3]为牌编码
					char[] buf;
					if(game.seziCount==0)
					{
						// If button 3 is visible, type 1 is sent with a zero tile code. Otherwise,
						// while dealing, the hand tile is played as type 2.
						if(buttons.GetButton(3).Visibled)
						{
							// Each message is a 129-char zeroed packet. Only buf[0] (type) and
							// buf[3] (tile code) are filled in. GetGameInfo is called right after
							// every send to pull the new state.
							buf = new char[129];
							for(int a=0;a<129;a++)
								buf[a] = 0;
							buf[0]=(char)1;
							buf[3]=0;
							engine.sendmsg(buf);
							GetGameInfo();
						}
						else 
						{
							if(game.bDealing==true)
							{
								game.players[0].PlayedMj.value = game.players[0].HandMj.value;
								game.players[0].PlayedMj.suit = game.players[0].HandMj.suit;
				
								buf = new char[129];
								for(int a=0;a<129;a++)
									buf[a] = 0;
								buf[0]=(char)2;
								// The played tile goes out in its one-char code from MjToChar. It
								// must be copied from HandMj on the line above first, or the
								// previous played tile would be sent.
								buf[3]=(char)MjToChar(game.players[0].PlayedMj);
								engine.sendmsg(buf);
								GetGameInfo();
							}
						}
					}
					else
					{
						if(buttons.GetButton(3).Visibled==true)
						{
							buf = new char[129];
							for(int a=0;a<129;a++)
								buf[a] = 0;
							buf[0]=(char)1;
							buf[3]=0;
							engine.sendmsg(buf);
							GetGameInfo();
						}
					}
				}
				engine.bAutoRelogin=true;
			}
		}
		else
		{
			int i=0;
			if(cooldown>0)
			{
				cooldown--;
				if(cooldown==0)
				{
					engine.bAutoRelogin=true;
				}
			}
			if(bVilaging==true&& engine.startTime>0)
			{
				// 每计满50次按600秒重新计算剩余时间
				cnt++;
				// This recalculation runs only on every 50th call, and only while bVilaging is set
				// and startTime is still positive.
				if(cnt>=50)
				{
					cnt=0;
					Calendar cd =Calendar.getInstance();
					long ss=(cd.getTime().getTime()-engine.lastTick)/1000;
					// Remaining time is 600 seconds minus the whole seconds since engine.lastTick.
					// If more than 600 seconds have passed, startTime goes negative.
					engine.startTime=600-ss;
					engine.bAutoRelogin=true;
				}
			}
			
			// ontimer result: 3 refreshes game info and player actions, 1 refreshes game info
			// only, and 2 refreshes actions only. Any other value does nothing.
			int sd=engine.ontimer();
			if(3==sd)
			{
				GetGameInfo();
				
				Log.v("1234", Integer.toString(game.flagsA));
				char[] buf=new char[10];
				  engine.getplayeraction(buf);
				  for(i=0;i<4;++i)
				    game.players[i].action=buf[i];
				  engine.bAutoRelogin=true;
			}
			else if(1==sd)
			{
				GetGameInfo();
			}
			else if(2==sd)
			{
			  char[] buf=new char[10];
			  engine.getplayeraction(buf);
			  for(i=0;i<4;++i)
			    game.players[i].action=buf[i];
			  engine.bAutoRelogin=true;
			}
			
		}
	}
	

	boolean inputLocked = true;
	public void PlaySoundForNet1()
	{
		  // No sound plays while input is locked or when the application has no soundPool.
		  if(inputLocked)return;
		  int i;
		  int tmptag;
		  if(MelsaliaApplication.getInstance().soundPool==null)
			  return;
		  MjTile m=new MjTile();
		  for(i=0;i<4;++i)
		  {
			  // 座位号6及以上使用另一套语音
			  tmptag=0;
			  // The voice set is chosen from playerSeat. Seats below 6 use the first set, and the
			  // rest use the second.
			  if(engine.playerSeat[i]<6)
			  {
				  tmptag=0;
			  }
			  else
			  {
				  tmptag=1;
			  }
			  if(game.players[i].bDrawPlay==true)
			  {
					  m.suit=game.players[i].PlayedMj.suit;
					  m.value=game.players[i].PlayedMj.value;
				    if(tmptag==1)
					  {
					  zhenrenyuyin(m.suit,m.value,true);
					  }
				  else
					 zhenrenyuyin(m.suit,m.value,false);
			  }

			  if(game.players[i].action==1 && engine.bRunning)
			  {
				  if(tmptag==1)
					  MelsaliaApplication.getInstance().soundPool.play(108);  
				  else
					  MelsaliaApplication.getInstance().soundPool.play(67);  
			  }

				if(game.players[i].action==2 && engine.bRunning)
				{
					  if(tmptag==1)
						  MelsaliaApplication.getInstance().soundPool.play(110);
					  else
						  MelsaliaApplication.getInstance().soundPool.play(69);
				}

				// This sound plays at most once per seat, because buhuaDone[i] is set on first
				// play. The flag is never cleared in this method.
				if(game.players[i].bting==true&&engine.bRunning&&buhuaDone[i]==false)
				{
				    buhuaDone[i]=true;
				    if(tmptag==1)
  				    MelsaliaApplication.getInstance().soundPool.play(109);
				    else
				    	MelsaliaApplication.getInstance().soundPool.play(68);
				}
				if(game.players[i].action==5 && engine.bRunning)
				{
				  if(tmptag==1)
					  MelsaliaApplication.getInstance().soundPool.play(113);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(72);
				}
				if((game.players[i].bhu==true||game.players[i].action==3)&& engine.bRunning)
				{
				  if(tmptag==1)
  					  MelsaliaApplication.getInstance().soundPool.play(111);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(70);
					
				}
				// This sound plays only when the held tile is suit 4.
				if(game.players[i].bHand==true&&game.players[i].HandMj.suit==4 && engine.bRunning)
				{
				  if(tmptag==1)
  					  MelsaliaApplication.getInstance().soundPool.play(112);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(71);
			  }
		  }
	}

	public int
	PlaySoundList()
	{
		boolean boo=false;
		int gmtp;
		char[] buf=new char[10];
		gmtp=engine.getsoundlist(buf);
		// getsoundlist is called before the lock and soundPool checks, so the pending sound entry
		// is consumed and its code returned even when nothing is played.
		if(inputLocked)return gmtp;
		if(MelsaliaApplication.getInstance().soundPool==null)
			  return gmtp;
		if(gmtp==1)
		{
			// 座位号为1或7时使用另一套语音
			if(engine.playerSeat[buf[1]]==1||engine.playerSeat[buf[1]]==7)
			{				
				boo=true;
			}
			// buf[0] is the sound type. For 18, buf[2] and buf[3] carry the tile suit and value.
			// Type 17 plays nothing. All other typed sounds require engine.bRunning.
			if(buf[0]==18)
			{
				MjTile tmplasta=new MjTile();
				tmplasta.suit=buf[2];
	      		tmplasta.value=buf[3];
	      		if(boo)
	      		{
	      			zhenrenyuyin(tmplasta.suit,tmplasta.value,true);
	      		}
	      		else
	      		{
	      			zhenrenyuyin(tmplasta.suit,tmplasta.value,false);
	      		}
			}
			else if(buf[0]==17)
	    	  return gmtp;
	    	else if(buf[0]==0){
	    		if(engine.bRunning==false)return gmtp;
	    		if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(108);
				   else
					  MelsaliaApplication.getInstance().soundPool.play(67);	
	    	}
			else if(buf[0]==1||buf[0]==2)
			{
				if(engine.bRunning==false)return gmtp;
				  if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(110);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(69);
			}
			else if(buf[0]==3)
			{
				if(engine.bRunning==false)return gmtp;
		    	if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(114); 
		    	else
		    		MelsaliaApplication.getInstance().soundPool.play(73);  
			}
			else if(buf[0]==4)
			{
				if(engine.bRunning==false)return gmtp;
				if(boo)
	  					  MelsaliaApplication.getInstance().soundPool.play(111);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(70);
			}
			else if(buf[0]==5)
			{
				if(engine.bRunning==false)return gmtp;
				if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(113);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(72);
			}
			else if(buf[0]==6)
			{
				if(engine.bRunning==false)return gmtp;
				if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(109);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(68);
	    	}
	    	else if(buf[0]==19){
	    		if(engine.bRunning==false)return gmtp;
	    		if(boo)
					  MelsaliaApplication.getInstance().soundPool.play(112);
				  else
					  MelsaliaApplication.getInstance().soundPool.play(71);
	    	}
		}
		else
			return gmtp;
		
		return gmtp;

	}

	/**
	 * Ranks 0–6 have their own image. Every other rank, including negative ones, uses the last
	 * image.
	 */
	public Bitmap SetRankModel(int rank){
		Bitmap img=null;
		switch(rank)
		{
		case 0:
			img=From800(getResources(), 2131100090);
			break;
		case 1:
			img=From800(getResources(), 2131100091);
			break;
		case 2:
			img=From800(getResources(), 2131100092);
			break;
		case 3:
			img=From800(getResources(), 2131100093);
			break;
		case 4:
			img=From800(getResources(), 2131100094);
			break;
		case 5:
			img=From800(getResources(), 2131100095);
			break;
		case 6:
			img=From800(getResources(), 2131100096);
			break;
		default:
			img=From800(getResources(), 2131100097);
			break;
		}
		return img;
	}

  /**
   * Scales an 800-wide layout value to nWidth with integer math. With the default 480 width, 100
   * becomes 60.
   */
  public int changePix_X(int mark) {
	  return (nWidth * mark / 800);
  }
  
  public int changePix_X(int mark,int width) {
	  return (width * mark / 800);
  }
  
  /**
   * Scales from a 1280×720 design. On a 1920-wide screen, 100 becomes 150, and the result is
   * truncated toward zero.
   */
  public int changePix_X_1280(int mark,int width) {
	  return (int) ((float)width / 1280 * mark);
  }
  
  public int changePix_X_1280(int mark) {
	  return (int)((float)MelsaliaApplication.getInstance().screenWidth/1280 * mark);
  }

  /**
   * Scales a 480-high layout value to nHeight. With the default 320 height, 120 becomes 80.
   */
  public int changePix_Y(int mark) {
      return (nHeight * mark / 480);
  }
  
  public int changePix_Y(int mark,int height) {
      return (height * mark / 480);
  }
  
  public int changePix_Y_1280(int mark,int height) {
      return (int) ((float)height / 720 * mark);
  }
  
  public int changePix_Y_1280(int mark) {
      return (int) ((float)MelsaliaApplication.getInstance().screenHeight / 720 * mark);
  }
 

	/**
	 * 释放按钮和位图资源
	 */
	public void destroyBitmap() {
		// The button arrays are checked for null first, since this may run before InitButton has
		// created them.
		if (buttons != null) {
			buttons.destroy();
		}
		if (talkButtons != null) {
			talkButtons.destroy();
		}
		Utils.recycle(bmpBack);
		Utils.recycle(cornerBitmap2);
		Utils.recycle(buttonBackground);
		Utils.recycle(caiShenIcon);
		Utils.recycle(normalModeIcon);
		Utils.recycle(loseImage);
		Utils.recycle(dragonIcon);
		Utils.recycle(dealImage);
		Utils.recycle(disabledOverlay);
		Utils.recycle(frameTwo);
		Utils.recycle(tableBackground);
		Utils.recycle(buttonPressedImage);
		Utils.recycle(backgroundImage);
		Utils.recycle(centerPanel);
		Utils.recycle(avatarImage);
		Utils.recycle(hintIconB);
		Utils.recycle(bannerImage);
		Utils.recycle(cursorIcon);
		Utils.recycle(hintBitmap);
		Utils.recycle(banner);
		Utils.recycle(extraBitmap1);
		Utils.recycle(extraBitmap2);
		Utils.recycle(extraBitmap3);
		Utils.recycle(bmpFront);
		Utils.recycle(emojiFrames);
		Utils.recycle(backTiles);
		Utils.recycle(actionBitmaps);
		Utils.recycle(dieImages);
		Utils.recycle(avatarFrames2);
		Utils.recycle(flowerTileImages);
		Utils.recycle(gangBackIcons);
		Utils.recycle(dragonFrames);
		Utils.recycle(sideFrames);
		Utils.recycle(counterDigits);
		Utils.recycle(avatarFrames);
		Utils.recycle(tileImages);
		Utils.recycle(calledTiles);
		Utils.recycle(bonusImages);
		Utils.recycle(background);
		Utils.recycle(overlay);
		Utils.recycle(actionBadges);
		Utils.recycle(chowImages);
	}

}
