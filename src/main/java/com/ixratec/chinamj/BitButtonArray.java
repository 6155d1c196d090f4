/*
 * Keeps a fixed-size, ordered list of BitButtons, builds each one from a drawable resource, and
 * forwards drawing and touch events to them. Buttons are numbered by creation order, and OnClick,
 * OnMouseUp, OnMove and SetButtonPos all use that number. Each touch method returns the first
 * button in that order that reports a hit, or -1 when none does.
 */
package com.ixratec.chinamj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.melsalia.utils.Utils;

public class BitButtonArray {
	public final static int MAX_BUTTON_NUM = 50;

	BitButton[] buttons = new BitButton[MAX_BUTTON_NUM];
	private int count = 0;

	public void Draw(Canvas c) {
		for (int i = 0; i < count; ++i)
			this.buttons[i].Draw(c);
	}
	public Bitmap From1280(Resources res, int id){
		// A 1280 by 720 screen uses its own decoder; every other size goes through decode1280.
		if ( MelsaliaApplication.getInstance().screenWidth == 1280 &&
    	         MelsaliaApplication.getInstance().screenHeight ==720 ) {
    		return Utils.decodeBgResource123(res, id);
    	}
		return Utils.decode1280(res, id);
	}
	public BitButton GetButton(int i) {
		// An out-of-range index returns the first slot instead of failing.
		if (i < 0 || i >= count)
			return buttons[0];
		return buttons[i];
	}

	public void NewButton(Resources res, int id, String name) {
		// The check compares against MAX_BUTTON_NUM-1, so at most 49 buttons are added. Later
		// calls are ignored and count does not advance.
		if (count >= MAX_BUTTON_NUM-1)
			return;
		buttons[count] = new BitButton();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		DisplayMetrics dm = res.getDisplayMetrics();
		opts.inTargetDensity = dm.densityDpi;  
		// Setting inDensity equal to inTargetDensity keeps the bitmap at its pixel size, with no
		// density scaling.
		opts.inDensity = opts.inTargetDensity;
		buttons[count].bitButton = BitmapFactory.decodeResource(res,
				id, opts);
		
				
		++count;
	}
	public void NewButton(Resources res, int id, String name, int w, int h) {
		if (count >= MAX_BUTTON_NUM-1)
			return;
		buttons[count] = new BitButton();
		buttons[count].bitButton = Utils.decodeBgResource (res,
				id, w, h);

		++count;
	}
	public void NewButton1280(Resources res, int id, String name) {
		if (count >= MAX_BUTTON_NUM-1)
			return;
		buttons[count] = new BitButton();
		buttons[count].bitButton = From1280(res,
				id);
		
		++count;
	}

	public int OnClick(int x, int y) {
		for (int i = 0; i < count; ++i)
			if (buttons[i].OnClick(x, y))
				return i;
		return -1;
	}

	public int OnMouseUp(int x, int y) {
		for (int i = 0; i < count; ++i)
			if (buttons[i].OnMouseUp(x, y))
				return i;
		return -1;
	}

	public int OnMove(int x, int y) {
		for (int i = 0; i < count; ++i)
			if (buttons[i].OnMove(x, y))
				return i;
		return -1;
	}

	public void SetButtonPos(int id, int x, int y) {
		buttons[id].SetPos(x, y);
	}

	
	public void destroy(){
		// Only slots below count are visited, because later slots were never filled.
		for (int i = 0 ; i < count ; ++i ){
			if ( buttons[i] != null ){
				buttons[i].destroy();
			}
		}
		
	}
}
