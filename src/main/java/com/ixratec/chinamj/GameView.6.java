package com.ixratec.chinamj;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	Bitmap bmpBack=null;
	Bitmap bmpFront=null;

	GameEngine engine;
	boolean flag = false;
	Game game;
	
	
	
	BitButtonArray buttons;
	char[] charBuffer;
	
	public void GetGameInfo() 
	{
		engine.getgameinfo(charBuffer);
		
		
		int i = 0;
		int wi = 0;
		int ci = 0;
		int indexi = 0;
		game.dealerIdx = charBuffer[0];
		buttons.GetButton(5).Visibled = false;
		

		game.bFirstRound = true;
		
		
		int gi = 0;
		int[] getscore = new int[600];
		engine.getgamepalyerscore(getscore);
		// Each player's block in getscore is 3 + 88 + 7 + 6 = 104 ints, so four players read
		// indices 0 to 415 of the 600.
		for (gi=0; gi<4; gi++)
		{
			game.players[gi].currscore = getscore[indexi++];    //当拿结果
			game.players[gi].fan = getscore[indexi++];          //番
			game.players[gi].score = getscore[indexi++];        //总得分
			
			// bCardSeen is filled from index 1 to 88, so slot 0 is never written here.
			for (int mi=1;mi<=88;mi++)
			{
				if (getscore[indexi++] == 1)
				{
					game.players[gi].bCardSeen[mi] = true; 
				}
				else
				{
					game.players[gi].bCardSeen[mi] = false; 
				}
			}
			
			for (int mi=0;mi<=6;mi++)
			{
				if (getscore[indexi++] == 1)
				{
					game.players[gi].bLocalMode[mi] = true; 
				}
				else
				{
					game.players[gi].bLocalMode[mi] = false; 
				}
			}
			
			game.players[gi].nCheckIndex=getscore[indexi++];
			game.players[gi].nFanTotal=getscore[indexi++];
			game.players[gi].nCheckCount=getscore[indexi++];
			game.players[gi].nDrawIndex=getscore[indexi++];
			game.players[gi].nLastTurn=getscore[indexi++];
			game.players[gi].nScoreExtra=getscore[indexi++];
		}
		
		
		
		//牌墙
		for (i=0;i<72;i++)
		{
			// The wall occupies charBuffer[1..72], and the single flags after it run from
			// charBuffer[73] to charBuffer[79].
			game.wallTiles[i] = charBuffer[wi+1];
			wi++;
		}
		if (charBuffer[wi+1] == 1)
			game.bDealing = true;
		else
			game.bDealing = false;
		game.m_nMiniFan = charBuffer[wi+2];
		if (charBuffer[wi+3] == 1)
			game.g_bUseCaiShen = true;
		else
			game.g_bUseCaiShen = false;
	
		game.m_CaiShen.suit = charBuffer[wi+4];
		game.m_CaiShen.value = charBuffer[wi+5];
		if (charBuffer[wi+6] == 1)
			game.bInit = true;
		else
			game.bInit = false;
		game.discardCount = charBuffer[wi+7];
		
		// Player blocks always start at offset 100, whatever the header before it used. From here
		// every field is read in sequence, so the order of the reads below must match the buffer
		// exactly.
		indexi = 100;
		for (i=0;i<4;i++)
		{
			PlayerState player;
			player = game.players[i];

			player.CardNum = charBuffer[indexi++];
			// Each tile is stored value first, then suit. The later fields use the same order.
			for (ci=0;ci<player.CardNum;ci++)
			{
				player.Mj[ci].value = charBuffer[indexi++];
				player.Mj[ci].suit = charBuffer[indexi++];
			}
			if (charBuffer[indexi++] == 1)
				player.bHand = true;
			else
				player.bHand = false;
			player.HandMj.value = charBuffer[indexi++];
			player.HandMj.suit = charBuffer[indexi++];
			
			player.gMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.gMjNum;ci++)
			{
				player.gMj[ci].info = charBuffer[indexi++];
				player.gMj[ci].type = charBuffer[indexi++];
				
				// Every meld carries four tile slots, even when it uses fewer, so the read stride
				// stays fixed.
				for (int mi=0;mi<4;mi++)
				{
					player.gMj[ci].tiles[mi].value = charBuffer[indexi++];
					player.gMj[ci].tiles[mi].suit = charBuffer[indexi++];
					player.gMj[ci].marks[mi] = charBuffer[indexi++];
					player.gMj[ci].extra[mi].value = charBuffer[indexi++];
					player.gMj[ci].extra[mi].suit = charBuffer[indexi++];
				}
				player.m_nGangType[ci] = charBuffer[indexi++];
				player.gMjPos[ci] = charBuffer[indexi++];
				player.gMjMing[ci].value = charBuffer[indexi++];
				player.gMjMing[ci].suit = charBuffer[indexi++];

				// map the seat the meld was taken from to a side relative to this player
				int qdir = player.gMjPos[ci];
				// A dir of 3 means the source seat did not match any mapped case. The mapping
				// differs for each seat i.
				int dir = 3;
				if (i == 0)
				{
					if (qdir == 2)
						dir = 1;
					else if (qdir == 3)
						dir = 0;
					else if (qdir == 1)
						dir = 2;
					else
						dir = 3;
				}
				else if (i == 2)
				{
					if (qdir == 0)
						dir = 1;
					else if (qdir == 1)
						dir = 2;
					else if (qdir == 3)
						dir = 0;
					else
						dir = 3;
				}
				else if (i == 3)
				{
					if (qdir == 0)
						dir = 2;
					else if (qdir == 2)
						dir = 0;
					else if (qdir == 1)
						dir = 1;
					else
						dir = 3;
				}
				else if (i == 1)
				{
					if (qdir == 0)
						dir = 2;
					else if (qdir == 2)
						dir = 0;
					else if (qdir == 3)
						dir = 1;
					else
						dir = 3;
				}
				
				MjTile ming=player.gMjMing[ci];

				if (ci<0||ci>=player.gMjNum){
					continue;
				}

				// An unmapped side (dir 3) turns the position into 5.
				if (dir<0||dir>=3){
					player.gMjPos[ci]=5;
					continue;
				}
				
				// For type 2, the position becomes the index of the claimed tile among the first
				// three tiles. If none of them match, it falls back to the relative side.
				if (player.gMj[ci].type==2)
				{
					int j=0;
					while (j<3)
					{
						if (PlayerState.isSameCard(ming, player.gMj[ci].tiles[j ]))
						{
							player.gMjPos[ci]=j;
							break;
						}
						j++;
					}
					if (j==3)
					{
						player.gMjPos[ci]=dir;
					}
				}
				else{
					player.gMjPos[ci]=dir;
				}
			}

			player.GivedMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.GivedMjNum;ci++)
			{
				player.GivedMj[ci].value = charBuffer[indexi++];
				player.GivedMj[ci].suit = charBuffer[indexi++];
			}


			if (charBuffer[indexi++] == 1)
				player.bDrawPlay = true;
			else
				player.bDrawPlay = false;
			player.PlayedMj.value = charBuffer[indexi++];
			player.PlayedMj.suit = charBuffer[indexi++];
			if (player.bDrawPlay)
			{
				game.tmpHand.suit = player.PlayedMj.suit;
				game.tmpHand.value = player.PlayedMj.value;
			}
			player.action = charBuffer[indexi++];
			if (charBuffer[indexi++] == 1)
				player.bting = true;
			else
				player.bting = false;
			if (charBuffer[indexi++] == 1)
				player.bPlayFlag = true;
			else
				player.bPlayFlag = false;
			if (charBuffer[indexi++] == 1)
				player.bCanChi = true;
			else
				player.bCanChi = false;
			// This reads CardNum + 1 flags. The extra slot, at index CardNum, belongs to the drawn
			// tile (HandMj).
			for (ci=0;ci<=player.CardNum;ci++)
			{
				if (charBuffer[indexi++] == 1)
					player.m_bEnabled[ci] = true;
				else
					player.m_bEnabled[ci] = false;
			}
			if (charBuffer[indexi++] == 1)
				player.bhu = true;
			else
				player.bhu = false;
			player.huTile.value = charBuffer[indexi++];
			player.huTile.suit = charBuffer[indexi++];
			player.humj.value = player.huTile.value;
			player.humj.suit = player.huTile.suit;
			
			player.maxGetMjNum = charBuffer[indexi++];
			for (ci=0;ci<player.maxGetMjNum;ci++)
			{
				player.m_MaxGetMj[ci].info = charBuffer[indexi++];
				player.m_MaxGetMj[ci].type = charBuffer[indexi++];
				
				for (int mi=0;mi<4;mi++)
				{
					player.m_MaxGetMj[ci].tiles[mi].value = charBuffer[indexi++];
					player.m_MaxGetMj[ci].tiles[mi].suit = charBuffer[indexi++];
					player.m_MaxGetMj[ci].marks[mi] = charBuffer[indexi++];
					player.m_MaxGetMj[ci].extra[mi].value = charBuffer[indexi++];
					player.m_MaxGetMj[ci].extra[mi].suit = charBuffer[indexi++];
				}
			}
			
			player.m_nBuhua = charBuffer[indexi++];
			player.m_nQuanFeng = charBuffer[indexi++];
			player.m_nMenFeng = charBuffer[indexi++];
			
			// remove the winning tile from the hand
			if (player.bhu && game.dealerIdx == 2)
			{

				MjTile target =player.huTile;
				for (ci=0;ci<player.CardNum;ci++)
				{
					if (PlayerState.isSameCard(player.Mj[ci],target))
					{
						break;
					}
				}
				if (ci<player.CardNum)
				{
					// This stops at CardNum - 1 so that Mj[ci + 1] never passes the last valid
					// tile.
					while (ci<player.CardNum-1)
					{
						PlayerState.copyCard(player.Mj[ci], player.Mj[ci+1]);
						player.m_bEnabled[ci]=player.m_bEnabled[ci+1];
						ci++;
					}
					
					player.CardNum--;
				}
			}

		}
		
		
		// Buttons 0 to 7 each take two bytes, visible then enabled.
		for (i=0;i<=7;i++)
		{
			
			if (charBuffer[indexi++] == 1)
				buttons.GetButton(i).Visibled = true;
			else
				buttons.GetButton(i).Visibled = false;
			if (charBuffer[indexi++] == 1)
				buttons.GetButton(i).Enabled = true;
			else
				buttons.GetButton(i).Enabled = false;
		}
		buttons.GetButton(4).Visibled = false;
		// When button 3 shows, the others show only if they are enabled. They are packed right to
		// left in 75 px steps from x = 680, in the order 3, 2, 7, 1, 0, 6. For example, if only 2
		// and 0 show, the x values are 680, 605 and 530.
		if (buttons.GetButton(3).Visibled)
		{
			buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
			buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
			buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
			buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
			buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;
			
			
			
			i = 1;
			buttons.SetButtonPos(3, changePix_X( 680- 75 * 0), changePix_Y(300));
			if (buttons.GetButton(2).Visibled)
			{
				buttons.SetButtonPos(2, changePix_X( 680- 75 * 1), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(7).Visibled)
			{
				buttons.SetButtonPos(7, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(1).Visibled)
			{
				buttons.SetButtonPos(1, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(0).Visibled)
			{
				buttons.SetButtonPos(0, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
			if (buttons.GetButton(6).Visibled)
			{
				buttons.SetButtonPos(6, changePix_X( 680- 75 * i), changePix_Y(300));
				i++;
			}
		}
		
	
		// Tiles equal to m_CaiShen cannot be chosen. The drawn tile is checked separately through
		// the slot at index CardNum.
		if (game.g_bUseCaiShen)
		{
			for (i=0;i<game.players[0].CardNum;i++)
			{
				if (game.players[0].Mj[i].suit == game.m_CaiShen.suit && game.players[0].Mj[i].value == game.m_CaiShen.value)
					game.players[0].m_bEnabled[i] = false;
			}
			if (game.players[0].bHand && game.players[0].HandMj.suit == game.m_CaiShen.suit && game.players[0].HandMj.value == game.m_CaiShen.value)
				game.players[0].m_bEnabled[game.players[0].CardNum] = false;
		}
		
		// one byte is skipped here
		indexi++;
		if (charBuffer[indexi++] == 1)
			game.bHu = true;
		else
			game.bHu = false;
		
		game.seziCount = charBuffer[indexi++];
		game.sezipoint[0] = charBuffer[indexi++];
		game.sezipoint[1] = charBuffer[indexi++];
		
		game.gameState = charBuffer[indexi++];
		game.roundCount = charBuffer[indexi++];

		Log.v("msgtype", "game.m_nSeziAni="+Integer.toString(game.gameState));
		Log.v("msgtype", "game.m_nSeziIdx="+Integer.toString(game.roundCount));
		
		if (charBuffer[indexi++] == 1)
			game.bNoScore = true;
		else
			game.bNoScore = false;
		game.flagsA = charBuffer[indexi++];

		
		// buttons 13-15 offer the three possible chi combinations
		buttons.GetButton(13).Visibled = false;
		buttons.GetButton(14).Visibled = false;
		buttons.GetButton(15).Visibled = false;
		// Chi choices are offered only while button 3 shows and button 6 is hidden. Each choice
		// needs both companion tiles in hand.
		if (game.players[0].bCanChi && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled)
		{
			// Button 13 takes value - 2 and value - 1, button 14 takes value - 1 and value + 1,
			// and button 15 takes value + 1 and value + 2. The value bounds keep each pair inside
			// 1 to 9.
			if (game.tmpHand.value>=3)
			{
				if (game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value-2)>0 &&
					game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value-1)>0)
				{
					buttons.GetButton(13).Visibled=true;
				}
			}
			if (game.tmpHand.value>=2&&game.tmpHand.value<=8)
			{
				if (game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value-1)>0 &&
					game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value+1)>0)
					buttons.GetButton(14).Visibled=true;
			}
			if (game.tmpHand.value<=7)
			{ 
				if (game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value+1)>0 &&
					game.players[0].TheMjCount( game.tmpHand.suit, game.tmpHand.value+2)>0)
					buttons.GetButton(15).Visibled=true;
			}
			int j=1;
			for (i=13;i<=15;i++)
			{
				if (buttons.GetButton(i).Visibled)
				{
					// Visible chi buttons are laid out in 120 px steps from x = 560, so the third
					// lands at 320.
					buttons.SetButtonPos(i, changePix_X( 680- 120 * j), changePix_Y(300));
					j++;
				}
			}
		
		}
		if (engine.bInGame)
		{
			this.GetNetGameInfo();
		}
		engine.bAutoRelogin=true;
		i=0;
		// PlaySoundList is called at most 20 times and stops early when it returns 0, so one call
		// here cannot loop forever.
		while (i<20){
			if (PlaySoundList()==0)
			{
				break;
			}
			i++;
		}
	}
	/**
	 * Reads the network state of each seat into a buffer of 1000 chars. The data starts at offset
	 * 3, with three flag bytes per player.
	 */
	public void GetNetGameInfo(){
		int i, indexi;
		char[] msgsrc=new char[1000];
		engine.netgetgameinfo(msgsrc);
		indexi=3;
		for (i=0;i<4;i++){
			PlayerState player=game.players[i];
			if (msgsrc[indexi++]==1)
				player.bNetActive=true;
			else
				player.bNetActive=false;
			if (msgsrc[indexi++]==1)
				player.bWaitingDraw=true;
			else
				player.bWaitingDraw=false;
			if (msgsrc[indexi++]==1){
				// A set third flag stores 6 in playerSeat, and a clear one stores 0.
				engine.playerSeat[i]=6;
			}
			else{
				engine.playerSeat[i]=0;
			}
				
		}
	}
	/**
	 * Sorts the four total scores in descending order into rank. rankidx moves with each score, so
	 * rankidx[k] is the seat holding place k. Equal scores are not swapped with each other.
	 */
	public void GetRank()
	{
		int i = 0, j = 0;
		for (i=0;i<4;i++)
		{
			game.rankidx[i] = i;
			game.rank[i] = game.players[i].score;
		}
		for (i=0;i<3;i++)
			for (j=i+1;j<4;j++)
			{
				if (game.rank[i] < game.rank[j])
				{
					int nidx = game.rankidx[i];
					game.rankidx[i] = game.rankidx[j];
					game.rankidx[j] = nidx;
					int nscore = game.rank[i];
					game.rank[i] = game.rank[j];
					game.rank[j] = nscore;
				}
			}
		
	}
}
