package com.ixratec.chinamj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MjFanTest {
	// Tiles: digits then the suit, m 萬, s 條, p 筒, z honours (1..7 = East South West North 中 發 白); J is a
	// joker, the tile 9p. Melds: three alike a pung, three in a row a chow, four a kong ("!" concealed).
	// Flags: z self-drawn, l last tile, k kong replacement, r robbing a kong, j last of its kind, t ting.
	// Round wind East, seat wind South. Expected: the fan ids, the hun flags as hN, "=" the panel total.
	static final String[][] HANDS = {
		// four sets and a pair
		{"123m 678p 234s 77z", "8p", "555s", "", "43 87 =9"},			// 無番和
		{"234m 234p 456s 678s 66p", "4s", "", "", "62 63 68 70 =7"},		// 平和 leaves out 無字
		{"123m 123m 123p 456m 99s", "4m", "", "", "62 63 69 70 71 87 =8"},	// 5 chow links, 3 count
		{"111z 222z 333z 444z 55m", "5m", "", "", "1 12 49 79 85 86 =161"},	// 大四喜, 四暗刻
		{"555z 666z 777z 123m 99m", "9m", "", "", "2 33 49 55 62 79 87 =118"},	// 大三元, 全帶幺
		{"111z 222z 333z 44z", "4z", "234p", "", "9 33 49 60 61 79 87 =92"},	// 小四喜
		{"111m 222m 333m 444m 99m", "9m", "", "", "12 15 22 73 79 87 =139"},	// pungs beat 111 234 234 234
		{"999m 11z", "9m", "222m 222p 888s", "", "48 65 73 87 =10"},		// discard completes 999m
		{"345s 678s 99m", "9m", "5555m 7777p!", "", "67 71 74 76 79 87 =7"},
		{"123s 888s 55z", "5z", "3333m! 6666p!", "", "33 53 62 79 87 =26"},	// 雙暗杠 leaves out 雙暗刻
		{"11123455678999m", "5m", "", "", "4 66 73 86 =92"},			// 九蓮寶燈
		{"234s 234s 666s 666z 88s", "8s", "", "", "3 59 62 66 69 86 =96"},	// 綠壹色 leaves out 混壹色
		{"111m 999m 111p 999p 11s", "1s", "", "", "8 12 79 87 =130"},		// 清幺九 leaves out 雙同刻
		{"55z", "5z", "123m 456p 789s 222z", "", "39 51 52 61 87 =23"},	// 全求人 leaves out 單釣將
		{"123m 567m 345p 789s 77z", "3m", "", "z", "56 77 87 =6"},		// 不求人 leaves out 自摸
		{"1111m 23m 46p 789s 22s 5p", "5p", "", "", "39 62 64 73 76 78 86 =16"},	// 四歸壹, 坎張
		{"123m 123m 789m 789m 55m", "5m", "", "", "13 62 79 86 =68"},		// 壹色雙龍會, not 七對
		{"123m 789m 123p 789p 55s", "5s", "", "", "29 62 79 86 =20"},		// 三色雙龍會
		{"111m 111p 111s 456m 77z", "6m", "", "", "32 33 62 73 87 =38"},	// 三同刻, 幺九刻 x3
		{"222m 444p 666s 22s", "2s", "888m", "", "21 33 79 86 =42"},		// 全雙刻
		{"345m 456p 555s 567s 55p", "7s", "", "", "31 50 62 64 86 =27"},	// 全帶五
		{"123m 123p 234s 333m 11s", "4s", "", "", "37 62 64 70 87 =18"},	// 小於五
		{"555z 666z 77z 123m 789m", "9m", "", "", "10 49 55 62 66 72 87 =80"},	// 小三元
		// how it was won
		{"123m 678p 234s 77z", "8p", "555s", "rj", "47 87 =9"},		// 搶杠和 leaves out 和絕張
		{"123m 678p 234s 77z", "8p", "555s", "zl", "44 87 =9"},		// 妙手回春 leaves out 自摸
		{"123m 678p 234s 77z", "8p", "555s", "zk", "46 87 =9"},
		{"123m 678p 234s 77z", "8p", "555s", "t", "43 87 88 =10"},		// extras keep 無番和
		// seven pairs, thirteen orphans, the knitted hands
		{"11m 33m 55m 77m 99m 22p 44p", "4p", "", "z", "19 75 76 80 =27"},
		{"22m 33m 44m 55m 66m 77m 88m", "8m", "", "", "6 68 =90"},
		{"11m 9m 1p 9p 1s 9s 1234567z", "1m", "", "", "7 87 =89"},
		{"147m 258p 369s 12345z", "3z", "", "z", "34 35 80 =25"},
		{"147m 25p 36s 1234567z", "7z", "", "", "20 =24"},
		{"147m 258p 369s 567p 55s", "6p", "", "", "35 62 63 78 86 =18"},
	};
	// The same shapes with jokers (the reading that scores highest), and the hun fans.
	static final String[][] JOKERS = {
		{"123m 456m 78m J 555z 77z", "7z", "", "", "28 49 59 62 87 h5 =29"},	// J = 9m: 清龍, 混龍
		{"11m 33m 55m 77m 99m 22p 4p J", "4p", "", "", "19 75 76 =26"},
		{"11m 9m 1p 1s 9s 1234567z J", "1m", "", "", "7 87 =89"},
		{"147m 258p 36s 1234z JJ", "4z", "", "", "34 35 =24"},			// J = 9s and an honour
		{"147m 25p 3s 1234567z J", "7z", "", "", "20 =24"},
		{"147m 258p 36s J 567p 55s", "6p", "", "", "35 62 63 86 =17"},
		{"111m 222m 333m 44m J 55s", "5s", "", "", "12 15 73 75 76 86 h0 =122"},	// 混四節, not 混三節
		{"222p 333p 44p J 99m", "9m", "678s", "", "24 33 76 87 h2 =46"},	// 混三節
		{"123m 234m 345m 45m J 11z", "1z", "", "", "16 49 62 87 h1 =45"},	// 混四步, not 混三步
		{"123m 234m 34m J 789p 11z", "1z", "", "", "30 62 75 87 h3 =22"},	// 混三步
		{"234m 234p 456s 678s 66p", "4s", "", "t", "62 63 68 70 88 h4 h6 =12"},	// 無混, 立直
	};

	static int[] tiles(String s) {
		int[] buf = new int[20];
		int n = 0, i, k, from = 0;
		for(i=0;i<s.length();i++) {
			char ch = s.charAt(i);
			if(ch=='J') buf[n++] = 26;
			if((k = "mspz".indexOf(ch))<0) continue;
			for(;from<i;from++) if(Character.isDigit(s.charAt(from))) buf[n++] = k*9+s.charAt(from)-'1';
			from = i+1;
		}
		return java.util.Arrays.copyOf(buf, n);
	}

	static MjFan.Hand hand(String[] row, int joker) {
		MjFan.Hand h = new MjFan.Hand();
		String[] m = row[2].isEmpty() ? new String[0] : row[2].split(" ");
		int i;
		h.tiles = tiles(row[0]);
		h.winTile = tiles(row[1])[0];
		h.melds = new int[m.length][];
		for(i=0;i<m.length;i++) {
			int[] t = tiles(m[i]);
			int kind = t.length==4 ? MjFan.KONG : t[0]==t[1] ? MjFan.PUNG : MjFan.CHOW;
			h.melds[i] = new int[] {kind, t[0], m[i].endsWith("!") ? 1 : 0};
		}
		h.selfDrawn = row[3].contains("z");
		h.lastTile = row[3].contains("l");
		h.kongDraw = row[3].contains("k");
		h.robKong = row[3].contains("r");
		h.lastOfKind = row[3].contains("j");
		h.ting = row[3].contains("t");
		h.roundWind = 1;
		h.seatWind = 2;
		h.joker = joker;
		return h;
	}

	static String describe(MjFan.Result r) {
		StringBuilder sb = new StringBuilder();
		int i;
		for(i=1;i<=88;i++) if(r.fans[i]!=0) sb.append(i).append(' ');
		for(i=0;i<7;i++) if(r.hun[i]!=0) sb.append('h').append(i).append(' ');
		return sb.append('=').append(r.total).toString();
	}

	@Test
	public void fansOfEachShapeFollowTheNonRepeatRule() {
		for(String[] row : HANDS) assertEquals(row[0], row[4], describe(MjFan.score(hand(row, -1))));
	}

	@Test
	public void jokersStandForTheBestTilesInEachShapeAndMakeHunFans() {
		for(String[] row : JOKERS) assertEquals(row[0], row[4], describe(MjFan.score(hand(row, 26))));
	}

	@Test
	public void repeatCountsGoInTheBufferOrder() {
		MjFan.Result r = MjFan.score(hand(HANDS[2], -1));	// 壹般高, 喜相逢, 連六 once each
		assertEquals("[1, 0, 1, 0, 0, 1]", java.util.Arrays.toString(r.counts));
		r = MjFan.score(hand(new String[] {"1111m 23m 2222p 34p 66s", "6s", "", "", ""}, -1));
		assertEquals(2, r.counts[4]);	// two tile hogs: 四歸壹 shown as 4
	}

	@Test
	public void minimumLeavesOutFlowers() {
		MjFan.Hand h = hand(HANDS[0], -1);	// 無番和 8 + 幺九頭 1
		h.flowers = 3;
		MjFan.Result r = MjFan.score(h);
		assertEquals(12, r.total);
		assertEquals(9, r.minimum);
		assertEquals(1, r.fans[81]);
		assertTrue(r.minimum>=8);
		assertEquals(7, MjFan.score(hand(HANDS[1], -1)).minimum);	// under the 8-fan gate
		assertNull(MjFan.score(hand(new String[] {"123m 456m 789m 11z 23z", "3z", "", "", ""}, -1)));
	}

	@Test
	public void isCompleteReadsEveryShapeWithJokers() {
		String[] yes = {"1m J", "1m 5p JJJ", "111m JJ", "11123455678999m", "11m 9m 1p 9p 1s 9s 1234567z",
			"147m 258p 369s 12345z", "147m 258p 369s 567p 55s", "11m 33m 55m 77m 99m 2p 4p JJ",
			"147m 258p 36s 1234z JJ", "147m 258p 36s J 55s", "1111m J"};	// a joker may be a fifth 1m
		String[] no = {"1m 2m", "1m 5p 9s JJ", "11m 9m 1p 9p 1s 9s 123456z 2m", "147m 258p 369s 1234z 5m"};
		for(String s : yes) assertTrue(s, MjFan.isComplete(tiles(s), 26));
		for(String s : no) assertFalse(s, MjFan.isComplete(tiles(s), 26));
	}
}
