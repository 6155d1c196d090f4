package com.ixratec.chinamj;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.melsalia.utils.TLog;
import java.util.Calendar;

/**
 * 遊戲畫面 SurfaceView
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    Bitmap[] avatarFrames2;//頭像圖片 用於點擊判定
    Bitmap[] iconFrames;
    BitButtonArray buttons;//遊戲按鈕
    BitButton btnFirst;
    BitButton btnSecond;
    BitButton btnFourth;
    BitButtonArray talkButtons;//發言按鈕
    boolean flag = false;//重配桌台中

    boolean[] buhua = new boolean[4];//补花完成标识
    int[] buhuanum = new int[4];//补花数量
    boolean bScoreEnabled = true;//積分顯示控制
    Bitmap bmpmagtan = null;
    Bitmap bmpmagname = null;
    boolean countdownActive = false;
    boolean hideItemUsed = false;
    int roundNumber = 0;//番種列表滾動位置
    int scrollLimit = 9;//一頁顯示的番種數
    int cooldown = 0;
    boolean inputLocked = true;//锁定屏幕操作
    int avatarX = 0;
    int avatarY = 329;
    boolean bRoundEndShown = false;
    boolean bRoundEndAnim = false;
    boolean canPass = false;
    boolean cardSelected = false;//按下時選中了手牌
    Context appContext;
    GameEngine engine;
    Game game;//遊戲
    char[] nStatus;
    public String talkstr[];
    Paint paint;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        int i = 0;
        
		//锁定屏幕操作
		if(inputLocked) 
			return true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			  
		    cardSelected=false;
		    engine.bAutoRelogin = true;
		    if(engine.bInGame)//如果在线上 判斷有沒有點到輸入文字按鈕
	    	{
		    	   	int nTalkClick = talkButtons.OnClick((int) event.getX(), (int) event.getY());			    	
		    	   	if(nTalkClick == 0)//點擊發言
		    	   	{
		    	   		if(talkButtons.GetButton(1).Visibled)
		    	   			for(i = 1; i<=4; i++)			    		
		    		    		talkButtons.GetButton(i).Visibled = false;	    
		    	   		else
		    	   			for(i = 1; i<=4; i++)	    		
		    	   				talkButtons.GetButton(i).Visibled = true;			    	   			
		    	   	}
		    	   	else if(nTalkClick > 0 && nTalkClick <= 4)
		    	   	{
		    	   		//當前不在發言冷卻中才發送
		    	   		if(engine.nshuohuatime[0] == 0)
		    	   			engine.sendtalk(talkstr[nTalkClick - 1]);//發送字符串
		    	   		for(i = 1; i<=4; i++)	    		
		    		    	talkButtons.GetButton(i).Visibled = false;	
		    	   	}
		    	   	if(nTalkClick >= 0) return true;	
			}		    
		    if(talkButtons.GetButton(1).Visibled)
		    {
		    	for(i = 1; i<=4; i++)			    		
    				talkButtons.GetButton(i).Visibled = false;	
		    }			   
			int ret = buttons.OnClick((int) event.getX(), (int) event.getY());
			
			if(ret >= 0)
	    	{
				engine.bAutoRelogin = true;
				return true;
	    	}
			if(countdownActive)//第一次點擊只關閉面板
			{
				engine.bAutoRelogin = true;
				countdownActive =false;
				return false;
			}
			if(ret==-1 && game.dealerIdx==2)
			{
				this.bScoreEnabled = false;//點任意掩藏記分牌
				return true;
			}

			//設置點擊用戶名稱			
			if(!engine.bInGame && (int) event.getX()>=avatarX && (int) event.getX()<=avatarX+avatarFrames2[0].getWidth() && 
						(int) event.getY()>=avatarY && (int) event.getY()<=avatarY+avatarFrames2[0].getHeight()) 
			{	
				String tmptitle= "\u6211\u7684\u540d\u5b57";
				String tmpconfirm= "\u78ba\u5b9a";
				String tmpcancle= "\u53d6\u6d88";
				if (engine.gameMode == 2) {
					tmptitle = "your name";
					tmpconfirm = "confirm";
					tmpcancle = "cancle";
				}
				LayoutInflater inflatSetName = LayoutInflater.from(getContext());
		        final View textEntryNameView = inflatSetName.inflate(R.layout.alert_dialog_setname, null);	
		        new AlertDialog.Builder(getContext())
				.setTitle(tmptitle)
				.setView(textEntryNameView )
				.setNegativeButton(tmpcancle, new SetNameCancelListener(this))
				.setPositiveButton(tmpconfirm, new SetNameConfirmListener(this, textEntryNameView)).create().show();
				return false;
			}
			
			if(ret < 0)
			{
				game.players[0].SelectIndex = -1;
				if(buttons.GetButton(22).Visibled)//換三張選牌
				{
					game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
					if(game.players[0].SelectIndex >= 0 && game.players[0].SelectIndex <= game.players[0].CardNum)
					{
						if(game.players[0].m_bSelected[game.players[0].SelectIndex])
						{
							game.players[0].m_bSelected[game.players[0].SelectIndex] = false;
							if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bRunning)
								MelsaliaApplication.getInstance().soundPool.play(18);
						}
						else
						{
							int nSelected = 0;
							for(i = 0; i <= game.players[0].CardNum; i++)
							{
								if(game.players[0].m_bSelected[i]) nSelected++;
							}
							if(nSelected < 3)//最多選三張
							{
								if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bRunning)
									MelsaliaApplication.getInstance().soundPool.play(18);
								game.players[0].m_bSelected[game.players[0].SelectIndex] = true;
							}
						}
						engine.bAutoRelogin = true;
					}
					return false;
				}
				if((game.players[0].m_bChi || game.players[0].m_bGang) && !game.players[0].bting && game.dealerIdx != 2)
				{
					game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
					if(game.players[0].SelectIndex < 0 || game.players[0].SelectIndex > game.players[0].CardNum
							|| !game.players[0].m_bEnabled[game.players[0].SelectIndex])
					{
						game.players[0].SelectIndex = -1;
					}
					Log.v("123", "game.Player[PS].SelectIndex=" + Integer.toString(game.players[0].SelectIndex));
					if(game.players[0].m_bGang)//選擇杠牌
					{
						if(engine.bInGame)
						{
							if(engine.chimj(game.players[0].SelectIndex) != 2)
								return false;
							char[] m = new char[129];
							for(i=0;i<129;i++)
								m[i]=0;
							m[0]='\u0001';
							m[3]='\u0003';
							engine.sendmsg(m);
						}
						else
						{
							char[] m = new char[10];
							m[0]=1;
							m[1]=1;
							m[2]=(char)game.players[0].SelectIndex;
							engine.chooseaction(m);
						}
						GetGameInfo();
						return false;
					}
					if(game.players[0].m_bChi)//選擇吃牌
					{
						TLog.v("onTouchEvent", "m_bChi access");
						if(engine.bInGame)
						{
							if(engine.chimj(game.players[0].SelectIndex) != 1)
								return false;
							char[] m = new char[129];
							for(i=0;i<129;i++)
								m[i]=0;
							m[0]='\u0001';
							m[3]='\u0005';
							engine.sendmsg(m);
						}
						else
						{
							char[] m = new char[10];
							m[0]=6;
							m[1]=1;
							m[2]=(char)game.players[0].SelectIndex;
							engine.chooseaction(m);
						}
						GetGameInfo();
					}
					return false;
				}
				//只剩下過可以按
				if(buttons.GetButton(3).Visibled && buttons.GetButton(3).Enabled && buttons.GetButton(7).Enabled
						&& !buttons.GetButton(0).Enabled && !buttons.GetButton(1).Enabled && !buttons.GetButton(2).Enabled
						&& !buttons.GetButton(6).Enabled)
				{
					canPass = true;
				}
				if(game.dealerIdx == 1 && game.bDealing && game.players[0].bHand)
				{
					if(buttons.GetButton(1).Visibled && btnSecond.Enabled)
						return true;
					if(ChooseMj((int) event.getX(), (int) event.getY()))
					{
						cardSelected = true;
						game.players[0].SelectIndex = GetChoose((int) event.getX(), (int) event.getY());
						if(engine.bTapToPlay)//點擊直接出牌
						{
							cardSelected = false;
							if(engine.bInGame)
							{
								if(btnFourth.Visibled && !canPass)
									return false;
								char[] m = new char[129];
								for(i=0;i<129;i++)
									m[i]=0;
								m[0]='\u0002';
								m[3]=(char) MjToChar(game.players[0].PlayedMj);
								engine.sendmsg(m);
								game.bDealing = false;
								Log.v("123", "sendmsg");
								char[] tmpm = new char[10];
								tmpm[0]=game.players[0].PlayedMj.first;
								tmpm[1]=game.players[0].PlayedMj.second;
							}
							else
							{
								char[] tmpm = new char[10];
								tmpm[0]=game.players[0].PlayedMj.first;
								tmpm[1]=game.players[0].PlayedMj.second;
								engine.playmj(tmpm);
								hideItemUsed=false;
							}
							GetGameInfo();
							return false;
						}
						return true;
					}
				}
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			if(game.dealerIdx == 2)
			{
				this.bScoreEnabled = true;//恢復顯示記分牌
			}
			engine.bAutoRelogin = true;
			int ret = buttons.OnMouseUp((int) event.getX(), (int) event.getY());
			
			if(ret == 5)//重新開始
	    	{
				buttons.GetButton(5).Visibled=false;
				bScoreEnabled = true;
				bRoundEndShown = false;
				bRoundEndAnim = false;
				roundNumber = 0;
				if(engine.bInGame)//如果是在線遊戲 不重新開始 通知服務器重新開始
				{
					//給服務器發送重新開始(g)
					char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='g'; 				
					engine.sendmsg(m);
					engine.bAutoRelogin = true;
					return super.onTouchEvent(event);
				}
				if(engine.gameMode == 2) {
					String tmpOver = "";
					boolean conquer = false;
					for(int j = 0; j < 4; j++) {
						if(game.players[j].score < 0) {
							if(j == 0) tmpOver = "you";
							else if(conquer) tmpOver = tmpOver + "&" + game.players[j].name;
							else tmpOver = game.players[j].name;
							conquer = true;
						}
					}
					if(conquer) tmpOver = tmpOver + "lost the game,game over";
				}
				else {
					String tmpOver = "";
					boolean conquer = false;
					for(int j = 0; j < 4; j++) {
						if(game.players[j].score < 0) {
							if(j == 0) tmpOver = "\u4f60";
							else if(conquer) tmpOver = tmpOver + "\u548c" + game.players[j].name;
							else tmpOver = game.players[j].name;
							conquer = true;
						}
					}
					if(conquer) tmpOver = tmpOver + "\u7684\u8cc7\u91d1\u5df2\u7d93\u8f38\u5b8c\uff0c\u904a\u6232\u7d50\u675f\u3002";
				}
				if (game.dealerIdx == 2) {
					engine.newplay(appContext.getPackageName().toCharArray());
				}
				else {
					game.players[0].score = 10000;
					 game.players[1].score = 10000;
					 game.players[2].score = 10000;
					 game.players[3].score = 10000;
					 
					 
					 engine.newgame(appContext.getPackageName().toCharArray());
				}		
				
				
				for (int nNum = 0; nNum < 4; nNum ++){
					 
					 buhua[nNum]=false;		
					 buhuanum[nNum]=game.players[nNum].m_nBuhua;
				 	}
				GetGameInfo();
				
	    	}
			
			else if(ret !=0 && ret !=1 && ret !=2 && ret !=3 
				&& ret !=6 && ret !=7)//除了吃 碰 杠 胡 過以 外
			{
				if (ret == 8){	//保存牌局或退出
					
					if (game.bInit && !engine.bInGame)
					{
						engine.save();
						engine.handler.sendEmptyMessage(1);
						return false;
					}else
					{
						if (engine.bInGame && ((game.dealerIdx == 0) ||(game.dealerIdx == 2))){	
					 
							char[] m = new char[129];
							for(i=0;i<129;i++)
							m[i]=0;		
							m[0]='f';
							engine.sendmsg(m);					
				
							engine.bFlagU = false;
							engine.handler.sendEmptyMessage(4);
						}else{
							 String tmpquit = "\u8981\u7d50\u675f\u904a\u6232\u8fd4\u56de\u4e3b\u83dc\u55ae\u55ce?";
							 String tmpconfirm = "\u78ba\u5b9a";
							 String tmpcancle = "\u53d6\u6d88";
							 if(engine.gameMode == 2) {
								 tmpquit = "exit game?";
								 tmpconfirm = "confirm";
								 tmpcancle = "cancle";
							 }
							 new AlertDialog.Builder(appContext)
							 .setIcon(R.drawable.icon)
							 .setTitle(R.string.app_name)
							 .setMessage(tmpquit)
							 .setNegativeButton(tmpcancle, new ClickEvent(this))
							 .setPositiveButton(tmpconfirm, new ClickEvent1(this))
							 .show();
						}
					}
				}else if (ret == 9){	//禁音
					buttons.GetButton(9).Visibled=false;
		    		buttons.GetButton(10).Visibled=true;
				
					engine.bRunning = false;
				}else if (ret == 10){	//开声
					buttons.GetButton(10).Visibled=false;
		    		buttons.GetButton(9).Visibled=true;
					
		    	 	engine.bRunning = true;
		    	}else if (ret == 11){	//重配桌台
		    		
		    							
		    		flag = true;
		    		
		    		Message msgReloadT = Message.obtain();
		    		msgReloadT.what = 111;//显示加载中
		    		msgReloadT.obj = "\u6b63\u5728\u91cd\u65b0\u914d\u684c...";
		    		engine.handler.sendMessage(msgReloadT);

		    		char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='f'; 				
					engine.sendmsg(m);
					
					for(i=0;i<129;i++)
						m[i]=0;		
					m[0]='q'; 
					m[1]=19;
					m[2]=(char)1;				
					engine.sendmsg(m);
		    	}else if(ret == 13){//左吃牌
		    		
		    		if(!engine.bInGame)
		    		{
		    			char[] m = new char[10];
						m[0]=6;
						m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first-2);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first-2);
		    			
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    	}else if(ret == 14){//中吃牌
		    		
		    		if(!engine.bInGame)
		    		{
		    			char[] m = new char[10];
						m[0]=6;
						m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first-1);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first-1);
					
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    	}else if(ret == 15){//右吃牌
		    		
		    		if(!engine.bInGame)
		    		{
		    			char[] m = new char[10];
		    			m[0]=6;
		    			m[1]=1;
						
						m[2]=(char)game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first+1);							
						engine.chooseaction(m);
						GetGameInfo();
		    		}
		    		else
		    		{
		    			game.players[0].SelectIndex=game.players[0].GetMjIdx(game.tmpHand.second,game.tmpHand.first+1);
					
		    			int tmpchi=engine.chimj(game.players[0].SelectIndex);
		    			if(tmpchi==1)
		    			{
		    				
		    				char[] m = new char[129];
		    				for(i=0;i<129;i++)
		    				m[i]=0;		
		    				m[0]='\u0001'; 				
		    				m[3]='\u0005';
		    				engine.sendmsg(m);
		    				GetGameInfo();
		    			}
		    		}
		    		
		    	}
				else if(ret == 16){//番種列表上翻
		    		if(roundNumber > 0) roundNumber--;
		    		return false;
		    	}
				else if(ret == 17){//番種列表下翻
	    			PlayerState tmpPlayer = null;
	    			for(int j = 0; j < 4; j++) {
						if(game.players[j].bhu) {
							tmpPlayer = game.players[j];
							break;
						}
	    			}
	    			
	    			if(tmpPlayer != null) {
	    				int tmpCanUp = 0;
	    				for(int z = 0; z <= 88; z++) {
		    				if(tmpPlayer.bCardSeen[z]) tmpCanUp++;
		    			}
	    				for(int z = 0; z <= 8; z++) {
		    				if(tmpPlayer.bLocalMode[z]) tmpCanUp++;
		    			}
		    			
		    			if(tmpCanUp - roundNumber >= scrollLimit + 1) roundNumber++;
	    			}
		    		return false;
		    	}
				else if(ret == 18){
		    		countdownActive=!countdownActive;
					if(countdownActive) {
						
						engine.startTime = 0;
						// 每日判定
						Calendar c = Calendar.getInstance();
						String str = Integer.toString(c.get(Calendar.YEAR)) + "-" + Integer.toString(c.get(Calendar.MONTH) + 1) + "-" + Integer.toString(c.get(Calendar.DAY_OF_MONTH));
						if(!str.equals(engine.roomName)) {
							engine.roomName = str;
							engine.stepIndex = 0;
						}
						
						if(!engine.bGameOver && !engine.bLoggedIn) {
							engine.handler.sendEmptyMessage(23);
						}
						else if(engine.bGameOver) {

							long cur_milli = c.getTime().getTime();
							long elapsed = (cur_milli - engine.lastTick)/1000;
							engine.startTime = 600 - elapsed;
						}
					}
					return false;
				}
				else if(ret == 19){//換三張道具 進入選牌
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.speedLevel) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}

	    			int nMjTotal = 0;//牌堆剩余牌数
	    			for(int j = 0; j < 72; j++) {
	    				nMjTotal += game.wallTiles[j];
	    			}

					if(nMjTotal <= 44) {
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u5269\u4e0b\u7684\u9ebb\u5c07\u592a\u5c11\uff0c\u4e0d\u80fd\u4f7f\u7528\u63db\u4e09\u5f35\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
						return false;
					}
					
					buttons.GetButton(22).Visibled = true;
					buttons.GetButton(23).Visibled = true;
					for(i=0; i<=game.players[0].CardNum; i++) game.players[0].m_bSelected[i] =false;
		    		
		    		countdownActive = false;
		    		engine.bAutoRelogin = true;
		    		
		    	}
				else if(ret == 20){//使用加速道具
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.speedLevel) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
		    		engine.nItemCount--;	    		
		    		engine.handler.sendEmptyMessage(25);//更新道具數量
		    		
					if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bRunning)//聲音開啟時播放音效
						MelsaliaApplication.getInstance().soundPool.play(21); 
		    		
		    		countdownActive = false;
		    		cooldown = 500;
		    		engine.bAutoRelogin = true;
		    		
		    		return false;
		    	}
				else if(ret == 21){//使用隱藏道具
					if((game.seziCount != 0 || buttons.GetButton(3).Visibled)){//擲骰子不能使用道具
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u8acb\u5728\u8f2a\u5230\u4f60\u51fa\u724c\u7684\u6642\u5019\u4f7f\u7528\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
					
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.speedLevel) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
		    		engine.nItemCount--;	    		
		    		engine.handler.sendEmptyMessage(25);//更新道具數量
		    		engine.sethideitem();
		    		
		    		if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bRunning)//聲音開啟時播放音效
						MelsaliaApplication.getInstance().soundPool.play(10); 
					
		    		hideItemUsed = true;
		    		countdownActive = false;
		    		engine.bAutoRelogin = true;
		    	}
				else if(ret == 22){//换三张确定
					if((game.seziCount != 0 || buttons.GetButton(3).Visibled)){//擲骰子不能使用換牌道具
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u8acb\u5728\u8f2a\u5230\u4f60\u51fa\u724c\u7684\u6642\u5019\u4f7f\u7528\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}
					
		    		if(engine.nItemCount <= 0)
		    		{
		    			String tmpc = "\u6c92\u6709\u9053\u5177\u5566\uff01\u89c0\u770b\u8996\u983b\u5ee3\u544a\uff0c\u514d\u8cbb\u7372\u53d6" + Integer.toString(engine.speedLevel) + "\u500b\u904a\u6232\u9053\u5177\uff01";
		    			Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = tmpc;
		    			engine.handler.sendMessage(msgc);
	    				return false;
		    		}

					int tmpLeftCards = 0;//牌堆剩余牌数
	    			for(int j = 0; j < 72; j++) {
	    				tmpLeftCards += game.wallTiles[j];
	    			}

					if(tmpLeftCards <= 44) {
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u5269\u4e0b\u7684\u9ebb\u5c07\u592a\u5c11\uff0c\u4e0d\u80fd\u4f7f\u7528\u63db\u4e09\u5f35\u9053\u5177\u3002";
		    			engine.handler.sendMessage(msgc);
						return false;
					}
					
					int nSelected = 0;
					char[] tmpChangeItem = new char[10];
	    		
					for(int q = 0; q < game.players[0].CardNum; q ++) {
						if(game.players[0].m_bSelected[q]) {
							tmpChangeItem[nSelected++]=game.players[0].Mj[q].second;
							tmpChangeItem[nSelected++]=game.players[0].Mj[q].first;
			            }
					}
					if(nSelected <= 4 && game.players[0].bHand && game.players[0].m_bSelected[game.players[0].CardNum]){
						tmpChangeItem[nSelected++] = game.players[0].HandMj.second;
						tmpChangeItem[nSelected++] = game.players[0].HandMj.first;
					}
			
					int nItemResult = engine.huanpaiitem(tmpChangeItem);
					if(nItemResult > 0){
						engine.nItemCount--;	    		
						engine.handler.sendEmptyMessage(25);//更新道具數量
						
						if(!inputLocked && MelsaliaApplication.getInstance().soundPool != null && engine.bRunning)//聲音開啟時播放音效
							MelsaliaApplication.getInstance().soundPool.play(3); 
						GetGameInfo();
					}else{
						Message msgc = Message.obtain();
		    			msgc.what = 103;
		    			msgc.obj = "\u4f7f\u7528\u9053\u5177\u5931\u8d25\u3002";
		    			engine.handler.sendMessage(msgc);
					}
					
					buttons.GetButton(22).Visibled = false;
					buttons.GetButton(23).Visibled = false;
					engine.bAutoRelogin = true;
				}
				else if(ret == 23){//换三张取消
					buttons.GetButton(22).Visibled = false;
					buttons.GetButton(23).Visibled = false;
					engine.bAutoRelogin = true;
				}
				else if(ret == 24){
					engine.handler.sendEmptyMessage(22);
				}
			}
			else if(ret ==0 || ret ==1 || ret ==2 || ret ==3 
					|| ret ==6 || ret ==7)
			{
				if(!engine.bInGame)
			    {
					char[] m = new char[10];
	    			m[0]=(char) ret;
	    			engine.chooseaction(m);
				}
				else
				{
					if(ret == 7)//過
					{
						char[] m = new char[10];
		    			m[0]=7;
		    			engine.chooseaction(m); 
		    			
		    			GetGameInfo();
		    			return false;
					}
					char[] m = new char[129];
					for(i=0;i<129;i++)
					m[i]=0;		
					m[0]='\u0001'; 				
					m[3]=(char) (ret + 2);
					if(ret == 3)	m[3] = 0;
					
					if(ret == 6)
					{
						int tmpchi=engine.chicount();
		    			if(tmpchi==1)
		    			{
		    				m[3]='\u0005';
		    			}else if(tmpchi==0)
		    			{
		    				m[3]='\u0000';
		    			}
		    			else
		    			{
		    				//有多種吃法 等待玩家選牌
		    				GetGameInfo();
		    				return false;
		    			}
					}
					if(ret == 1)
					{
						int tmpgang=engine.gangcount();
		    			if(tmpgang==5)
		    			{
		    				m[3]=(char) (ret + 2);
		    			}
		    			else if(tmpgang==1)
		    			{
		    				m[3]=(char) (ret + 2);
		    			}else if(tmpgang==2)
		    			{
		    				//有多種杠法 等待玩家選牌
		    				GetGameInfo();
		    				return false;
		    			}
		    			else
		    			{
		    				m[3]='\u0000';
		    			}
					}
					engine.sendmsg(m);
				}	
				GetGameInfo();
			}
			if(cardSelected )
			{
				cardSelected=false;
				if(ChooseMj((int) event.getX(), (int) event.getY()))
				{
					if(buttons.GetButton(1).Visibled && btnSecond.Enabled)
						return true;
					
					if(engine.bInGame)
					{
						if(btnFourth.Visibled && !canPass)
							return false;
						
						char[] m = new char[129];
						for(i=0;i<129;i++)
							m[i]=0;		
						m[0]='\u0002'; 				
						m[3]=(char) MjToChar(game.players[0].PlayedMj);
						engine.sendmsg(m);
						
						game.bDealing = false;
						Log.v("123", "sendmsg");
						
						
						char[] tmpm = new char[10];
						tmpm[0]=game.players[0].PlayedMj.first;
						tmpm[1]=game.players[0].PlayedMj.second;
					}
					else
					{
						char[] tmpm = new char[10];
						tmpm[0]=game.players[0].PlayedMj.first;
						tmpm[1]=game.players[0].PlayedMj.second;
						engine.playmj(tmpm);
						hideItemUsed=false;
					}
					GetGameInfo();
				}
			}
			
			cardSelected=false;
			
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		
			if(cardSelected )
			{
				int tmp=game.players[0].SelectIndex;
				game.players[0].SelectIndex=GetChoose((int) event.getX(), (int) event.getY());
				if(tmp!=game.players[0].SelectIndex)
				{	
					engine.bAutoRelogin = true;
				}
			}
			
			buttons.OnMove((int) event.getX(), (int) event.getY());
		}
		
		return super.onTouchEvent(event);
	}
	
}
