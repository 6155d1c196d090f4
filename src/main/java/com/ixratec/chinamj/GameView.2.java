package com.ixratec.chinamj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements
		SurfaceHolder.Callback {

	Bitmap bmpBack = null;
	Bitmap cornerBitmap2 = null;
	Bitmap bmpFront = null;

	GameEngine engine;
	Game game;

	public int nWidth = 480;
	public int nHeight = 320;
	public int nAllLeft = 0, nAllTop = 0;
	int dealerSeat = 0;

	Bitmap[] tileImages;
	Bitmap[] bonusImages;
	Bitmap[] avatarFrames;
	Bitmap[] calledTiles;
	Bitmap[] avatarFrames2;

	int avatarX = 0, avatarY = 329;
	Bitmap centerPanel;
	int tableLeft = 50;
	Bitmap[] actionBitmaps;
	Bitmap[] bonusIcons;
	Bitmap[] gangBackIcons;
	CellPos[] positions;
	Bitmap[] actionBadges;

	char[] charBuffer;

	public String[] RoleName;

	/**
	 * Maps a tile to an index into each tile bitmap array: suits 1 to 3 start at 9, 18 and 27, and
	 * suit 0 starts at 0, so suit 2 rank 3 gives 18 + 3 - 1 = 20.
	 */
	public void DrawCCMj(Canvas c, MjTile t, int x, int y, int w) {
		// A tile with suit 0 and rank 0 keeps index 1 rather than going through the suit table.
		boolean bNorm = (!(t.suit == 0 && t.rank == 0));
		int num = 1;
		if (bNorm) {
			switch (t.suit) {
			case 1:
				num = 9;
				break;
			case 2:
				num = 18;
				break;
			case 3:
				num = 27;
				break;
			case 4:
				num = 34;
				break;
			default:
				num = 0;
			}
			num += t.rank - 1;
		}

		// Suit 4 starts at 34 and so always fails this check, as does rank 0 in suit 0 (index -1);
		// such tiles draw nothing.
		if (num < 0 || num >= 34) {
			return;
		}

		// Index 34 of each array is drawn first as the base under the face, and the face is drawn
		// over it. Any w other than 0 to 3 draws nothing.
		switch (w) {
		case 0:
			c.drawBitmap(tileImages[34], x, y, null);
			c.drawBitmap(tileImages[num], x, y, null);
			break;

		case 1:
			c.drawBitmap(calledTiles[34], x, y, null);
			c.drawBitmap(calledTiles[num], x, y, null);
			break;
		case 2:
			c.drawBitmap(avatarFrames[34], x, y, null);
			c.drawBitmap(avatarFrames[num], x, y, null);
			break;
		case 3:
			c.drawBitmap(bonusImages[34], x, y, null);
			c.drawBitmap(bonusImages[num], x, y, null);
			break;
		}
	}

	/**
	 * Draws only the face, without the base image at index 34, clipped to the size of the first
	 * image in the chosen set.
	 */
	public void DrawCCMjNull(Canvas c, MjTile t, int x, int y, int w) {
		boolean bNorm = (!(t.suit == 0 && t.rank == 0));
		int num = 1;
		if (bNorm) {
			switch (t.suit) {
			case 1:
				num = 9;
				break;
			case 2:
				num = 18;
				break;
			case 3:
				num = 27;
				break;
			case 4:
				num = 34;
				break;
			default:
				num = 0;
			}
			num += t.rank - 1;
		}

		if (num < 0 || num >= 34) {
			return;
		}
		// The clip is set inside save and restore so it does not spread to later drawing on this
		// canvas.
		c.save();
		switch (w) {
		case 0:

			// For sets 0 and 1 the bottom 14 scaled pixels are cut off the clip; sets 2 and 3 keep
			// the full height.
			c.clipRect(x, y, x + tileImages[0].getWidth(), y + tileImages[0].getHeight()
					- changePix_Y(14));
			c.drawBitmap(tileImages[num], x, y, null);
			break;

		case 1:
			c.clipRect(x, y, x + calledTiles[0].getWidth(), y + calledTiles[0].getHeight()
					- changePix_Y(14));
			c.drawBitmap(calledTiles[num], x, y, null);
			break;
		case 2:
			c.clipRect(x, y, x + avatarFrames[0].getWidth(), y + avatarFrames[0].getHeight());
			c.drawBitmap(avatarFrames[num], x, y, null);
			break;
		case 3:
			c.clipRect(x, y, x + bonusImages[0].getWidth(), y + bonusImages[0].getHeight());
			c.drawBitmap(bonusImages[num], x, y, null);
			break;
		}
		c.restore();
	}

	/**
	 * cornerBitmap2 is a strip of 12 equal cells. The cell at 0 is drawn for zero or positive
	 * values, the cell at 1 for negative ones, and cells 2 to 11 hold the digits 0 to 9.
	 */
	public void DrawDefenFu(Canvas canvas, int fu, int x, int y, int alpha) {
		Paint pnt = new Paint();

		pnt.setAlpha(alpha);

		int px;
		// The sign cell is drawn before the range check, so a value of a million or more still
		// shows its sign but no digits.
		if (fu < 0) {
			fu = -fu;
			canvas.save();
			canvas.clipRect(x, y, x + cornerBitmap2.getWidth() / 12,
					y + cornerBitmap2.getHeight());
			// Shifting the strip left by one cell width puts the second cell inside the clip.
			canvas.drawBitmap(cornerBitmap2, x - cornerBitmap2.getWidth() / 12
					* 1, y, null);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(x, y, x + cornerBitmap2.getWidth() / 12,
					y + cornerBitmap2.getHeight());
			canvas.drawBitmap(cornerBitmap2, x, y, null);
			canvas.restore();
		}

		px = x + cornerBitmap2.getWidth() / 12;
		int plus = 0;
		int max = 5;
		int[] mul = new int[max + 1];
		for (int i = 0; i < max + 1; i++) {
			mul[i] = 0;
		}

		int number = fu;
		if (number >= 1000000) {
			return;
		}

		// Splits the value into six decimal digits, most significant in mul[5]; 305 gives
		// 0,0,0,3,0,5.
		mul[5] = number / 100000;
		number = number - mul[5] * 100000;
		mul[4] = number / 10000;
		number = number - mul[4] * 10000;
		mul[3] = number / 1000;
		number = number - mul[3] * 1000;
		mul[2] = number / 100;
		number = number - mul[2] * 100;
		mul[1] = number / 10;
		number = number - mul[1] * 10;
		mul[0] = number % 10;

		// The division is done on ints before the result becomes a float, so any remainder of the
		// strip width is dropped.
		float width = cornerBitmap2.getWidth() / 12;

		for (int i = max; i >= 0; i--) {
			if (mul[i] >= 0 && mul[i] <= 9) {
				// Leading zeros are skipped until the first nonzero digit, and the ones digit is
				// always drawn, so 305 shows "305" and 0 shows "0".
				if ((plus > 0) || (mul[i] > 0) || (i == max - 5) || (i == 0)) {
					// Digit d sits in cell d + 2, so the strip is shifted left by that many cells
					// to bring it under the clip.
					float add = (mul[i] + 2) * width;
					int drawX = (int) (width * plus) + px;
					canvas.save();
					canvas.clipRect(drawX, y, drawX + width, y
							+ cornerBitmap2.getHeight());
					canvas.drawBitmap(cornerBitmap2, drawX - add, y, null);
					canvas.restore();
					plus++;
				}
			}
		}
	}

	/**
	 * Same layout as DrawDefenFu but uses bmpBack, and a zero value draws nothing at all, not even
	 * a sign.
	 */
	public void DrawDefenWin(Canvas canvas, int win, int x, int y, int alpha) {
		if (win == 0) {
			return;
		}

		Paint pnt = new Paint();

		pnt.setAlpha(alpha);

		int px;
		if (win < 0) {
			win = -win;
			canvas.save();
			canvas.clipRect(x, y, x + bmpBack.getWidth() / 12,
					y + bmpBack.getHeight());
			canvas.drawBitmap(bmpBack, x - bmpBack.getWidth() / 12 * 1, y, null);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(x, y, x + bmpBack.getWidth() / 12,
					y + bmpBack.getHeight());
			canvas.drawBitmap(bmpBack, x, y, null);
			canvas.restore();
		}

		px = x + bmpBack.getWidth() / 12;
		int plus = 0;
		int max = 5;
		int[] mul = new int[max + 1];
		for (int i = 0; i < max + 1; i++) {
			mul[i] = 0;
		}

		int number = win;
		if (number >= 1000000) {
			return;
		}

		mul[5] = number / 100000;
		number = number - mul[5] * 100000;
		mul[4] = number / 10000;
		number = number - mul[4] * 10000;
		mul[3] = number / 1000;
		number = number - mul[3] * 1000;
		mul[2] = number / 100;
		number = number - mul[2] * 100;
		mul[1] = number / 10;
		number = number - mul[1] * 10;
		mul[0] = number % 10;

		float width = bmpBack.getWidth() / 12;

		for (int i = max; i >= 0; i--) {
			if (mul[i] >= 0 && mul[i] <= 9) {
				if ((plus > 0) || (mul[i] > 0) || (i == max - 5) || (i == 0)) {
					float add = (mul[i] + 2) * width;
					int drawX = (int) (width * plus) + px;
					canvas.save();
					canvas.clipRect(drawX, y, drawX + width, y + bmpBack.getHeight());
					canvas.drawBitmap(bmpBack, drawX - add, y, null);
					canvas.restore();
					plus++;
				}
			}
		}
	}

	/**
	 * Positions are given in fixed layout units and scaled to the current nWidth and nHeight on
	 * every call.
	 */
	public void DrawFlatAvatar(Canvas canvas) {
		avatarX = 0;
		avatarY = 329;
		avatarX = changePix_X(avatarX, nWidth);
		avatarY = changePix_Y(avatarY, nHeight);

		int cX2 = changePix_X(740, nWidth);
		int cY2 = changePix_Y(110, nHeight);

		int tH = changePix_X(542, nWidth);
		int tH2 = changePix_Y(0, nHeight);
		int cXY1 = changePix_X(0, nWidth);

		int cY1 = changePix_Y(110, nHeight);

		int nickX = changePix_X(55, nWidth);
		int nickY = changePix_Y(339, nHeight);

		int nickX2 = changePix_X(725, nWidth);
		int nickY2 = changePix_Y(170, nHeight);

		int nickX3 = changePix_X(600, nWidth);
		int nickY3 = changePix_Y(0, nHeight);

		int nickX4 = changePix_X(0, nWidth);
		int nickY4 = changePix_Y(170, nHeight);
		//积分背景
		int scoreX = changePix_X(55, nWidth);
		int scoreY = changePix_Y(364, nHeight);

		int sbH2 = changePix_X(800, nWidth) - centerPanel.getWidth();
		int sbH3 = changePix_Y(195, nHeight);

		int tbrH4 = changePix_X(600, nWidth);
		int scoY4 = changePix_Y(25, nHeight);

		int sadH5 = changePix_X(0, nWidth);
		int scoY5 = changePix_Y(195, nHeight);

		// Outside a game the names come from RoleName by seat; while paused, slot 0 shows the
		// server address instead.
		if (!engine.bInGame) {
			canvas.drawBitmap(avatarFrames2[0], avatarX, avatarY, null);
			canvas.drawBitmap(avatarFrames2[1], cX2, cY2, null);
			canvas.drawBitmap(avatarFrames2[2], tH, tH2, null);
			canvas.drawBitmap(avatarFrames2[3], cXY1, cY1, null);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setAntiAlias(true);

			canvas.drawText(
					(engine.bPaused ? engine.serverAddr
							: RoleName[engine.playerSeat[0]]),
					nickX, nickY+Utils.changePix_Y(20), paint);
			canvas.drawText(RoleName[engine.playerSeat[1]], nickX2, nickY2+Utils.changePix_Y(20),
					paint);
			canvas.drawText(RoleName[engine.playerSeat[2]], nickX3, nickY3+Utils.changePix_Y(20),
					paint);
			canvas.drawText(RoleName[engine.playerSeat[3]], nickX4, nickY4+Utils.changePix_Y(20),
					paint);

			canvas.drawBitmap(centerPanel, scoreX, scoreY, null);
			canvas.drawBitmap(centerPanel, sbH2, sbH3, null);

			canvas.drawBitmap(centerPanel, tbrH4, scoY4, null);
			canvas.drawBitmap(centerPanel, sadH5, scoY5, null);

			DrawNum(canvas, game.players[0].score, scoreX
					+ Utils.changePix_X(25), scoreY + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[1].score, sbH2
					+ Utils.changePix_X(25), sbH3 + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[2].score, tbrH4
					+ Utils.changePix_X(25), scoY4 + Utils.changePix_Y(5));
			DrawNum(canvas, game.players[3].score, sadH5
					+ Utils.changePix_X(25), scoY5 + Utils.changePix_Y(5));

			return;
		}

		Paint paint = new Paint();
		paint.setTextSize(changePix_Y(22));
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		// In a game only players marked present are drawn. Frame 0 marks the one whose seat is 0,
		// and frame 1 marks all others.
		if (game.players[0].present) {
			if (engine.playerSeat[0] == 0) {
				canvas.drawBitmap(avatarFrames2[0], avatarX, avatarY, null);
			} else {
				canvas.drawBitmap(avatarFrames2[1], avatarX, avatarY, null);
			}

			canvas.drawText(engine.playerNames[0], nickX, nickY+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(centerPanel, scoreX, scoreY, null);

			DrawNum(canvas, game.players[0].score, scoreX
					+ Utils.changePix_X(25), scoreY + Utils.changePix_Y(5));
			// Drawing also copies the local player's score into engine.myscore, so that value is
			// only refreshed while this view draws.
			engine.myscore = game.players[0].score;
		}

		if (game.players[1].present) {
			if (engine.playerSeat[1] == 0) {
				canvas.drawBitmap(avatarFrames2[0], cX2, cY2, null);
			} else {
				canvas.drawBitmap(avatarFrames2[1], cX2, cY2, null);
			}

			canvas.drawText(engine.playerNames[1], nickX2, nickY2+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(centerPanel, sbH2, sbH3, null);
			DrawNum(canvas, game.players[1].score, sbH2
					+ Utils.changePix_X(25), sbH3 + Utils.changePix_Y(5));
		}

		if (game.players[2].present) {
			if (engine.playerSeat[2] == 0) {
				canvas.drawBitmap(avatarFrames2[0], tH, tH2, null);
			} else {
				canvas.drawBitmap(avatarFrames2[1], tH, tH2, null);
			}

			canvas.drawText(engine.playerNames[2], nickX3, nickY3+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(centerPanel, tbrH4, scoY4, null);
			DrawNum(canvas, game.players[2].score, tbrH4
					+ Utils.changePix_X(25), scoY4 + Utils.changePix_Y(5));
		}

		if (game.players[3].present) {
			if (engine.playerSeat[3] == 0) {
				canvas.drawBitmap(avatarFrames2[0], cXY1, cY1, null);
			} else {
				canvas.drawBitmap(avatarFrames2[1], cXY1, cY1, null);
			}

			canvas.drawText(engine.playerNames[3], nickX4, nickY4+Utils.changePix_Y(20), paint);
			canvas.drawBitmap(centerPanel, sadH5, scoY5, null);
			DrawNum(canvas, game.players[3].score, sadH5
					+ Utils.changePix_X(25), scoY5 + Utils.changePix_Y(5));
		}
	}

	/**
	 * positions[i].row is used as x and col as y.
	 */
	public void DrawFlatAction(Canvas canvas) {
		for (int i = 0; i < 4; i++) {
			// The badge is shown for any nonzero action, including values that have no action
			// bitmap below.
			if (game.players[i].action != 0) {
				canvas.drawBitmap(actionBadges[i], positions[i].row - Utils
						.changePix_X(45), positions[i].col
						+ Utils.changePix_Y(30)
						- actionBadges[i].getHeight(), null);
			}

			switch (game.players[i].action) {
			case 1:// 吃
				canvas
						.drawBitmap(actionBitmaps[0], positions[i].row,
								positions[i].col, null);
				break;
			case 2:
				canvas
						.drawBitmap(actionBitmaps[1], positions[i].row,
								positions[i].col, null);// 碰
				break;
			case 3:
				canvas
						.drawBitmap(actionBitmaps[2], positions[i].row,
								positions[i].col, null);// 杠
				break;
			case 4:
				canvas
						.drawBitmap(actionBitmaps[3], positions[i].row,
								positions[i].col, null);// 胡
				break;
			case 5:
				canvas
						.drawBitmap(actionBitmaps[4], positions[i].row,
								positions[i].col, null);// 自摸
				break;
			}
		}
	}

	/**
	 * pai holds four walls of 18 stacks and must have at least 72 entries. A value of 2 means two
	 * tiles, drawn twice with the upper copy raised, and 1 means a single tile.
	 */
	public void DrawFlatCC(Canvas canvas, char[] pai) {
		// Centers the 18 horizontal stacks across the view width.
		int startX = (nWidth - gangBackIcons[0].getWidth() * 18) / 2;
		int i;

		for (i = 0; i < 18; i++) {

			int nIndex = 36 + i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableLeft + 62, null);
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableLeft + 62 - 5, null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableLeft + 62, null);
			}
		}

		for (i = 0; i < 18; i++) {
			// This wall is read from 17 down to 0, so its order runs against the wall at 36 to 53.
			int nIndex = 17 - i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableLeft + 300, null);
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), (nAllTop
						+ tableLeft + 300 - 5), null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[0], startX
						+ (gangBackIcons[0].getWidth() * i), nAllTop
						+ tableLeft + 300, null);
			}
		}

		// The side walls step down 15 pixels per stack, and their upper tile is raised 8 pixels
		// where the horizontal walls use 5.
		int startY = nAllTop + 50 + tableLeft;
		for (i = 0; i < 18; i++) {
			int nIndex = 35 - i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15, null);
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15 - 8, null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 142, startY + i
						* 15, null);
			}
		}

		for (i = 0; i < 18; i++) {
			int nIndex = 54 + i;
			if (pai[nIndex] == 2) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, startY + i
						* 15, null);
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, (startY + i
						* 15 - 8), null);
			} else if (pai[nIndex] == 1) {
				canvas.drawBitmap(gangBackIcons[1], nAllLeft + 620, startY + i
						* 15, null);
			}
		}
	}
}
