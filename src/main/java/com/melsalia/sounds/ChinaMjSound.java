/*
 * Holds three static tables that map game sound ids to raw audio resource ids. They are filled
 * once, when the class is first loaded. A ChinaMjSoundPool loads a table through loadSfxs and then
 * plays clips by the same ids. Each table is a public, mutable HashMap shared by every caller.
 */
package com.melsalia.sounds;

import java.util.HashMap;

import com.ixratec.chinamj.R;

/**
 * Game sound id -> raw resource. Effects use ids 1..32, the male voice 33..73 and the female voice
 * 74..114 (each voice: 筒, 條, 萬 1..9, 東南西北中發白, then 碰 聽 杠 胡 補花 吃 自摸).
 * Only the ids the game plays have a clip.
 */
public class ChinaMjSound {
	/**
	 * Effect table. Only five of the 32 effect ids are filled, so a lookup of any other effect id
	 * finds no entry.
	 */
	public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	/**
	 * Male voice table, with 41 entries at ids 33..73 in the voice order.
	 */
	public static HashMap<Integer, Integer> manSoundMap = new HashMap<Integer, Integer>();
	/**
	 * Female voice table, with the same 41 clips in the same order shifted up by 41. So 74 is 筒1
	 * just as 33 is for the male voice.
	 */
	public static HashMap<Integer, Integer> womanSoundMap = new HashMap<Integer, Integer>();

	static {
		soundMap.put(3, R.raw.sfx_swap);
		soundMap.put(10, R.raw.sfx_hide);
		soundMap.put(18, R.raw.sfx_select);
		soundMap.put(20, R.raw.sfx_dice);
		soundMap.put(21, R.raw.sfx_speed);

		// Voice ids run nine per suit: male 筒 n is 32+n, 條 n is 41+n and 萬 n is 50+n. For example,
		// 條5 is 41+5 = 46, which is man_tiao5.
		manSoundMap.put(33, R.raw.man_tong1);
		manSoundMap.put(34, R.raw.man_tong2);
		manSoundMap.put(35, R.raw.man_tong3);
		manSoundMap.put(36, R.raw.man_tong4);
		manSoundMap.put(37, R.raw.man_tong5);
		manSoundMap.put(38, R.raw.man_tong6);
		manSoundMap.put(39, R.raw.man_tong7);
		manSoundMap.put(40, R.raw.man_tong8);
		manSoundMap.put(41, R.raw.man_tong9);
		manSoundMap.put(42, R.raw.man_tiao1);
		manSoundMap.put(43, R.raw.man_tiao2);
		manSoundMap.put(44, R.raw.man_tiao3);
		manSoundMap.put(45, R.raw.man_tiao4);
		manSoundMap.put(46, R.raw.man_tiao5);
		manSoundMap.put(47, R.raw.man_tiao6);
		manSoundMap.put(48, R.raw.man_tiao7);
		manSoundMap.put(49, R.raw.man_tiao8);
		manSoundMap.put(50, R.raw.man_tiao9);
		manSoundMap.put(51, R.raw.man_wan1);
		manSoundMap.put(52, R.raw.man_wan2);
		manSoundMap.put(53, R.raw.man_wan3);
		manSoundMap.put(54, R.raw.man_wan4);
		manSoundMap.put(55, R.raw.man_wan5);
		manSoundMap.put(56, R.raw.man_wan6);
		manSoundMap.put(57, R.raw.man_wan7);
		manSoundMap.put(58, R.raw.man_wan8);
		manSoundMap.put(59, R.raw.man_wan9);
		// Honour tiles follow the suits: 60..63 are the winds in 東南西北 order, then 64, 65 and 66
		// are 中, 發 and 白.
		manSoundMap.put(60, R.raw.man_east);
		manSoundMap.put(61, R.raw.man_south);
		manSoundMap.put(62, R.raw.man_west);
		manSoundMap.put(63, R.raw.man_north);
		manSoundMap.put(64, R.raw.man_zhong);
		manSoundMap.put(65, R.raw.man_fa);
		manSoundMap.put(66, R.raw.man_bai);
		// Calls and wins take 67..73: 碰 67, 聽 68, 杠 69, 胡 70, 補花 71, 吃 72 and 自摸 73.
		manSoundMap.put(67, R.raw.man_peng);
		manSoundMap.put(68, R.raw.man_ting);
		manSoundMap.put(69, R.raw.man_gang);
		manSoundMap.put(70, R.raw.man_hu);
		manSoundMap.put(71, R.raw.man_buhua);
		manSoundMap.put(72, R.raw.man_chi);
		manSoundMap.put(73, R.raw.man_zimo);

		// The layout is the same from 74. For example, 萬9 is 74+18+8 = 100, which is woman_wan9,
		// and 自摸 is 114, the last id.
		womanSoundMap.put(74, R.raw.woman_tong1);
		womanSoundMap.put(75, R.raw.woman_tong2);
		womanSoundMap.put(76, R.raw.woman_tong3);
		womanSoundMap.put(77, R.raw.woman_tong4);
		womanSoundMap.put(78, R.raw.woman_tong5);
		womanSoundMap.put(79, R.raw.woman_tong6);
		womanSoundMap.put(80, R.raw.woman_tong7);
		womanSoundMap.put(81, R.raw.woman_tong8);
		womanSoundMap.put(82, R.raw.woman_tong9);
		womanSoundMap.put(83, R.raw.woman_tiao1);
		womanSoundMap.put(84, R.raw.woman_tiao2);
		womanSoundMap.put(85, R.raw.woman_tiao3);
		womanSoundMap.put(86, R.raw.woman_tiao4);
		womanSoundMap.put(87, R.raw.woman_tiao5);
		womanSoundMap.put(88, R.raw.woman_tiao6);
		womanSoundMap.put(89, R.raw.woman_tiao7);
		womanSoundMap.put(90, R.raw.woman_tiao8);
		womanSoundMap.put(91, R.raw.woman_tiao9);
		womanSoundMap.put(92, R.raw.woman_wan1);
		womanSoundMap.put(93, R.raw.woman_wan2);
		womanSoundMap.put(94, R.raw.woman_wan3);
		womanSoundMap.put(95, R.raw.woman_wan4);
		womanSoundMap.put(96, R.raw.woman_wan5);
		womanSoundMap.put(97, R.raw.woman_wan6);
		womanSoundMap.put(98, R.raw.woman_wan7);
		womanSoundMap.put(99, R.raw.woman_wan8);
		womanSoundMap.put(100, R.raw.woman_wan9);
		womanSoundMap.put(101, R.raw.woman_east);
		womanSoundMap.put(102, R.raw.woman_south);
		womanSoundMap.put(103, R.raw.woman_west);
		womanSoundMap.put(104, R.raw.woman_north);
		womanSoundMap.put(105, R.raw.woman_zhong);
		womanSoundMap.put(106, R.raw.woman_fa);
		womanSoundMap.put(107, R.raw.woman_bai);
		womanSoundMap.put(108, R.raw.woman_peng);
		womanSoundMap.put(109, R.raw.woman_ting);
		womanSoundMap.put(110, R.raw.woman_gang);
		womanSoundMap.put(111, R.raw.woman_hu);
		womanSoundMap.put(112, R.raw.woman_buhua);
		womanSoundMap.put(113, R.raw.woman_chi);
		womanSoundMap.put(114, R.raw.woman_zimo);
	}
}
