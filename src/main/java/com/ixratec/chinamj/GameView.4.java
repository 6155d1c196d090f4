package com.ixratec.chinamj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	GameEngine engine;

	Game game;

	Paint paint;

	Bitmap background = null;
	Bitmap overlay = null;

	Bitmap bmpFront = null;

	public int mjwidth = 45;
	public int mjheight = 71;

	int cooldown = 0;

	public int nWidth = 480;
	public int nHeight = 320;

	boolean cardSelected = false;
	char[] charBuffer;

	public int nAllLeft = 0;
	public int nAllTop = 0;

	Bitmap[] emojiFrames;
	Bitmap[] counterDigits;
	Bitmap[] chowImages;
	Bitmap[] backTiles;
	Bitmap[] bonusIcons;
	Bitmap[] gangBackIcons;
	Bitmap[] avatarFrames2;
	Bitmap[] calledTiles;
	Bitmap dealImage;

	BitButtonArray buttons;

	public void DrawFlatPW(Canvas canvas) {
		int Sx = changePix_Y(67, nHeight), Sy = changePix_Y(23, nHeight), Sz = changePix_X(40, nWidth), Sw = changePix_Y(40,
				nHeight);

		int pt;

		pt = changePix_X(86, nWidth);

		int plx = Sx;
		int off = 0;

		for (int i = 0; i < game.players[3].gMjNum; i++) {
			if (game.players[3].gMj[i].count == 4 && game.players[3].m_nGangType[i] == 0) {   //暗杠
				if (game.dealerIdx != 1) {
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[0], pt, plx, 3);
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[1], pt, plx + Sy, 3);
					DrawCCMj(canvas, game.players[3].gMj[i].tiles[2], pt, plx + Sy * 2, 3);
				} else {
					canvas.drawBitmap(gangBackIcons[1], pt, plx, null);
					canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy, null);
					canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy * 2, null);
				}
				canvas.drawBitmap(gangBackIcons[1], pt, plx + Sy - Utils.changePix_Y(12), null);
				plx += Sy * 3 + Utils.changePix_Y(5);
			} else {
				off = plx; // 初始位置

				for (int j = 0; j < 3; j++) {

					if (j == 1) {
						off = plx;
					} else {
						off = off;
					}
					if (game.players[3].gMjPos[i] == j) { // 如果左1，则　左1　再对齐中1，如果是中１，则不
						if (j > 0) {
							plx += Utils.changePix_Y(6);
						}
						if (j == 1) {
							off = plx;
						}
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[j], pt, plx, 0);
						plx += changePix_Y(30, nHeight);
					} else {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[j], pt, plx, 3);
						plx += Sy;
					}

				}

				if (game.players[3].gMj[i].count == 4) {   //杠最上面多画一张牌    并且  上下居中中1
					if (game.players[3].gMjPos[i] == 1) {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], pt, off - Utils.changePix_Y(12), 0);
					} else {
						DrawCCMj(canvas, game.players[3].gMj[i].tiles[3], pt, off - Utils.changePix_Y(12), 3);
					}
				}

				plx += Utils.changePix_Y(5);
			}
		}

		int vs = 0;
		if (game.dealerIdx == 1 && cooldown == 0) {
			for (int i = 0; i < game.players[3].CardNum; i++) {
				canvas.drawBitmap(backTiles[3], pt, plx + i * Utils.changePix_Y(15), null);
			}
			vs = game.players[3].CardNum * Utils.changePix_Y(15);
		} else {
			plx += Utils.changePix_Y(5);

			for (int i = 0; i < game.players[3].CardNum; i++) {
				DrawCCMj(canvas, game.players[3].Mj[i], pt, plx + i * Sy, 3);
			}

			plx += (game.players[3].CardNum - 2) * Sy;
			vs = calledTiles[0].getHeight();
		}
		plx += vs + Utils.changePix_Y(5);
		if (game.players[3].bhu) {
			DrawCCMj(canvas, game.players[3].humj, pt, plx + Utils.changePix_Y(5), 3);
		} else if (game.players[3].bHand) {
			canvas.drawBitmap(backTiles[3], pt, plx, null);
		}
	}

	public void DrawJuShou(Canvas canvas) {
		if (!engine.bInGame) {
			return;
		}

		if (game.players[0].juShou && game.players[0].juShouShown && game.dealerIdx != 1) {
			canvas.drawBitmap(dealImage, (nWidth - dealImage.getWidth()) / 2, 0
					+ (nHeight - dealImage.getHeight() - mjheight - changePix_Y(10)), null);
		}
		if (game.players[1].juShou && game.players[1].juShouShown && game.dealerIdx != 1) {
			canvas.drawBitmap(dealImage, (nWidth - dealImage.getWidth() - changePix_X(85)), 0
					+ changePix_Y(130) + avatarFrames2[1].getHeight(), null);
		}
		if (game.players[2].juShou && game.players[2].juShouShown && game.dealerIdx != 1) {
			canvas.drawBitmap(dealImage, (nWidth - dealImage.getWidth()) / 2, 0 + changePix_Y(80), null);
		}
		if (game.players[3].juShou && game.players[3].juShouShown && game.dealerIdx != 1) {
			canvas.drawBitmap(dealImage, (dealImage.getWidth() + changePix_X(50)), 0
					+ changePix_Y(130) + avatarFrames2[1].getHeight(), null);
		}
	}

	public void DrawMj(Canvas canvas, MjTile mj, int pt, int plx, int type) {
		int midx = 0;
		boolean bok = mj.suit == 0 && mj.value == 0;
		bok = !bok;

		if (bok) {
			switch (mj.suit) {
			case 1:
				midx = 9;
				break;
			case 2:
				midx = 18;
				break;
			case 3:
				midx = 27;
				break;
			case 4:
				midx = 34;
				break;
			}
			midx = midx + (mj.value - 1);
		} else {
			midx = 1;
		}

		if (midx < 0 || midx >= 42)
			return;

		if (midx >= 0 && midx < 42) {
			canvas.drawBitmap(emojiFrames[42], pt, plx, null);// 先画牌底
			canvas.drawBitmap(emojiFrames[midx], pt, plx, null);
		}

		if (engine.gameMode == 2) {
			if (mj.suit < 3) {
				canvas.drawText(Integer.toString(mj.value), pt + changePix_X(3, nWidth), plx + changePix_Y(26, nHeight), paint);
			}
		}
	}

	public void DrawNum(Canvas canvas, int d, int pt, int plx) {
		Paint paint;
		if (d < 0 || d > 999999) {
			paint = new Paint();
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setAntiAlias(true);
			paint.setColor(Color.rgb(252, 220, 68));
			canvas.drawText(Integer.toString(d), pt, plx + Utils.changePix_Y(20), paint);
			return;
		}

		int[] dn = new int[10];

		for (int i = 0; i < 10; i++) {
			dn[i] = 0;
		}
		if (d >= 1000000) {
			return;
		}
		dn[5] = d / 100000;
		d -= dn[5] * 100000;
		dn[4] = d / 10000;
		d -= dn[4] * 10000;
		dn[3] = d / 1000;
		d -= dn[3] * 1000;
		dn[2] = d / 100;
		d -= dn[2] * 100;
		dn[1] = d / 10;
		d -= dn[1] * 10;
		dn[0] = d % 10;

		int pc = 0;
		for (int i = 5; i >= 0; i--) {
			if (dn[i] < 0 || dn[i] > 9) {
				continue;
			}
			if (pc > 0 || dn[i] > 0 || i == 0) {
				canvas.drawBitmap(counterDigits[dn[i]], pt + pc * counterDigits[0].getWidth(), plx, null);
				pc++;
			}
		}
	}

	public void DrawPSSelect(Canvas canvas) {
		int nDown = 0;
		int bx = 0;
		if (nWidth >= 800) {
			if (game.players[0].bhu) {
				bx = nAllLeft + (changePix_X(800) - mjwidth * game.players[0].CardNum);
			} else {
				bx = changePix_X(800) - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(20);
			}
			int by = changePix_Y(480) - mjheight + nDown;
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if (cardSelected && game.players[0].SelectIndex == i) {
					DrawMj(canvas, game.players[0].Mj[i], bx + mjwidth * i, by - mjheight, 0);
				}
			}

			if (game.players[0].bHand && cardSelected && (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, changePix_X(800) - mjwidth + nDown, by - mjheight, 0);
			}
		} else {
			bx = 800 - game.players[0].CardNum * 56 - 56 - 20 + nDown;
			int by = changePix_Y(399, nHeight);
			int Sx = changePix_X(56, nWidth), Sy = changePix_Y(81, nHeight), Sz = changePix_X(32, nWidth), Sw = changePix_Y(48,
					nHeight);
			bx = changePix_X(bx, nWidth);
			for (int i = 0; i < game.players[0].CardNum; i++) {
				if (cardSelected && game.players[0].SelectIndex == i) {
					DrawMj(canvas, game.players[0].Mj[i], bx + i * Sx, by - Sy, 0);
				}
			}
			if (game.players[0].bHand && cardSelected && (game.players[0].SelectIndex == game.players[0].CardNum)) {
				DrawMj(canvas, game.players[0].HandMj, changePix_X(800) - Sx + nDown, by - Sy, 0);
			}
		}

	}

	public void DrawPlayCurrMj(Canvas canvas) {
		int bx = changePix_X(370, nWidth), by = changePix_Y(280, nHeight);
		int Sx = changePix_X(615, nWidth), Sy = changePix_Y(150, nHeight);
		int dx = changePix_X(370, nWidth), dy = changePix_Y(88, nHeight);
		int Ux = changePix_X(130, nWidth), Uy = changePix_Y(150, nHeight);

		for (int i = 0; i < 4; i++) {
			if (game.players[i].bDrawPlay) {
				switch (i) {
				case 0:
					DrawMj(canvas, game.players[i].PlayedMj, bx, by, 0);
					break;
				case 1:
					DrawMj(canvas, game.players[i].PlayedMj, Sx, Sy, 0);
					break;
				case 2:
					DrawMj(canvas, game.players[i].PlayedMj, dx, dy, 0);
					break;
				case 3:
					DrawMj(canvas, game.players[i].PlayedMj, Ux, Uy, 0);
					break;
				}
			}
		}
	}

	public void DrawRanking(Canvas canvas) {
		if (!game.bInit) {
			return;
		}
		buttons.GetButton(16).Visibled = false;
		buttons.GetButton(17).Visibled = false;
		buttons.GetButton(18).Visibled = false;
		buttons.GetButton(5).Visibled = false;

		if (background == null) {
			background = From1280(getResources(), 2131100012);
		}
		if (overlay == null) {
			if (engine.gameMode == 2) {
				overlay = From1280(getResources(), 2131099930);
			} else {
				overlay = From1280(getResources(), 2131100005);
			}
		}

		GetRank();

		for (int i = 0; i < 4; i++) {
			if (chowImages[i] == null) {
				chowImages[i] = SetRankModel(engine.playerSeat[i]);
			}
		}
		Paint paint;

		if (engine.bPaused) {
			game.players[0].name = engine.serverAddr;
		}

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(Utils.changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

		canvas.drawBitmap(background, nAllLeft, nAllTop, null);
		canvas.drawBitmap(overlay, (background.getWidth() - overlay.getWidth()) / 2 + 0, nAllTop, null);

		Rect src = new Rect();
		src.set(0, 0, chowImages[0].getWidth(), chowImages[0].getHeight());

		Rect dst = new Rect();
		dst.set(Utils.changePix_X(18), Utils.changePix_Y(115), Utils.changePix_X(211), Utils.changePix_Y(370));

		if (game.rankidx[0] >= 0 && game.rankidx[0] < 4 && chowImages[game.rankidx[0]] != null
				&& !chowImages[game.rankidx[0]].isRecycled()) {
			canvas.drawBitmap(chowImages[game.rankidx[0]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[0]].name, Utils.changePix_X(230 - 172), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[0]].score), Utils.changePix_X(230 - 172),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(228), Utils.changePix_Y(130), Utils.changePix_X(410), Utils.changePix_Y(370));

		if (game.rankidx[1] >= 0 && game.rankidx[1] < 4
				&& chowImages[game.rankidx[1]] != null && !chowImages[game.rankidx[1]].isRecycled()) {
			canvas.drawBitmap(chowImages[game.rankidx[1]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[1]].name, Utils.changePix_X(265), Utils.changePix_Y(398), paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[1]].score), Utils.changePix_X(265),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(438), Utils.changePix_Y(145), Utils.changePix_X(600), Utils.changePix_Y(370));

		if (game.rankidx[2] >= 0 && game.rankidx[2] < 4 && chowImages[game.rankidx[2]] != null
				&& !chowImages[game.rankidx[2]].isRecycled()) {
			canvas.drawBitmap(chowImages[game.rankidx[2]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[2]].name, Utils.changePix_X(460), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[2]].score), Utils.changePix_X(460),
					Utils.changePix_Y(427), paint);

		}

		dst.set(Utils.changePix_X(630), Utils.changePix_Y(160), Utils.changePix_X(775), Utils.changePix_Y(370));

		if (game.rankidx[3] >= 0 && game.rankidx[3] < 4
				&& chowImages[game.rankidx[3]] != null && !chowImages[game.rankidx[3]].isRecycled()) {
			canvas.drawBitmap(chowImages[game.rankidx[3]], src, dst, null);
			canvas.drawText(game.players[game.rankidx[3]].name, Utils.changePix_X(646), Utils.changePix_Y(398),
					paint);
			canvas.drawText(Integer.toString(game.players[game.rankidx[3]].score), Utils.changePix_X(646),
					Utils.changePix_Y(427), paint);
		}

	}
}
