package com.ixratec.chinamj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView  implements SurfaceHolder.Callback {
    /** Image resource */
    Bitmap dragonIcon;
    Bitmap caiShenIcon;//cai shen image
    Bitmap normalModeIcon;
    Bitmap loseImage;
    
    Bitmap tableBackground;
    Bitmap frameTwo;
	Bitmap buttonBackground;
	Bitmap buttonPressedImage;

	int dealerSeat = 0;
	Bitmap[] gangBackIcons;// Hide side of the Kang cards
	int drawOffsetY = 0;

	Bitmap[] quanFengIcons;

	Bitmap[] tileImages;

	Bitmap[] dragonFrames;
    BitButtonArray buttons;
    BitButtonArray talkButtons;

	boolean bScoreEnabled = true;

	public int mjwidth = 45;
	public int mjheight = 71;

	char[] charBuffer;

	/** Base dimensions for scaling */
	public int nWidth = 480;
	public int nHeight = 320;
	/** Screen and tile rectangular frame offset */
	public int nAllTop = 0;
	public int nAllLeft = 0;

    GameEngine engine;
    Game game;

    public String[] FanName;

	public void DrawScore(Canvas canvas) {
        // Process button Visiable status
        buttons.GetButton(16).Visibled = false;
        buttons.GetButton(17).Visibled = false;
        if (!engine.bInGame) {
            buttons.GetButton(5).Visibled = false;
            
        }
        if (engine.bInGame) {
            buttons.GetButton(18).Visibled = false;
        }
        // Process button Visiable over

        int bSomeAnswer = 0;
        // Any player still holding a pending action keeps the score panel from drawing and delays
        // the ad below.
        for (int j = 0; j < 4; j++) {
            if (game.players[j].action > 0) {
                bSomeAnswer = 1;
            }
        }

        // If several players have bhu set, the highest seat index is taken as the winner.
        int iTemp = -1;
        for (int j = 0; j < 4; j++) {
            if (game.players[j].bhu)
                iTemp = j;
        }

        if (game.dealerIdx == 2) {
            if (iTemp == -1) {
                // adShown makes the ad request fire once. It stays false until something else sets
                // it back to true.
                if (adShown) {
                    engine.bshowingad = true;
                    engine.handler.sendEmptyMessage(21);
                    adShown = false;
                }
            } else {
                if (bSomeAnswer == 0) {
                    if (adShown) {
                        engine.bshowingad = true;
                        engine.handler.sendEmptyMessage(21);
                        adShown = false;
                        // The win count only rises when there is a winner and nobody has a pending
                        // action, and only together with the ad request.
                        engine.nWinCount++;
                    }
                }
            }
        }

        if (game.dealerIdx == 2 && bScoreEnabled && bSomeAnswer == 0) {
            buttons.GetButton(18).Visibled = false;

            if (!engine.bInGame) {
                buttons.GetButton(5).Visibled = true;

                // While an ad is up, nothing else of the score panel is drawn.
                if (engine.bshowingad) { // while an ad is showing, keep button 5 hidden
                    buttons.GetButton(5).Visibled = false;
                    return;
                }
            } else {
                // A paused local player suppresses the panel during a game.
                if (game.players[0].bPause) {
                    return;
                }
            }

            Paint temppaint = new Paint();
            temppaint.setColor(Color.WHITE);
            temppaint.setTextSize(changePix_Y(18));
            temppaint.setAntiAlias(true);
            temppaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

            /**
             * Nobody won: draw the single image and stop
             */

            if (iTemp == -1) {
                // A round with no winner shows only this image, with no scores or tiles.
                canvas.drawBitmap(dragonIcon, Utils.changePix_X(0), Utils.changePix_Y(180), null);
                return;
            }
            int top = 0;
            canvas.drawBitmap(tableBackground, 0, top, null);

            temppaint.setColor(Color.BLACK);
            canvas.drawText(Integer.toString(game.players[iTemp].fan) + "番", 0 + changePix_X(294, nWidth), top
                    * 0 + changePix_Y(208, nHeight), temppaint);
            temppaint.setColor(Color.WHITE);

            /**
             * draw defeat or victory
             */
            if (game.players[0].currscore >= 0) {
                DrawDefenWin(canvas, game.players[0].currscore, changePix_X(167), changePix_Y(402), 100);
            } else {
                DrawDefenFu(canvas, game.players[0].currscore, changePix_X(167), changePix_Y(402), 100);
            }
            if (game.players[1].currscore >= 0) {
                DrawDefenWin(canvas, game.players[1].currscore, changePix_X(597), changePix_Y(190), 100);
            } else {
                DrawDefenFu(canvas, game.players[1].currscore, changePix_X(597), changePix_Y(190), 100);
            }
            if (game.players[2].currscore >= 0) {
                DrawDefenWin(canvas, game.players[2].currscore, changePix_X(351), changePix_Y(21), 100);
            } else {
                DrawDefenFu(canvas, game.players[2].currscore, changePix_X(351), changePix_Y(21), 100);
            }
            if (game.players[3].currscore >= 0) {
                DrawDefenWin(canvas, game.players[3].currscore, changePix_X(40), changePix_Y(190), 100);
            } else {
                DrawDefenFu(canvas, game.players[3].currscore, changePix_X(40), changePix_Y(190), 100);
            }

            /**
             * Winner's side
             */
            changePix_Y(156);
            PlayerState ps = game.players[iTemp];
            /**
             * Hand Tiles
             */
            DrawCCMj(canvas, ps.tempHandMj, 0 + changePix_X(582), top * 0 + changePix_Y(66), 0);
            
            int kx = 0 + changePix_X(100);
            int ky = top * 0 + changePix_Y(66);
            // With nDayCount 0 the hand is laid out plainly: melds, then hand tiles, then the
            // winning tile after a 10 px gap. Otherwise the melds are followed by the m_MaxGetMj
            // groups.
            if (ps.nDayCount == 0) {
                for (int i = 0; i < ps.gMjNum; i++) {
                    if (ps.gMj[i].count <= 3) {
                        for (int j = 0; j < ps.gMj[i].count; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tileImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tileImages[0].getWidth();
                        }
                        // A kong's fourth tile is drawn on top of the middle tile. kx has already
                        // moved past three tiles, so kx minus two widths is the second tile,
                        // raised 12 px.
                        DrawCCMj(canvas, ps.gMj[i].tiles[3], kx - tileImages[0].getWidth() * 2, ky - changePix_Y(12), 0);
                    }
                    kx += changePix_X(3);
                }
                for (int i = 0; i < ps.CardNum; i++) {
                    DrawCCMj(canvas, ps.Mj[i], kx, ky, 0);
                    kx += tileImages[0].getWidth();
                }
                kx += changePix_X(10);
                DrawCCMj(canvas, ps.tempHandMj, kx, ky, 0);
            } else {
                for (int i = 0; i < ps.gMjNum; i++) {
                    if (ps.gMj[i].count <= 3) {
                        for (int j = 0; j < ps.gMj[i].count; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tileImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < 3; j++) {
                            DrawCCMj(canvas, ps.gMj[i].tiles[j], kx, ky, 0);
                            kx += tileImages[0].getWidth();
                        }
                        // Kong type 0 shows the face-down image instead of the tile, so a
                        // concealed kong stays hidden even on the result screen.
                        if (ps.m_nGangType[i] == 0) {
                            canvas.drawBitmap(gangBackIcons[0], kx - tileImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), null);
                        } else {
                            DrawCCMj(canvas, ps.gMj[i].tiles[3], kx - tileImages[0].getWidth() * 2, ky - changePix_Y(12),
                                    0);
                        }
                    }
                    kx += changePix_X(3);
                }
                for (int i = 0; i < ps.nDayCount; i++) {
                    if (ps.m_MaxGetMj[i].count <= 3) {
                        for (int j = 0; j < ps.m_MaxGetMj[i].count; j++) {
                            // Tiles marked 1 get the frameTwo overlay drawn over them, so the
                            // overlay must come after the tile.
                            if (ps.m_MaxGetMj[i].marks[j] == 1) {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                                canvas.drawBitmap(frameTwo, kx, ky, null);
                            } else {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                            }
                            kx += tileImages[0].getWidth();
                        }
                    } else {
                        for (int j = 0; j < ps.m_MaxGetMj[i].count; j++) {
                            if (ps.m_MaxGetMj[i].marks[j] == 1) {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                                canvas.drawBitmap(frameTwo, kx, ky, null);
                            } else {
                                DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[j], kx, ky, 0);
                            }
                            kx += tileImages[0].getWidth();
                        }
                        // For a four-tile group, marks[3] decides whether the stacked fourth tile
                        // is framed. marks must therefore hold at least four entries.
                        if (ps.m_MaxGetMj[i].marks[3] == 1) {
                            DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[3], kx - tileImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), 0);
                            canvas.drawBitmap(frameTwo, kx - tileImages[0].getWidth() * 2, ky - changePix_Y(12), null);
                        } else {
                            DrawCCMj(canvas, ps.m_MaxGetMj[i].tiles[3], kx - tileImages[0].getWidth() * 2, ky
                                    - changePix_Y(12), 0);
                        }
                    }
                    kx = kx + changePix_X(3);
                }
            }
            /**
             * Hu hua tile
             */
            if (ps.m_nBuhua > 0) {
                // Any flower tiles force entry 81 into the list; its fan is later replaced by the
                // flower count.
                ps.bCardSeen[81] = true;
            }
            // 画牌结束

            dealerSeat = 0;
            drawOffsetY = top * dealerSeat;
            changePix_Y(196);
            changePix_Y(206);
            String sNames = "";
            int i;
            // Entries 1 to 88 get their fan from fixed index bands: 1-7 give 88, 8-13 give 64,
            // down to 69 and above giving 1. The reordering of FanName must keep these bands in
            // step.
            for (i = 1; i <= 88; i++) {
                if (ps.bCardSeen[i] == true) {
                    String sName = FanName[i];
                    int fan = 6;
                    if (i <= 7) {
                        fan = 88;
                    } else if (i <= 13) {
                        fan = 64;
                    } else if (i <= 15) {
                        fan = 48;
                    } else if (i <= 18) {
                        fan = 32;
                    } else if (i <= 27) {
                        fan = 24;
                    } else if (i <= 33) {
                        fan = 16;
                    } else if (i <= 38) {
                        fan = 12;
                    } else if (i <= 47) {
                        fan = 8;
                    } else if (i <= 54) {
                        fan = 6;
                    } else if (i <= 58) {
                        fan = 4;
                    } else if (i <= 68) {
                        fan = 2;
                    } else {
                        fan = 1;
                    }

                    // These entries show a value taken from the player state instead of the band
                    // value.
                    if (i == 81) {
                        fan = ps.m_nBuhua;
                    }
                    else if (i == 69)
                    {
                        fan = ps.nTingCount;
                    }
                    else if (i == 70)
                    {
                        fan = ps.nCheckIndex;
                    }
                    else if (i == 71)
                    {
                        fan = ps.nCheckCount;
                    }
                    else if (i == 72)
                    {
                        fan = ps.nFanTotal;
                    }
                    else if (i == 73)
                    {
                        fan = ps.nDrawIndex;
                    }
                    else if (i == 64)
                    {
                        // Entry 64 is twice nLastTurn, but never shown below 2.
                        fan = ps.nLastTurn * 2;
                        if (fan == 0) fan = 2;
                    }

                    // Each entry becomes "name:fan " and all are joined into one string.
                    // StaticLayout wraps that string, not explicit line breaks.
                    sName += ":";
                    sName += Integer.toString(fan);
                    sName += " ";

                    sNames = sNames + sName;
                    changePix_Y(25);
                }
            }

            // Local-mode entries reuse FanName indices 0 to 6. Index 0 scores 6, 1 and 2 score 4,
            // and 3 to 6 score 2.
            for (i = 0; i <= 6; i++) {
                if (ps.bLocalMode[i] == true) {
                    String sName = FanName[i];
                    int fan = 6;
                    if (i == 0) {
                        fan = 6;
                    } else if (i < 3) {
                        fan = 4;
                    } else {
                        fan = 2;
                    }
                    sName += ":";
                    sName += Integer.toString(fan);
                    sName += " ";

                    sNames = sNames + sName;
                    changePix_Y(25);
                }
            }

            // The translate must be undone by restore, or every later draw on this canvas would be
            // shifted.
            canvas.save();
            TextPaint paint = new TextPaint();// Create a word
            paint.setTextSize(changePix_X(16));// set font
            paint.setColor(Color.BLACK);// set font color
            // Calculate TextView the height and width
            StaticLayout layout = new StaticLayout(sNames, paint, changePix_X(320), Layout.Alignment.ALIGN_NORMAL,
                    1.0F, 0.0F, true);
            // Move to the drawing position of the fan list
            canvas.translate(0 + changePix_X(186 + 53), changePix_Y(215));
            layout.draw(canvas);
            canvas.restore();
        }
    }
	
	boolean adShown = true;

	public void DrawText(Canvas canvas) {
        int[][] point = new int[22][2];

        point[0][0] = 622;
		point[0][1] = 366;
		point[1][0] = 658;
		point[1][1] = 371;

		point[2][0] = 600;
		point[2][1] = 49;
		point[3][0] = 636;
		point[3][1] = 54;

		point[4][0] = 728;
		point[4][1] = 220;
		point[5][0] = 764;
		point[5][1] = 225;
		point[6][0] = 0;
		point[6][1] = 220;
		point[7][0] = 36;
		point[7][1] = 225;

		point[8][0] = 719;
		point[8][1] = 254;
		point[9][0] = 0;
		point[9][1] = 262;
		point[10][0] = 27;
		point[10][1] = 257;
		point[11][0] = 719;
		point[11][1] = 254;

		point[12][0] = 544;
		point[12][1] = 361;
		point[13][0] = 588;
		point[13][1] = 362;

		point[14][0] = 730;
		point[14][1] = 68;
		point[15][0] = 774;
		point[15][1] = 69;

		point[16][0] = 580;
		point[16][1] = 75;
		point[17][0] = 624;
		point[17][1] = 76;

		point[18][0] = 0;
		point[18][1] = 75;
		point[19][0] = 44;
		point[19][1] = 76;

        point[20][0] = 0;
		point[20][1] = 248;
		point[21][0] = 43;
		point[21][1] = 280;
		
		// Every x is scaled against nWidth and every y against nHeight. Raw points are in the 800
		// by 480 layout, the same as the other literals.
		for (int i = 0; i < 22; i++) {
			for (int j = 0; j < 2; j++) {
				if (j == 0) {
					point[i][j] = this.changePix_X(point[i][j], nWidth);
				} else {
					point[i][j] = this.changePix_Y(point[i][j], nHeight);
				}
			}
		}
		// The first background is nudged 3 px left of its point, unlike the other three.
		canvas.drawBitmap(buttonBackground, point[0][0] - changePix_X(3), point[0][1], null);
		
		// flower tile
		DrawNum(canvas, game.players[0].m_nBuhua, point[1][0]
				- changePix_X(7), point[1][1]
				+ changePix_Y(3));

		canvas.drawBitmap(buttonBackground, point[2][0], point[2][1], null);
		DrawNum(canvas, game.players[2].m_nBuhua, point[3][0]
				- changePix_X(7), point[3][1]
				+ changePix_Y(3));

		canvas.drawBitmap(buttonBackground, point[4][0], point[4][1], null);
		DrawNum(canvas, game.players[1].m_nBuhua, point[5][0]
				- changePix_X(7), point[5][1]
				+ changePix_Y(3));
		canvas.drawBitmap(buttonBackground, point[6][0], point[6][1], null);
		DrawNum(canvas, game.players[3].m_nBuhua, point[7][0]
				- changePix_X(7), point[7][1]
				+ changePix_Y(3));

		// m_nMiniFan 0 shows the normal-mode icon; any other value shows loseImage in the same
		// place. gameMode 2 moves either image 20 px left.
		if (game.m_nMiniFan == 0)
		{
            if (engine.gameMode == 2) {
                canvas.drawBitmap(normalModeIcon, nAllLeft
                        + Utils.changePix_X(348), nAllTop
                        + Utils.changePix_Y(188), null);
            } else {
                canvas.drawBitmap(normalModeIcon, nAllLeft
                        + Utils.changePix_X(368), nAllTop
                        + Utils.changePix_Y(188), null);
            }

			if (game.g_bUseCaiShen) {
				canvas.drawBitmap(caiShenIcon, point[9][0], point[9][1],
						null);
				// The cai shen tile itself is only shown for dealerIdx 1 or 2. The icon shows
				// whenever g_bUseCaiShen is set.
				if (game.dealerIdx == 1 || game.dealerIdx == 2) {
					this.DrawCCMj(canvas, game.m_CaiShen, point[10][0],
							point[10][1], 0);
				}
			}
		} else {
            if (engine.gameMode == 2) {
                canvas.drawBitmap(loseImage, nAllLeft
                        + Utils.changePix_X(348), nAllTop
                        + Utils.changePix_Y(188), null);
            } else {
                canvas.drawBitmap(loseImage, nAllLeft
                        + Utils.changePix_X(368), nAllTop
                        + Utils.changePix_Y(188), null);
            }
		}
		// wind
		if (game.players[0].m_nQuanFeng > 0
				&& game.players[0].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengIcons[game.players[0].m_nQuanFeng - 1],
					point[12][0], point[12][1], null);
			if (game.players[0].m_nMenFeng > 0
					&& game.players[0].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						dragonFrames[game.players[0].m_nMenFeng - 1],
						point[13][0], point[13][1], null);
			}
		}
		// wind
		if (game.players[1].m_nQuanFeng > 0
				&& game.players[1].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengIcons[game.players[1].m_nQuanFeng - 1],
					point[14][0], point[14][1], null);
			if (game.players[1].m_nMenFeng > 0
					&& game.players[1].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						dragonFrames[game.players[1].m_nMenFeng - 1],
						point[15][0], point[15][1], null);
			}
		}
		// wind
		if (game.players[2].m_nQuanFeng > 0
				&& game.players[2].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengIcons[game.players[2].m_nQuanFeng - 1],
					point[16][0], point[16][1], null);
			if (game.players[2].m_nMenFeng > 0
					&& game.players[2].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						dragonFrames[game.players[2].m_nMenFeng - 1],
						point[17][0], point[17][1], null);
			}
		}
		if (game.players[3].m_nQuanFeng > 0
				&& game.players[3].m_nQuanFeng <= 4) {
			canvas.drawBitmap(
					quanFengIcons[game.players[3].m_nQuanFeng - 1],
					point[18][0], point[18][1], null);
			if (game.players[3].m_nMenFeng > 0
					&& game.players[3].m_nMenFeng <= 4) {
				canvas.drawBitmap(
						dragonFrames[game.players[3].m_nMenFeng - 1],
						point[19][0], point[19][1], null);
			}
		}

	}
	
	public void DrawTing(Canvas canvas) {
		int x0, y0, x1, y1, x2, y2, x3, y3;
		x0 = 0 + this.changePix_X(744, nWidth);
		y0 = 0 + this.changePix_Y(340, nHeight);
		x1 = 0 + this.changePix_X(498, nWidth);
		y1 = 0 + this.changePix_Y(30, nHeight);
		x2 = 0 + this.changePix_X(718, nWidth);
		y2 = 0 + this.changePix_Y(117, nHeight);
		x3 = 0 + this.changePix_X(55, nWidth);
		y3 = 0 + this.changePix_Y(117, nHeight);

		// Seats map to screen sides: 0 bottom, 1 right (x2), 2 top (x1), 3 left (x3).
		if (game.players[0].bting) {
			canvas.drawBitmap(buttonPressedImage, x0, y0, null);
		}
		if (game.players[1].bting) {
			canvas.drawBitmap(buttonPressedImage, x2, y2, null);
		}
		if (game.players[2].bting) {
			canvas.drawBitmap(buttonPressedImage, x1, y1, null);
		}
		if (game.players[3].bting) {
			canvas.drawBitmap(buttonPressedImage, x3, y3, null);
		}

	}

	/**
	 * Exactly 1280x720 uses the direct decoder. Every other size goes through decode1280.
	 */
	public Bitmap From1280(Resources res, int id) {
        if (MelsaliaApplication.getInstance().screenWidth == 1280 && MelsaliaApplication.getInstance().screenHeight == 720) {
            return Utils.decodeBgResource123(res, id);
        }
        return Utils.decode1280(res, id);
    }
	/**
	 * Exactly 800x480 uses the direct decoder. Every other size goes through decode800.
	 */
	public Bitmap From800(Resources res, int id) {
        if (MelsaliaApplication.getInstance().screenWidth == 800 && MelsaliaApplication.getInstance().screenHeight == 480) {
            return Utils.decodeBgResource123(res, id);
        }
		return Utils.decode800(res, id);
	}
	/***
	 * Get the index of the selected tile in the player's hand
	 * @param selX
	 * @param selY
	 * @return tile index, or -1 if none
	 */
	public int GetChoose(int selX, int selY) {
		// CardNum excludes the drawn tile, which is handled as its own slot to the right.
		int nUserUINum = game.players[0].CardNum;// Hand value
		int newHisX = this.changePix_X_1280(1280);

		// Left edge of the hand. It is measured back from the right edge by the whole hand, one
		// more tile slot for the drawn tile, and a 34 px gap. At 1280 wide with 13 tiles: 1280 -
		// 585 - 45 - 34 = 616, if the 34 px gap scales to 34.
		int kuangmax = newHisX - mjwidth * nUserUINum + 0 - mjwidth - this.changePix_X(34);
		int y0 = changePix_Y_1280(720) - mjheight
				- this.changePix_Y_1280(10);

		// Left，
		if (selX < kuangmax  ) {
			return -1;
		}
		
		// Taps above or below the single row of hand tiles never select anything.
		if (selY < y0 || selY > y0 + mjheight) {
			return -1;
		}

		// hand
		if (selX <= kuangmax + mjwidth * nUserUINum) {
			// Column index counts from the hand's left edge. With mjwidth 45, a tap 100 px right
			// of kuangmax gives 100 / 45 = 2, the third tile.
			int i = (selX - kuangmax) / mjwidth;

			if (game.players[0].m_bEnabled[i] == false)
				return -1;

			return i;
		}

		// Right
		if (game.players[0].bHand && selX >= changePix_X(800) - mjwidth
				+ 0 && selX <= changePix_X(800) + 0) {
			// The drawn tile uses index CardNum, one past the last hand tile, so m_bEnabled must
			// hold CardNum + 1 entries.
			int i = game.players[0].CardNum;
			if (game.players[0].m_bEnabled[i] == false)
				return -1;

			return i;
		}

		return -1;
	}

}
