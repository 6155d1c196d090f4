package com.ixratec.chinamj;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	char[] temp;
	Bitmap frameTwo;
	Bitmap disabledOverlay;
	Bitmap dealImage;
	Bitmap banner;
	Bitmap centerPanel;
	Bitmap avatarImage;
	Bitmap hintIconB;
	Bitmap bannerImage;
	Bitmap[] tileImages;
	Bitmap[] bonusImages;
	Bitmap[] avatarFrames;
	Bitmap[] calledTiles;
	Bitmap[] backTiles;
	Bitmap hintBitmap;
	Bitmap[] emojiFrames;
	Bitmap bmpBack = null;
	public int mjwidth = 45;
	public int mjheight = 71;
	Bitmap cornerBitmap2 = null;
	Bitmap[] actionBitmaps;
	BitButton btnFirst;
	BitButton btnSecond;
	BitButton chiButton;
	Bitmap statusIcon;
	BitButton btnFourth;
	BitButton btnFifth;
	BitButton btnSeventh;
	BitButton btnEighth;
	BitButtonArray buttons;
	BitButtonArray talkButtons;
	int dealerSeat = 0;
	Bitmap tableBackground;
	Bitmap dragonIcon;
	Bitmap[] seasonIcons;
	Bitmap[] dragonFrames;
	CellPos[] positions;
	Bitmap buttonBackground;
	Bitmap buttonPressedImage;
	Bitmap normalModeIcon;
	Bitmap loseImage;
	Bitmap cursorIcon;
	Bitmap[] bonusIcons;
	Bitmap[] cardBackImages;
	Bitmap[] chowImages;
	Bitmap[] counterDigits;
	Bitmap backgroundImage;
	Bitmap[] flowerTileImages;
	Bitmap[] gangBackIcons;
	Bitmap[] dieImages;

	GameEngine engine;

	// Loads the table bitmaps and lays out the buttons for the current game mode.
	public void InitBitmap() {
		// One screen anchor per seat, four seats. Note that row holds the horizontal coordinate
		// (changePix_X) and col holds the vertical one (changePix_Y), so readers of CellPos must
		// use them that way round.
		positions = new CellPos[4];
		for (int n = 0; n < 4; n++)
			positions[n] = new CellPos();
		{
			positions[0].row = Utils.changePix_X(350) + 0;
			positions[0].col = Utils.changePix_Y(280) + 0;
			positions[1].row = Utils.changePix_X(615) + 0;
			positions[1].col = Utils.changePix_Y(150) + 0;
			positions[2].row = Utils.changePix_X(350) + 0;
			positions[2].col = Utils.changePix_Y(75) + 0;
			positions[3].row = Utils.changePix_X(130) + 0;
			positions[3].col = Utils.changePix_Y(150) + 0;
		}

		cardBackImages = new Bitmap[10];
		bonusIcons = new Bitmap[6];

		cardBackImages[0] = From1280(this.getResources(), 2131100115);
		cardBackImages[1] = From1280(this.getResources(), 2131100116);
		cardBackImages[2] = From1280(this.getResources(), 2131100117);
		cardBackImages[3] = From1280(this.getResources(), 2131100118);
		cardBackImages[4] = From1280(this.getResources(), 2131100119);
		cardBackImages[5] = From1280(this.getResources(), 2131100120);
		cardBackImages[6] = From1280(this.getResources(), 2131100121);
		cardBackImages[7] = From1280(this.getResources(), 2131100122);
		cardBackImages[8] = From1280(this.getResources(), 2131100123);
		cardBackImages[9] = From1280(this.getResources(), 2131100114);

		bonusIcons[0] = From1280(this.getResources(), 2131100108);
		bonusIcons[1] = From1280(this.getResources(), 2131100109);
		bonusIcons[2] = From1280(this.getResources(), 2131100110);
		bonusIcons[3] = From1280(this.getResources(), 2131100111);
		bonusIcons[4] = From1280(this.getResources(), 2131100112);
		bonusIcons[5] = From1280(this.getResources(), 2131100113);

		flowerTileImages = new Bitmap[7];

		flowerTileImages[0] = From1280(this.getResources(), 2131099970);
		flowerTileImages[1] = From1280(this.getResources(), 2131099971);
		flowerTileImages[2] = From1280(this.getResources(), 2131099972);
		flowerTileImages[3] = From1280(this.getResources(), 2131099973);
		flowerTileImages[4] = From1280(this.getResources(), 2131099974);
		flowerTileImages[5] = From1280(this.getResources(), 2131099975);
		flowerTileImages[6] = From1280(this.getResources(), 2131099976);

		hintBitmap = From1280(this.getResources(), 2131099969);

		// Button 7 starts hidden and button 8 starts visible. Button 7 is hidden again through
		// btnEighth below, so its state does not depend on this order.
		buttons.GetButton(7).Visibled = false;
		buttons.GetButton(8).Visibled = true;

		// Exactly one of buttons 9 and 10 is visible, chosen by whether the engine is running.
		// They occupy the same position, set further down.
		if (engine.bRunning) {
			buttons.GetButton(9).Visibled = true;
			buttons.GetButton(10).Visibled = false;
		} else {
			buttons.GetButton(9).Visibled = false;
			buttons.GetButton(10).Visibled = true;
		}
		// The shortcut references are taken before buttons 0 to 4 are hidden. They point at the
		// same objects, so the hiding applies to them as well. Button 5 has no shortcut field.
		btnFirst = buttons.GetButton(0);
		btnSecond = buttons.GetButton(1);

		chiButton = buttons.GetButton(2);

		btnFourth = buttons.GetButton(3);
		btnFifth = buttons.GetButton(4);

		btnSeventh = buttons.GetButton(6);
		btnEighth = buttons.GetButton(7);

		// Allocated here but filled only at the end of the method. Nothing between here and there
		// may read dieImages.
		dieImages = new Bitmap[5];
		// The first five buttons always start hidden, whatever the game mode.
		for (int n = 0; n < 5; n++) {
			buttons.GetButton(n).Visibled = false;
		}
		btnSeventh.Visibled = false;
		btnEighth.Visibled = false;

		// Game mode 2 uses its own set of pressed images. The other branch covers every other
		// mode. Some indices, such as 3, 4, 8 to 10, 12 to 17, 22 and 23, load the same resource
		// in both branches, so only the differing ones need to be kept in step when editing.
		if (engine.gameMode == 2) {
			buttons.GetButton(0).bitButtonDown = From1280(this.getResources(), 2131099891);
			buttons.GetButton(1).bitButtonDown = From1280(this.getResources(), 2131099879);
			buttons.GetButton(2).bitButtonDown = From1280(this.getResources(), 2131099882);
			buttons.GetButton(3).bitButtonDown = From1280(this.getResources(), 2131099822);
			buttons.GetButton(4).bitButtonDown = From1280(this.getResources(), 2131099763);
			buttons.GetButton(5).bitButtonDown = From1280(this.getResources(), 2131099897);
			buttons.GetButton(6).bitButtonDown = From1280(this.getResources(), 2131099876);
			buttons.GetButton(7).bitButtonDown = From1280(this.getResources(), 2131099899);
			buttons.GetButton(8).bitButtonDown = From1280(this.getResources(), 2131099770);
			buttons.GetButton(9).bitButtonDown = From1280(this.getResources(), 2131100138);
			buttons.GetButton(10).bitButtonDown = From1280(this.getResources(), 2131100136);
			buttons.GetButton(11).bitButtonDown = From1280(this.getResources(), 2131099903);
			buttons.GetButton(12).bitButtonDown = From1280(this.getResources(), 2131100015);
			// Buttons 13, 14 and 15 share one pressed bitmap, loaded three times.
			buttons.GetButton(13).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(14).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(15).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(16).bitButtonDown = From1280(this.getResources(), 2131100125);
			buttons.GetButton(17).bitButtonDown = From1280(this.getResources(), 2131100325);
			buttons.GetButton(18).bitButtonDown = From1280(this.getResources(), 2131099888);
			buttons.GetButton(19).bitButtonDown = From1280(this.getResources(), 2131099917);
			buttons.GetButton(20).bitButtonDown = From1280(this.getResources(), 2131099919);
			buttons.GetButton(21).bitButtonDown = From1280(this.getResources(), 2131099921);
			buttons.GetButton(22).bitButtonDown = From1280(this.getResources(), 2131099801);
			buttons.GetButton(23).bitButtonDown = From1280(this.getResources(), 2131099809);
			buttons.GetButton(24).bitButtonDown = From1280(this.getResources(), 2131099885);

			// Only buttons 18 and 24 receive a gray bitmap. The grayEnabled flags set just below
			// must stay limited to buttons that have one.
			buttons.GetButton(18).bitButtonGray = From1280(this.getResources(), 2131099889);
			buttons.GetButton(24).bitButtonGray = From1280(this.getResources(), 2131099886);
		}

		else {
			buttons.GetButton(0).bitButtonDown = From1280(this.getResources(), 2131099825);
			buttons.GetButton(1).bitButtonDown = From1280(this.getResources(), 2131099767);
			buttons.GetButton(2).bitButtonDown = From1280(this.getResources(), 2131099772);
			buttons.GetButton(3).bitButtonDown = From1280(this.getResources(), 2131099822);
			buttons.GetButton(4).bitButtonDown = From1280(this.getResources(), 2131099763);
			buttons.GetButton(5).bitButtonDown = From1280(this.getResources(), 2131099831);
			buttons.GetButton(6).bitButtonDown = From1280(this.getResources(), 2131099760);
			buttons.GetButton(7).bitButtonDown = From1280(this.getResources(), 2131099833);
			buttons.GetButton(8).bitButtonDown = From1280(this.getResources(), 2131099770);
			buttons.GetButton(9).bitButtonDown = From1280(this.getResources(), 2131100138);
			buttons.GetButton(10).bitButtonDown = From1280(this.getResources(), 2131100136);
			buttons.GetButton(11).bitButtonDown = From1280(this.getResources(), 2131099853);
			buttons.GetButton(12).bitButtonDown = From1280(this.getResources(), 2131100015);
			buttons.GetButton(13).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(14).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(15).bitButtonDown = From1280(this.getResources(), 2131099857);
			buttons.GetButton(16).bitButtonDown = From1280(this.getResources(), 2131100125);
			buttons.GetButton(17).bitButtonDown = From1280(this.getResources(), 2131100325);
			buttons.GetButton(18).bitButtonDown = From1280(this.getResources(), 2131099804);
			buttons.GetButton(19).bitButtonDown = From1280(this.getResources(), 2131099994);
			buttons.GetButton(20).bitButtonDown = From1280(this.getResources(), 2131099996);
			buttons.GetButton(21).bitButtonDown = From1280(this.getResources(), 2131099998);
			buttons.GetButton(22).bitButtonDown = From1280(this.getResources(), 2131099801);
			buttons.GetButton(23).bitButtonDown = From1280(this.getResources(), 2131099809);
			buttons.GetButton(24).bitButtonDown = From1280(this.getResources(), 2131099775);

			buttons.GetButton(18).bitButtonGray = From1280(this.getResources(), 2131099805);
			buttons.GetButton(24).bitButtonGray = From1280(this.getResources(), 2131099776);
		}

		buttons.GetButton(18).grayEnabled = true;
		buttons.GetButton(24).grayEnabled = true;

		// The action button row sits at y = 431 - 184 = 247. From left to right the buttons are 3,
		// 6, 0, 1, 7, 2, at x = 176, 252, 326, 403, 479 and 555, which is roughly 76 units apart.
		buttons.SetButtonPos(3, changePix_X(136 + 40),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(6, changePix_X(211 + 41),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(0, changePix_X(285 + 41),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(1, changePix_X(361 + 42),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(7, changePix_X(437 + 42),
				changePix_Y(431 - 184));

		buttons.SetButtonPos(2, changePix_X(513 + 42),
				changePix_Y(431 - 184));

		// Button 5 has a fixed position in both modes. Its pressed image still differs by mode
		// above.
		buttons.SetButtonPos(5, changePix_X(600), changePix_Y(380));

		// Centres button 4 across the design width. For example, with a 200-pixel bitmap on an
		// 800-pixel screen scale, x = (800 - 200) / 2 = 300.
		buttons.SetButtonPos(4, (changePix_X(800) - buttons
				.GetButton(4).bitButton.getWidth()) / 2, changePix_Y(329));

		// Pins button 8 flush to the top-right corner, with no margin.
		buttons.SetButtonPos(8, changePix_X(800)
				- buttons.GetButton(8).bitButton.getWidth() - 0, 0);

		// Buttons 9 and 10 share one slot, two button-widths in from the right edge plus a 5-unit
		// gap. Both positions use button 9's width, so the pair lines up only if the two bitmaps
		// are the same width. The bRunning branch above keeps exactly one of them visible.
		buttons.SetButtonPos(
				9,
				changePix_X(800)
						- buttons.GetButton(9).bitButton.getWidth() * 2
						- changePix_X(5), 0);

		buttons.SetButtonPos(
				10,
				changePix_X(800)
						- buttons.GetButton(9).bitButton.getWidth() * 2
						- changePix_X(5), 0);

		buttons.SetButtonPos(11, changePix_X(423 + 47), changePix_Y(0));

		buttons.SetButtonPos(12, changePix_X(200), changePix_Y(380));

		// Buttons 16 and 17 share one column: x = 360 in mode 2 and 242 otherwise. They differ
		// only in height, 177 against 407.
		if (engine.gameMode == 2) {
			buttons.SetButtonPos(16, changePix_X(360), changePix_Y(177));
		} else {
			buttons.SetButtonPos(16, changePix_X(242), changePix_Y(177));
		}
		buttons.SetButtonPos(
				17,
				changePix_X((engine.gameMode == 2) ? 360 : 242),
				changePix_Y(407));

		// Right-aligns button 18 against x = 792, which leaves an 8-unit margin from the right
		// edge of the 800-wide design space.
		buttons.SetButtonPos(
				18,
				changePix_X(792)
						- buttons.GetButton(18).bitButton.getWidth()
						- changePix_X(0), changePix_Y(270));

		// Buttons 19, 20 and 21 form one row at y = 185, at x = 207, 345 and 480, so the gaps are
		// 138 and then 135.
		buttons.SetButtonPos(
				19,
				Utils.changePix_X(207),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				20,
				Utils.changePix_X(207 + 138),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				21,
				Utils.changePix_X(207 + 138 + 135),
				Utils.changePix_Y(185));

		buttons.SetButtonPos(
				24,
				Utils.changePix_X(525),
				Utils.changePix_Y(330));

		// Buttons 22 and 23 share the y = 300 line, at x = 300 and x = 430.
		buttons.SetButtonPos(
				22,
				Utils.changePix_X((229 + 71)),
				Utils.changePix_Y(300));

		buttons.SetButtonPos(
				23,
				Utils.changePix_X(430),
				Utils.changePix_Y(300));

		// All of these dialog-style buttons start hidden, whatever the game mode or game state.
		buttons.GetButton(11).Visibled = false;
		buttons.GetButton(12).Visibled = false;

		buttons.GetButton(19).Visibled = false;
		buttons.GetButton(20).Visibled = false;
		buttons.GetButton(21).Visibled = false;
		buttons.GetButton(22).Visibled = false;
		buttons.GetButton(23).Visibled = false;
		buttons.GetButton(24).Visibled = false;
		buttons.GetButton(18).Visibled = false;

		if (engine.bInGame) {
			buttons.GetButton(18).Visibled = false;
		}

		{
			// Talk button 0 is right-aligned to the same 792 line as button 18 and sits just above
			// it, at 260 against 270.
			talkButtons.SetButtonPos(0, changePix_X(792)
					- talkButtons.GetButton(0).GetWidth(),
					Utils.changePix_Y(260));

		}

		// Talk buttons 1 to 4 form a column at x = 268, spaced 32 units apart: y = 183, 215, 247
		// and 279.
		talkButtons.SetButtonPos(1,
				Utils.changePix_X(268),
				Utils.changePix_Y(183));

		talkButtons.SetButtonPos(2,
				Utils.changePix_X(268),
				Utils.changePix_Y(215));

		talkButtons.SetButtonPos(3,
				Utils.changePix_X(268),
				Utils.changePix_Y(247));

		talkButtons.SetButtonPos(4,
				Utils.changePix_X(268),
				Utils.changePix_Y(279));
		// Index 0 is left out here, so the talk toggle keeps its state. It is hidden below only
		// when no game is in progress.
		for (int ni = 1; ni < 5; ni++) {
			talkButtons.GetButton(ni).Visibled = false;
		}

		if (engine.bInGame == false)
			talkButtons.GetButton(0).Visibled = false;

		backgroundImage = From1280(this.getResources(), 2131100141);
		// Index 42 loads a separate resource from the rest of the sequence, and so does index 34
		// in each of the 35-entry arrays below. Treat these index layouts as fixed. Callers index
		// the arrays by slot number, so reordering entries changes which image is drawn.
		emojiFrames = new Bitmap[43];

		emojiFrames[0] = From1280(this.getResources(), 2131100048);
		emojiFrames[1] = From1280(this.getResources(), 2131100059);
		emojiFrames[2] = From1280(this.getResources(), 2131100070);
		emojiFrames[3] = From1280(this.getResources(), 2131100081);
		emojiFrames[4] = From1280(this.getResources(), 2131100085);
		emojiFrames[5] = From1280(this.getResources(), 2131100086);
		emojiFrames[6] = From1280(this.getResources(), 2131100087);
		emojiFrames[7] = From1280(this.getResources(), 2131100088);
		emojiFrames[8] = From1280(this.getResources(), 2131100089);
		emojiFrames[9] = From1280(this.getResources(), 2131100049);
		emojiFrames[10] = From1280(this.getResources(), 2131100050);
		emojiFrames[11] = From1280(this.getResources(), 2131100051);
		emojiFrames[12] = From1280(this.getResources(), 2131100052);
		emojiFrames[13] = From1280(this.getResources(), 2131100053);
		emojiFrames[14] = From1280(this.getResources(), 2131100054);
		emojiFrames[15] = From1280(this.getResources(), 2131100055);
		emojiFrames[16] = From1280(this.getResources(), 2131100056);
		emojiFrames[17] = From1280(this.getResources(), 2131100057);
		emojiFrames[18] = From1280(this.getResources(), 2131100058);
		emojiFrames[19] = From1280(this.getResources(), 2131100060);
		emojiFrames[20] = From1280(this.getResources(), 2131100061);
		emojiFrames[21] = From1280(this.getResources(), 2131100062);
		emojiFrames[22] = From1280(this.getResources(), 2131100063);
		emojiFrames[23] = From1280(this.getResources(), 2131100064);
		emojiFrames[24] = From1280(this.getResources(), 2131100065);
		emojiFrames[25] = From1280(this.getResources(), 2131100066);
		emojiFrames[26] = From1280(this.getResources(), 2131100067);
		emojiFrames[27] = From1280(this.getResources(), 2131100068);
		emojiFrames[28] = From1280(this.getResources(), 2131100069);
		emojiFrames[29] = From1280(this.getResources(), 2131100071);
		emojiFrames[30] = From1280(this.getResources(), 2131100072);
		emojiFrames[31] = From1280(this.getResources(), 2131100073);
		emojiFrames[32] = From1280(this.getResources(), 2131100074);
		emojiFrames[33] = From1280(this.getResources(), 2131100075);
		emojiFrames[34] = From1280(this.getResources(), 2131100076);
		emojiFrames[35] = From1280(this.getResources(), 2131100077);
		emojiFrames[36] = From1280(this.getResources(), 2131100078);
		emojiFrames[37] = From1280(this.getResources(), 2131100079);
		emojiFrames[38] = From1280(this.getResources(), 2131100080);
		emojiFrames[39] = From1280(this.getResources(), 2131100082);
		emojiFrames[40] = From1280(this.getResources(), 2131100083);
		emojiFrames[41] = From1280(this.getResources(), 2131100084);
		emojiFrames[42] = From1280(this.getResources(), 2131100047);

		// The tile cell size comes from the first emojiFrames bitmap and replaces the 45 by 71
		// defaults. This throws if that bitmap failed to load. Anything that lays tiles out from
		// mjwidth or mjheight must run after this point.
		mjwidth = emojiFrames[0].getWidth();
		mjheight = emojiFrames[0].getHeight();

		// Two fixed icons, with no per-mode variant.
		gangBackIcons = new Bitmap[2];
		gangBackIcons[0] = From1280(this.getResources(), 2131099847);
		gangBackIcons[1] = From1280(this.getResources(), 2131099846);

		// Slots 0 and 1 load the same resource. The array is indexed by seat, so all four seats
		// need an entry even where two seats share an image.
		backTiles = new Bitmap[4];
		backTiles[0] = From1280(this.getResources(), 2131099849);
		backTiles[1] = From1280(this.getResources(), 2131099849);
		backTiles[2] = From1280(this.getResources(), 2131099850);
		backTiles[3] = From1280(this.getResources(), 2131099851);

		// tileImages, bonusImages, avatarFrames and calledTiles all have 35 entries following the
		// same index pattern. Each array's resource IDs skip at the same offsets, and each has its
		// odd entry at index 34. Any change to the layout of one should be made to all four.
		tileImages = new Bitmap[35];
		tileImages[0] = From1280(this.getResources(), 2131100186);
		tileImages[1] = From1280(this.getResources(), 2131100197);
		tileImages[2] = From1280(this.getResources(), 2131100208);
		tileImages[3] = From1280(this.getResources(), 2131100219);
		tileImages[4] = From1280(this.getResources(), 2131100223);
		tileImages[5] = From1280(this.getResources(), 2131100224);
		tileImages[6] = From1280(this.getResources(), 2131100225);
		tileImages[7] = From1280(this.getResources(), 2131100226);
		tileImages[8] = From1280(this.getResources(), 2131100227);
		tileImages[9] = From1280(this.getResources(), 2131100187);
		tileImages[10] = From1280(this.getResources(), 2131100188);
		tileImages[11] = From1280(this.getResources(), 2131100189);
		tileImages[12] = From1280(this.getResources(), 2131100190);
		tileImages[13] = From1280(this.getResources(), 2131100191);
		tileImages[14] = From1280(this.getResources(), 2131100192);
		tileImages[15] = From1280(this.getResources(), 2131100193);
		tileImages[16] = From1280(this.getResources(), 2131100194);
		tileImages[17] = From1280(this.getResources(), 2131100195);
		tileImages[18] = From1280(this.getResources(), 2131100196);
		tileImages[19] = From1280(this.getResources(), 2131100198);
		tileImages[20] = From1280(this.getResources(), 2131100199);
		tileImages[21] = From1280(this.getResources(), 2131100200);
		tileImages[22] = From1280(this.getResources(), 2131100201);
		tileImages[23] = From1280(this.getResources(), 2131100202);
		tileImages[24] = From1280(this.getResources(), 2131100203);
		tileImages[25] = From1280(this.getResources(), 2131100204);
		tileImages[26] = From1280(this.getResources(), 2131100205);
		tileImages[27] = From1280(this.getResources(), 2131100206);
		tileImages[28] = From1280(this.getResources(), 2131100207);
		tileImages[29] = From1280(this.getResources(), 2131100209);
		tileImages[30] = From1280(this.getResources(), 2131100210);
		tileImages[31] = From1280(this.getResources(), 2131100211);
		tileImages[32] = From1280(this.getResources(), 2131100212);
		tileImages[33] = From1280(this.getResources(), 2131100213);
		tileImages[34] = From1280(this.getResources(), 2131100185);

		bonusImages = new Bitmap[35];
		bonusImages[0] = From1280(this.getResources(), 2131100143);
		bonusImages[1] = From1280(this.getResources(), 2131100154);
		bonusImages[2] = From1280(this.getResources(), 2131100165);
		bonusImages[3] = From1280(this.getResources(), 2131100176);
		bonusImages[4] = From1280(this.getResources(), 2131100180);
		bonusImages[5] = From1280(this.getResources(), 2131100181);
		bonusImages[6] = From1280(this.getResources(), 2131100182);
		bonusImages[7] = From1280(this.getResources(), 2131100183);
		bonusImages[8] = From1280(this.getResources(), 2131100184);
		bonusImages[9] = From1280(this.getResources(), 2131100144);
		bonusImages[10] = From1280(this.getResources(), 2131100145);
		bonusImages[11] = From1280(this.getResources(), 2131100146);
		bonusImages[12] = From1280(this.getResources(), 2131100147);
		bonusImages[13] = From1280(this.getResources(), 2131100148);
		bonusImages[14] = From1280(this.getResources(), 2131100149);
		bonusImages[15] = From1280(this.getResources(), 2131100150);
		bonusImages[16] = From1280(this.getResources(), 2131100151);
		bonusImages[17] = From1280(this.getResources(), 2131100152);
		bonusImages[18] = From1280(this.getResources(), 2131100153);
		bonusImages[19] = From1280(this.getResources(), 2131100155);
		bonusImages[20] = From1280(this.getResources(), 2131100156);
		bonusImages[21] = From1280(this.getResources(), 2131100157);
		bonusImages[22] = From1280(this.getResources(), 2131100158);
		bonusImages[23] = From1280(this.getResources(), 2131100159);
		bonusImages[24] = From1280(this.getResources(), 2131100160);
		bonusImages[25] = From1280(this.getResources(), 2131100161);
		bonusImages[26] = From1280(this.getResources(), 2131100162);
		bonusImages[27] = From1280(this.getResources(), 2131100163);
		bonusImages[28] = From1280(this.getResources(), 2131100164);
		bonusImages[29] = From1280(this.getResources(), 2131100166);
		bonusImages[30] = From1280(this.getResources(), 2131100167);
		bonusImages[31] = From1280(this.getResources(), 2131100168);
		bonusImages[32] = From1280(this.getResources(), 2131100169);
		bonusImages[33] = From1280(this.getResources(), 2131100170);
		bonusImages[34] = From1280(this.getResources(), 2131100142);

		avatarFrames = new Bitmap[35];
		avatarFrames[0] = From1280(this.getResources(), 2131100229);
		avatarFrames[1] = From1280(this.getResources(), 2131100240);
		avatarFrames[2] = From1280(this.getResources(), 2131100251);
		avatarFrames[3] = From1280(this.getResources(), 2131100262);
		avatarFrames[4] = From1280(this.getResources(), 2131100266);
		avatarFrames[5] = From1280(this.getResources(), 2131100267);
		avatarFrames[6] = From1280(this.getResources(), 2131100268);
		avatarFrames[7] = From1280(this.getResources(), 2131100269);
		avatarFrames[8] = From1280(this.getResources(), 2131100270);
		avatarFrames[9] = From1280(this.getResources(), 2131100230);
		avatarFrames[10] = From1280(this.getResources(), 2131100231);
		avatarFrames[11] = From1280(this.getResources(), 2131100232);
		avatarFrames[12] = From1280(this.getResources(), 2131100233);
		avatarFrames[13] = From1280(this.getResources(), 2131100234);
		avatarFrames[14] = From1280(this.getResources(), 2131100235);
		avatarFrames[15] = From1280(this.getResources(), 2131100236);
		avatarFrames[16] = From1280(this.getResources(), 2131100237);
		avatarFrames[17] = From1280(this.getResources(), 2131100238);
		avatarFrames[18] = From1280(this.getResources(), 2131100239);
		avatarFrames[19] = From1280(this.getResources(), 2131100241);
		avatarFrames[20] = From1280(this.getResources(), 2131100242);
		avatarFrames[21] = From1280(this.getResources(), 2131100243);
		avatarFrames[22] = From1280(this.getResources(), 2131100244);
		avatarFrames[23] = From1280(this.getResources(), 2131100245);
		avatarFrames[24] = From1280(this.getResources(), 2131100246);
		avatarFrames[25] = From1280(this.getResources(), 2131100247);
		avatarFrames[26] = From1280(this.getResources(), 2131100248);
		avatarFrames[27] = From1280(this.getResources(), 2131100249);
		avatarFrames[28] = From1280(this.getResources(), 2131100250);
		avatarFrames[29] = From1280(this.getResources(), 2131100252);
		avatarFrames[30] = From1280(this.getResources(), 2131100253);
		avatarFrames[31] = From1280(this.getResources(), 2131100254);
		avatarFrames[32] = From1280(this.getResources(), 2131100255);
		avatarFrames[33] = From1280(this.getResources(), 2131100256);
		avatarFrames[34] = From1280(this.getResources(), 2131100228);

		calledTiles = new Bitmap[35];
		calledTiles[0] = From1280(this.getResources(), 2131100272);
		calledTiles[1] = From1280(this.getResources(), 2131100283);
		calledTiles[2] = From1280(this.getResources(), 2131100294);
		calledTiles[3] = From1280(this.getResources(), 2131100305);
		calledTiles[4] = From1280(this.getResources(), 2131100309);
		calledTiles[5] = From1280(this.getResources(), 2131100310);
		calledTiles[6] = From1280(this.getResources(), 2131100311);
		calledTiles[7] = From1280(this.getResources(), 2131100312);
		calledTiles[8] = From1280(this.getResources(), 2131100313);
		calledTiles[9] = From1280(this.getResources(), 2131100273);
		calledTiles[10] = From1280(this.getResources(), 2131100274);
		calledTiles[11] = From1280(this.getResources(), 2131100275);
		calledTiles[12] = From1280(this.getResources(), 2131100276);
		calledTiles[13] = From1280(this.getResources(), 2131100277);
		calledTiles[14] = From1280(this.getResources(), 2131100278);
		calledTiles[15] = From1280(this.getResources(), 2131100279);
		calledTiles[16] = From1280(this.getResources(), 2131100280);
		calledTiles[17] = From1280(this.getResources(), 2131100281);
		calledTiles[18] = From1280(this.getResources(), 2131100282);
		calledTiles[19] = From1280(this.getResources(), 2131100284);
		calledTiles[20] = From1280(this.getResources(), 2131100285);
		calledTiles[21] = From1280(this.getResources(), 2131100286);
		calledTiles[22] = From1280(this.getResources(), 2131100287);
		calledTiles[23] = From1280(this.getResources(), 2131100288);
		calledTiles[24] = From1280(this.getResources(), 2131100289);
		calledTiles[25] = From1280(this.getResources(), 2131100290);
		calledTiles[26] = From1280(this.getResources(), 2131100291);
		calledTiles[27] = From1280(this.getResources(), 2131100292);
		calledTiles[28] = From1280(this.getResources(), 2131100293);
		calledTiles[29] = From1280(this.getResources(), 2131100295);
		calledTiles[30] = From1280(this.getResources(), 2131100296);
		calledTiles[31] = From1280(this.getResources(), 2131100297);
		calledTiles[32] = From1280(this.getResources(), 2131100298);
		calledTiles[33] = From1280(this.getResources(), 2131100299);
		calledTiles[34] = From1280(this.getResources(), 2131100271);

		// The five action images, the table background, dragonIcon and bannerImage all switch
		// together on game mode 2.
		actionBitmaps = new Bitmap[5];

		if (engine.gameMode == 2) {
			actionBitmaps[0] = From1280(this.getResources(), 2131099931);
			actionBitmaps[1] = From1280(this.getResources(), 2131099909);
			actionBitmaps[2] = From1280(this.getResources(), 2131099913);
			actionBitmaps[3] = From1280(this.getResources(), 2131099905);
			actionBitmaps[4] = From1280(this.getResources(), 2131099904);
			tableBackground = From1280(this.getResources(), 2131099935);
			dragonIcon = From1280(this.getResources(), 2131099914);
			bannerImage = From1280(this.getResources(), 2131099901);
		} else {
			actionBitmaps[0] = From1280(this.getResources(), 2131100043);
			actionBitmaps[1] = From1280(this.getResources(), 2131099964);
			actionBitmaps[2] = From1280(this.getResources(), 2131099980);
			actionBitmaps[3] = From1280(this.getResources(), 2131099860);
			actionBitmaps[4] = From1280(this.getResources(), 2131099855);
			tableBackground = From1280(this.getResources(), 2131100105);
			dragonIcon = From1280(this.getResources(), 2131099981);
			bannerImage = From1280(this.getResources(), 2131099843);
		}

		buttonBackground = From1280(this.getResources(), 2131099842);

		buttonPressedImage = From1280(this.getResources(), 2131100317);

		// These two images follow the same mode-2 switch as the action images.
		if (engine.gameMode == 2) {
			normalModeIcon = From1280(this.getResources(), 2131099907);
			loseImage = From1280(this.getResources(), 2131099910);
		} else {
			normalModeIcon = From1280(this.getResources(), 2131099862);
			loseImage = From1280(this.getResources(), 2131099965);
		}

		cursorIcon = From1280(this.getResources(), 2131100330);

		bmpBack = From1280(this.getResources(), 2131100323);

		cornerBitmap2 = From1280(this.getResources(), 2131100007);

		// Every slot is left null on purpose. Code that draws from chowImages must check for null
		// first.
		chowImages = new Bitmap[4];
		chowImages[0] = null;
		chowImages[1] = null;
		chowImages[2] = null;
		chowImages[3] = null;

		// seasonIcons and dragonFrames each hold four entries per mode, matching the four seats in
		// positions.
		seasonIcons = new Bitmap[4];
		if (engine.gameMode == 2) {
			seasonIcons[0] = From1280(this.getResources(), 2131099906);
			seasonIcons[1] = From1280(this.getResources(), 2131099926);
			seasonIcons[2] = From1280(this.getResources(), 2131099939);
			seasonIcons[3] = From1280(this.getResources(), 2131099874);
		} else {
			seasonIcons[0] = From1280(this.getResources(), 2131099861);
			seasonIcons[1] = From1280(this.getResources(), 2131100013);
			seasonIcons[2] = From1280(this.getResources(), 2131100327);
			seasonIcons[3] = From1280(this.getResources(), 2131099750);
		}

		dragonFrames = new Bitmap[4];
		if (engine.gameMode == 2) {
			dragonFrames[0] = From1280(this.getResources(), 2131099908);
			dragonFrames[1] = From1280(this.getResources(), 2131099936);
			dragonFrames[2] = From1280(this.getResources(), 2131099938);
			dragonFrames[3] = From1280(this.getResources(), 2131099929);
		} else {
			dragonFrames[0] = From1280(this.getResources(), 2131099863);
			dragonFrames[1] = From1280(this.getResources(), 2131100140);
			dragonFrames[2] = From1280(this.getResources(), 2131100322);
			dragonFrames[3] = From1280(this.getResources(), 2131100017);
		}

		disabledOverlay = From1280(this.getResources(), 2131100010);

		frameTwo = From1280(this.getResources(), 2131100009);

		dealImage = From1280(this.getResources(), 2131100016);

		banner = From1280(this.getResources(), 2131099751);

		centerPanel = From1280(this.getResources(), 2131100104);

		avatarImage = From1280(this.getResources(), 2131100316);

		hintIconB = From1280(this.getResources(), 2131100315);

		statusIcon = From1280(this.getResources(), 2131100314);

		// Entry i is the bitmap for digit i, 0 to 9. Code that draws a number can therefore index
		// the array directly with value % 10.
		counterDigits = new Bitmap[10];
		counterDigits[0] = From1280(this.getResources(), 2131100126);
		counterDigits[1] = From1280(this.getResources(), 2131100127);
		counterDigits[2] = From1280(this.getResources(), 2131100128);
		counterDigits[3] = From1280(this.getResources(), 2131100129);
		counterDigits[4] = From1280(this.getResources(), 2131100130);
		counterDigits[5] = From1280(this.getResources(), 2131100131);
		counterDigits[6] = From1280(this.getResources(), 2131100132);
		counterDigits[7] = From1280(this.getResources(), 2131100133);
		counterDigits[8] = From1280(this.getResources(), 2131100134);
		counterDigits[9] = From1280(this.getResources(), 2131100135);

		// The five die entries are not loaded in resource-ID order. The index, not the ID, decides
		// which image a caller gets.
		dieImages[0] = From1280(this.getResources(), 2131099735);
		dieImages[1] = From1280(this.getResources(), 2131099737);
		dieImages[2] = From1280(this.getResources(), 2131099734);
		dieImages[3] = From1280(this.getResources(), 2131099736);
		dieImages[4] = From1280(this.getResources(), 2131099733);
	}

}
