/*
 * Holds one bitmap button drawn on a canvas: its normal, pressed and disabled images, its top-left
 * position and a pressed flag. A touch runs through OnClick, which sets pressed when the point is
 * inside and the button is visible and enabled, then OnMove for plain hit tests, then OnMouseUp.
 * OnMouseUp reports a click only if the press started on this button and ends inside it, and it
 * always clears pressed. Draw picks the image from the same flags, and destroy recycles every
 * bitmap.
 */
package com.ixratec.chinamj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitButton {

	public Bitmap bitButton;
	public Bitmap bitButtonDown = null;
	public String Hint;

	public boolean Transparent;
	public boolean ShowHint;

	boolean grayEnabled = false;
	public boolean Enabled = true;
	public boolean Visibled = true;
	public int m_nHaveSound;
	int posX = 0;
	int posY = 0;
	String caption;
	boolean pressed = false;
	public Bitmap bitButtonGray = null;

	public BitButton(Resources res, int id) {
	}

	public BitButton() {
	}

	public void destroy() {
		if (bitButton != null) {
			bitButton.recycle();
			bitButton = null;
		}

		if (bitButtonDown != null) {
			bitButtonDown.recycle();
			bitButtonDown = null;
		}

		if (bitButtonGray != null) {
			bitButtonGray.recycle();
			bitButtonGray = null;
		}

	}

	public void SetCaption(String s) {
		caption = s;
	}

	public void SetPos(int x, int y) {
		posX = x;
		posY = y;
	}

	public void SetEnabled(boolean bEnabled) {
	}

	public int GetWidth() {
		// A button with no image assigned reports a size of zero.
		if (bitButton == null) return 0;
		return bitButton.getWidth();
	}

	public int GetHeight() {
		if (bitButton == null) return 0;
		return bitButton.getHeight();
	}

	public boolean OnClick(int x, int y) {
		if (!Visibled || !Enabled)
			return false;

		// Bounds are inclusive on both ends. A 100-pixel-wide image at posX 10 accepts x from 10
		// to 110, which is one pixel more than its width.
		if (x >= posX && y >= posY && x <= posX + bitButton.getWidth() && y <= posY + bitButton.getHeight()) {
			pressed = true;
			return true;
		}
		return false;
	}

	public boolean OnMove(int x, int y) {
		if (x >= posX && y >= posY && x <= posX + bitButton.getWidth() && y <= posY + bitButton.getHeight()) {
			return true;
		}
		return false;
	}

	public boolean OnMouseUp(int x, int y) {
		if (pressed) {
			if (x >= posX && y >= posY && x <= posX + bitButton.getWidth() && y <= posY + bitButton.getHeight()) {
				pressed = false;
				return true;
			}
		}
		// Reached on a release outside the button or with no earlier press. Clearing the flag here
		// keeps a stale press from turning a later release into a click.
		pressed = false;
		return false;
	}

	public void Draw(Canvas c) {
		if (Visibled && Enabled) {
			Paint p = null;
			Bitmap bmp = bitButton;
			// Falls back to the normal image when no pressed image exists.
			if (pressed)
				if (bitButtonDown != null)
					bmp = bitButtonDown;
			c.drawBitmap(bmp, posX, posY, p);
		} else if (Visibled && !Enabled) {
			if (bitButtonGray != null) {
				// The gray image is drawn only when grayEnabled is set; otherwise a visible but
				// disabled button draws nothing.
				if (!grayEnabled)
					return;
				c.drawBitmap(bitButtonGray, posX, posY, null);
			}
		}
	}

}
