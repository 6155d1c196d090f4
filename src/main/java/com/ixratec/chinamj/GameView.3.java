package com.ixratec.chinamj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback { 
	
	Bitmap[] northTiles;
	Bitmap[] sidewaysTiles;
	Bitmap[] hintFrames;
	Bitmap hintBitmap;
	Bitmap disabledOverlay;
	Bitmap[] flowerTileImages;
	BitButtonArray buttons;
	Bitmap[] gangBackIcons;
	Bitmap[] backTiles;
	Bitmap[] southTiles;
	Bitmap[] eastTiles;
	Bitmap bufferBitmap = null;
	public int nWidth = 480;
	public int nHeight = 320;
	int cooldown = 0;
	int tableLeft = 50;
	int leftMargin = 8;
	Game game;
	int[] y0;
	int[] y1;

	//画打出去的牌
	public void DrawFlatGived(Canvas canvas)
	{
		// 下面的麻将
		int Xoff = leftMargin + 235 - 20;
		int Y = changePix_Y(333, nHeight);
		int X = changePix_X(Xoff, nWidth);
		int nLastStartX = changePix_X(Xoff, nWidth);
		int TileWidth = changePix_X(32, nWidth);
		int TileHeight = changePix_Y(48, nHeight);
		int nStartP2 = 11; //11张一列
		int Np = 11;
		// Discards are laid out in rows that shrink by two: 11, then 9, 7, 5, 3, 1. nStartP2 is
		// the index where the next row begins, so rows start at 11, 20, 27, 32 and 35. Once Np
		// reaches zero or below, every later row holds one tile.
		for (int i = 0; i < game.players[0].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				// Each new row moves up by less than a full tile height, so the rows overlap.
				Y = Y - (TileHeight - changePix_Y(10, nHeight));
				if (Np > 0)
				{
					// Each shorter row starts one tile further right, so the rows narrow toward
					// the centre.
					X = nLastStartX + TileWidth;
				}
				nLastStartX = X;
			}
			else if (i != 0)
			{
				X = X + TileWidth;
			}
			// Positions are stored first so the loop below can draw in reverse. y0 and y1 must
			// hold at least GivedMjNum entries.
			y0[i] = X;
			y1[i] = Y;
		}
		// Drawing from the last discard back to the first leaves earlier tiles, which sit on lower
		// rows, painted over the rows above them.
		for (int i = game.players[0].GivedMjNum - 1; i >= 0; i--)
		{
			X = y0[i];
			Y = y1[i];
			DrawCCMj(canvas, game.players[0].GivedMj[i], X, Y, 0);
		}

		// 上面的牌
		Y = changePix_Y(121, nHeight);
		X = changePix_X(leftMargin + 500 - 5 + 40, nWidth);
		nLastStartX = changePix_X(leftMargin + 500 - 5 + 40, nWidth);
		TileWidth = changePix_X(32, nWidth);
		TileHeight = changePix_Y(48, nHeight);
		nStartP2 = 11;
		Np = 11;
		for (int i = 0; i < game.players[2].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				// The opposite player's rows grow downward and leftward, mirroring the bottom
				// layout.
				Y = Y + (TileHeight - changePix_Y(10, nHeight));
				X = nLastStartX - TileWidth;
				nLastStartX = X;
			}
			else if (i != 0)
			{
				X = X - TileWidth;
			}
			DrawCCMj(canvas, game.players[2].GivedMj[i], X, Y, 2);
		}

		// 左边的麻将
		Y = changePix_Y(tableLeft + 100 - 20, nHeight);
		int nLast = changePix_Y(tableLeft + 100 - 20, nHeight);
		X = changePix_X(leftMargin + 175 - 50, nWidth);
		changePix_X(leftMargin + 175 - 50, nWidth);
		int nStepX = changePix_X(40, nWidth);
		int nStepY = changePix_Y(40, nHeight);
		// nStartP1 is set here but only used by the right-hand block below, which uses the same 9,
		// 7, 5 row pattern.
		int nStartP1 = 9;
		nStartP2 = 9;
		Np = 9;
		for (int i = 0; i < game.players[3].GivedMjNum; i++)
		{
			if (i == nStartP2)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP2 = nStartP2 + 1;
				}
				else
				{
					nStartP2 = nStartP2 + Np;
				}
				X = X + nStepX;
				// Side columns overlap vertically by 17 scaled pixels per tile.
				Y = nLast + (nStepY - changePix_Y(17, nHeight));
				nLast = Y;
			}
			else if (i != 0)
			{
				Y = Y + (nStepY - changePix_Y(17, nHeight));
			}
			DrawCCMj(canvas, game.players[3].GivedMj[i], X, Y, 3);
		}

		// 右边的麻将
		X = changePix_X(leftMargin + 570 + 50);
		changePix_X(leftMargin + 570 + 50);
		Y = changePix_Y(tableLeft + 255 - 10 + 20);
		nLast = changePix_Y(tableLeft + 255 - 10 + 20);
		Np = 9;
		for (int i = 0; i < game.players[1].GivedMjNum; i++)
		{
			// This uses nStartP1, which still holds the 9 set for the left block.
			if (i == nStartP1)
			{
				Np = Np - 2;
				if (Np <= 0)
				{
					nStartP1 = nStartP1 + 1;
				}
				else
				{
					nStartP1 = nStartP1 + Np;
				}
				X = X - eastTiles[0].getWidth();
				nLast = nLast - (nStepY - changePix_Y(17, nHeight));
				Y = nLast;
			}
			else if (i != 0)
			{
				Y = Y - (nStepY - changePix_Y(17, nHeight));
			}
			// This reuses y0 and y1 after the bottom block has finished with them, again so tiles
			// can be drawn in reverse.
			y0[i] = X;
			y1[i] = Y;
		}
		for (int i = game.players[1].GivedMjNum - 1; i >= 0; i--)
		{
			X = y0[i];
			Y = y1[i];
			DrawCCMj(canvas, game.players[1].GivedMj[i], X, Y, 1);
		}
	}

	public void DrawFlatPE(Canvas canvas)
	{
			int X = 702,Y = 80;
			// When dealerIdx is 2 or cooldown is set, the right hand is drawn higher and further
			// left.
			if(game.dealerIdx == 2 || cooldown > 0){
				X = 702 - 20;
				Y = 60;
			}
			Y = changePix_Y(Y, nHeight);
			int TileHeight ;
			 
			TileHeight = 23;
			TileHeight = changePix_Y(TileHeight, nHeight);
			
			changePix_Y(43, nHeight);
			changePix_Y(40, nHeight);
			X = changePix_X(X, nWidth);
			if(game.players[1].bhu)
			{
				Y += Utils.changePix_Y(20);
				DrawCCMj(canvas,game.players[1].humj,X,Y - TileHeight - Utils.changePix_Y(5),1);

			}
			else if(game.players[1].bHand){
				canvas.drawBitmap(backTiles[1],X,Y - Utils.changePix_Y(21),null);
			}
			
			// 背面朝上显示手牌
			if(game.dealerIdx == 1 && cooldown == 0){
				for(int i = 0; i < game.players[1].CardNum; i++){
					canvas.drawBitmap(backTiles[1],X,Utils.changePix_Y(15)*i+Y, null);
				}
				Y = Y + (game.players[1].CardNum-1)*Utils.changePix_Y(15)+ Utils.changePix_Y(26);         
			}
			else {
				for(int i = 0; i < game.players[1].CardNum; i++){
					DrawCCMj(canvas,game.players[1].Mj[i],X,Y + i*TileHeight,1);
				}
				Y = Y + (game.players[1].CardNum-1)*TileHeight + Utils.changePix_Y(22)+ Utils.changePix_Y(5);         
			}
			
			int cX = X;
			if(game.dealerIdx == 1 && cooldown == 0)
				cX -= changePix_X(30-3, nWidth);
			for(int j=0;j < game.players[1].gMjNum;j++){
				// 暗杠
				if(game.players[1].gMj[j].tileCount == 4 && game.players[1].m_nGangType[j] == 0){
					if(game.dealerIdx == 1){
						canvas.drawBitmap(gangBackIcons[1],cX,Y,null);
						canvas.drawBitmap(gangBackIcons[1],cX,Y+TileHeight,null);
						canvas.drawBitmap(gangBackIcons[1],cX,Y+2*TileHeight,null);
					}
					else{
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[0],cX,Y,1);
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[1],cX,Y+TileHeight,1);
						DrawCCMj(canvas,game.players[1].gMj[j].tiles[2],cX,Y+2*TileHeight,1);
					}
									
					canvas.drawBitmap(gangBackIcons[1],cX,Y+TileHeight - Utils.changePix_Y(12),null);
					Y+=3*TileHeight+ Utils.changePix_Y(5);					
				}
				else
				{						
					// Y1 ends up holding the middle tile's position, where the fourth tile of an
					// exposed kong is stacked 12 scaled pixels higher.
					int Y1 = cX;
				
					for(int i=0;i<3;i++)
					{										
							if(i == 1)
								Y1 = Y;
							// gMjPos marks which of the three tiles came from another player. That
							// tile is drawn rotated, with extra spacing.
							if(game.players[1].gMjPos[j] == i){
								if(i>0)
									Y+= Utils.changePix_Y(6);
								if(i == 1)
									Y1 = Y;
								DrawCCMj(canvas,game.players[1].gMj[j].tiles[i],cX,Y,0);
								Y += changePix_Y(30, nHeight);		
							} 
							else{
								DrawCCMj(canvas,game.players[1].gMj[j].tiles[i],cX,Y,1);
								Y += TileHeight;		
							}								
					}
					
					if(game.players[1].gMj[j].tileCount == 4){
						if(game.players[1].gMjPos[j] == 1)
							DrawCCMj(canvas,game.players[1].gMj[j].tiles[3],cX,Y1-Utils.changePix_Y(12),0);
						else
							DrawCCMj(canvas,game.players[1].gMj[j].tiles[3],cX,Y1-Utils.changePix_Y(12),1);
					}
					Y+=Utils.changePix_Y(5);						
				}
			}					
	}
	
	public void DrawFlatPN(Canvas canvas)
	{
		int Y = changePix_Y(70, nHeight);
		int nStep = changePix_X(32, nWidth);
		int TileWidth = changePix_X(32, nWidth);
		changePix_Y(48, nHeight);
		int X = 200;
		X = changePix_X(X, nWidth);
		changePix_X(15, nWidth);
		changePix_Y(43, nHeight);
		
		if(game.players[2].bhu)
		{
			DrawCCMj(canvas,game.players[2].humj,X,Y,2);
			
			X = X + TileWidth + Utils.changePix_X(10);
		}
		else if(game.players[2].bHand){
			canvas.drawBitmap(backTiles[2],X-TileWidth - Utils.changePix_X(3), Y, null);
		}

		// 背面朝上显示手牌
		if(game.dealerIdx == 1 && cooldown == 0){	
			for(int i=0; i < game.players[2].CardNum;i++){
				canvas.drawBitmap(backTiles[2],backTiles[2].getWidth()*i+X, Y, null);
			}
			X +=backTiles[2].getWidth()*game.players[2].CardNum;
		}			
		else{
			for (int i =0; i < game.players[2].CardNum;i++) {						 
				 DrawCCMj(canvas,game.players[2].Mj[i],X+i*nStep,Y,2);						 
			}
			X +=game.players[2].CardNum*nStep;
		}
		X = X + Utils.changePix_X(10);
		for(int j=0;j < game.players[2].gMjNum;j++){
			// 暗杠
			if(game.players[2].gMj[j].tileCount == 4 && game.players[2].m_nGangType[j] == 0){			
				// The same dealerIdx test that hides the hand also hides the opposite player's
				// concealed kong tiles.
				if(game.dealerIdx == 1){
					canvas.drawBitmap(gangBackIcons[0],X,Y,null);
					canvas.drawBitmap(gangBackIcons[0],X+nStep,Y,null);
					canvas.drawBitmap(gangBackIcons[0],X+nStep*2,Y,null);
					X = X+nStep*3;
				}
				else{
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[0],X,Y,2);
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[1],X+nStep,Y,2);
					DrawCCMj(canvas,game.players[2].gMj[j].tiles[2],X+nStep*2,Y,2);
					X = X+nStep*3;
				}
					
				canvas.drawBitmap(gangBackIcons[0],X-nStep*2,Y- Utils.changePix_Y(18),null);
			}
			else
			{						
				int X4 = X;
			
				for(int i=0;i<3;i++)
				{										
						if(i == 1)
							X4 = X;
						if(game.players[2].gMjPos[j] == i){
							// The claimed tile is drawn sideways and raised 6 pixels, so X
							// advances by the sideways tile width instead of the upright one.
							DrawCCMj(canvas,game.players[2].gMj[j].tiles[i],X,Y-changePix_Y(6, nHeight),3);
							X += sidewaysTiles[0].getWidth();
						} 
						else{
							DrawCCMj(canvas,game.players[2].gMj[j].tiles[i],X,Y,2);
							 
							X+= northTiles[0].getWidth();
						}
							
				}
				
				if(game.players[2].gMj[j].tileCount == 4){
					if(game.players[2].gMjPos[j] == 1)
						DrawCCMj(canvas,game.players[2].gMj[j].tiles[3],X4,Y-Utils.changePix_Y(18),3);
					else
						DrawCCMj(canvas,game.players[2].gMj[j].tiles[3],X4,Y-Utils.changePix_Y(18),2);
				}
			}
			X=X+Utils.changePix_X(10);
		}
	}

	//画自己的牌
	public void DrawFlatPS(Canvas canvas)
	{
		// The hand is right-aligned in a 1280-wide design space. For example, with 13 tiles, 1280
		// - 13*89 - 89 - 34 = 0, so the hand starts at the left edge.
		int X = 1280 - game.players[0].CardNum * 89 - 89 - 34;
		int Y = changePix_Y_1280(592, nHeight);
		int nStepX = changePix_X_1280(89, nWidth);
		changePix_Y_1280(128, nHeight);
		X = changePix_X_1280(X, nWidth);
		changePix_X(32, nWidth);
		int TileHeight = changePix_Y(48, nHeight);
		// When button 22 is showing, selected tiles are raised 15 pixels instead of showing
		// disabled overlays.
		if (buttons.GetButton(22).Visibled)
		{
			for (int i = 0; i < game.players[0].CardNum; i++)
			{
				if (game.players[0].m_bSelected[i])
				{
					DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y - changePix_X(15), 0);
				}
				else
				{
					DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y, 0);
				}
			}
		}
		else
		{
			for (int i = 0; i < game.players[0].CardNum; i++)
			{
				DrawMj(canvas, game.players[0].Mj[i], X + i * nStepX, Y, 0);
				// m_bEnabled and m_bSelected are also indexed at CardNum for the drawn tile, so
				// both need CardNum + 1 entries.
				if (!game.players[0].m_bEnabled[i])
					canvas.drawBitmap(disabledOverlay, X + i * nStepX, Y, null);
			}
		}

		// 吃碰杠的牌
		int nMeldX = 0;
		for (int i = 0; i < game.players[0].gMjNum; i++)
		{
			// Melds start from x 0 and run rightward. nMeldX is reused to hold the middle tile's
			// x, so the fourth kong tile can be drawn above it.
			int cX = nMeldX;
			for (int j = 0; j < 3; j++)
			{
				if (j == 1)
					nMeldX = cX;
				if (game.players[0].gMjPos[i] == j)
				{
					DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], cX, changePix_Y(480, nHeight) - 0 - changePix_Y(40, nHeight), 3);
					cX += sidewaysTiles[0].getWidth();
				}
				else
				{
					DrawCCMj(canvas, game.players[0].gMj[i].tiles[j], cX, changePix_Y(480, nHeight) - 0 - TileHeight, 0);
					cX += southTiles[0].getWidth();
				}
			}
			if (game.players[0].gMj[i].tileCount == 4)
			{
				if (game.players[0].m_nGangType[i] == 0)
				{
					canvas.drawBitmap(gangBackIcons[0], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), null);
				}
				else
				{
					if (game.players[0].gMjPos[i] == 1)
						DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), 3);
					else
						DrawCCMj(canvas, game.players[0].gMj[i].tiles[3], nMeldX, changePix_Y(480, nHeight) - 0 - TileHeight - changePix_Y(10, nHeight), 0);
				}
			}
			// There is a 10-pixel gap between melds.
			nMeldX = cX + changePix_X(10, nWidth);
		}

		// 手中摸到的牌
		haveMJ m;
		int HandX;
		if (buttons.GetButton(22).Visibled)
		{
			// If no tile has been drawn, the method returns here and nothing more is painted.
			if (!game.players[0].bHand)
				return;
			if (game.players[0].m_bSelected[game.players[0].CardNum])
			{
				m = game.players[0].HandMj;
				HandX = changePix_X(800, nWidth) - nStepX + 0;
				Y -= changePix_X(15);
			}
			else
			{
				m = game.players[0].HandMj;
				HandX = changePix_X(800, nWidth) - nStepX + 0;
			}
		}
		else
		{
			// Before a win, the drawn tile is painted here and the method returns. After a win,
			// huHandMj is drawn in the drawn tile's slot instead.
			if (!game.players[0].bhu)
			{
				if (game.players[0].bHand)
				{
					if (game.bShowHint)
						canvas.drawBitmap(hintBitmap, changePix_X(724, nWidth), changePix_Y(347, nHeight), null);
					DrawMj(canvas, game.players[0].HandMj, changePix_X(800, nWidth) - nStepX + 0, Y, 0);
					if (!game.players[0].m_bEnabled[game.players[0].CardNum])
						canvas.drawBitmap(disabledOverlay, changePix_X(800, nWidth) - nStepX + 0, Y, null);
					if (game.bShowHint)
					{
						// Out-of-range frame indices fall back to frame 6, so hintFrames must hold
						// at least 7 bitmaps.
						if (game.nHintFrame < 0 || game.nHintFrame >= 7)
							game.nHintFrame = 6;
						canvas.drawBitmap(hintFrames[game.nHintFrame], changePix_X(728) + 0, changePix_Y(301, nHeight), null);
						return;
					}
				}
				return;
			}
			m = game.players[0].huHandMj;
			HandX = changePix_X(800, nWidth) - nStepX + 0;
		}
		DrawMj(canvas, m, HandX, Y, 0);
	}
}
